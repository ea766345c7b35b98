/*
 * Negative button of the recording dialog: with keepRecording false, RecordProgressListener
 * returns false, and finishRequested makes RecordThread finish the activity instead of posting
 * RecordCompleteRunnable.
 */
package com.zenlalix.audiwo.ui.activity;

import android.content.DialogInterface;

/**
 * Cancel button: ends the recording and asks for the activity to finish.
 */
class CancelRecordingClickListener implements DialogInterface.OnClickListener {

    final RingdroidEditActivity activity;

    CancelRecordingClickListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        activity.keepRecording = false;
        activity.finishRequested = true;
    }
}
