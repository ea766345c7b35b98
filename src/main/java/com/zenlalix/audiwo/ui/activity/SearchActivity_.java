/*
 * Concrete SearchActivity that binds the view fields once the layout is set, runs
 * loadSearchResults on a background executor and updateList on the UI thread. onCreate registers
 * this object with its own OnViewChangedNotifier, lets the base read the query, then sets the
 * layout. Every setContentView then fires onViewChanged, which looks up the views and calls setUp.
 * The static run helpers reach the base implementations that the overrides hide.
 */
package com.zenlalix.audiwo.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlalix.audiwo.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchActivity_ extends SearchActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    /**
     * The base updateList can be reached only through here, because updateList on this object
     * lands in the override and posts again.
     */
    static void runUpdateList(SearchActivity_ activity) {
        activity.superUpdateList();
    }

    /**
     * Calling loadSearchResults on this object would only schedule another task, so this is the
     * way into the base fetch.
     */
    static void runLoadSearchResults(SearchActivity_ activity, String url) {
        activity.superLoadSearchResults(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround inject so that registerOnViewChangedListener adds this object to
        // viewHelper; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // Comes after super.onCreate, so searchQuery is already set when the resulting setUp reads
        // it.
        setContentView(R.layout.activity_audiodetail);
    }

    private void inject(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * HasViews asks for the plain View lookup; the activity's own is generic.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        toolbar = ((Toolbar) finder.findViewById(R.id.toolbar));
        recyclerView = ((RecyclerView) finder.findViewById(R.id.recyler_view));
        swipeRefreshLayout = ((SwipeRefreshLayout) finder.findViewById(R.id.swiperefreshlayout));
        advLayout = ((LinearLayout) finder.findViewById(R.id.adv));
        messageText = ((TextView) finder.findViewById(R.id.txtMsg));
        // setUp runs on every content change. A second setContentView would repeat the request and
        // add another banner and another item decoration.
        setUp();
    }

    @Override
    public  void updateList() {
        // Posts with an empty id and zero delay, so refresh requests from the background thread
        // touch views on the UI thread.
        UiThreadExecutor.runTask("", new SearchActivityRunnable(this), 0L);
    }

    @Override
    public  void loadSearchResults(String url) {
        // Hands the URL to the background executor with an empty id and serial and no delay, so
        // the network fetch leaves the calling thread.
        BackgroundExecutor.execute(new BackgroundTask(this, "", 0L, "", url));
    }

    private void superUpdateList() {
        super.updateList();
    }

    private void superLoadSearchResults(String url) {
        super.loadSearchResults(url);
    }

}
