package com.zenlalix.audiwo.ui.activity;

import android.content.DialogInterface;

/**
 * Exit button: stops the save and asks for the activity to finish.
 */
class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final RingdroidEditActivity activity;

    ExitDialogClickListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        activity.keepSaving = false;
        activity.finishRequested = true;
    }
}
