/*
 * Relays AdMob interstitial events to the manager's LoadCallback: a load calls onLoaded, and a
 * failed load or a close calls onFailed. After a close it requests the next ad through the same
 * InterstitialAd, while a failed load is reported and not retried.
 */
package com.zenlalix.audiwo.util;

import com.google.android.gms.ads.AdListener;
import com.orhanobut.logger.Logger;

class AdMobInterstitialListener extends AdListener {
    final AdMobManager manager;

    AdMobInterstitialListener(AdMobManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClosed() {
        // A close is reported through onFailed, the same as a load error, so the callback cannot
        // tell the two apart.
        if (manager.callback != null) {
            manager.callback.onFailed();
        }
        manager.requestInterstitial();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Logger.d("onAdFailedToLoad");
        if (manager.callback != null) {
            manager.callback.onFailed();
        }
    }

    @Override
    public void onAdLeftApplication() {
        Logger.d("onAdLeftApplication");
    }

    @Override
    public void onAdLoaded() {
        if (manager.callback != null) {
            manager.callback.onLoaded();
        }
        Logger.d("onAdLoaded:");
    }


}
