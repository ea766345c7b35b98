/*
 * Forwards a row tap from the adapter to the list fragment's showDetail, passing the position
 * string on unchanged.
 */
package com.zenlalix.audiwo.ui.fragment;

import android.view.View;

import com.zenlalix.audiwo.adapter.SysItemListener;

class SysDetailItemClickListener implements SysItemListener {

    final AudioListFragment listFragment;


    SysDetailItemClickListener(AudioListFragment listFragment) {
        this.listFragment = listFragment;
    }

    public void onItemClick(View view, String index) {
        listFragment.showDetail(index);
    }
}
