/*
 * Fills an app-install native ad view from a loaded ad. Each asset is written into a child view
 * looked up by id in the inflated layout. That view is then registered with the ad view so the ads
 * SDK knows which view shows which asset. Callers get the view from the inherited inflateView and
 * then call bind, and setNativeAd comes last, after every asset view is registered.
 */
package com.zenlalix.library.admobadapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.zenlalix.library.promote.R;

public class InstallAdRenderer extends NativeAdRenderer {

    /**
     * Uses the library's bundled install-ad item layout; the constructor accepts any layout that
     * holds the same view ids.
     */
    public static InstallAdRenderer create() {
        return new InstallAdRenderer(R.layout.adinstalllistview_item);
    }

    public InstallAdRenderer(int layoutId) {
        setLayoutId(layoutId);
    }

    @Override
    public void bind(NativeAdView view, NativeAd nativeAd) {
        // A missing view or ad is ignored silently, but a view or ad of another format fails fast
        // instead of binding mismatched assets.
        if (view == null || nativeAd == null) return;
        if (!(nativeAd instanceof NativeAppInstallAd) || !(view instanceof NativeAppInstallAdView)) {
            throw new ClassCastException();
        }

        NativeAppInstallAd installAd = (NativeAppInstallAd) nativeAd;
        NativeAppInstallAdView installAdView = (NativeAppInstallAdView) view;

        TextView header = (TextView) installAdView.findViewById(R.id.tvHeader);
        header.setText(installAd.getHeadline());
        installAdView.setHeadlineView(header);

        TextView description = (TextView) installAdView.findViewById(R.id.tvDescription);
        description.setText(installAd.getBody());
        installAdView.setBodyView(description);

        ImageView logo = (ImageView) installAdView.findViewById(R.id.ivLogo);
        // The icon may be absent; the icon view is still registered either way.
        if (installAd.getIcon() != null) {
            logo.setImageDrawable(installAd.getIcon().getDrawable());
        }
        installAdView.setIconView(logo);

        Button action = (Button) installAdView.findViewById(R.id.btnAction);
        action.setText(installAd.getCallToAction());
        installAdView.setCallToActionView(action);

        TextView store = (TextView) installAdView.findViewById(R.id.tvStore);
        store.setText(installAd.getStore());
        installAdView.setStoreView(store);

        TextView price = (TextView) installAdView.findViewById(R.id.tvPrice);
        price.setText(installAd.getPrice());
        installAdView.setPriceView(price);

        ImageView image = (ImageView) installAdView.findViewById(R.id.ivImage);
        // Only the first image is shown; with no images, the image view is removed from layout
        // rather than left blank.
        if (installAd.getImages() != null && installAd.getImages().size() > 0) {
            image.setImageDrawable(installAd.getImages().get(0).getDrawable());
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
        installAdView.setImageView(image);
        installAdView.setNativeAd(installAd);
    }
}
