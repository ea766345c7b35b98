package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): a rewarded video that never fills, so
 * it is never loaded and show does nothing.
 */
public class RewardedVideoAd {
    private boolean loaded;

    /**
     * Never fetches, and no listener is ever told.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        loaded = false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
    }
}
