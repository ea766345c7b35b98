/*
 * A row view built in code: it inflates promote_item into itself once and caches the title,
 * description and icon children, which bind then fills from an entry.
 */
package com.zenlalix.library.promote;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class RecyclerViewExampleItem extends FrameLayout {
    Context context;
    TextView vTitle, vDesc;
    ImageView ivIcon;

    public RecyclerViewExampleItem(Context context) {
        super(context);
        inflate(context, R.layout.promote_item, this);
        this.context = context;

        vTitle = (TextView) findViewById(R.id.txtTitle);
        vDesc = (TextView) findViewById(R.id.txtDesc);
        ivIcon = (ImageView) findViewById(R.id.ivIcon);
    }

    public void bind(PromoteBean promote, int position) {
        // The adapter's click handler reads this tag back as the clicked position.
        setTag(position);
        vTitle.setText(promote.getTitle());
        vDesc.setText(promote.getDesc());
        Glide.with(context).load(promote.getIcon()).thumbnail(0.1f).centerCrop().into(ivIcon);
    }
}
