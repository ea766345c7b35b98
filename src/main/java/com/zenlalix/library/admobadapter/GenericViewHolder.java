/*
 * Lets an adapter wrap any View subclass as a RecyclerView holder without writing a dedicated
 * holder class.
 */
package com.zenlalix.library.admobadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GenericViewHolder<V extends View> extends RecyclerView.ViewHolder {

    private V view;

    public GenericViewHolder(V view) {
        super(view);
        this.view = view;
    }
}
