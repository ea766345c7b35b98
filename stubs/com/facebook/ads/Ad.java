package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (not served here): any ad.
 */
public interface Ad {
    void loadAd();
}
