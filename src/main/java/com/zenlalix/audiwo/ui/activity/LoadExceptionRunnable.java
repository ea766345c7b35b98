/*
 * Posted by LoadThread when loading throws; shows the caught exception through showError, using
 * the app's read error string as the message.
 */
package com.zenlalix.audiwo.ui.activity;

import com.zenlalix.audiwo.R;

class LoadExceptionRunnable implements Runnable {

    final LoadThread thread;
    final Exception e;

    LoadExceptionRunnable(LoadThread thread, Exception exception) {
        this.thread = thread;
        this.e = exception;
    }

    public void run() {
        RingdroidEditActivity.showError(thread.activity, e, thread.activity.getResources().getText(R.string.read_error));
    }
}
