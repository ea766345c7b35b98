/*
 * Starts the file picker for any MIME type when tapped; if no app can pick, nothing happens.
 */
package com.zenlalix.audiwo.ui.fragment;

import android.view.View;

class PickFileClickListener implements View.OnClickListener {
    final LocalRingtoneFragment fragment;

    PickFileClickListener(LocalRingtoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.pickAudioFile("*/*");
    }
}
