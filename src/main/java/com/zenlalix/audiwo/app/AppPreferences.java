/*
 * Wraps the app's default SharedPreferences behind a lazily created singleton that stores a JSON
 * config string, a points total under INTEGRAL, the ad counters ASHOW, ACLI and ATIME, a size
 * value and arbitrary string entries. init must run before any getter or setter, because prefs
 * stays null until then; AudiwoApp.onCreate makes that call. Every setter writes with commit, so
 * the value is on disk when the call returns.
 */
package com.zenlalix.audiwo.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

public class AppPreferences {
    private SharedPreferences prefs;
    private static AppPreferences instance;

    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }

        return instance;
    }

    public void init(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getConfig() {
        // When nothing is stored, the default JSON has id "0" and empty URLs, and
        // AudiwoApp.initConfig parses whichever string comes back into a ConfigBean.
        return prefs.getString("CONFIG", "{\"id\":\"0\",\"pic_url\":\"\",\"song_url\":\"\",\"search_url\":\"\"}");
    }

    public void setConfig(String json) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("CONFIG", json);
        editor.commit();
    }

    public int getIntegral() {
        // The points total starts at 5 when unset, and the ad listeners and managers add to it by
        // reading and then writing it back.
        return prefs.getInt("INTEGRAL", 5);
    }

    public void setIntegral(int intergal) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("INTEGRAL", intergal);
        editor.commit();
    }

    public void removeKey(String key) {
        prefs.edit().remove(key).commit();
    }

    public String getValue(String key) {
        // A missing key reads as the JSON text {}, not null.
        return prefs.getString(key, "{}");
    }

    public void putValue(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public int getAshow() {
        // ASHOW counts banner loads since the last point award; the banner listeners set it back
        // to 0 when it reaches the config's show threshold.
        return prefs.getInt("ASHOW", 0);
    }

    public void setAshow(int intergal) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ASHOW", intergal);
        editor.commit();
    }

    public int getAcli() {
        // ACLI counts rewarded ad clicks inside the current 24-hour window that starts at ATIME.
        return prefs.getInt("ACLI", 0);
    }

    public void setAcli(int intergal) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ACLI", intergal);
        editor.commit();
    }


    public long getAtime() {
        // ATIME is a millisecond timestamp, and its default of 0 makes the first banner load treat
        // the window as expired.
        return prefs.getLong("ATIME", 0l);
    }

    public void setAtime(long intergal) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("ATIME", intergal);
        editor.commit();
    }

    public int getAsize() {
        return prefs.getInt("ASIZE", 3);
    }

    public void setAsize(int intergal) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ASIZE", intergal);
        editor.commit();
    }

    /**
     * 编辑路径
     */
    public String getEditPath() {
        // The fallback path is rebuilt on each call from the external storage root plus "/audiwo".
        return prefs.getString("EDITPATH", Environment.getExternalStorageDirectory().getPath().concat("/audiwo"));
    }
}
