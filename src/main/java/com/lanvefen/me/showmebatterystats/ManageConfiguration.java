/*
 * Reads the device's current resource configuration and its build constants.
 * calculateNumberOfColumns takes a caller's base grid column count, adjusts it first by screen
 * size category and then by orientation, and gets both from the two string-returning helpers
 * below. The remaining methods return Build fields directly.
 */
package com.lanvefen.me.showmebatterystats;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public class ManageConfiguration {

    /**
     * Example: a base of 3 on a large screen becomes 4, and landscape then gives 6; a base of 3 on
     * a normal screen in landscape gives 4, since 4.5 is truncated. An unknown category keeps the
     * base count.
     */
    public static int calculateNumberOfColumns(Context context, int columns) {
        String category = getScreenSizeCategory(context);
        if (category.equals("small")) {
            // A base of 1 stays 1 on small screens so the grid keeps a column; any other value
            // loses one.
            if (columns != 1)
                columns = columns - 1;
        } else if (category.equals("normal")) {
            // Do nothing
        } else if (category.equals("large")) {
            columns = columns + 1;
        } else if (category.equals("xlarge")) {
            columns = columns + 2;
        }
        String orientation = getScreenOrientation(context);
        if (orientation.equals("landscape")) {
            return (int) (columns * 1.5);
        } else {
            return columns;
        }
    }

    public static String getScreenOrientation(Context context) {
        // Stays "undefined" for any orientation other than landscape or portrait, and
        // calculateNumberOfColumns treats that like portrait.
        String orientation = "undefined";
        if (context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            orientation = "landscape";
        } else if (context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            orientation = "portrait";
        }
        return orientation;
    }

    public static String getScreenSizeCategory(Context context) {
        // screenLayout packs several flags, so only the size bits are compared; any size the
        // switch does not list maps to "undefined".
        switch (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "small";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "normal";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "large";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "xlarge";
            default:
                return "undefined";
        }
    }

    //  Get Build Info

    public static int getBuild_SDK_INT() {
        // Read at runtime, so this reports the release the device runs rather than the one the app
        // targets.
        return Build.VERSION.SDK_INT;
    }

    public static String getBuild_VERSION_RELEASE() {
        return Build.VERSION.RELEASE;
    }

    public static String getBuild_VERSION_CODENAME() {
        return Build.VERSION.CODENAME;
    }

    public static String getBuild_VERSION_SECURITY_PATCH() {
        // SECURITY_PATCH and BASE_OS exist only from API 23, so earlier releases get an empty
        // string and the field is never touched.
        return Build.VERSION.SDK_INT >= 23 ? Build.VERSION.SECURITY_PATCH : "";
    }

    public static String getBuild_VERSION_BASE_OS() {
        return Build.VERSION.SDK_INT >= 23 ? Build.VERSION.BASE_OS : "";
    }

    public static String getBuild_MODEL() {
        return Build.MODEL;
    }

    public static String getBuild_MANUFACTURER() {
        return Build.MANUFACTURER;
    }

    public static String getBuild_BRAND() {
        return Build.BRAND;
    }

    public static String getBuild_BOARD() {
        return Build.BOARD;
    }

    public static String getBuild_BOOTLOADER() {
        return Build.BOOTLOADER;
    }

    public static String getBuild_DEVICE() {
        return Build.DEVICE;
    }

    public static String getBuild_HARDWARE() {
        return Build.HARDWARE;
    }

    public static String getBuild_FINGERPRINT() {
        return Build.FINGERPRINT;
    }

    public static String getBuild_PRODUCT() {
        return Build.PRODUCT;
    }

    public static String getBuild_HOST() {
        return Build.HOST;
    }

    public static String getBuild_ID() {
        return Build.ID;
    }
}
