/*
 * Applies the AdMob banner point rules to Facebook callbacks. A load counts toward ADVShow and
 * adds 1 point at the threshold, and a click inside the 24-hour ATIME window adds 3 points while
 * the count stays within ADVClick. It shares the AppPreferences counters with the AdMob listener,
 * so loads and clicks from both networks count toward the same thresholds.
 */
package com.zenlalix.audiwo.util;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.orhanobut.logger.Logger;
import com.zenlalix.audiwo.app.AppPreferences;
import com.zenlalix.audiwo.app.AudiwoApp;

class FacebookBannerListener implements AdListener {
    final FacebookAdManager manager;

    FacebookBannerListener(FacebookAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        long ntime = System.currentTimeMillis();
        // the stored time is in milliseconds, so one day is added in milliseconds
        long etime = AppPreferences.getInstance().getAtime() + 24 * 60 * 60 * 1000L;

        // Example: if ATIME is 0, etime equals one day in milliseconds, which has long passed, so
        // ACLI resets to 0 and ATIME becomes the current time.
        if (ntime > etime) {
            AppPreferences.getInstance().setAcli(0);
            AppPreferences.getInstance().setAtime(ntime);

            Logger.d("ntime:true" + ntime + ":" + etime);
        }

        int shs = AppPreferences.getInstance().getAshow();
        shs++;
        AppPreferences.getInstance().setAshow(shs);

        Logger.d("onAdLoaded:" + shs + ":" + AudiwoApp.getConfig().getADVShow());
        // Example: with ADVShow 2, the second load resets ASHOW to 0 and raises the points total
        // by one.
        if (AudiwoApp.getConfig().getADVShow() <= shs) {
            AppPreferences.getInstance().setAshow(0);

            int intergal = AppPreferences.getInstance().getIntegral();
            AppPreferences.getInstance().setIntegral(intergal + 1);
            Logger.d("onAdLoaded:" + (intergal + 1) + "/" + AppPreferences.getInstance().getAcli());
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

        int clis = AppPreferences.getInstance().getAcli();

        clis++;
        // Example: with ADVClick 3 and ACLI 3, clis becomes 4 and fails the check, so neither ACLI
        // nor the points total changes.
        if (AudiwoApp.getConfig().getADVClick() >= clis) {
            if (clis == 1) {
                AppPreferences.getInstance().setAtime(System.currentTimeMillis());
            }

            AppPreferences.getInstance().setAcli(clis);
            int intergal = AppPreferences.getInstance().getIntegral();
            AppPreferences.getInstance().setIntegral(intergal + 3);
        }
        Logger.d("onAdLeftApplication:" + clis);
    }
}
