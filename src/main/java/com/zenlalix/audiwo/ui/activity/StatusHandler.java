package com.zenlalix.audiwo.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the save dialog's result: obj is the file title (a CharSequence, or the cast throws),
 * arg1 the type index.
 */
class StatusHandler extends Handler {

    final RingdroidEditActivity activity;

    StatusHandler(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message response) {
        CharSequence title = (CharSequence) response.obj;
        // fileKind is stored before saveSelection runs, so that call sees the new type.
        activity.fileKind = response.arg1;
        RingdroidEditActivity.saveSelection(activity, title);
    }
}
