/*
 * Binds category items to grid cells and forwards taps on them. Each bind loads the cell's picture
 * through Glide from the config's picture pattern filled with the item's image value. It also
 * installs a click handler that reports the holder's current position as text to the one
 * registered listener, if there is one.
 */
package com.zenlalix.audiwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.app.AudiwoApp;
import com.zenlalix.audiwo.model.ItemCategory;

import java.util.List;

/**
 * Grid cells of categories: the picture from the config's picture URL and the title. The list is
 * shared with the caller, who notifies after changing it.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private final Context context;
    private final List<ItemCategory> categories;
    /**
     * Optional; taps are ignored while it is null.
     */
    private CategoryItemListener onItemClickListener;

    public CategoryAdapter(Context context, List<ItemCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setOnItemClickListener(CategoryItemListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ItemCategory category = categories.get(position);
        holder.title.setText(category.getTitle());
        // getPicUrl is used as a String.format pattern with the image value as its only argument,
        // so it must hold one placeholder; the picture is scaled to fill the cell and cropped.
        Glide.with(context).load(String.format(AudiwoApp.getConfig().getPicUrl(), category.getImageUrl()))
                .centerCrop().into(holder.picture);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time, not at bind time, so it stays right after
                    // items move; the third cell reports "2".
                    onItemClickListener.onItemClick(v, Integer.toString(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.ivIcon);
            title = (TextView) itemView.findViewById(R.id.txtTitle);
        }
    }
}
