/*
 * Starts playback from the current selection start by calling the activity's playFrom.
 */
package com.zenlalix.audiwo.ui.activity;

import android.view.View;

class PlayClickListener implements View.OnClickListener {

    final RingdroidEditActivity activity;

    PlayClickListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(View sender) {
        activity.playFrom(activity.startPosition);
    }
}
