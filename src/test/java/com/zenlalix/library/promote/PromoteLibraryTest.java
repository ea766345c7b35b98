/*
 * Robolectric tests of the promote library's views: two RecyclerView adapters that list
 * PromoteBean rows and report taps through OnRecyclerViewItemClickListener, InstallAdRenderer
 * inflating a NativeAdView and filling it from a NativeAppInstallAd, and the disk cache Glide sets
 * up. The tests share one resumed activity, a FrameLayout that ad views inflate against, and the
 * tapped list that click listeners append positions to. Lists go through show, which attaches the
 * adapter and runs the main looper so the rows are laid out before any child is read; ad views are
 * read straight after bind.
 */
package com.zenlalix.library.promote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.zenlalix.library.admobadapter.InstallAdRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromoteLibraryTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout parent = new FrameLayout(activity);
    private final List<Integer> tapped = new ArrayList<>();

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Without this idle the pending layout pass has not run, and getChildAt finds no rows.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Fails with a ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Each image draws as a solid colour, so a test tells which image landed in a view by reading
     * getColor; getDrawable makes a new drawable on every call.
     */
    private static NativeAd.Image image(final int color) {
        return new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(color);
            }
        };
    }

    /** The README's example, as written there. */
    @Test
    public void readmeExampleListsPromotedAppsReportsTheTapAndBindsAnInstallAd() {
        List<PromoteBean> apps = Arrays.asList(
                new PromoteBean("Notes", "Write things down", "http://localhost/icons/notes.png"),
                new PromoteBean("Timer", "Count down", "http://localhost/icons/timer.png"));
        PromoteAdapter adapter = new PromoteAdapter(activity, apps);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                tapped.add(position);
            }
        });

        InstallAdRenderer renderer = InstallAdRenderer.create();
        NativeAdView adView = renderer.inflateView(parent);
        // Argument order, as the assertions below trace it: header, description, icon shown in
        // ivLogo, action button, store, price, then the images; the empty image list is why
        // ivImage ends up GONE.
        renderer.bind(adView, new NativeAppInstallAd("Notes", "Write things down", image(Color.RED),
                "Install", "Play Store", "Free", Collections.<NativeAd.Image>emptyList()));
        parent.addView(adView);

        RecyclerView list = show(adapter);
        // Child 1 is the second row, so it shows Timer, the second bean.
        assertEquals("Timer", text(list.getChildAt(1), R.id.txtTitle));
        assertEquals("Count down", text(list.getChildAt(1), R.id.txtDesc));
        // A tap on that row reaches the listener with its adapter position, 1.
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), tapped);

        assertEquals("Notes", text(adView, R.id.tvHeader));
        assertEquals("Write things down", text(adView, R.id.tvDescription));
        assertEquals("Install", text(adView, R.id.btnAction));
        assertEquals("Play Store", text(adView, R.id.tvStore));
        assertEquals("Free", text(adView, R.id.tvPrice));
        assertEquals(Color.RED, ((ColorDrawable) ((ImageView) adView.findViewById(R.id.ivLogo)).getDrawable()).getColor());
        assertEquals(View.GONE, adView.findViewById(R.id.ivImage).getVisibility());
    }

    @Test
    public void exampleAdapterReportsTheTappedPosition() {
        RecyclerExampleAdapter adapter = new RecyclerExampleAdapter(activity);
        adapter.addAll(Arrays.asList(new PromoteBean("A", "a", ""), new PromoteBean("B", "b", ""),
                new PromoteBean("C", "c", "")));
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                tapped.add(position);
            }
        });
        RecyclerView list = show(adapter);
        list.getChildAt(2).performClick();
        list.getChildAt(0).performClick();
        // Positions arrive in tap order, 2 then 0, not sorted.
        assertEquals(Arrays.asList(2, 0), tapped);
        assertEquals("C", text(list.getChildAt(2), R.id.txtTitle));
    }

    @Test
    public void installAdShowsItsFirstImageAndRefusesOtherAdKinds() {
        InstallAdRenderer renderer = InstallAdRenderer.create();
        NativeAdView adView = renderer.inflateView(parent);
        // The icon is null here, and the images are blue then green.
        renderer.bind(adView, new NativeAppInstallAd("H", "B", null, "Go", "S", "P",
                Arrays.asList(image(Color.BLUE), image(Color.GREEN))));
        ImageView picture = (ImageView) adView.findViewById(R.id.ivImage);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // Only the first image, blue, goes into ivImage, which a non-empty list makes visible.
        assertEquals(Color.BLUE, ((ColorDrawable) picture.getDrawable()).getColor());

        try {
            renderer.bind(adView, new NativeAd() {
            });
            // Reached only if bind returns normally; an AssertionError is not caught by the
            // ClassCastException clause below, so the test fails.
            throw new AssertionError("bound a non-install ad");
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void glideTakesTheManifestModulesHundredMegabyteDiskCache() {
        // Glide keeps one instance and one disk cache per process: start from none, as a new app does.
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        // Nulling this static field means the cache checked below is one made for this Glide
        // instance, not one left from an earlier test.
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
        Object engine = ReflectionHelpers.getField(Glide.get(activity), "engine");
        // Asks the engine's disk cache provider for the cache it hands out, whose private fields
        // are read below.
        DiskCache cache = ReflectionHelpers.callInstanceMethod(
                ReflectionHelpers.getField(engine, "diskCacheProvider"), "getDiskCache");
        // 100 * 1024 * 1024 is 104,857,600 bytes, the limit the test name credits to the manifest
        // module.
        assertEquals(100 * 1024 * 1024, (int) ReflectionHelpers.getField(cache, "maxSize"));
        assertEquals(new File(activity.getCacheDir(), "image_manager_disk_cache"),
                ReflectionHelpers.getField(cache, "directory"));
    }
}
