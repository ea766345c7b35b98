package com.zenlalix.audiwo.ui.activity;

/**
 * Shows a save error on the handler's thread. finalException is null when the disk was full.
 */
class SaveErrorRunnable implements Runnable {

    final SaveThread thread;
    final Exception finalException;
    final CharSequence text;

    SaveErrorRunnable(SaveThread thread, Exception finalException, CharSequence text) {
        this.thread = thread;
        this.finalException = finalException;
        this.text = text;
    }

    public void run() {
        RingdroidEditActivity.showError(thread.activity, finalException, text);
    }
}
