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
    public void b(Ad ad) {
        Logger.a("onAdClicked");
    }

    @Override
    public void c(Ad ad) {
        Logger.a("onInterstitialDisplayed:");
    }

    @Override
    public void d(Ad ad) {
        Logger.a("onInterstitialDismissed:");
        if (manager.callback != null) {
            manager.callback.onFailed();
        }
        manager.requestInterstitial();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.a("onError:");
    }

    @Override
    public void a(Ad ad) {
        if (manager.callback != null) {
            manager.callback.onLoaded();
        }
        Logger.a("onAdLoaded:");
    }
}
