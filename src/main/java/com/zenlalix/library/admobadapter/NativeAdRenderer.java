/*
 * Base for native ad renderers: it holds the layout resource to inflate and creates the ad view
 * from it, and subclasses bind the ad's assets.
 */
package com.zenlalix.library.admobadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;

public abstract class NativeAdRenderer {

    private int layoutId;

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public NativeAdView inflateView(ViewGroup parent) {
        if (parent == null) {
            throw new IllegalArgumentException("root should be not null");
        }

        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent with attachToRoot false applies its layout params without adding the
        // view; the layout's root element must be a NativeAdView or the cast fails.
        return (NativeAdView) inflater.inflate(getLayoutId(), parent, false);
    }

    public abstract void bind(NativeAdView view, NativeAd nativeAd);
}
