/*
 * initViews sets up the toolbar, reads the optional param argument and builds the layout manager
 * and adapter over the shared categories list. Only then does it start loadCategories. The request
 * runs asynchronously through OkHttp with a disk cache, and CategoryCallback receives the result
 * along with this fragment and a Gson. refreshList tells the adapter that the whole list may have
 * changed, and item taps go through CategoryClickListener.
 */
package com.zenlalix.audiwo.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;

import com.google.gson.Gson;
import com.zenlalix.audiwo.adapter.CategoryAdapter;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.androidannotations.annotations.UiThread;

/**
 * Two-column staggered grid of categories fetched from the config URL. Tapping one opens
 * AudioDetailActivity_ for it.
 */
public class CategoryGridFragment extends Fragment implements Checkable {

    Toolbar toolbar;
    RecyclerView recyclerView;

    StaggeredGridLayoutManager layoutManager;
    CategoryAdapter adapter;
    private String paramValue;
    /**
     * The adapter holds this same list object. Network results are appended here and shown by
     * notifying the adapter, never by replacing the list.
     */
    List<ItemCategory> categories = new ArrayList<>();

    void setupHook() {
    }
    /**
     * The index travels as a String extra under "category", so the receiver must read it with
     * getStringExtra.
     */
    public void openCategoryDetail(int categoryIndex, String categoryTitle){
        Intent intent = new Intent();
        intent.setClass(getContext(), AudioDetailActivity_.class );
        intent.putExtra("categoryTitle", categoryTitle);
        intent.putExtra("category",Integer.toString(categoryIndex));
        // The activity is started from getContext(), so the fragment must be attached when this
        // runs.
        getContext().startActivity(intent);
    }
    void initViews() {
        setHasOptionsMenu(true);
        // On Marshmallow and later the toolbar is not installed as the support action bar.
        if (!VersionUtils.isAtLeastMarshmallow()){
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        }
        if (getArguments() != null) {
            paramValue = getArguments().getString("param");
        }
        // Two spans, with items laid out top to bottom.
        layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CategoryAdapter(getContext(),categories);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CategoryClickListener(this));
        // Fetching starts only after the adapter is attached, so refreshList always has an adapter
        // to notify.
        loadCategories(AudiwoApp.getConfig().getCategoryUrl());
    }

    @Override
    public boolean isReady() {
            return ActivityUtils.isReady(this);
    }

    public void loadCategories(String url){
        Gson gson = new Gson();
        //Create the OkHttpClient
        Cache cache = new Cache(new File(AudiwoApp.getContext().getExternalCacheDir().getAbsolutePath()+"/category"), 10*1024*1024 ); // 10MiB
        OkHttpClient client = new OkHttpClient.Builder().cache(cache).build();
        Request.Builder requestBuilder = new Request.Builder().url(url);
        // A GET has no body, hence null.
        requestBuilder.method("GET", null);
        // enqueue returns at once, and the response reaches CategoryCallback on an OkHttp worker
        // thread.
        client.newCall(requestBuilder.build()).enqueue(new CategoryCallback(this, gson));
    }

    @UiThread
    public void refreshList(){
        // Redraws every item, since appends to the shared list aren't reported by position.
        adapter.notifyDataSetChanged();
    }
}
