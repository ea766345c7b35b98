package com.zenlalix.audiwo.app;

public final class AudiwoApp_ extends AudiwoApp {
    private static AudiwoApp instance;

    @Override
    public void onCreate() {
        instance = this;
        // This method is private, so it does not replace AudiwoApp.initConfig; both run, this one
        // first.
        initConfig();
        super.onCreate();
    }

    private void initConfig() {
    }
}
