/*
 * Wires views and threading onto DownloadedItemFragment. It inflates frag_audiomain when needed,
 * binds the recycler view and empty-state text after the view is created, then runs setupViews.
 * loadItems becomes a background executor task and updateEmptyState a UI-thread post. Folder
 * reading and JSON parsing therefore stay off the UI thread, while the list change happens on it.
 */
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
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DownloadedItemFragmentInjected extends DownloadedItemFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * Static bridges let the runnables reach the superclass bodies, as in SearchActivity_.
     */
    static void runUpdateEmptyState(DownloadedItemFragmentInjected fragment, List<ItemDetail> loaded) {
        // Another class cannot call super on this object, so this static entry point forwards to a
        // private helper that can.
        fragment.superUpdateEmptyState(loaded);
    }

    static void runLoadItems(DownloadedItemFragmentInjected fragment) {
        fragment.superLoadItems();
    }

    private void superUpdateEmptyState(List<ItemDetail> loaded) {
        // Runs the base body, which swaps in the entries and updates the adapter and the
        // empty-state text.
        super.updateEmptyState(loaded);
    }

    private void superLoadItems() {
        // Runs the base body, which reads the folder and then calls updateEmptyState, landing in
        // this class's UI-thread override.
        super.loadItems();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is made global only while restoreState registers this
        // listener, then the previous one returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null outside the view's lifetime, before onCreateView and after onDestroyView.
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
        // Clears the bound views. The base updateEmptyState checks emptyText for null, so a reload
        // that finishes after this leaves the destroyed text view alone.
        super.onDestroyView();
        this.rootView = null;
        this.recyclerView = null;
        this.emptyText = null;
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
        // setupViews runs only once both views are bound, since it uses the recycler view straight
        // away.
        setupViews();
    }

    @Override
    public void updateEmptyState(List<ItemDetail> loaded) {
        // Posts a DownloadedItemsUpdateRunnable for this fragment to the UI thread with zero delay.
        UiThreadExecutor.runTask("", new DownloadedItemsUpdateRunnable(this, loaded), 0L);
    }

    @Override
    public void loadItems() {
        // Returns at once; the folder scan and parsing happen later on the executor.
        BackgroundExecutor.execute(new DownloadedItemsLoadTask(this, "", 0L, ""));
    }
}
