/*
 * Callback interface that CategoryAdapter uses to report taps on grid cells.
 */
package com.zenlalix.audiwo.adapter;

import android.view.View;

/**
 * Told of a tapped category, with its 0-based position as text.
 */
public interface CategoryItemListener {
    void onItemClick(View view, String position);
}
