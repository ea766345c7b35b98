/*
 * Closes the given AudioDetailActivity by finishing it on any click, whatever view was clicked.
 */
package com.zenlalix.audiwo.ui.activity;

import android.view.View;

class AudioDetailClickListener implements View.OnClickListener {

    final AudioDetailActivity activity;

    AudioDetailClickListener(AudioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
