/*
 * Opens the player screen for a tapped search result. The position string is parsed as an index
 * into the activity's items, the item is turned into JSON with Gson, and its song title, image URL
 * and JSON are sent to AudioPlayActivity_ as the playTitle, playPath and playjson extras.
 */
package com.zenlalix.audiwo.ui.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.zenlalix.audiwo.adapter.DetailItemListener;
import com.zenlalix.audiwo.model.ItemDetail;
import com.zenlalix.library.util.VersionUtils;

class SearchItemClickListener implements DetailItemListener {

    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, String position) {
        try {
            Gson gson = new Gson();
            // A position that is not a number or is out of range throws, and the catch below
            // swallows it, so that tap opens nothing.
            ItemDetail item = activity.items.get(Integer.parseInt(position));
            String playjson = gson.toJson(item);

            Intent intent = new Intent();
            intent.setClass(activity.getBaseContext(), AudioPlayActivity_.class);
            intent.putExtra("playTitle", item.getSong());
            intent.putExtra("playPath", item.getImageUrl());
            intent.putExtra("playjson", playjson);


            if (VersionUtils.isAtLeastMarshmallow()) {
                activity.startActivity(intent);
            } else {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }
}
