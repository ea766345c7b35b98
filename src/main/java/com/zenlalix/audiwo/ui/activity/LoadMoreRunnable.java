/*
 * Advances the search page counter and loads the next page of results for the current query.
 */
package com.zenlalix.audiwo.ui.activity;

import com.zenlalix.audiwo.app.AudiwoApp;
import com.zenlalix.audiwo.util.ChineseConverter;

import java.net.URLEncoder;

class LoadMoreRunnable implements Runnable {

    final InfiniteScrollListener scrollListener;

    LoadMoreRunnable(InfiniteScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        // The page is incremented before the URL is built, so page 1 becomes 2 here, and it stays
        // incremented even if building the URL throws.
        scrollListener.activity.page++;
        try {
            // The query is converted, URL-encoded, and then each % is turned into %25, so "&"
            // becomes "%26" and then "%2526".
            String query = URLEncoder.encode(ChineseConverter.convert(scrollListener.activity.searchQuery, 0)).replace("%", "%25");
            String url = String.format(AudiwoApp.getConfig().getSearchUrl(), query, scrollListener.activity.page);
            scrollListener.activity.loadSearchResults(url);
        } catch (Exception e) {
        }
    }
}
