/*
 * Dialog button handler that finishes the editing activity for any button pressed, since
 * whichButton is never checked.
 */
package com.zenlalix.audiwo.ui.activity;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

    final RingdroidEditActivity activity;

    FinishOnClickListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        activity.finish();
    }
}
