/*
 * A Runnable that only calls the editing activity's updatePositions, so that call can be posted to
 * a handler.
 */
package com.zenlalix.audiwo.ui.activity;

class UpdateRunnable implements Runnable {

    final RingdroidEditActivity activity;

    UpdateRunnable(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.updatePositions();
    }
}
