/*
 * Closes the given ExchangeActivity by finishing it on any click.
 */
package com.zenlalix.audiwo.ui.activity;

import android.view.View;

class ExchangeClickListener implements View.OnClickListener {

    final ExchangeActivity activity;

    ExchangeClickListener(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
