package com.zenlalix.audiwo.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Receives status messages. obj must be a CharSequence, or the cast throws.
 */
class StatusHandler extends Handler {

    final RingdroidEditActivity activity;

    StatusHandler(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message response) {
        CharSequence statusMessage = (CharSequence) response.obj;
        // statusCode is stored before updateStatus runs, so that call sees the new code.
        activity.statusCode = response.arg1;
        RingdroidEditActivity.updateStatus(activity, statusMessage);
    }
}
