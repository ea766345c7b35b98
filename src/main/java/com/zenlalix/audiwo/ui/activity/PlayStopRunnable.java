package com.zenlalix.audiwo.ui.activity;

/**
 * Runnable that calls AudioPlayActivity_.onCompletion for the held activity.
 */
class PlayStopRunnable implements Runnable{
    final AudioPlayActivity_ activity;

    PlayStopRunnable(AudioPlayActivity_ activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onCompletion(null);
    }
}
