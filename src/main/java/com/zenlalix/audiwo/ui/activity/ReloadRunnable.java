package com.zenlalix.audiwo.ui.activity;

/**
 * Runnable that calls AudioDetailActivity_.refreshList for the held activity.
 */
class ReloadRunnable implements Runnable{
    final AudioDetailActivity_ activity;

    ReloadRunnable(AudioDetailActivity_ activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshList();
    }
}
