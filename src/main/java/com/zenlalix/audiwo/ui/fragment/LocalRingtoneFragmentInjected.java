package com.zenlalix.audiwo.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlalix.audiwo.R;

import org.androidannotations.api.a_2;

/**
 * Binds recyclerView, emptyText and addButton from R.layout.frag_audiomain before setupViews.
 * Reroutes updateEmptyState and loadRingtones through the overrides below.
 */
public final class LocalRingtoneFragmentInjected extends LocalRingtoneFragment implements org.androidannotations.api.b.a, org.androidannotations.api.b.b {
    private View rootView;
    private final org.androidannotations.api.b.c viewInjector = new org.androidannotations.api.b.c();

    @Override
    public void onCreate(Bundle paramBundle) {
        // The notifier returned here is restored after super.onCreate, so viewInjector is current
        // only while this method runs.
        org.androidannotations.api.b.c previousNotifier = org.androidannotations.api.b.c.a(this.viewInjector);
        restoreState(paramBundle);
        super.onCreate(paramBundle);
        org.androidannotations.api.b.c.a(previousNotifier);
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
        org.androidannotations.api.b.c.a((org.androidannotations.api.b.b) this);
    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        this.viewInjector.a((org.androidannotations.api.b.a) this);
    }

    @Override
    public void a(org.androidannotations.api.b.a hasViews) {
        // All three must be set before setupViews, which uses each of them.
        this.recyclerView = ((RecyclerView) hasViews.findViewById(R.id.recyler_view));
        this.emptyText = ((TextView) hasViews.findViewById(R.id.txtMsg));
        this.addButton = ((FloatingActionButton) hasViews.findViewById(R.id.fab));
        setupViews();
    }

    @Override
    public void updateEmptyState() {
        // super.updateEmptyState runs inside a Runnable handed to e.a with zero delay.
        org.androidannotations.api.e.a("", new Runnable() {
            @Override
            public void run() {
                LocalRingtoneFragmentInjected.super.updateEmptyState();
            }
        }, 0L);
    }

    @Override
    public void loadRingtones() {
        a_2.a(new org.androidannotations.api.c("", 0L, "") {
            @Override
            public void a() {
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
