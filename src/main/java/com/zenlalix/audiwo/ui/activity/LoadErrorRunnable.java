/*
 * Posted by LoadThread when a file cannot be loaded; shows the prepared message through showError
 * together with a new, empty Exception.
 */
package com.zenlalix.audiwo.ui.activity;

class LoadErrorRunnable implements Runnable {

    final LoadThread thread;
    final String err;

    LoadErrorRunnable(LoadThread thread, String err) {
        this.thread = thread;
        this.err = err;
    }

    public void run() {
        RingdroidEditActivity.showError(thread.activity, new Exception(), err);
    }
}
