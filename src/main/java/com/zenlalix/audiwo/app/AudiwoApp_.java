/*
 * Subclass that records itself in a static field before AudiwoApp's startup runs.
 */
package com.zenlalix.audiwo.app;

public final class AudiwoApp_ extends AudiwoApp {
    private static AudiwoApp instance;

    @Override
    public void onCreate() {
        instance = this;
        init_();
        super.onCreate();
    }

    private void init_() {
    }
}
