/*
 * Event object with a single public text field, set by the constructor and read directly by
 * subscribers.
 */
package com.zenlalix.audiwo.bean;

/**
 * Posted with the file's path once a download was saved or deleted; the Downloaded list reloads
 * on it.
 */
public class DownloadsChangedEvent {

    /**
     * Keeps the given text as is, null included.
     */
    public DownloadsChangedEvent(String text) {
        this.text = text;
    }

    public String text;

}
