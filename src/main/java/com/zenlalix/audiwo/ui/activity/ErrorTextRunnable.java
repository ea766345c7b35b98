package com.zenlalix.audiwo.ui.activity;

class ErrorTextRunnable implements Runnable {

    final RingdroidLoadThread loadThread;

    ErrorTextRunnable(RingdroidLoadThread loadThread) {
        this.loadThread = loadThread;
    }

    @Override
    public void run() {
        // Shows errorText, which the load thread sets before posting this.
        loadThread.activing.errorView.setText(loadThread.activing.errorText);
    }
}
