/*
 * Posted after a successful save; shows an interstitial ad through AdMobManager on the handler's
 * thread.
 */
package com.zenlalix.audiwo.ui.activity;

import com.zenlalix.audiwo.util.AdMobManager;

class SaveCompleteRunnable implements Runnable {

    final SaveThread task;

    SaveCompleteRunnable(SaveThread task) {
        this.task = task;
    }

    public void run() {
        AdMobManager.getInstance().showInterstitial();
    }
}
