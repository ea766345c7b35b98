package com.zenlalix.audiwo.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.model.ItemCategory;

import java.io.IOException;

import okhttp3.Response;

/**
 * Parses the response body as a JSON array of ItemCategory, appends every element to the
 * fragment's categories, then refreshes.
 */
class CategoryCallback implements okhttp3.Callback {
    final CategoryFragment2 categoryFragment;
    final Gson gson;

    CategoryCallback(CategoryFragment2 paramCategoryFragment, Gson paramGson) {
        this.categoryFragment = paramCategoryFragment;
        this.gson = paramGson;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException paramIOException) {
        // Shown on the main looper, so OkHttp's thread is handed back at once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(categoryFragment.getContext(), categoryFragment.getString(R.string.msg_003), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onResponse(okhttp3.Call call, Response response) {
        // Both branches run the same parse. The first one whose check is non-null always returns,
        // so the body is read at most once.
        if (response.cacheResponse() != null) {
            try {
                String str = response.body().string();
                // Gson returns null for an empty body, so .length throws and the catch logs it
                // without touching the list.
                ItemCategory[] arrayOfItemCategory = this.gson.fromJson(str, ItemCategory[].class);
                int i = arrayOfItemCategory.length;
                // Items are appended to whatever is already there; nothing clears the list first.
                for (int j = 0; ; j++) {
                    if (j >= i) {
                        this.categoryFragment.refreshList();
                        return;
                    }
                    ItemCategory localItemCategory = arrayOfItemCategory[j];
                    this.categoryFragment.categories.add(localItemCategory);
                }
            } catch (Exception localException1) {
                com.orhanobut.logger.Logger.d(localException1.getMessage());
                return;
            }
        }
        if (response.networkResponse() != null) {
            try {
                String str = response.body().string();
                ItemCategory[] arrayOfItemCategory = this.gson.fromJson(str, ItemCategory[].class);
                int i = arrayOfItemCategory.length;
                for (int j = 0; ; j++) {
                    if (j >= i) {
                        this.categoryFragment.refreshList();
                        return;
                    }
                    ItemCategory localItemCategory = arrayOfItemCategory[j];
                    this.categoryFragment.categories.add(localItemCategory);
                }
            } catch (Exception localException2) {
                com.orhanobut.logger.Logger.d(localException2.getMessage());
                return;
            }
        }
    }
}
