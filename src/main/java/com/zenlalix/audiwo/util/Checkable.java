package com.zenlalix.audiwo.util;

/**
 * Tells whether a fragment may still use its activity (see ActivityUtils.isReady).
 */
public interface Checkable {
    boolean isReady();
}
