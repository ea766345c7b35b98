/*
 * View click listener that finishes the held AudioPlayActivity, closing the screen on any click of
 * its view.
 */
package com.zenlalix.audiwo.ui.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
    final AudioPlayActivity activity;

    FinishClickListener(AudioPlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ((activity)).finish();
    }
}
