/*
 * Shows a paged list of items for one category, each page fetched as a JSON array from the
 * config's online URL template filled with the category and an offset. onCreate reads the title
 * and category from saved state or the launching intent. setupViews runs once the views are bound:
 * it sets up the toolbar, list, paging triggers and ad banner, then requests the first page at
 * offset 0. Each later page raises the offset by 15 and is requested when the list comes to rest
 * at its end. hasMore stops further requests once a page is short, fails or cannot be parsed.
 * Tapping a row opens the player with that row serialized as JSON.
 */
package com.zenlalix.audiwo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zenlalix.audiwo.BaseActivity;
import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.adapter.DetailAdapter;
import com.zenlalix.audiwo.adapter.DividerItemDecoration;
import com.zenlalix.audiwo.app.AudiwoApp;
import com.zenlalix.audiwo.model.ItemDetail;
import com.zenlalix.audiwo.util.AdMobManager;
import com.zenlalix.audiwo.util.FacebookAdManager;
import com.zenlalix.library.admobadapter.AdmobAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.androidannotations.annotations.UiThread;
import org.json.JSONArray;
import org.json.JSONObject;

public class AudioDetailActivity extends BaseActivity {

    /**
     * View fields are null until AudioDetailActivity_ assigns them after the layout is set;
     * setupViews and refreshList use them without null checks.
     */
    Toolbar toolbar;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout advContainer;
    TextView emptyMessage;
    LinearLayoutManager layoutManager;

    DetailAdapter adapter;

    /**
     * Both are restored in onCreate. category fills the first placeholder of the online URL, and
     * categoryTitle becomes the toolbar title.
     */
    String categoryTitle;
    String category;
    int lastVisiblePosition;
    /**
     * Start index of the most recently requested page. It grows by 15 before each later request,
     * so requests go 0, 15, 30 and so on, matching the page size that loadItems compares against.
     */
    int offset = 0;
    /**
     * Cleared when a page has fewer than 15 entries, when the request fails or when the body can't
     * be parsed. Nothing here sets it back to true, so once cleared, paging stays off for the life
     * of this activity.
     */
    boolean hasMore = true;

    /**
     * Released in onDestroy only when non-null.
     */
    AdmobAdapter admobAdapter;

    /**
     * Shared with DetailAdapter. loadItems appends a page to it on the UI thread, and refreshList
     * tells the adapter about the change.
     */
    List<ItemDetail> items = new ArrayList<>();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads these same two keys back before it falls back to the intent.
        outState.putString("categoryTitle", categoryTitle);
        outState.putString("category", category);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is preferred over the intent, so a recreated activity keeps the category it
        // was showing.
        if (savedInstanceState != null) {
            categoryTitle = savedInstanceState.getString("categoryTitle");
            category = savedInstanceState.getString("category");
        } else {
            Intent intent = getIntent();
            categoryTitle = intent.getStringExtra("categoryTitle");
            category = intent.getStringExtra("category");
        }
    }

    public void setupViews() {

        // [analytics]
        Tracker mTracker = AudiwoApp.getTracker();
        // A screen view is sent each time setupViews runs, which is once per content-view change.
        mTracker.setScreenName("AudioDetailActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        toolbar.setTitle(categoryTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        // Pull gestures are switched off here. The listener below still defines what a refresh
        // does: fetch the next page, or stop the spinner once hasMore is false.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (hasMore) {
                    // The += updates the field before the URL is formatted, so the first refresh
                    // asks for offset 15, not 0.
                    loadItems(String.format(AudiwoApp.getConfig().getOnlineUrl(), category, offset += 15));
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        layoutManager = new LinearLayoutManager(this);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DetailAdapter(this, items);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // last is one past the final visible position. Example: with 15 rows loaded, first
                // = 10 and count = 5 give last = 15 = max, so stopping at the end while idle
                // requests the next page.
                int first = layoutManager.findFirstVisibleItemPosition();
                int count = layoutManager.getChildCount();
                int last = first + count;
                int max = layoutManager.getItemCount();
                if (last == max && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (hasMore) {
                        loadItems(String.format(AudiwoApp.getConfig().getOnlineUrl(), category, offset += 15));
                    }
                }
            }
        });
        adapter.setListener(new DetailAdapter.ItemSelectListener() {
            @Override
            public void onClick(View itemView, int pos) {
                // The whole row is handed to the player as JSON under playjson, which
                // AudioPlayActivity parses back in onCreate; the title and source file are also
                // passed separately.
                ItemDetail model = items.get(pos);
                // The subclass is started because its onCreate sets the layout and binds the views
                // that AudioPlayActivity.setupViews needs.
                Intent intent = new Intent(AudioDetailActivity.this, AudioPlayActivity_.class);
                intent.putExtra("playTitle", model.getSong());
                intent.putExtra("playPath", model.getSourceFile());
                intent.putExtra("playjson", new Gson().toJson(model));
                startActivity(intent);
            }
        });
        // Requests the first page at offset 0. The subclass runs loadItems as a background task,
        // so this call returns before any request is made.
        loadItems(String.format(AudiwoApp.getConfig().getOnlineUrl(), category, offset));

        // An ADV type of 1 selects AdMobManager's banner, and any other value selects
        // FacebookAdManager's. An interstitial is preloaded only when the interstitial flag is 1.
        if (AudiwoApp.getConfig().getADVType() == 1) {
            advContainer.addView(AdMobManager.getInstance().createBanner(1));
            if (AudiwoApp.getConfig().getADVInterstitialShow() == 1) {
                AdMobManager.getInstance().loadInterstitial();
            }
        } else {
            advContainer.addView(FacebookAdManager.getInstance().createBanner(1));
            if (AudiwoApp.getConfig().getADVInterstitialShow() == 1) {
                FacebookAdManager.getInstance().loadInterstitial();
            }
        }
    }


    /**
     * AudioDetailActivity_ runs this on a background task. The OkHttp callbacks then run on an
     * OkHttp thread, which is why the list and the views change only on the UI thread.
     */
    public void loadItems(String url) {
        final Gson gson = new Gson();
        // A new client is built for every page request.
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder().url(url);
        // OkHttp rejects a body on GET, hence the null; the cast selects the RequestBody overload
        // of method.
        builder.method("GET", (RequestBody) null);
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure ends paging. refreshList still runs, so the empty message
                // appears when nothing was ever loaded.
                hasMore = false;
                refreshList();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as one string and is expected to be a JSON array of item
                // objects.
                String result = response.body().string();
                Logger.d(result);
                // The page is parsed here and joins the adapter's list on the UI thread.
                final List<ItemDetail> loaded = new ArrayList<>();
                try {
                    JSONArray values = new JSONArray(result);
                    int count = values.length();
                    // A short page is treated as the last one. A full page of exactly 15 leaves
                    // hasMore set, so the next request may return an empty array, and that count
                    // of 0 then clears it.
                    if (count < 15)
                        hasMore = false;
                    for (int i = 0; i < count; i++) {
                        final JSONObject item = values.getJSONObject(i);
                        // Each element is turned back into text and parsed by Gson into an
                        // ItemDetail.
                        final ItemDetail detail = gson.fromJson(item.toString(), ItemDetail.class);
                        loaded.add(detail);
                    }
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                    hasMore = false;
                } finally {
                    // items is changed only on the UI thread, where the adapter reads it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            items.addAll(loaded);
                        }
                    });
                    // This runs on the OkHttp thread, but the subclass override posts refreshList
                    // to the UI thread after the addAll runnable has been posted.
                    refreshList();
                }
            }
        });
    }

    @UiThread
    public void refreshList() {
        // The whole list is re-bound. msg_002 shows only while items is empty and is cleared
        // otherwise, so this must run after the new rows are added and on the UI thread.
        adapter.notifyDataSetChanged();
        emptyMessage.setText(items.size() == 0 ? getString(R.string.msg_002) : "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (admobAdapter != null) {
            admobAdapter.destroy();
        }
    }
}
