package com.zenlalix.audiwo.ui.activity;

import com.zenlalix.audiwo.app.AudiwoApp;

import java.net.URLEncoder;

/**
 * Requests the next page of V2 results.
 */
class LoadMoreV2Runnable implements Runnable {

    final SearchV2ScrollListener scrollListener;

    LoadMoreV2Runnable(SearchV2ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        // The page is advanced before the request, so it stays advanced even if building or
        // loading throws.
        scrollListener.activity.page++;
        try {
            // Encoded as the first page's query is in SearchV2Activity.setUp.
            String query = URLEncoder.encode(scrollListener.activity.searchQuery);
            // Arguments go page first, then the query, so the URL format must take them in that
            // order.
            String url = String.format(AudiwoApp.getConfig().getSearchUrl(), scrollListener.activity.page, query);
            scrollListener.activity.loadSearchResults(url);
        } catch (Exception e) {
        }
    }
}
