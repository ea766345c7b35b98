package com.zenlalix.audiwo.util;

/**
 * A single query: isReady takes no input and returns a boolean.
 */
public interface Checkable {
    boolean isReady();
}
