package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network SDK (not served here): an interstitial that never
 * fills, so it is never loaded and show does nothing.
 */
public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        loaded = false;
        NoFill.answer(this, adListener);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (loaded && adListener != null) {
            adListener.onInterstitialDisplayed(this);
        }
        return loaded;
    }
}
