/*
 * Completes editor setup on a later run. It focuses the start marker, applies the zoom level
 * captured at construction, recomputes waveform heights for the screen density and then redraws.
 */
package com.zenlalix.audiwo.ui.activity;

class RingdroidEditInitRunnable implements Runnable {

    final RingdroidEditActivity activity;
    final int zoomLevel;

    RingdroidEditInitRunnable(RingdroidEditActivity activity, int zoomLevel) {
        this.activity = activity;
        this.zoomLevel = zoomLevel;
    }

    @Override
    public void run()
    {
        activity.startMarker.requestFocus();
        activity.markerFocus(activity.startMarker);

        activity.waveformView.setZoomLevel(zoomLevel);

        activity.waveformView.recomputeHeights(activity.density);

        // Runs last so the display is drawn with the new zoom level and heights.
        activity.updateDisplay();
    }
}
