/*
 * Adapter variant that builds each row as a RecyclerViewExampleItem in code and wraps it in
 * GenericViewHolder instead of defining a holder class. It starts empty and gets its entries
 * through addAll. Clicks are forwarded with the position that the item stored as its tag when
 * bound.
 */
package com.zenlalix.library.promote;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenlalix.library.admobadapter.GenericViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RecyclerExampleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<PromoteBean> items = new ArrayList<>();

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public RecyclerExampleAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecyclerViewExampleItem itemView = (RecyclerViewExampleItem) holder.itemView;
        // The item's bind stores the position tag that onClick later casts back to int.
        itemView.setOnClickListener(this);
        itemView.bind(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public GenericViewHolder<RecyclerViewExampleItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are created with the adapter's context, not the parent's, and the view type is
        // ignored because every row looks the same.
        return new GenericViewHolder<RecyclerViewExampleItem>(new RecyclerViewExampleItem(mContext));
    }

    public PromoteBean getItem(int i) {
        return items.get(i);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void addAll(List<PromoteBean> list) {
        // Appends after the existing entries and keeps duplicates.
        items.addAll(list);
    }
}
