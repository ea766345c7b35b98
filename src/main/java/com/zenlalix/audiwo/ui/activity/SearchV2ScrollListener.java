/*
 * Loads further pages of V2 search results. onScrolled records the last visible position, and once
 * scrolling stops with the final adapter item in view, a LoadMoreV2Runnable is posted to run 200
 * ms later.
 */
package com.zenlalix.audiwo.ui.activity;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;

class SearchV2ScrollListener extends RecyclerView.OnScrollListener {

    final SearchV2Activity activity;

    SearchV2ScrollListener(SearchV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
        super.onScrollStateChanged(recyclerView, scrollState);
        // The position is 0-based, so with 20 items loaded the check passes when index 19 is the
        // last one visible.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && (activity.lastVisiblePosition + 1) == activity.adapter.getItemCount()) {
            new Handler().postDelayed(new LoadMoreV2Runnable(this), 200);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        activity.lastVisiblePosition = activity.layoutManager.findLastVisibleItemPosition();
    }
}
