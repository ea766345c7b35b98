/*
 * On cancel of the loading dialog, clears keepLoading so the progress callback tells the loader to
 * stop, and sets finishRequested so LoadThread finishes the activity afterwards.
 */
package com.zenlalix.audiwo.ui.activity;

import android.content.DialogInterface;

class LoadCancelListener implements DialogInterface.OnCancelListener {

    final RingdroidEditActivity activity;

    LoadCancelListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        activity.keepLoading = false;
        activity.finishRequested = true;
    }
}
