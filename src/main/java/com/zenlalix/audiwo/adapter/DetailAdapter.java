/*
 * Binds clip items to rows of the item_detail layout and forwards taps on them. A row's title is
 * numbered only when the item's index is positive, and its second line joins singer and album. A
 * tap reports the holder's position to two optional listeners, one as an int and one as text.
 */
package com.zenlalix.audiwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.model.ItemDetail;

import java.util.List;

/**
 * Rows of sound clips: the title, numbered when the item has an index, and its singer and album.
 * The list is shared with the caller, who notifies after changing it.
 */
public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.ViewHolder> {

    /**
     * Told of a tapped row, with its 0-based position.
     */
    public interface ItemSelectListener {
        void onClick(View itemView, int pos);
    }

    private final Context context;
    private final List<ItemDetail> items;
    /**
     * Both listeners are optional and either may be set alone; a tap reaches each one that is set.
     */
    private ItemSelectListener listener;
    private DetailItemListener onItemClickListener;

    public DetailAdapter(Context context, List<ItemDetail> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(DetailItemListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ItemDetail item = items.get(position);
        // Index 0 is the unset default, so only positive indices number a row: index 3 and song
        // "Rain" give "3. Rain".
        holder.title.setText(item.getIndex() > 0 ? item.getIndex() + ". " + item.getSong() : item.getSong());
        // A null or empty album leaves the singer alone; otherwise the line reads like "Ann -
        // Blue".
        holder.desc.setText(item.getAlbum() == null || item.getAlbum().isEmpty()
                ? item.getSinger() : item.getSinger() + " - " + item.getAlbum());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a row that has moved since binding reports where it is now.
                int pos = holder.getAdapterPosition();
                if (listener != null) {
                    // The int listener is told first, then the text listener with the same
                    // position.
                    listener.onClick(v, pos);
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, Integer.toString(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView desc;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.txtTitle);
            desc = (TextView) itemView.findViewById(R.id.txtDesc);
        }
    }
}
