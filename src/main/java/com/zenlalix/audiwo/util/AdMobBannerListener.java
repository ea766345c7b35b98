/*
 * Converts AdMob banner events into points stored in AppPreferences. Each load increments ASHOW
 * and adds 1 point once the count reaches the config's ADVShow. Each click-through adds 3 points
 * while the day's ACLI count stays within ADVClick. ATIME marks the start of a 24-hour click
 * window, and a load after that window has passed resets the window.
 */
package com.zenlalix.audiwo.util;

import com.google.android.gms.ads.AdListener;
import com.orhanobut.logger.Logger;
import com.zenlalix.audiwo.app.AppPreferences;
import com.zenlalix.audiwo.app.AudiwoApp;

class AdMobBannerListener extends AdListener {
    final AdMobManager manager;

    AdMobBannerListener(AdMobManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Logger.d("onAdClosed");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Logger.d("onAdFailedToLoad");
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();

        int clis = AppPreferences.getInstance().getAcli();

        // Example: with ADVClick 2 and ACLI already 2, clis becomes 3 and the check 2 >= 3 fails,
        // so nothing is stored, although the log still shows 3.
        clis++;
        if (AudiwoApp.getConfig().getADVClick() >= clis) {
            // The first rewarded click of a window stamps ATIME, which starts the 24 hours.
            if (clis == 1) {
                AppPreferences.getInstance().setAtime(System.currentTimeMillis());
            }

            AppPreferences.getInstance().setAcli(clis);
            int intergal = AppPreferences.getInstance().getIntegral();
            AppPreferences.getInstance().setIntegral(intergal + 3);
        }
        Logger.d("onAdLeftApplication:" + clis);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        long ntime = System.currentTimeMillis();
        // the stored time is in milliseconds, so one day is added in milliseconds
        long etime = AppPreferences.getInstance().getAtime() + 24 * 60 * 60 * 1000L;

        // Example: with ATIME never set (0), etime is 86,400,000, which any current time exceeds,
        // so the click count resets.
        if (ntime > etime) {
            AppPreferences.getInstance().setAcli(0);
            AppPreferences.getInstance().setAtime(ntime);

            Logger.d("ntime:true" + ntime + ":" + etime);
        }

        int shs = AppPreferences.getInstance().getAshow();
        shs++;
        AppPreferences.getInstance().setAshow(shs);

        Logger.d("onAdLoaded:" + shs + ":" + AudiwoApp.getConfig().getADVShow());
        // Example: with ADVShow 3, loads 1 and 2 store 1 and 2, and the third load resets the
        // count to 0 and adds one point. A threshold of 0 or less awards a point on every load.
        if (AudiwoApp.getConfig().getADVShow() <= shs) {
            AppPreferences.getInstance().setAshow(0);

            int intergal = AppPreferences.getInstance().getIntegral();
            AppPreferences.getInstance().setIntegral(intergal + 1);
            Logger.d("onAdLoaded:" + (intergal + 1) + "/" + AppPreferences.getInstance().getAcli());
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        Logger.d("onAdOpened");
    }
}
