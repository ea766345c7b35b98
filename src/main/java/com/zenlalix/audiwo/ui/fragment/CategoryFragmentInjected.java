/*
 * Wires views and threading onto CategoryGridFragment. It inflates frag_audiocategorytwo when the
 * superclass returns no view, binds the toolbar and recycler view once the view exists, then calls
 * initViews. refreshList is posted to the UI thread and loadCategories runs on a background
 * executor, so a network load can call refreshList from any thread.
 */
package com.zenlalix.audiwo.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlalix.audiwo.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryFragmentInjected extends CategoryGridFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped for this fragment's own while restoreState registers, so
        // the listener lands on viewInjector; the previous notifier is restored afterwards so
        // other components are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups go through the inflated root, so they return null before onCreateView and after
        // onDestroyView.
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.frag_audiocategorytwo, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the view fields are cleared to drop the destroyed
        // views.
        this.rootView = null;
        this.toolbar = null;
        this.recyclerView = null;
    }

    private void restoreState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        setupHook();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which relies on the root set in onCreateView to find the toolbar
        // and list.
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        this.recyclerView = ((RecyclerView) hasViews.findViewById(R.id.recyler_view));
        // initViews runs only after both views are bound.
        initViews();
    }

    @Override
    public void refreshList() {
        // Posted to the UI thread with zero delay, because callers such as CategoryCallback run on
        // OkHttp's thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CategoryFragmentInjected.super.refreshList();
            }
        }, 0L);
    }

    @Override
    public void loadCategories(final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CategoryFragmentInjected.super.loadCategories(url);
                    return;
                } catch (Throwable e) {
                    // Any throwable goes to the default uncaught exception handler, so a failed
                    // load surfaces as a crash rather than vanishing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
