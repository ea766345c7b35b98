/*
 * Requests the next page for the scroll listener's activity: offset rises by one, then the
 * configured URL format is filled with category and the new offset. For example, offset 2 becomes
 * 3 before loadItems runs.
 */
package com.zenlalix.audiwo.ui.activity;

import com.zenlalix.audiwo.app.AudiwoApp;

class LoadNextPageTask implements Runnable{
    final AudioDetailScrollListener scrollListener;

    LoadNextPageTask(AudioDetailScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        scrollListener.activity.offset=scrollListener.activity.offset + 1;
        try {
            String url = AudiwoApp.getConfig().getOnlineUrl();
            String finalUrl = String.format(url, scrollListener.activity.category, scrollListener.activity.offset);
            scrollListener.activity.loadItems(finalUrl);
        } catch(Exception e) {
        }
    }
}
