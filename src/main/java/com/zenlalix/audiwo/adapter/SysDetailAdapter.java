/*
 * Binds sound entries to rows that reuse the item_detail layout: the name goes on the first line
 * and the sound's type marks, joined by " · ", on the second. For each of ringtone, notification
 * and alarm, addMark prefers the system-default form over the plain type name and adds nothing
 * when neither flag is set. A tap sends the same position text to two optional listeners.
 */
package com.zenlalix.audiwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.model.SysDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of sounds: the name, and the types the sound is marked as, each flagged when it is the
 * system default. The list is shared with the caller, who notifies after changing it.
 */
public class SysDetailAdapter extends RecyclerView.Adapter<SysDetailAdapter.ViewHolder> {
    private final Context context;
    private final List<SysDetail> items;
    /**
     * Two listener slots of the same type; a tap reaches each one that is set, this one first.
     */
    private SysItemListener listener;
    private SysItemListener onItemClickListener;

    public SysDetailAdapter(Context context, List<SysDetail> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(SysItemListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(SysItemListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SysDetail item = items.get(position);
        holder.title.setText(item.getName());
        // Built in ringtone, notification, alarm order, so the marks always show in that order; an
        // item with no flags set gets an empty second line.
        List<String> marks = new ArrayList<>();
        addMark(marks, item.isRingtone(), item.isSysRingtone(), R.string.type_ringtone);
        addMark(marks, item.isNotification(), item.isSysNotification(), R.string.type_notification);
        addMark(marks, item.isAlarm(), item.isSysAlarm(), R.string.type_alarm);
        holder.desc.setText(android.text.TextUtils.join(" · ", marks));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken at tap time, so a moved row reports its current position.
                String pos = Integer.toString(holder.getAdapterPosition());
                if (listener != null) {
                    listener.onItemClick(v, pos);
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, pos);
                }
            }
        });
    }

    /**
     * The default flag wins over the plain one: a sound that is both marked and the system
     * ringtone gets only the mark_default string filled with the type name.
     */
    private void addMark(List<String> marks, boolean marked, boolean systemDefault, int typeName) {
        if (systemDefault) {
            marks.add(context.getString(R.string.mark_default, context.getString(typeName)));
        } else if (marked) {
            marks.add(context.getString(typeName));
        }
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
