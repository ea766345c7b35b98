/*
 * Pairs one fragment with one loaded list and forwards both to runUpdateEmptyState. Whoever posts
 * it picks the thread, and neither field is checked for null.
 */
package com.zenlalix.audiwo.ui.fragment;

import com.zenlalix.audiwo.model.ItemDetail;

import java.util.List;

/**
 * Runnable that calls runUpdateEmptyState on the fragment it holds, on whichever thread runs it.
 */
class DownloadedItemsUpdateRunnable implements Runnable {

    final DownloadedItemFragmentInjected fragment;
    final List<ItemDetail> loaded;

    DownloadedItemsUpdateRunnable(DownloadedItemFragmentInjected fragment, List<ItemDetail> loaded) {
        this.fragment = fragment;
        this.loaded = loaded;
    }

    @Override
    public void run() {
        DownloadedItemFragmentInjected.runUpdateEmptyState(fragment, loaded);
    }
}
