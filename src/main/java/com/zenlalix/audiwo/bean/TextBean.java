package com.zenlalix.audiwo.bean;

public class TextBean {

    /**
     * Keeps the given text as is, null included.
     */
    public TextBean(String text) {
        this.text = text;
    }

    public String text;

}
