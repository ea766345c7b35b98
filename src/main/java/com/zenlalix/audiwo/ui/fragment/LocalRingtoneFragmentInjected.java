/*
 * Wires views and threading onto LocalRingtoneFragment. It inflates frag_audiomain when the
 * superclass gives no view, binds the recycler view, empty-state text and add button after the
 * view is created, then runs setupViews. loadRingtones runs on a background executor and
 * updateEmptyState is posted to the UI thread. The folder scan therefore stays off the UI thread,
 * while the list swap and adapter notify happen on it.
 */
package com.zenlalix.audiwo.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.model.SysDetail;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocalRingtoneFragmentInjected extends LocalRingtoneFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is made global only while restoreState registers the listener,
        // then the previous notifier is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null outside the view's lifetime, because lookups go through the inflated root.
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.frag_audiomain, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears every bound view. The base updateEmptyState checks emptyText for null, so a late
        // reload leaves the destroyed view alone.
        super.onDestroyView();
        this.rootView = null;
        this.recyclerView = null;
        this.emptyText = null;
        this.addButton = null;
    }

    private void restoreState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.recyclerView = ((RecyclerView) hasViews.findViewById(R.id.recyler_view));
        this.emptyText = ((TextView) hasViews.findViewById(R.id.txtMsg));
        this.addButton = ((FloatingActionButton) hasViews.findViewById(R.id.fab));
        // setupViews needs the button and the list, so it runs only after all three views are
        // bound.
        setupViews();
    }

    @Override
    public void updateEmptyState(final List<SysDetail> loaded) {
        // super.updateEmptyState runs inside a Runnable posted to the UI thread with zero delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LocalRingtoneFragmentInjected.super.updateEmptyState(loaded);
            }
        }, 0L);
    }

    @Override
    public void loadRingtones() {
        // Returns at once; the folder scan runs on the executor and then reaches the UI-thread
        // updateEmptyState override.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LocalRingtoneFragmentInjected.super.loadRingtones();
                    return;
                } catch (Throwable e) {
                    // Any throwable goes to the default uncaught exception handler instead of
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
