/*
 * Skips playback forward by 5000 in the clip's position units, capped at maxPosition; before the
 * clip is ready it focuses this button and shows the keyboard instead.
 */
package com.zenlalix.audiwo.ui.activity;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {

    final RingdroidEditActivity activity;

    ForwardClickListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(View sender) {
        if (activity.clipReady) {
            int newPos = activity.playbackClip.getPosition() + 5000;
            // For example, position 98000 with maxPosition 100000 gives 103000, which is clamped
            // to 100000.
            if (newPos > activity.maxPosition)
                newPos = activity.maxPosition;
            activity.playbackClip.seekTo(newPos);
        } else {
            activity.forwardButton.requestFocus();
            activity.showKeyboard(activity.forwardButton);
        }
    }
}
