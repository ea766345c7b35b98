/*
 * Opens the player screen for a tapped downloaded item. The tap position picks an entry from the
 * fragment's items list, and that entry is sent along with its song title, its image URL and a
 * LOCALHOST flag set to true.
 */
package com.zenlalix.audiwo.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.zenlalix.audiwo.adapter.DetailItemListener;
import com.zenlalix.audiwo.model.ItemDetail;
import com.zenlalix.audiwo.ui.activity.AudioPlayActivity_;
import com.zenlalix.library.util.VersionUtils;

class AudioPlayClickListener implements DetailItemListener {
    final DownloadedItemFragment fragment;

    AudioPlayClickListener(DownloadedItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, String position) {
        // position is the adapter position. A non-numeric or out-of-range value throws here.
        ItemDetail item = this.fragment.items.get(Integer.parseInt(position));
        // The whole entry goes as Gson JSON text in the playjson extra, beside the separate title
        // and path extras, so the receiver gets every field of the item.
        String json = new Gson().toJson(item);
        Intent intent = new Intent();
        intent.setClass(this.fragment.getContext(), AudioPlayActivity_.class);
        intent.putExtra("playTitle", item.getSong());
        intent.putExtra("playPath", item.getImageUrl());
        intent.putExtra("playjson", json);
        intent.putExtra("LOCALHOST", true);
        if (VersionUtils.isAtLeastMarshmallow()) {
            this.fragment.startActivity(intent);
            return;
        }
        this.fragment.startActivity(intent);
    }
}
