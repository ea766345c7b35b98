/*
 * Mutable bean filled through setters and read by SysDetailAdapter. The is-flags record which
 * types a sound is marked as, and the sys-flags record which system defaults it currently is. The
 * two sets are independent, and when a row is shown a sys-flag outranks the matching is-flag. All
 * flags start false, and name and path start null.
 */
package com.zenlalix.audiwo.model;

/**
 * One sound on the phone or in the edit folder: its name, its path, which types it is marked as,
 * and which system defaults it is.
 */
public class SysDetail {
    private String name;
    private String path;
    /**
     * The setters for these three are named setIsRingtone and so on, unlike the setters for the
     * sys flags.
     */
    private boolean isRingtone;
    private boolean isNotification;
    private boolean isAlarm;
    private boolean sysRingtone;
    private boolean sysNotification;
    private boolean sysAlarm;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isRingtone() {
        return isRingtone;
    }

    public void setIsRingtone(boolean isRingtone) {
        this.isRingtone = isRingtone;
    }

    public boolean isNotification() {
        return isNotification;
    }

    public void setIsNotification(boolean isNotification) {
        this.isNotification = isNotification;
    }

    public boolean isAlarm() {
        return isAlarm;
    }

    public void setIsAlarm(boolean isAlarm) {
        this.isAlarm = isAlarm;
    }

    public boolean isSysRingtone() {
        return sysRingtone;
    }

    public void setSysRingtone(boolean sysRingtone) {
        this.sysRingtone = sysRingtone;
    }

    public boolean isSysNotification() {
        return sysNotification;
    }

    public void setSysNotification(boolean sysNotification) {
        this.sysNotification = sysNotification;
    }

    public boolean isSysAlarm() {
        return sysAlarm;
    }

    public void setSysAlarm(boolean sysAlarm) {
        this.sysAlarm = sysAlarm;
    }
}
