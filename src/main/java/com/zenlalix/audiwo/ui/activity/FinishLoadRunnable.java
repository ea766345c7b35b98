package com.zenlalix.audiwo.ui.activity;

class FinishLoadRunnable implements Runnable {

    final RingdroidLoadThread loadThread;

    FinishLoadRunnable(RingdroidLoadThread loadThread) {
        this.loadThread = loadThread;
    }

    @Override
    public void run()
    {
        // Posted only after a successful load when the activity is not finishing.
        loadThread.activing.finishLoad();
    }
}
