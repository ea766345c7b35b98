package com.zenlalix.audiwo.ui.activity;

/**
 * Runnable that calls AudioPlayActivity_.togglePlayPause for the held activity.
 */
class PlayInitRunnable implements Runnable{
    final AudioPlayActivity_ activity;

    PlayInitRunnable(AudioPlayActivity_ activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.togglePlayPause();
    }
}
