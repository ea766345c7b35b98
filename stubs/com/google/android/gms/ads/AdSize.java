package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): banner sizes in dp, -1 for full width
 * and -2 for automatic height.
 */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
