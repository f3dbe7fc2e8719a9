/*
 * Reads the screen's size and density from the display metrics of the resources of the context it
 * is given, with no cached state. Sizes come back in raw pixels or in dp, and density comes back
 * as a dpi figure or as a resource bucket name.
 */
package com.lanvefen.me.showmebatterystats;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen figures from the display metrics of the given context.
 */
public class ManageScreen {
    public static int getScreenWidthInPixels(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeightInPixels(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * x holds the width and y the height, both in density-independent pixels.
     */
    public static Point getScreenSizeInDPs(Context context) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        // Each side is divided by the scale factor and rounded, so 1080 px at density 3.0 gives
        // 360 dp.
        return new Point(Math.round(displayMetrics.widthPixels / displayMetrics.density),
                Math.round(displayMetrics.heightPixels / displayMetrics.density));
    }

    public static int getScreenDensity(Context context) {
        return getDisplayMetrics(context).densityDpi;
    }

    /**
     * Each bucket's bound is inclusive: 320 dpi gives xhdpi and 400 dpi gives xxhdpi, and anything
     * above DENSITY_XXHIGH falls through to xxxhdpi.
     */
    public static String getDensityName(Context context) {
        int densityDpi = getScreenDensity(context);
        if (densityDpi <= DisplayMetrics.DENSITY_LOW) {
            return "ldpi";
        } else if (densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return "mdpi";
        } else if (densityDpi <= DisplayMetrics.DENSITY_HIGH) {
            return "hdpi";
        } else if (densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
            return "xhdpi";
        } else if (densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }

    /**
     * Read afresh on every call, so the figures follow the context's current configuration.
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
