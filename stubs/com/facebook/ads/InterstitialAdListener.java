package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (not served here): the listener of an
 * interstitial.
 */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
