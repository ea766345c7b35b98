/*
 * Copies the start, end and duration into their views and then posts itself again through the
 * activity's handler 100 ms later, so it keeps running as a repeating loop.
 */
package com.zenlalix.audiwo.ui.activity;

class PositionUpdater implements Runnable {

    final RingdroidEditActivity activity;

    PositionUpdater(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.startPosition != activity.lastStartPosition) {
            // A field with focus is being typed into, so it is not overwritten; lastStartPosition
            // keeps its old value, so the update is tried again once focus leaves.
            if (!activity.startEdit.hasFocus()) {
                activity.startEdit.setText(activity.formatTime(activity.startPosition));
                activity.lastStartPosition = activity.startPosition;
            }
        }

        if (activity.endPosition != activity.lastEndPosition) {
            if (!activity.endEdit.hasFocus()) {
                activity.endEdit.setText(activity.formatTime(activity.endPosition));
                activity.lastEndPosition = activity.endPosition;
            }
        }

        // For example, start 1200 and end 4700 give a duration of 3500, which formatTime turns
        // into text.
        int duration = activity.endPosition - activity.startPosition;
        activity.durationView.setText(activity.formatTime(duration));

        activity.handler.postDelayed(activity.positionUpdater, 100);
    }
}
