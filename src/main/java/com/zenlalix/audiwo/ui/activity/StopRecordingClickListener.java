/*
 * Positive button of the recording dialog: with keepRecording false, RecordProgressListener
 * returns false, and finishRequested is left alone, so RecordThread goes on to open the sound.
 */
package com.zenlalix.audiwo.ui.activity;

import android.content.DialogInterface;

/**
 * Stop button: ends the recording and keeps the editor open.
 */
class StopRecordingClickListener implements DialogInterface.OnClickListener {

    final RingdroidEditActivity activity;

    StopRecordingClickListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        activity.keepRecording = false;
    }
}
