/*
 * Search results screen. It takes a query from the launching intent or saved state, shows it in
 * the toolbar, fetches one HTML results page and turns its table rows into ItemDetail entries for
 * a DetailAdapter list. It also adds a banner whose network is chosen by the app config. setUp
 * needs the view fields already bound, and loadSearchResults blocks on the network;
 * SearchActivity_ supplies both the binding and the threading. Parsed rows are kept in a local
 * list and joined to the shared items list only on the UI thread.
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
import org.jsoup.select.Elements;

public class SearchActivity extends BaseActivity {

    Toolbar toolbar;

    RecyclerView recyclerView;

    SwipeRefreshLayout swipeRefreshLayout;

    LinearLayout advLayout;

    TextView messageText;

    LinearLayoutManager layoutManager;

    DetailAdapter adapter;

    /**
     * Search text, read from the "SEARCH" key of either the launching intent or saved state; it is
     * used for both the title and the request.
     */
    String searchQuery;

    int lastVisiblePosition;

    /**
     * Page number put into the first request URL; starts at 1.
     */
    int page = 1;

    /**
     * Backing list shared by reference with the adapter. Change it only on the UI thread, then
     * notify the adapter.
     */
    List<ItemDetail> items = new ArrayList<>();

    AdmobAdapter adLoader;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving under the same key the intent uses lets onCreate read the query the same way
        // after recreation.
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

        searchView.setOnQueryTextListener(new SearchQueryListener(this, searchView));
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));


        searchView.setIconifiedByDefault(true);


       return true;
    }

    /**
     * Dereferences toolbar, swipeRefreshLayout, recyclerView, advLayout and messageText, so it
     * must run only after they are bound, or it throws NullPointerException.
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
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        //关闭拉动刷新
        swipeRefreshLayout.setEnabled(false);

        layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter keeps the items list itself, so rows added later appear after
        // notifyDataSetChanged without a new adapter.
        adapter = new DetailAdapter(this, items);
        recyclerView.setAdapter(adapter);


        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setOnScrollListener(new InfiniteScrollListener(this));
        adapter.setOnItemClickListener(new SearchItemClickListener(this));

        //搜索
        try {
            // Encodes twice. URLEncoder form-encodes the converted query in the platform default
            // charset (UTF-8 on Android), then each '%' becomes '%25'. Example: "中" becomes
            // "%E4%B8%AD" and then "%25E4%25B8%25AD", and a space becomes "+".
            String q = URLEncoder.encode(ChineseConverter.convert(searchQuery, 0));
            // The config's search URL is a format string that receives the encoded query first and
            // the page second.
            String url = String.format(AudiwoApp.getConfig().getSearchUrl(),
                        q.replace("%","%25"), page );
            loadSearchResults(url);
        } catch (Exception e)  { }

        // ADVType 1 picks AdMob and any other value picks Facebook. With either network, the
        // interstitial is loaded only when ADVInterstitialShow is 1.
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
     * Blocking fetch and parse, so call it off the UI thread. It expects an element with id
     * "record" whose third child's first child lists one row per result. In each row, cell 0 holds
     * the code, 1 the title, 2 the author link, 3 the book link carrying aid, and 5 a song_play
     * element whose name is the play value.
     */
    public void loadSearchResults(String url) {
        // Rows found here join the adapter's list on the UI thread.
        final List<ItemDetail> found = new ArrayList<>();
        try {
            // If no element has id "record", getElementById returns null; the resulting exception
            // is caught below and found stays empty.
            Elements rows = Jsoup.connect(url)
                    .header("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:42.0) Gecko/20100101 Firefox/42.0")
                    .get()
                    .getElementById("record").child(2).child(0).children();
            //排除TH
            for (int x=1; x<rows.size(); x++) {
                // A non-numeric code throws and skips the remaining rows. Rows already found stay
                // in the list.
                int mCode = Integer.parseInt(rows.get(x).child(0).ownText());
                String mTitle = rows.get(x).child(1).ownText();
                // Example: "Title【x】" keeps "Title", the text before the first 【.
                if (mTitle.contains("【")) {
                    mTitle = mTitle.substring(0, mTitle.indexOf("【"));
                } else {
                    mTitle = mTitle.substring(0, mTitle.length());
                }
                String mAuthor = rows.get(x).child(2).getElementsByAttribute("href").text();
                String mBook = rows.get(x).child(3).getElementsByAttribute("href").text();
                String mLink = rows.get(x).child(3).getElementsByAttribute("href").attr("href");
                // Example: "...?aid=123&p=1" gives "aid=123" and then "123". The first '&' must
                // come after the last "aid=", or substring throws and the remaining rows are
                // skipped.
                String mAId = mLink.substring(mLink.lastIndexOf("aid="), mLink.indexOf("&")).replace("aid=","");
                String mPlay = rows.get(x).child(5).child(0).getElementsByClass("song_play").attr("name");
                found.add(new ItemDetail(mCode, mAuthor, mTitle, mBook, mAId, mPlay ));
            }
        } catch (Exception e) { }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                items.addAll(found);
            }
        });
        // On SearchActivity_ this call reaches the override that posts to the UI thread, so the
        // view work in updateList does not run on this background thread. The call comes after the
        // add-rows runnable has been posted.
        updateList();
    }

    /**
     * Refreshes the list, then shows msg_001 while items is still empty and clears the message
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
