/*
 * Shows the record_error message through RingdroidEditActivity.showError for the record thread's
 * activity. It passes a new Exception with no message in place of a caught one.
 */
package com.zenlalix.audiwo.ui.activity;

import com.zenlalix.audiwo.R;

class RecordErrorRunnable implements Runnable {
    final RecordThread recordThread;

    RecordErrorRunnable(RecordThread recordThread) {
        this.recordThread = recordThread;
    }

    @Override
    public void run() {
        RingdroidEditActivity.showError(this.recordThread.activity, new Exception(), this.recordThread.activity.getResources().getText(R.string.record_error));
    }
}
