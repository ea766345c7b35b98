/*
 * Binds the views of AudioDetailActivity and moves its work between threads with
 * AndroidAnnotations' executors. onCreate registers this object as a view listener, runs the
 * parent's onCreate and only then sets the layout. Setting any content view notifies
 * onViewChanged, which looks up the views by id and calls setupViews. refreshList is re-posted to
 * the UI thread and loadItems runs as a background task, so either may be called from any thread.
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

public final class AudioDetailActivity_
    extends AudioDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity's own notifier; every setContentView overload tells its listeners about the
     * new views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped to this instance's notifier while bindInjections_
        // registers this listener and the parent's onCreate runs, then the previous one is
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        bindInjections_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so categoryTitle and category are already read
        // when onViewChanged calls setupViews.
        setContentView(R.layout.activity_audiodetail);
    }

    private void bindInjections_(Bundle savedInstanceState) {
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
        // Each overload notifies, so setting the content view again would rebind the views and run
        // setupViews a second time.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All five views are assigned before setupViews, which uses them together with refreshList
        // without null checks.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.recyler_view));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.swiperefreshlayout));
        advContainer = ((LinearLayout) hasViews.findViewById(R.id.adv));
        emptyMessage = ((TextView) hasViews.findViewById(R.id.txtMsg));
        setupViews();
    }

    @Override
    public void refreshList() {
        // Runs the parent's view updates on the UI thread with a delay of 0, so callers on the
        // OkHttp thread can use it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AudioDetailActivity_.super.refreshList();
            }

        }, 0L);
    }

    @Override
    public void loadItems(final String url) {
        // The parent's loadItems runs as a background task; it only builds the request and
        // enqueues it with OkHttp.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                AudioDetailActivity_.super.loadItems(url);
            }

        });
    }

}
