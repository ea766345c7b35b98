package com.zenlalix.audiwo.ui.fragment;

import com.zenlalix.audiwo.model.ItemDetail;

import java.util.List;

/**
 * Runnable that calls runUpdateEmptyState on the fragment it holds, on whichever thread runs it.
 */
class RingtoneRefreshRunnable implements Runnable {

    final DownloadedItemFragmentInjected ringtoneFragment;
    final List<ItemDetail> loaded;

    RingtoneRefreshRunnable(DownloadedItemFragmentInjected ringtoneFragment, List<ItemDetail> loaded) {
        this.ringtoneFragment = ringtoneFragment;
        this.loaded = loaded;
    }

    @Override
    public void run() {
        DownloadedItemFragmentInjected.runUpdateEmptyState(ringtoneFragment, loaded);
    }
}
