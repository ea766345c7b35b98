/*
 * Passes context and orientation unchanged to the support library's divider decoration and adds no
 * behaviour of its own.
 */
package com.zenlalix.audiwo.adapter;

import android.content.Context;

/**
 * The support library's divider between rows; orientation 1 is vertical.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
