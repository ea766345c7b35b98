/*
 * On run, sets the editor's endVisible flag and makes the end marker fully opaque;
 * ShowStartRunnable does the same for the start marker.
 */
package com.zenlalix.audiwo.ui.activity;

class ShowEndRunnable implements Runnable {
    final RingdroidEditActivity activity;

    ShowEndRunnable(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.endVisible = true;
        activity.endMarker.setAlpha(1.0F);
    }
}
