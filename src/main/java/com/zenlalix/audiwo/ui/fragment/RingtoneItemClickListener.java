/*
 * Passes the tapped adapter position, still as a string, to the fragment, which parses it and
 * opens the options dialog for that clip.
 */
package com.zenlalix.audiwo.ui.fragment;

import android.view.View;

import com.zenlalix.audiwo.adapter.SysItemListener;

class RingtoneItemClickListener implements SysItemListener {
    final LocalRingtoneFragment fragment;

    RingtoneItemClickListener(LocalRingtoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, String position) {
        this.fragment.showRingtoneDetail(position);
    }
}
