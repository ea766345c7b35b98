/*
 * Handles the reply to a category request. On failure it shows a long toast on the main thread. On
 * success it parses the body as a JSON array of categories, appends each one to the fragment's
 * categories list and asks the fragment to refresh once. With OkHttp's enqueue both methods run on
 * a background thread, so the appends happen off the UI thread, and only the refreshList override
 * in CategoryFragmentInjected posts work back to it.
 */
package com.zenlalix.audiwo.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.model.ItemCategory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class CategoryCallback implements Callback {
    final CategoryGridFragment categoryFragment;
    final Gson gson;

    CategoryCallback(CategoryGridFragment categoryFragment, Gson gson) {
        this.categoryFragment = categoryFragment;
        this.gson = gson;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Shown on the main looper, so OkHttp's thread is handed back at once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(categoryFragment.getContext(), categoryFragment.getString(R.string.msg_003), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A reply served from the cache is handled here, and the method returns whether parsing
        // succeeds or fails. The network branch is therefore reached only when there is no cache
        // response.
        if (response.cacheResponse() != null) {
            try {
                String body = response.body().string();
                ItemCategory[] parsed = this.gson.fromJson(body, ItemCategory[].class);
                int count = parsed.length;
                // Appends every parsed category in array order, then refreshes once when the index
                // reaches the length. An empty array appends nothing but still triggers the
                // refresh.
                for (int index = 0; ; index++) {
                    if (index >= count) {
                        this.categoryFragment.refreshList();
                        return;
                    }
                    ItemCategory category = parsed[index];
                    this.categoryFragment.categories.add(category);
                }
            } catch (Exception e) {
                // Any failure, such as an unreadable body or a body that is not a JSON array, is
                // only logged; no refresh follows and no toast is shown.
                Logger.d(e.getMessage());
                return;
            }
        }
        // Reached only when cacheResponse is null; a reply with neither a cache nor a network
        // response is ignored without any message.
        if (response.networkResponse() != null) {
            try {
                String body = response.body().string();
                ItemCategory[] parsed = this.gson.fromJson(body, ItemCategory[].class);
                int count = parsed.length;
                for (int index = 0; ; index++) {
                    if (index >= count) {
                        this.categoryFragment.refreshList();
                        return;
                    }
                    ItemCategory category = parsed[index];
                    this.categoryFragment.categories.add(category);
                }
            } catch (Exception e) {
                Logger.d(e.getMessage());
                return;
            }
        }
    }
}
