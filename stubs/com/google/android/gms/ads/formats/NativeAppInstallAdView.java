package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): the view of an app-install ad, which
 * keeps the asset views registered with it.
 */
public class NativeAppInstallAdView extends NativeAdView {
    private View headlineView;
    private View bodyView;
    private View iconView;
    private View callToActionView;
    private View storeView;
    private View priceView;
    private View imageView;

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These setters only keep the view; the SDK's also register it so taps on it count as ad
     * clicks.
     */
    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setStoreView(View view) {
        storeView = view;
    }

    public void setPriceView(View view) {
        priceView = view;
    }

    public void setImageView(View view) {
        imageView = view;
    }
}
