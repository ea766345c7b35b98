/*
 * Runs RingdroidEditActivity.showError for the record thread's activity, passing the caught
 * exception and the record_error string resolved when run.
 */
package com.zenlalix.audiwo.ui.activity;

import com.zenlalix.audiwo.R;

class ErrorReportRunnable implements Runnable {
    final Exception exception;
    final RecordThread recordThread;

    ErrorReportRunnable(RecordThread recordThread, Exception exception) {
        this.recordThread = recordThread;
        this.exception = exception;
    }

    @Override
    public void run() {
        RingdroidEditActivity.showError(recordThread.activity, exception, this.recordThread.activity.getResources().getText(R.string.record_error));
    }
}
