/*
 * OkHttp callback for one page of item details. The JSON body becomes an ItemDetail array, which
 * is appended to the activity's items on the UI thread before the list is refreshed. An empty page
 * clears hasMore, and a failed request shows a toast.
 */
package com.zenlalix.audiwo.ui.activity;

import android.widget.Toast;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.model.ItemDetail;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class DetailsResponseCallback implements Callback{
    final AudioDetailActivity activity;
    final Gson gson;

    DetailsResponseCallback(AudioDetailActivity activity, Gson gson) {
        super();
        this.activity = activity;
        this.gson = gson;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // OkHttp's thread has no looper, so the toast is shown on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity.getBaseContext(), activity.getString(R.string.msg_003), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A response served from the cache is ignored entirely; only network responses add items.
        if(response.cacheResponse() == null && response.networkResponse() != null) {
            try {
                String body = response.body().string();
                // A body that is not a JSON array makes Gson throw into the catch below, and an
                // empty body gives null, so details.length throws there too.
                final ItemDetail[] details = gson.fromJson(body, ItemDetail[].class);
                Logger.d("network---" + body);
                // The count is captured here for the UI-thread runnable. A page of 0 items, for
                // example, refreshes the list unchanged and sets hasMore to false.
                final int count = details.length;
                // The list and hasMore are shared with the adapter and the scroll listener, so they
                // change on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for(ItemDetail detail : details) {
                            activity.items.add(detail);
                        }
                        activity.refreshList();
                        if(count == 0) {
                            activity.hasMore = false;
                        }
                    }
                });
            } catch(Exception e) {
                // Read and parse errors are only logged: no toast appears, and items and hasMore
                // stay as they were.
                Logger.d(e.getMessage());
            }
        }
    }
}
