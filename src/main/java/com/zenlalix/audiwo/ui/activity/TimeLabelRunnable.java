package com.zenlalix.audiwo.ui.activity;

/**
 * Formats currentSeconds into timeLabel on the UI thread.
 */
class TimeLabelRunnable implements Runnable {

    final SaveProgressCallback callback;

    TimeLabelRunnable(SaveProgressCallback callback) {
        this.callback = callback;
    }

    public void run() {
        // For example, 75.5 gives hours 1 and seconds 15.5, shown as "1:15.50".
        int hours = (int) (callback.activity.currentSeconds / 60.0);
        float seconds = (float) (callback.activity.currentSeconds - hours * 60);
        callback.activity.timeLabel.setText(String.format("%d:%05.2f", hours, seconds));
    }
}
