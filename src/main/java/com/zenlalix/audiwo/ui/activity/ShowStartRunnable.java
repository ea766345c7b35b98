/*
 * On run, sets the editor's startVisible flag and makes the start marker fully opaque;
 * ShowEndRunnable does the same for the end marker.
 */
package com.zenlalix.audiwo.ui.activity;

class ShowStartRunnable
        implements Runnable
{
    final RingdroidEditActivity activity;
    ShowStartRunnable(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startVisible = true;
        activity.startMarker.setAlpha(1.0F);
    }
}
