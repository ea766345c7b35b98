package com.zenlalix.audiwo.ui.fragment;

/**
 * Runnable that calls access$4500 on the fragment it holds, on whichever thread runs it.
 */
class RingtoneRefreshRunnable implements Runnable {

    final DownloadedItemFragmentInjected ringtoneFragment;

    RingtoneRefreshRunnable(DownloadedItemFragmentInjected ringtoneFragment) {
        this.ringtoneFragment = ringtoneFragment;
    }

    @Override
    public void run() {
        DownloadedItemFragmentInjected.access$4500(ringtoneFragment);
    }
}
