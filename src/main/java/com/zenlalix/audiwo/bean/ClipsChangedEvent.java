package com.zenlalix.audiwo.bean;

/**
 * Posted once a file in the edit folder was deleted or renamed; the My clips list reloads on it.
 */
public class ClipsChangedEvent {
}
