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

/**
 * Binds recyclerView, emptyText and addButton from R.layout.frag_audiomain before setupViews.
 * Reroutes updateEmptyState and loadRingtones through the overrides below.
 */
public final class LocalRingtoneFragmentInjected extends LocalRingtoneFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private View rootView;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle paramBundle) {
        // The notifier returned here is restored after super.onCreate, so viewInjector is current
        // only while this method runs.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        restoreState(paramBundle);
        super.onCreate(paramBundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int paramInt) {
        // Null before onCreateView and after onDestroyView.
        return this.rootView == null ? null : this.rootView.findViewById(paramInt);
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        this.rootView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
        if (this.rootView == null) {
            this.rootView = paramLayoutInflater.inflate(R.layout.frag_audiomain, paramViewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the old view hierarchy go while the fragment instance lives on.
        this.rootView = null;
        this.recyclerView = null;
        this.emptyText = null;
        this.addButton = null;
    }

    private void restoreState(Bundle paramBundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        this.viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // All three must be set before setupViews, which uses each of them.
        this.recyclerView = ((RecyclerView) hasViews.findViewById(R.id.recyler_view));
        this.emptyText = ((TextView) hasViews.findViewById(R.id.txtMsg));
        this.addButton = ((FloatingActionButton) hasViews.findViewById(R.id.fab));
        setupViews();
    }

    @Override
    public void updateEmptyState(final List<SysDetail> loaded) {
        // super.updateEmptyState runs inside a Runnable handed to e.a with zero delay.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LocalRingtoneFragmentInjected.super.updateEmptyState(loaded);
            }
        }, 0L);
    }

    @Override
    public void loadRingtones() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Any Throwable is passed to the default uncaught-exception handler instead of
                    // being lost.
                    LocalRingtoneFragmentInjected.super.loadRingtones();
                    return;
                } catch (Throwable localThrowable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
                }
            }
        });
    }
}
