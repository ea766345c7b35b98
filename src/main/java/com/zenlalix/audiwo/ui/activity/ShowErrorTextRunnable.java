/*
 * Copies the activity's errorText into errorView; LoadThread runs it on the UI thread after a load
 * exception.
 */
package com.zenlalix.audiwo.ui.activity;

class ShowErrorTextRunnable implements Runnable {

    final LoadThread thread;

    ShowErrorTextRunnable(LoadThread thread) {
        this.thread = thread;
    }

    public void run() {
        thread.activity.errorView.setText(thread.activity.errorText);
    }
}
