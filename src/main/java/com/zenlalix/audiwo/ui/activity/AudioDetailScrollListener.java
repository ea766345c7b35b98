/*
 * Drives paging for the audio detail list. onScrolled keeps the activity's lastVisiblePosition
 * current. When scrolling stops with the final adapter item in view and the activity's hasMore
 * flag set, a LoadNextPageTask is posted to run 200 ms later.
 */
package com.zenlalix.audiwo.ui.activity;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;

class AudioDetailScrollListener extends RecyclerView.OnScrollListener {

    final AudioDetailActivity activity;

    AudioDetailScrollListener(AudioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
        super.onScrollStateChanged(recyclerView, scrollState);
        // The last visible position is 0-based, so 19 + 1 matches 20 items.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && (activity.lastVisiblePosition + 1) == activity.adapter.getItemCount() && activity.hasMore) {
            // A Handler created here binds to the looper of the thread delivering this scroll
            // callback, so the page task runs on that same thread.
            new Handler().postDelayed(new LoadNextPageTask(this), 200);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Stores the 0-based last visible position on every scroll.
        activity.lastVisiblePosition = activity.layoutManager.findLastVisibleItemPosition();
    }
}
