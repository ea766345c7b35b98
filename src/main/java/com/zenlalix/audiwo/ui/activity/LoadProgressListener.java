/*
 * Moves the load dialog's progress bar, but only when more than 100 has passed on the activity's
 * clock since the last move. It returns keepLoading, which tells the loader whether to continue.
 */
package com.zenlalix.audiwo.ui.activity;

import com.zenlalix.audiwo.sound.file.ProgressListener;

class LoadProgressListener implements ProgressListener {

    final RingdroidEditActivity activity;

    LoadProgressListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public boolean onProgress(double fractionComplete) {
        long now = activity.currentTime();
        if (now - activity.lastProgressUpdate > 100) {
            // For example, a max of 100 and a fraction of 0.375 give progress 37 after the int
            // cast.
            activity.progressDialog.setProgress((int) (activity.progressDialog.getMax() * fractionComplete));
            activity.lastProgressUpdate = now;
        }
        return activity.keepLoading;
    }
}
