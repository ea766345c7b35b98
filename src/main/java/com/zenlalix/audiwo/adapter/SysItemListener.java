/*
 * Callback interface that SysDetailAdapter uses to report taps on sound rows.
 */
package com.zenlalix.audiwo.adapter;

import android.view.View;

/**
 * Told of a tapped sound row, with its 0-based position as text.
 */
public interface SysItemListener {
    void onItemClick(View view, String position);
}
