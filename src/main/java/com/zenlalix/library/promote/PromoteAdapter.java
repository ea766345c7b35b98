/*
 * Shows a list of promoted entries in a RecyclerView, with one inflated promote_item row per entry
 * holding a title, a description and an icon loaded through Glide. Row clicks reach a single
 * listener: the row's position is stored as its tag at bind time and read back in onClick.
 */
package com.zenlalix.library.promote;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.List;

public class PromoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<PromoteBean> mList;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * The list is kept by reference, not copied, so the caller's later edits change what this
     * adapter reports.
     */
    public PromoteAdapter(Context context, List<PromoteBean> list) {
        this.context = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PromoteBean model = mList.get(position);
        PromoteViewHolder promoteViewHolder = (PromoteViewHolder) holder;
        // Re-tagged on every bind because recycled rows move to new positions; a stale tag would
        // report the wrong item on click.
        promoteViewHolder.itemView.setTag(position);
        promoteViewHolder.vTitle.setText(model.getTitle());
        promoteViewHolder.vDesc.setText(model.getDesc());
        Glide.with(context).load(model.getIcon()).thumbnail(0.1f).centerCrop().into(promoteViewHolder.ivIcon);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.promote_item, parent, false);
        // The adapter itself is the click listener for every row, so one instance serves all rows.
        view.setOnClickListener(this);
        return new PromoteViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int)v.getTag());
        }
    }
}
