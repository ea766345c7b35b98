package com.google.android.gms.ads.formats;

import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): an app-install ad built from its
 * assets, since the stand-in SDK never delivers one itself.
 */
public class NativeAppInstallAd extends NativeAd {
    private final CharSequence headline;
    private final CharSequence body;
    private final NativeAd.Image icon;
    private final CharSequence callToAction;
    private final CharSequence store;
    private final CharSequence price;
    private final List<NativeAd.Image> images;

    /**
     * Public constructor here; the SDK's NativeAppInstallAd is abstract, comes only from an ad
     * loader, and also offers getStarRating.
     */
    public NativeAppInstallAd(CharSequence headline, CharSequence body, NativeAd.Image icon, CharSequence callToAction,
                              CharSequence store, CharSequence price, List<NativeAd.Image> images) {
        this.headline = headline;
        this.body = body;
        this.icon = icon;
        this.callToAction = callToAction;
        this.store = store;
        this.price = price;
        this.images = images;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return body;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    public CharSequence getStore() {
        return store;
    }

    public CharSequence getPrice() {
        return price;
    }

    public List<NativeAd.Image> getImages() {
        return images;
    }
}
