/*
 * Callback that PlaybackClip posts to its owner when playback ends.
 */
package com.zenlalix.audiwo.sound.clip;

/**
 * Told on the main thread when a playback clip has played to the end of its sound.
 */
public interface ClipListener {

    void onClipEnd();
}
