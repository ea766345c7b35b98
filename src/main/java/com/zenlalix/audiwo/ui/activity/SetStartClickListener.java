/*
 * Once the clip is ready, sets the selection start to the clip's playback position through the
 * converter and refreshes the positions; before that, clicks do nothing.
 */
package com.zenlalix.audiwo.ui.activity;

import android.view.View;

class SetStartClickListener implements View.OnClickListener {

    final RingdroidEditActivity activity;

    SetStartClickListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(View sender) {
        if (activity.clipReady) {
            activity.startPosition = activity.converter.toPosition(activity.playbackClip.getPosition());
            activity.updatePositions();
        }
    }
}
