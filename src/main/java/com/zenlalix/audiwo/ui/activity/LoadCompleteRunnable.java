/*
 * Hands control from LoadThread back to the activity: run calls finishLoad on whichever thread it
 * is posted to.
 */
package com.zenlalix.audiwo.ui.activity;

/**
 * Posted only when the load finished without being cancelled.
 */
class LoadCompleteRunnable implements Runnable {

    final LoadThread thread;

    LoadCompleteRunnable(LoadThread thread) {
        this.thread = thread;
    }

    public void run() {
        thread.activity.finishLoad();
    }
}
