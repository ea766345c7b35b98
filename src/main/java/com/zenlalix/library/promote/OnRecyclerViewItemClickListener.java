/*
 * Has a single abstract method, so a lambda or method reference can serve as the listener.
 */
package com.zenlalix.library.promote;

import android.view.View;

/**
 * Told of a tapped row and its position.
 */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position);
}
