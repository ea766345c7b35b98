/*
 * Once the clip is ready, sets the selection end to the clip's playback position, converted by the
 * activity's converter, then refreshes the positions and the display; before that, clicks do
 * nothing.
 */
package com.zenlalix.audiwo.ui.activity;

import android.view.View;

class SetEndClickListener implements View.OnClickListener {

    final RingdroidEditActivity activity;

    SetEndClickListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(View sender) {
        if (activity.clipReady) {
            activity.endPosition = activity.converter.toPosition(activity.playbackClip.getPosition());
            activity.updatePositions();
            activity.updateDisplay();
        }
    }
}
