/*
 * Relays Facebook interstitial events to the manager's LoadCallback: a load calls onLoaded, and an
 * error or a dismissal calls onFailed. A dismissal also loads the next ad into the same
 * InterstitialAd, while clicks and displays are only logged.
 */
package com.zenlalix.audiwo.util;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.orhanobut.logger.Logger;

class FacebookInterstitialListener implements InterstitialAdListener {
    final FacebookAdManager manager;

    FacebookInterstitialListener(FacebookAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Logger.d("onAdClicked");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Logger.d("onInterstitialDisplayed:");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Logger.d("onInterstitialDismissed:");
        // A dismissal goes through onFailed, the same path as an error, so the callback sees both
        // the same way.
        if (manager.callback != null) {
            manager.callback.onFailed();
        }
        // The reload is requested after the callback, and the callback then hears about it through
        // onAdLoaded or onError.
        manager.requestInterstitial();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.d("onError:");
        // As with AdMob, a failed load is reported and not requested again.
        if (manager.callback != null) {
            manager.callback.onFailed();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (manager.callback != null) {
            manager.callback.onLoaded();
        }
        Logger.d("onAdLoaded:");
    }
}
