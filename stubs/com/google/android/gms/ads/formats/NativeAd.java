package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): a native ad and its images.
 */
public abstract class NativeAd {

    /**
     * Lacks the SDK's getUri and getScale.
     */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
