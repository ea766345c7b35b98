package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network SDK (not served here): a rewarded video that never
 * fills, so it is never loaded and show does nothing.
 */
public class RewardedVideoAd implements Ad {
    private final Context context;
    private final String placementId;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public void loadAd() {
        loaded = false;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        return loaded;
    }
}
