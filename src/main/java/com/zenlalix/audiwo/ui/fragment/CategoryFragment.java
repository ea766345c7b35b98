/*
 * Shows four category images from a remote JSON list and opens the detail activity for the one
 * tapped. initView reads the optional param argument and calls loadCategories, which enqueues a
 * cached OkHttp GET. CategoryLoadCallback parses the reply into ItemCategory[] and passes it to
 * showCategories. showCategories sets a click listener and a Glide image on each of the first four
 * views. The image views and toolbar must be set before initView runs.
 */
package com.zenlalix.audiwo.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zenlalix.audiwo.app.AudiwoApp;
import com.zenlalix.audiwo.model.ItemCategory;
import com.zenlalix.audiwo.ui.activity.AudioDetailActivity_;
import com.zenlalix.audiwo.util.ActivityUtils;
import com.zenlalix.audiwo.util.Checkable;
import com.zenlalix.library.util.VersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.androidannotations.annotations.UiThread;

public class CategoryFragment extends Fragment implements Checkable {

    Toolbar toolbar;
    ImageView firstImage;
    ImageView secondImage;
    ImageView thirdImage;
    ImageView fourthImage;
    private String param;
    private List<ItemCategory> categories = new ArrayList<>();

    void initView() {
        setHasOptionsMenu(true);
        if (!VersionUtils.isAtLeastMarshmallow()) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        }

        // param stays null when the fragment was created without arguments.
        if (getArguments() != null) {
            param = getArguments().getString("param");
        }
        loadCategories(AudiwoApp.getConfig().getCategoryUrl());
    }

    // Called during injection before onCreate; nothing to do here.
    void afterInject() {
    }

    @Override
    public boolean isReady() {
        return ActivityUtils.isReady(this);
    }


    /**
     * The category index is sent as a decimal string, e.g. 7 becomes "7", together with the title.
     */
    public void openCategory(int index, String title) {
        Intent intent = new Intent();
        intent.setClass(getContext(), AudioDetailActivity_.class);
        intent.putExtra("categoryTitle", title);
        intent.putExtra("category", Integer.toString(index));
        getContext().startActivity(intent);
    }

    public void loadCategories(String url) {
        Gson gson = new Gson();
        // The HTTP cache lives in a category folder under the external cache directory and holds
        // up to 10 * 1024 * 1024 = 10485760 bytes, so a repeated request can be answered from the
        // cache.
        Cache cache = new Cache(
                new File(getContext().getExternalCacheDir().getAbsolutePath() + "/category"), 10 * 1024 * 1024);
        OkHttpClient client = new OkHttpClient.Builder().cache(cache)
                .build();
        Request.Builder builder = new Request.Builder();
        // enqueue returns at once; CategoryLoadCallback handles the result later on an OkHttp
        // thread.
        Call call = client.newCall(builder.url(url).method("GET", null).build());
        call.enqueue(new CategoryLoadCallback(this, gson));
    }

    @UiThread
    public void showCategories(ItemCategory[] categorys) {

        // Entries 0 to 3 are read, so at least four are needed; with three or fewer, no listener
        // or image is set.
        if (categorys.length > 3) {
            firstImage.setOnClickListener(new FirstCategoryClickListener(this, categorys));
            secondImage.setOnClickListener(new SecondCategoryClickListener(this, categorys));
            thirdImage.setOnClickListener(new ThirdCategoryClickListener(this, categorys));
            fourthImage.setOnClickListener(new FourthCategoryClickListener(this, categorys));

            // getPicUrl is a format pattern, and String.format inserts each category's image name
            // into it to form the URL.
            loadImage(firstImage, String.format(AudiwoApp.getConfig().getPicUrl(), categorys[0].getImageUrl()));
            loadImage(secondImage, String.format(AudiwoApp.getConfig().getPicUrl(), categorys[1].getImageUrl()));
            loadImage(thirdImage, String.format(AudiwoApp.getConfig().getPicUrl(), categorys[2].getImageUrl()));
            loadImage(fourthImage, String.format(AudiwoApp.getConfig().getPicUrl(), categorys[3].getImageUrl()));
        }
    }

    /**
     * Each URL is logged before loading; an exception thrown while starting the Glide load is
     * logged and not rethrown.
     */
    private void loadImage(ImageView view, String url) {
        Logger.d(url);

        try {
            Glide
                    .with(this)
                    .load(url)
                    .centerCrop()
                    .into(view);
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }
}
