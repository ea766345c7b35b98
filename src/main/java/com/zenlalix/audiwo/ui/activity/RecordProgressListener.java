/*
 * Called by SoundFile.record with the seconds recorded so far; throttled label updates reach the
 * UI thread through TimeLabelRunnable.
 */
package com.zenlalix.audiwo.ui.activity;

import com.zenlalix.audiwo.sound.file.ProgressListener;

/**
 * Progress listener for recording. Returning keepRecording lets either dialog button stop the
 * recording.
 */
class RecordProgressListener implements ProgressListener {

    final RingdroidEditActivity activity;

    RecordProgressListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public boolean onProgress(double seconds) {
        long now = activity.currentTime();
        // Updates happen only when more than 5 units of currentTime() have passed.
        if (now - activity.lastTimeLabelUpdate > 5) {
            activity.currentSeconds = seconds;
            activity.runOnUiThread(new TimeLabelRunnable(this));

            // The stamp changes only on an update. With a stamp at 100, a call at 104 is skipped
            // and one at 106 updates.
            activity.lastTimeLabelUpdate = now;
        }
        return activity.keepRecording;
    }
}
