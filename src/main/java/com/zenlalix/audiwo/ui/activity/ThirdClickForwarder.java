/*
 * Click listener that passes each click straight to AudioPlayActivity_.onClick, along with the
 * clicked view.
 */
package com.zenlalix.audiwo.ui.activity;

import android.view.View;

class ThirdClickForwarder implements View.OnClickListener {

    final AudioPlayActivity_ activity;

    ThirdClickForwarder(AudioPlayActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view){
        this.activity.onClick(view);
    }

}
