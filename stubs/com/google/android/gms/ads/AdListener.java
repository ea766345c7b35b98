package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): the listener of banners and
 * interstitials.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
