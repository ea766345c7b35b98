package com.zenlalix.audiwo.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.model.ItemDetail;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Binds recyclerView and emptyText from R.layout.frag_audiomain, the same layout
 * LocalRingtoneFragmentInjected uses. Reroutes updateEmptyState and loadItems.
 */
public final class DownloadedItemFragmentInjected extends DownloadedItemFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private View rootView;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Static bridges let the runnables reach the superclass bodies, as in SearchActivity_.
     */
    static void runUpdateEmptyState(DownloadedItemFragmentInjected fragment, List<ItemDetail> loaded) {
        fragment.superUpdateEmptyState(loaded);
    }

    static void runLoadItems(DownloadedItemFragmentInjected fragment) {
        fragment.superLoadItems();
    }

    private void superUpdateEmptyState(List<ItemDetail> loaded) {
        super.updateEmptyState(loaded);
    }

    private void superLoadItems() {
        super.loadItems();
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        // Restored after super.onCreate, so viewInjector is current only during this method.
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
        // Both views must be bound before setupViews dereferences them.
        this.recyclerView = ((RecyclerView) hasViews.findViewById(R.id.recyler_view));
        this.emptyText = ((TextView) hasViews.findViewById(R.id.txtMsg));
        setupViews();
    }

    @Override
    public void updateEmptyState(List<ItemDetail> loaded) {
        // Posts a RingtoneRefreshRunnable for this fragment to the UI thread with zero delay.
        org.androidannotations.api.UiThreadExecutor.runTask("", new RingtoneRefreshRunnable(this, loaded), 0L);
    }

    @Override
    public void loadItems() {
        BackgroundExecutor.execute(new RingtoneReloadTask(this, "", 0L, ""));
    }
}
