/*
 * Concrete SearchV2Activity that wires view binding and threading around the base screen. During
 * onCreate it registers itself with its own OnViewChangedNotifier and lets the base read the
 * query, then sets the layout. Each setContentView then triggers onViewChanged, which binds the
 * five views and calls setUp. loadSearchResults is handed to a background executor and updateList
 * to the UI thread. The static helpers reach the base methods that these overrides hide.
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

public final class SearchV2Activity_ extends SearchV2Activity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    /**
     * Gives outside code a path to the base updateList, since calling updateList on this object
     * only posts again.
     */
    static void runUpdateList(SearchV2Activity_ activity) {
        activity.superUpdateList();
    }

    /**
     * Path to the base fetch; loadSearchResults on this object would just schedule another
     * background task.
     */
    static void runLoadSearchResults(SearchV2Activity_ activity, String url) {
        activity.superLoadSearchResults(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Wrapping inject in the swap makes registerOnViewChangedListener add this object to
        // viewHelper rather than to the previous notifier.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // Set after super.onCreate, so setUp, reached through onViewChanged, finds searchQuery
        // already read.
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
        // Runs on every content change, so another setContentView would fetch again and add a
        // second banner and a second divider decoration.
        setUp();
    }

    @Override
    public void updateList() {
        // Zero delay and empty id: list refreshes requested from the background thread run on the
        // UI thread.
        UiThreadExecutor.runTask("", new SearchV2ActivityRunnable(this), 0L);
    }

    @Override
    public void loadSearchResults(String url) {
        // Empty id and serial with no delay; the URL goes to the background executor so the fetch
        // leaves the caller's thread.
        BackgroundExecutor.execute(new SearchV2BackgroundTask(this, "", 0L, "", url));
    }

    private void superUpdateList() {
        super.updateList();
    }

    private void superLoadSearchResults(String url) {
        super.loadSearchResults(url);
    }

}
