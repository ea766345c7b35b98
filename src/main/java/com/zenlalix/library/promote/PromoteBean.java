/*
 * An immutable value: the three strings are set only by the constructor and read back unchanged by
 * the getters, with no null checks.
 */
package com.zenlalix.library.promote;

/**
 * A promoted app: its title, description and icon URL.
 */
public class PromoteBean {
    private String title;
    private String desc;
    private String icon;

    public PromoteBean(String title, String desc, String icon) {
        this.title = title;
        this.desc = desc;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }
}
