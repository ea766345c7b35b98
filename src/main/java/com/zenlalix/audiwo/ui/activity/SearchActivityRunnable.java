package com.zenlalix.audiwo.ui.activity;

/**
 * Calls the static updateList bridge for the given activity.
 */
class SearchActivityRunnable implements Runnable {

    final SearchActivity_ activity;

    SearchActivityRunnable(SearchActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SearchActivity_.runUpdateList(activity);
    }
}
