package com.zenlalix.audiwo.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlalix.audiwo.R;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Binds toolbar and recyclerView from R.layout.frag_audiocategorytwo, then routes refreshList and
 * loadCategories through the overrides below.
 */
public final class CategoryFragmentInjected extends CategoryGridFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private View rootView;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle paramBundle) {
        // The value returned here is put back after super.onCreate, so viewInjector is current
        // only for the span of this method.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        restoreState(paramBundle);
        super.onCreate(paramBundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int paramInt) {
        // Returns null before onCreateView and after onDestroyView, when no root view is held.
        return this.rootView == null ? null : this.rootView.findViewById(paramInt);
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        this.rootView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
        if (this.rootView == null) {
            this.rootView = paramLayoutInflater.inflate(R.layout.frag_audiocategorytwo, paramViewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the destroyed hierarchy be released while the fragment
        // itself survives.
        this.rootView = null;
        this.toolbar = null;
        this.recyclerView = null;
    }

    private void restoreState(Bundle paramBundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        setupHook();
    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        this.viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Both views must be bound before initViews, which dereferences recyclerView and passes
        // toolbar on.
        this.toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        this.recyclerView = ((RecyclerView) hasViews.findViewById(R.id.recyler_view));
        initViews();
    }

    @Override
    public void refreshList() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CategoryFragmentInjected.super.refreshList();
            }
        }, 0L);
    }

    @Override
    public void loadCategories(final String paramString) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Any Throwable from the load is handed to the thread's default
                    // uncaught-exception handler rather than dropped.
                    CategoryFragmentInjected.super.loadCategories(paramString);
                    return;
                } catch (Throwable localThrowable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
                }
            }
        });
    }
}
