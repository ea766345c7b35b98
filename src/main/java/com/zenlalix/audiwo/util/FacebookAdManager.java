/*
 * Facebook counterpart of AdMobManager: it holds the placement ids from init and builds banners
 * whose listener awards points. Its interstitial reports to the LoadCallback and loads again after
 * dismissal, and the rewarded video uses the interstitial placement. showInterstitial adds 2
 * points for each ad it actually shows. In test mode, init registers a test device with the
 * SDK-wide AdSettings rather than marking individual requests.
 */
package com.zenlalix.audiwo.util;

import android.content.Context;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;
import com.zenlalix.audiwo.app.AppPreferences;
import com.zenlalix.audiwo.ui.activity.LoadCallback;

/**
 * Same contract as AdMobManager: init comes first; showInterstitial does nothing until
 * loadInterstitial has an ad loaded.
 */
public class FacebookAdManager {
    private Context context;
    private String bannerPlacementId;
    private String interstitialPlacementId;
    private boolean testMode;

    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;
    private static FacebookAdManager instance;
    /**
     * The field is package-private so that the interstitial listener can read it; while it is
     * null, interstitial events are only logged.
     */
    LoadCallback callback;

    public synchronized static FacebookAdManager getInstance() {
        if (instance == null) {
            instance = new FacebookAdManager();
        }
        return instance;
    }

    /**
     * 初始化广告配置
     *
     * @param bannerPlacementId       Banner占位ID
     * @param interstitialPlacementId Interstitial占位ID
     */
    public void init(Context context, String bannerPlacementId, String interstitialPlacementId, boolean testMode) {
        this.context = context;
        this.bannerPlacementId = bannerPlacementId;
        this.interstitialPlacementId = interstitialPlacementId;
        this.testMode = testMode;
        if (testMode) {
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        }
    }

    /**
     * 创建Banner
     */
    public AdView createBanner(int size) {
        AdView adView = new AdView(context, bannerPlacementId, toAdSize(size));
        // The listener is attached before loadAd so that the outcome of this first load reaches
        // it.
        adView.setAdListener(new FacebookBannerListener(this));
        adView.loadAd();
        return adView;
    }


    /**
     * 创建Interstitial
     *
     */
    public void loadInterstitial() {
        // Each call replaces the previous interstitial with a new one whose listener is bound to
        // this manager.
        interstitialAd = new InterstitialAd(context, interstitialPlacementId);
        interstitialAd.setAdListener(new FacebookInterstitialListener(this));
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
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    /**
     * Requests a rewarded video for the interstitial placement.
     */
    public void loadAd() {
        rewardedVideoAd = new RewardedVideoAd(context, interstitialPlacementId);
        rewardedVideoAd.loadAd();
    }

    /**
     * False until loadAd has been called and the video has arrived.
     */
    public boolean isAdLoaded() {
        return rewardedVideoAd != null && rewardedVideoAd.isAdLoaded();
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
        // This needs loadInterstitial to have run first, because interstitialAd is null until
        // then.
        interstitialAd.loadAd();
    }

    private AdSize toAdSize(int value) {
        // Example: 2 gives RECTANGLE_HEIGHT_250, while 1, 0 or any other value gives
        // BANNER_HEIGHT_50.
        if (value == 1) {
            return AdSize.BANNER_HEIGHT_50;
        } else if (value == 2) {
            return AdSize.RECTANGLE_HEIGHT_250;
        } else {
            return AdSize.BANNER_HEIGHT_50;
        }
    }


}
