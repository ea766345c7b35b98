/*
 * Dialog button listener with an empty onClick, so the button press triggers no action of its own.
 */
package com.zenlalix.audiwo.ui.activity;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener{
    final AudioPlayActivity activity;

    NoopDialogListener(AudioPlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
