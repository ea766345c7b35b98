/*
 * Looks up the three child views once at construction, so binding a recycled row needs no further
 * findViewById. R here is this package's own. A missing id leaves its field null.
 */
package com.zenlalix.library.promote;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one promote_item row.
 */
public class PromoteViewHolder extends RecyclerView.ViewHolder {
    TextView vTitle;
    TextView vDesc;
    ImageView ivIcon;

    public PromoteViewHolder(View itemView) {
        super(itemView);
        vTitle = (TextView) itemView.findViewById(R.id.txtTitle);
        vDesc = (TextView) itemView.findViewById(R.id.txtDesc);
        ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
    }
}
