/*
 * Callback interface that DetailAdapter uses to report taps on clip rows.
 */
package com.zenlalix.audiwo.adapter;

import android.view.View;

/**
 * Told of a tapped row, with its 0-based position as text.
 */
public interface DetailItemListener {
    void onItemClick(View view, String position);
}
