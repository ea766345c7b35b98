/*
 * Answers the swipe-to-refresh gesture on the audio detail screen by writing a debug log entry
 * only; nothing is reloaded and no activity state changes.
 */
package com.zenlalix.audiwo.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.orhanobut.logger.Logger;

class AudioDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final AudioDetailActivity activity;

    AudioDetailRefreshListener(AudioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        Logger.d("onrefresh");
    }
}
