package com.zenlalix.audiwo.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.zenlalix.audiwo.adapter.DetailItemListener;
import com.zenlalix.audiwo.model.ItemDetail;
import com.zenlalix.audiwo.ui.activity.AudioPlayActivity_;
import com.zenlalix.library.util.VersionUtils;

/**
 * Opens AudioPlayActivity_ for a downloaded item. Passes the whole ItemDetail as JSON alongside
 * separate title and path extras.
 */
class AudioPlayClickListener implements DetailItemListener {
    final DownloadedItemFragment fragment;

    AudioPlayClickListener(DownloadedItemFragment paramDownloadedItemFragment) {
        this.fragment = paramDownloadedItemFragment;
    }

    @Override
    public void onItemClick(View paramView, String paramString) {
        // paramString is the adapter position. A non-numeric or out-of-range value throws here.
        ItemDetail localItemDetail = this.fragment.items.get(Integer.parseInt(paramString));
        String str = new Gson().toJson(localItemDetail);
        Intent localIntent = new Intent();
        localIntent.setClass(this.fragment.getContext(), AudioPlayActivity_.class);
        localIntent.putExtra("playTitle", localItemDetail.getSong());
        localIntent.putExtra("playPath", localItemDetail.getImageUrl());
        localIntent.putExtra("playjson", str);
        localIntent.putExtra("LOCALHOST", true);
        // Both branches start the same intent.
        if (VersionUtils.isAtLeastMarshmallow()) {
            this.fragment.startActivity(localIntent);
            return;
        }
        this.fragment.startActivity(localIntent);
    }
}
