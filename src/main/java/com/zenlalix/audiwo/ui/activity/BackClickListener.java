/*
 * Closes the search screen by finishing the owning SearchActivity whenever the view it is attached
 * to is clicked.
 */
package com.zenlalix.audiwo.ui.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final SearchActivity activity;

    BackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
