package com.zenlalix.audiwo.ui.activity;

class ErrorTextRunnable implements Runnable {

    final RecordThread recordThread;

    ErrorTextRunnable(RecordThread recordThread) {
        this.recordThread = recordThread;
    }

    @Override
    public void run() {
        // Shows errorText, which the record thread sets before posting this.
        recordThread.activity.errorView.setText(recordThread.activity.errorText);
    }
}
