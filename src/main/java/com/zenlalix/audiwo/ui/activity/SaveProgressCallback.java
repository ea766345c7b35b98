package com.zenlalix.audiwo.ui.activity;

import com.zenlalix.audiwo.sound.file.ProgressListener;

/**
 * Progress callback for saving. Returning keepSaving lets either dialog button stop the save.
 */
class SaveProgressCallback implements ProgressListener {

    final RingdroidEditActivity activity;

    SaveProgressCallback(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public boolean onProgress(double fractionComplete) {
        long now = activity.currentTime();
        // Updates happen only when more than 5 units of currentTime() have passed.
        if (now - activity.lastTimeLabelUpdate > 5) {
            activity.currentSeconds = fractionComplete;
            activity.runOnUiThread(new TimeLabelRunnable(this));

            activity.lastTimeLabelUpdate = now;
        }
        return activity.keepSaving;
    }
}
