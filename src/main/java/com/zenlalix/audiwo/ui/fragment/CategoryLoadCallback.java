/*
 * Handles the result of the category request. On failure it shows a long msg_003 toast. On a
 * response it parses the body as a JSON array of ItemCategory and passes it to the fragment's
 * showCategories.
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

class CategoryLoadCallback implements Callback {

    final CategoryFragment categoryFragment;
    final Gson gson;


    CategoryLoadCallback(CategoryFragment fragment, Gson gson) {
        categoryFragment = fragment;
        this.gson = gson;
    }

    public void onFailure(Call call, IOException e) {
        // OkHttp calls this on its own thread, which has no looper; the toast is shown on the main one.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(categoryFragment.getContext(), categoryFragment.getString(R.string.msg_003), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void onResponse(Call call, Response response) {
        // The cached response is checked first and the network one second; both branches read and
        // parse the same way, and a read or parse error is only logged, so no images are shown.
        if (response.cacheResponse() != null) {
            try {
                String myResponse = response.body().string();
                ItemCategory[] categorys = gson.fromJson(myResponse, ItemCategory[].class);
                // Called on the OkHttp thread; CategoryFragmentHolder's override posts the work to
                // the main thread.
                categoryFragment.showCategories(categorys);
            } catch (Exception e) {
                Logger.d(e.getMessage());
            }
        } else if (response.networkResponse() != null) {
            try {
                String myResponse = response.body().string();
                ItemCategory[] categorys = gson.fromJson(myResponse, ItemCategory[].class);
                categoryFragment.showCategories(categorys);
            } catch (Exception e) {
                Logger.d(e.getMessage());
            }
        }
    }
}
