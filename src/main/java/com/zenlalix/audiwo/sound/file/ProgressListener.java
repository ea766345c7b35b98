/*
 * Callback used by SoundFile's WAV reading, decoding and recording.
 */
package com.zenlalix.audiwo.sound.file;

/**
 * Told how far a load or a recording has got; returning false stops it.
 */
public interface ProgressListener {

    boolean onProgress(double fractionComplete);
}
