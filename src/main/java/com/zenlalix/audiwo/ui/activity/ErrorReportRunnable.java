package com.zenlalix.audiwo.ui.activity;

import com.zenlalix.audiwo.R;

class ErrorReportRunnable implements Runnable {
    final Exception exception;
    final RingdroidLoadThread loadThread;

    ErrorReportRunnable(RingdroidLoadThread loadThread, Exception exception) {
        this.loadThread = loadThread;
        this.exception = exception;
    }

    @Override
    public void run() {
        // Uses the same record_error text as the null-recording case. Only the exception passed
        // differs.
        RingdroidEditActivity.showError(loadThread.activing, exception, this.loadThread.activing.getResources().getText(R.string.record_error));
    }
}
