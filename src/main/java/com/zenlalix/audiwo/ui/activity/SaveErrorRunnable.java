package com.zenlalix.audiwo.ui.activity;

/**
 * Shows a save error on the handler's thread. exception is null when the disk was full.
 */
class SaveErrorRunnable implements Runnable {

    final SaveThread thread;
    final Exception exception;
    final CharSequence text;

    SaveErrorRunnable(SaveThread thread, Exception exception, CharSequence text) {
        this.thread = thread;
        this.exception = exception;
        this.text = text;
    }

    public void run() {
        RingdroidEditActivity.showError(thread.activity, exception, text);
    }
}
