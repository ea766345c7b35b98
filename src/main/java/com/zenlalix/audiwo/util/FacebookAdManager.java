package com.zenlalix.audiwo.util;

import android.content.Context;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.zenlalix.audiwo.app.AppPreferences;
import com.zenlalix.audiwo.ui.activity.LoadCallback;

/**
 * Same contract as AdMobManager: init comes first, and loadInterstitial before showInterstitial.
 */
public class FacebookAdManager {
    private Context context;
    private String bannerPlacementId;
    private String interstitialPlacementId;
    private boolean testMode;

    private InterstitialAd interstitialAd;
    private static FacebookAdManager instance;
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
        // Test-mode setup happens here, so it affects only ads created after init.
        if (testMode) {
            AdSettings.a("YOUR_TEST_DEVICE_HASH");
        }
    }

    /**
     * 创建Banner
     */
    public AdView createBanner(int size) {
        // Each call builds a new view with its own listener, which drives the point counters.
        AdView adView = new AdView(context, bannerPlacementId, toAdSize(size));
        adView.setAdListener(new FacebookBannerListener(this));
        adView.a();
        return adView;
    }


    /**
     * 创建Interstitial
     *
     */
    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(context, interstitialPlacementId);
        interstitialAd.setAdListener(new FacebookInterstitialListener(this));
        requestInterstitial();
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }



    public void showInterstitial() {
        if (interstitialAd.b()) {
            interstitialAd.c();

            // Pays 2 points only when the check passes, matching AdMobManager.
            int intergal = AppPreferences.getInstance().getIntegral();
            AppPreferences.getInstance().setIntegral(intergal + 2);
        }
    }

    /**
     * Package-private so the interstitial listener can request the next ad.
     */
    final void requestInterstitial() {
        interstitialAd.a();
    }

    /**
     * 2 maps to one size constant; 1 and every other value map to the other.
     */
    private AdSize toAdSize(int value) {
        if (value == 1) {
            return AdSize.c;
        } else if (value == 2) {
            return AdSize.e;
        } else {
            return AdSize.c;
        }
    }


}
