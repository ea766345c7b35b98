package com.zenlalix.audiwo.ui.activity;

/**
 * Calls the static updateList bridge for the given activity.
 */
class SearchV2ActivityRunnable implements Runnable {

    final SearchV2Activity_ activity;

    SearchV2ActivityRunnable(SearchV2Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SearchV2Activity_.runUpdateList(activity);
    }
}
