/*
 * Skips playback back by 5000 in the clip's position units, kept at or above minPosition; before
 * the clip is ready it focuses this button and shows the keyboard instead.
 */
package com.zenlalix.audiwo.ui.activity;

import android.view.View;

class RewindClickListener implements View.OnClickListener {

    final RingdroidEditActivity activity;

    RewindClickListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(View sender) {
        if (activity.clipReady) {
            int newPos = activity.playbackClip.getPosition() - 5000;
            // For example, position 3000 with minPosition 0 gives -2000, which is clamped to 0.
            if (newPos < activity.minPosition)
                newPos = activity.minPosition;
            activity.playbackClip.seekTo(newPos);
        } else {
            activity.rewindButton.requestFocus();
            activity.showKeyboard(activity.rewindButton);
        }
    }
}
