/*
 * Forwards every click, with its view, to ExchangeActivity_'s own onClick.
 */
package com.zenlalix.audiwo.ui.activity;

import android.view.View;

class ExchangeBinderClickListener implements View.OnClickListener {
    final ExchangeActivity_ activity;

    ExchangeBinderClickListener(ExchangeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onClick(view);
    }
}
