package com.zenlalix.audiwo.ui.activity;

/**
 * Posted only when the load finished without being cancelled.
 */
class FinishLoadRunnable2 implements Runnable {

    final LoadThread thread;

    FinishLoadRunnable2(LoadThread thread) {
        this.thread = thread;
    }

    public void run() {
        thread.activity.finishLoad();
    }
}
