/*
 * Second search screen with the same flow as SearchActivity: query from the intent or saved state,
 * toolbar title, one fetched HTML page parsed into ItemDetail rows for a DetailAdapter, and a
 * config-chosen banner. It differs in the URL layout and in the page format, which has one table
 * body per result with the player data inside an onclick handler. The query goes into the URL
 * without Chinese conversion and without the extra '%25' step. SearchV2Activity_ binds the views
 * before setUp and moves loading off the UI thread.
 */
package com.zenlalix.audiwo.ui.activity;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zenlalix.audiwo.BaseActivity;
import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.adapter.DetailAdapter;
import com.zenlalix.audiwo.adapter.DividerItemDecoration;
import com.zenlalix.audiwo.app.AudiwoApp;
import com.zenlalix.audiwo.model.ItemDetail;
import com.zenlalix.audiwo.util.AdMobManager;
import com.zenlalix.audiwo.util.ChineseConverter;
import com.zenlalix.audiwo.util.FacebookAdManager;
import com.zenlalix.library.admobadapter.AdmobAdapter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.UiThread;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SearchV2Activity extends BaseActivity {

    Toolbar toolbar;

    RecyclerView recyclerView;

    SwipeRefreshLayout swipeRefreshLayout;

    LinearLayout advLayout;

    TextView messageText;

    LinearLayoutManager layoutManager;

    DetailAdapter adapter;

    String searchQuery;

    int lastVisiblePosition;

    boolean hasMore = true;
    /**
     * Page number, passed as the first format argument of the search URL; starts at 1.
     */
    int page = 1;

    /**
     * Backing list shared by reference with the adapter. Change it only on the UI thread.
     */
    List<ItemDetail> items = new ArrayList<>();

    AdmobAdapter adLoader;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key as the launching intent, so onCreate can read either source alike.
        outState.putString("SEARCH", searchQuery);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取传参
        if (savedInstanceState != null) {
            this.searchQuery = savedInstanceState.getString("SEARCH");
        } else {
            this.searchQuery = getIntent().getStringExtra("SEARCH");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem searchItem =  menu.findItem(R.id.action_search);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView)  searchItem.getActionView();

        searchView.setOnQueryTextListener(new SearchV2QueryListener(this, searchView));
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(true);

        return true;
    }

    /**
     * Dereferences every bound view field, so call it only after binding, or it throws
     * NullPointerException.
     */
    public void setUp() {
        //初始化 google analytics
        Tracker t = AudiwoApp.getTracker();
        t.setScreenName(SearchActivity.class.getSimpleName());
        t.send(new HitBuilders.ScreenViewBuilder().build());

        //设置标题栏
        toolbar.setTitle(ChineseConverter.convert(searchQuery, 0));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new SearchV2BackClickListener(this));

        //关闭拉动刷新
        swipeRefreshLayout.setEnabled(false);

        layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter keeps this list, so later additions show up after notifyDataSetChanged.
        adapter = new DetailAdapter(this, items);
        recyclerView.setAdapter(adapter);


        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setOnScrollListener(new SearchV2ScrollListener(this));
        adapter.setOnItemClickListener(new SearchV2ItemClickListener(this));

        //搜索
        try {
            // Encodes once in the platform default charset (UTF-8 on Android). Example: "a b"
            // becomes "a+b" and "中" becomes "%E4%B8%AD". The title uses the converted query, but
            // the URL uses the raw one.
            String q = URLEncoder.encode(searchQuery);
            // Argument order is the reverse of SearchActivity's, with page first and query second,
            // so the config URL must match this screen.
            String url = String.format(AudiwoApp.getConfig().getSearchUrl(), page, q);
            loadSearchResults(url);
        } catch (Exception e)  { }

        // ADVType 1 picks AdMob and any other value picks Facebook. The interstitial loads only
        // when ADVInterstitialShow is 1.
        if (AudiwoApp.getConfig().getADVType() == 1) {
            advLayout.addView(AdMobManager.getInstance().createBanner(1));

            //加载插页广告
            if (AudiwoApp.getConfig().getADVInterstitialShow() == 1) {
                AdMobManager.getInstance().loadInterstitial();
            }
        } else {
            advLayout.addView(FacebookAdManager.getInstance().createBanner(1));

            //加载插页广告
            if (AudiwoApp.getConfig().getADVInterstitialShow() == 1) {
                FacebookAdManager.getInstance().loadInterstitial();
            }
        }
    }

    /**
     * Blocking fetch and parse; call it off the UI thread. Each tbody directly under a top-level
     * table is one result. In its first row, cell 1 holds the title, cell 2 the author and cell 5
     * a link whose onclick carries the player data.
     */
    public void loadSearchResults(String url) {
        // Rows found here join the adapter's list on the UI thread.
        final List<ItemDetail> found = new ArrayList<>();
        try {
            // This local page shadows the int field page for the rest of the method.
            Element page = Jsoup.connect(url)
                           .header("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:42.0) Gecko/20100101 Firefox/42.0")
                           .get();
            Elements tbodies = page.select("body > table > tbody");

            for (Element tbody : tbodies) {
                String mTitle = tbody.child(0).child(1).ownText();
                String mAuthor = tbody.child(0).child(2).ownText();
                String playOnclick = tbody.child(0).child(5).select("a").attr("onclick");
                // Example: "play('12','34','56')" loses its leading non-digits, every ')' and
                // every quote, leaving "12,34,56".
                playOnclick = playOnclick.replaceAll("^[\\D]+|[\\)]|[\\']","");
                // With fewer than three parts, the indexing below throws
                // ArrayIndexOutOfBoundsException. It is caught further down, so later results are
                // skipped and earlier ones kept.
                String[] playerData = playOnclick.split(",");
                int mCode = 0;
                String mId =  playerData[0];
                String mBook = "";
                String mTrack = playerData[1];
                String mAudio = playerData[2];

                // Code is 0 and book is empty here, and the first onclick value fills both id
                // slots of the constructor.
                found.add(new ItemDetail(mCode, mAuthor, mTitle, mBook, mId, mId, mTrack, mAudio ));
            }
        } catch (Exception e) { }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                items.addAll(found);
            }
        });
        // On SearchV2Activity_ this reaches the UI-thread override. It is called after the
        // add-rows runnable has been posted.
        updateList();
    }

    /**
     * Notifies the adapter, then shows msg_001 when items is empty and clears the message
     * otherwise.
     */
    @UiThread
    public void updateList() {
        adapter.notifyDataSetChanged();
        messageText.setText(items.size() == 0 ? getString(R.string.msg_001) : "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adLoader != null) {
            adLoader.destroy();
        }
    }

}
