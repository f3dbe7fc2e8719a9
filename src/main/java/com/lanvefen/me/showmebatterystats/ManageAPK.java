/*
 * Finds an installed package's APK file size in bytes and formats a byte count as a short readable
 * string.
 */
package com.lanvefen.me.showmebatterystats;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.text.DecimalFormat;

public class ManageAPK {
    public ManageAPK() {
    }

    public static String getAPKSizeString(String packageName, Context context)
    {
        return readableFileSize(getApkSize(packageName, context));
    }

    public static long getApkSize(String packageName, Context context)
    {
        File apkFile = null;
        long apkSize = 0;

        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);

            apkFile = new File(applicationInfo.publicSourceDir);

            apkSize = apkFile.length();
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return apkSize;
    }

    public static String readableFileSize(long size)
    {
        if(size <= 0) return "0";
        final String[] units = new String[] {"B", "kB", "MB", "GB", "TB"};
        // Picks the power of 1024 that fits: 5,242,880 bytes gives log base 1024 of about 2.23, so
        // 2, which is shown as "5 MB". Zero or negative sizes return "0" before the logarithm.
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
