/*
 * On submit, opens a new SearchV2Activity_ with the query in the SEARCH extra, then clears focus,
 * empties the text and collapses the search view. Text changes are consumed with no action.
 */
package com.zenlalix.audiwo.ui.activity;

import android.content.Intent;
import android.support.v7.widget.SearchView;

class SearchV2QueryListener implements SearchView.OnQueryTextListener {

    final SearchV2Activity activity;
    final SearchView view;

    SearchV2QueryListener(SearchV2Activity activity, SearchView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), SearchV2Activity_.class);
        intent.putExtra("SEARCH", s);
        activity.startActivity(intent);
        view.clearFocus();
        // Passing false clears the text without submitting the empty query again.
        view.setQuery("", false);
        view.setIconified(true);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return true;
    }
}
