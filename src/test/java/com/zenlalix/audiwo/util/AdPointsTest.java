/*
 * Checks how the AdMob and Facebook banner listeners pay points into the AppPreferences singleton
 * under a config parsed from JSON. Each test installs a config, calls the listener callbacks by
 * hand, then reads back the integral total, the ashow and acli counters and the atime day start. A
 * fresh test holds an integral of 5, the base of every expected total.
 */
package com.zenlalix.audiwo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.zenlalix.audiwo.app.AppPreferences;
import com.zenlalix.audiwo.app.AudiwoApp;
import com.zenlalix.audiwo.model.ConfigBean;
import com.zenlalix.audiwo.model.SysDetail;
import com.zenlalix.audiwo.ui.dialog.AudioOptionsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The points the ad listeners pay. The stand-in SDKs never fill, so the listeners are told of
 * loads and clicks directly; AdMob and Facebook share the same counters.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPointsTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final AppPreferences prefs = AppPreferences.getInstance();
    private final AdMobBannerListener adMob = new AdMobBannerListener(AdMobManager.getInstance());
    private final FacebookBannerListener facebook = new FacebookBannerListener(FacebookAdManager.getInstance());

    /**
     * Keys left out of the JSON are not set by Gson, so each test names only the limits it relies
     * on.
     */
    private static void config(String json) {
        AudiwoApp.setConfig(new Gson().fromJson(json, ConfigBean.class));
    }

    @Test
    public void everyAdvShowLoadsPayOnePoint() {
        config("{\"adv_show\":3,\"adv_click\":2}");
        adMob.onAdLoaded();
        facebook.onAdLoaded(null);
        // With adv_show at 3, these two loads pay nothing yet; the third load below pays one, 5 to
        // 6, and ashow goes back to 0.
        assertEquals(5, prefs.getIntegral());
        adMob.onAdLoaded();
        assertEquals(6, prefs.getIntegral());
        assertEquals(0, prefs.getAshow());
        facebook.onAdLoaded(null);
        facebook.onAdLoaded(null);
        adMob.onAdLoaded();
        assertEquals(7, prefs.getIntegral());
    }

    @Test
    public void clicksPayThreeUpToAdvClickADayAndTheDayRestartsAfter24Hours() {
        config("{\"adv_show\":100,\"adv_click\":2}");
        adMob.onAdLeftApplication();
        // Read after the first click; the later clicks of the same day must leave it unchanged.
        long start = prefs.getAtime();
        facebook.onAdClicked(null);
        adMob.onAdLeftApplication();
        // Three clicks, but adv_click is 2: 5 + 3 + 3 = 11, and the third click pays nothing.
        assertEquals(11, prefs.getIntegral());
        assertEquals(2, prefs.getAcli());
        assertEquals(start, prefs.getAtime());

        // The day began 23 h 59 min ago and still runs, so the load restarts nothing, the click is
        // past the cap, and the total stays 11.
        prefs.setAtime(System.currentTimeMillis() - DAY + 60000);
        adMob.onAdLoaded();
        facebook.onAdClicked(null);
        assertEquals(11, prefs.getIntegral());

        // One millisecond past 24 hours: the next load alone restarts the day and clears acli, so
        // the click after it pays 3, 11 to 14.
        prefs.setAtime(System.currentTimeMillis() - DAY - 1);
        facebook.onAdLoaded(null);
        assertEquals(0, prefs.getAcli());
        adMob.onAdLeftApplication();
        assertEquals(14, prefs.getIntegral());
    }

    /**
     * A shown interstitial would pay two, but the stand-ins never load one, so nothing is paid:
     * neither when a sound's options open before any interstitial was requested, nor after a
     * request that was answered "no fill".
     */
    @Test
    public void interstitialPaysNothingWhileNoneIsLoaded() {
        config("{\"adv_type\":1,\"adv_sys_show\":1}");
        // AdMobManager is one shared instance; clearing its interstitial makes the dialog open
        // with none requested, whatever ran before.
        ReflectionHelpers.setField(AdMobManager.getInstance(), "interstitialAd", null);
        SysDetail sound = new SysDetail();
        sound.setName("Ring");
        sound.setPath("/system/ring.ogg");
        AudioOptionsDialog dialog = new AudioOptionsDialog(
                Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        dialog.setDetail(sound);
        dialog.show();
        assertEquals(5, prefs.getIntegral());

        AdMobManager.getInstance().loadInterstitial();
        // Runs what the request posted to the main looper, so its answer is in before the loaded
        // flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdMobManager.getInstance().isInterstitialLoaded());
        AdMobManager.getInstance().showInterstitial();
        assertEquals(5, prefs.getIntegral());
    }
}
