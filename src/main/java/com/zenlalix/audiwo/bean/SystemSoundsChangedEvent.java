package com.zenlalix.audiwo.bean;

/**
 * Posted once a sound's media-store entry or a default sound has changed; the system sounds
 * list reloads on it.
 */
public class SystemSoundsChangedEvent {
}
