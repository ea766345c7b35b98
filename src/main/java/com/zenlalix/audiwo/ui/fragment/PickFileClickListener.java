package com.zenlalix.audiwo.ui.fragment;

import android.view.View;

class PickFileClickListener implements View.OnClickListener {
    final LocalRingtoneFragment fragment;

    PickFileClickListener(LocalRingtoneFragment paramLocalRingtoneFragment) {
        this.fragment = paramLocalRingtoneFragment;
    }

    @Override
    public void onClick(View paramView) {
        this.fragment.pickAudioFile("*/*");
    }
}
