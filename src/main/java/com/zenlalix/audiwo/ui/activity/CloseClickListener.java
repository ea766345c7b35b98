/*
 * Finishes the editing activity, closing the screen, whenever the view this listener is attached
 * to is clicked.
 */
package com.zenlalix.audiwo.ui.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final RingdroidEditActivity activity;

    CloseClickListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(View sender) {
        activity.finish();
    }
}
