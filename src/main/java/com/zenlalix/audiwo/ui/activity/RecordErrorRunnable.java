package com.zenlalix.audiwo.ui.activity;

import com.zenlalix.audiwo.R;

class RecordErrorRunnable implements Runnable {
    final RingdroidLoadThread loadThread;

    RecordErrorRunnable(RingdroidLoadThread loadThread) {
        this.loadThread = loadThread;
    }

    @Override
    public void run() {
        // A fresh Exception is passed because a null recording has no cause of its own.
        RingdroidEditActivity.showError(this.loadThread.activing, new Exception(), this.loadThread.activing.getResources().getText(R.string.record_error));
    }
}
