/*
 * Opens the play screen for a tapped row. The position string is parsed into an index into the
 * activity's items, and that ItemDetail goes to AudioPlayActivity_ with its song title and image
 * URL.
 */
package com.zenlalix.audiwo.ui.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.zenlalix.audiwo.adapter.DetailItemListener;
import com.zenlalix.audiwo.model.ItemDetail;
import com.zenlalix.library.util.VersionUtils;

class ItemClickListener implements DetailItemListener{
    final AudioDetailActivity activity;

    ItemClickListener(AudioDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, String position) {
        try {
            // A non-numeric position throws NumberFormatException, and an out-of-range index
            // throws IndexOutOfBoundsException; the empty catch swallows both, so the tap does
            // nothing.
            int index = Integer.parseInt(position);
            ItemDetail detail = activity.items.get(index);
            Gson gson = new Gson();
            String json = gson.toJson(detail);
            Intent intent = new Intent();
            intent.setClass(activity.getBaseContext(), AudioPlayActivity_.class);
            intent.putExtra("playTitle", detail.getSong());
            intent.putExtra("playPath", detail.getImageUrl());
            // The whole item travels as Gson JSON under playjson, so the receiving screen can
            // rebuild it.
            intent.putExtra("playjson", json);
            if(VersionUtils.isAtLeastMarshmallow()) {
                activity.startActivity(intent);
            } else {
                activity.startActivity(intent);
            }
        } catch(Exception e) {
        }
    }
}
