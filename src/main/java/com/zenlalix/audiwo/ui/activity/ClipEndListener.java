/*
 * When the playback clip reports that it has reached its end, asks the editing activity to refresh
 * its display.
 */
package com.zenlalix.audiwo.ui.activity;

import com.zenlalix.audiwo.sound.clip.ClipListener;

class ClipEndListener implements ClipListener {

    final RingdroidEditActivity activity;

    ClipEndListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void onClipEnd() {
        activity.updateDisplay();
    }
}
