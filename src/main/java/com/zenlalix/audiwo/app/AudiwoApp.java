/*
 * Runs app startup: it binds the preference and media-store singletons to the application, parses
 * the stored config JSON into a static ConfigBean, and hands ids to both ad managers. Static
 * getters expose the context, the config and an analytics Tracker that is built on first use.
 */
package com.zenlalix.audiwo.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.zenlalix.audiwo.model.ConfigBean;
import com.zenlalix.audiwo.util.AdMobManager;
import com.zenlalix.audiwo.util.FacebookAdManager;
import com.zenlalix.audiwo.util.MediaStoreHelper;

public class AudiwoApp extends Application {

    private static Context context;

    public static Context getContext() {
        return AudiwoApp.context;
    }

    private static Tracker mTracker;

    public static ConfigBean getConfig() {
        return config;
    }

    public static void setConfig(ConfigBean config) {
        AudiwoApp.config = config;
    }

    private static ConfigBean config;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext so that classes from the secondary dex files
        // can be loaded before onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Preferences are initialized first because initConfig reads them; with the steps
        // reversed, prefs would still be null.
        AppPreferences.getInstance().init(this);
        MediaStoreHelper.getInstance().setContext(this);
        context = this;
        initConfig();
    }


    private void initConfig() {
        String configJson = AppPreferences.getInstance().getConfig();
        Gson gson = new Gson();
        // Gson fills the bean from the stored JSON, or from the default in
        // AppPreferences.getConfig, and setConfig can replace the bean later at runtime.
        config = gson.fromJson(configJson, ConfigBean.class);

        AdMobManager.getInstance().init(this, "YOUR_ADMOB_BANNER_AD_UNIT_ID", "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID", false);
        FacebookAdManager.getInstance().init(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID", false);
    }

    /**
     * The method is synchronized so that concurrent first calls build only one tracker, and it
     * uses the context that onCreate stores.
     */
    synchronized public static Tracker getTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(AudiwoApp.getContext());
            // Replace with actual tracker/property Id
            mTracker = analytics.newTracker("YOUR_GA_TRACKING_ID");
        }
        return mTracker;
    }
}
