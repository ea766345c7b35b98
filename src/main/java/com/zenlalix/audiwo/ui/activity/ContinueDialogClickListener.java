package com.zenlalix.audiwo.ui.activity;

import android.content.DialogInterface;

/**
 * Continue button: stops the save but leaves the activity open.
 */
class ContinueDialogClickListener implements DialogInterface.OnClickListener {

    final RingdroidEditActivity activity;

    ContinueDialogClickListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        activity.keepSaving = false;
    }
}
