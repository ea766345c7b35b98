/*
 * Holds the AdMob banner, interstitial and rewarded-video objects built from the ids given to
 * init. createBanner returns a view whose load has already started and whose listener awards
 * points. loadInterstitial builds an interstitial whose listener reports to the LoadCallback from
 * setCallback and requests again after a close. showInterstitial adds 2 points for each ad it
 * actually shows.
 */
package com.zenlalix.audiwo.util;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.zenlalix.audiwo.app.AppPreferences;
import com.zenlalix.audiwo.ui.activity.LoadCallback;

/**
 * Singleton. init must run before createBanner or loadInterstitial; until loadInterstitial has an ad
 * loaded, isInterstitialLoaded is false and showInterstitial does nothing.
 */
public class AdMobManager {
    private Context context;
    private String bannerAdUnitId;
    private String interstitialAdUnitId;

    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;
    private boolean testMode;
    private static AdMobManager instance;
    /**
     * The field is package-private so that the interstitial listener can read it; while it is
     * null, interstitial events are only logged.
     */
    LoadCallback callback;

    public static synchronized AdMobManager getInstance() {
        if (instance == null) {
            instance = new AdMobManager();
        }
        return instance;
    }

    /**
     * This call only stores the values and makes no SDK call. The test flag affects banner
     * requests only, because requestInterstitial and loadAd build plain requests.
     */
    public void init(Context context, String bannerAdUnitId, String interstitialAdUnitId, boolean testMode) {
        this.context = context;
        this.bannerAdUnitId = bannerAdUnitId;
        this.testMode = testMode;
        this.interstitialAdUnitId = interstitialAdUnitId;
    }

    public AdView createBanner(int size) {
        AdView adView = new AdView(context);
        AdSize adSize = toAdSize(size);

        adView.setAdSize(adSize);
        adView.setAdUnitId(bannerAdUnitId);
        AdRequest adRequest;
        if (testMode) {
            adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        // The listener is attached before loadAd so that the outcome of this first request reaches
        // it.
        adView.setAdListener(new AdMobBannerListener(this));
        adView.loadAd(adRequest);
        return adView;
    }

    public void loadInterstitial() {
        // Each call replaces the previous interstitial with a new one bound to the same manager.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(interstitialAdUnitId);
        interstitialAd.setAdListener(new AdMobInterstitialListener(this));
        requestInterstitial();
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }


    public void showInterstitial() {
        if (isInterstitialLoaded()) {
            interstitialAd.show();

            // The 2 points are added right after show is called, only when an ad was loaded.
            int intergal = AppPreferences.getInstance().getIntegral();
            AppPreferences.getInstance().setIntegral(intergal + 2);
        }
    }

    public boolean isInterstitialLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    /**
     * Requests a rewarded video for the interstitial ad unit.
     */
    public void loadAd() {
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.loadAd(interstitialAdUnitId, new AdRequest.Builder().build());
    }

    /**
     * False until loadAd has been called and the video has arrived.
     */
    public boolean isAdLoaded() {
        return rewardedVideoAd != null && rewardedVideoAd.isLoaded();
    }

    /**
     * Shows the rewarded video; the SDK ignores the call while none is loaded.
     */
    public void show() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.show();
        }
    }

    final void requestInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // This needs loadInterstitial to have run first, because interstitialAd is null until
        // then.
        interstitialAd.loadAd(adRequest);
    }


    private AdSize toAdSize(int value) {
        // Example: 2 gives MEDIUM_RECTANGLE, while 1, 0 or any other value gives SMART_BANNER.
        if (value == 1) {
            return AdSize.SMART_BANNER;
        } else if (value == 2) {
            return AdSize.MEDIUM_RECTANGLE;
        } else {
            return AdSize.SMART_BANNER;
        }
    }
}
