/*
 * Writes the activity's currentSeconds into the time label as whole minutes, a colon, and seconds
 * with two decimals.
 */
package com.zenlalix.audiwo.ui.activity;

class TimeLabelRunnable implements Runnable {

    final RecordProgressListener listener;

    TimeLabelRunnable(RecordProgressListener listener) {
        this.listener = listener;
    }

    public void run() {
        // For example, 75.5 gives minutes 1 and seconds 15.5, shown as "1:15.50".
        int minutes = (int) (listener.activity.currentSeconds / 60.0);
        float seconds = (float) (listener.activity.currentSeconds - minutes * 60);
        // %05.2f pads the seconds to five characters, so 5.2 seconds shows as "0:05.20".
        listener.activity.timeLabel.setText(String.format("%d:%05.2f", minutes, seconds));
    }
}
