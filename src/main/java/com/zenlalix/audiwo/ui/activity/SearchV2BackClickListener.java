/*
 * Finishes the SearchV2Activity whenever its back view is clicked, closing the V2 search screen.
 */
package com.zenlalix.audiwo.ui.activity;

import android.view.View;

class SearchV2BackClickListener implements View.OnClickListener {

    final SearchV2Activity activity;

    SearchV2BackClickListener(SearchV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
