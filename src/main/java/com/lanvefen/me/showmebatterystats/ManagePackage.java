/*
 * Reads information about installed apps from PackageManager. The three list methods query every
 * activity in the launcher category and collect the owning package names, either all of them or
 * split by the system flag. The per-package getters look a package up by name and return a
 * fallback value when it is not installed, printing the stack trace: Unknown, an empty string,
 * zero or a default icon. The permission and feature text builders swallow every exception and
 * return whatever text they built up to that point.
 */
package com.lanvefen.me.showmebatterystats;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class ManagePackage {
    public static List<String> getAllPackages(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        PackageManager packageManager = context.getPackageManager();
        // Matches launcher activities, not packages, so apps with no launcher entry are absent
        // from all three lists.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);

        List<String> packageNames = new ArrayList<>();

        for (ResolveInfo resolveInfo : resolveInfos) {
            // One name is added per matching activity with no duplicate check, so a package with
            // two launcher activities appears twice.
            packageNames.add(resolveInfo.activityInfo.applicationInfo.packageName);
        }

        return packageNames;
    }

    public static List<String> getUserInstalledPackages(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);

        List<String> packageNames = new ArrayList<>();

        for (ResolveInfo resolveInfo : resolveInfos) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (!isSystemPackage(resolveInfo)) {
                packageNames.add(activityInfo.applicationInfo.packageName);
            }
        }

        return packageNames;
    }

    public static List<String> getSystemPackages(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);

        List<String> packageNames = new ArrayList<>();

        for (ResolveInfo resolveInfo : resolveInfos) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (isSystemPackage(resolveInfo))
                packageNames.add(activityInfo.applicationInfo.packageName);
        }

        return packageNames;
    }

    public static boolean isSystemPackage(ResolveInfo resolveInfo) {
        // Tests the FLAG_SYSTEM bit of the owning application, the flag set for apps installed on
        // the system image.
        return (resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static String getApplicationLabelByPackageName(String packageName, Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Returned unchanged when the lookup fails.
        String applicationName = "Unknown";
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return applicationName;
    }

    public static Drawable getAppIconByPackageName(String packageName, Context context) {
        Drawable drawable;
        try {
            drawable = context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package gets the app's own star icon instead of null, so callers can put
            // the result on an image view without a check.
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_stars_white_48dp);
        }
        return drawable;
    }

    public static long getAppFirstInstallTime(Context context, String packageName) {
        // Zero marks a package that is not installed; firstInstallTime is in milliseconds since
        // the epoch.
        long time = 0L;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            time = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String getAppAgeByPackageName(Context context, String packageName) {
        String timeAgo = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // The install time is passed to ManageDate.getTimeAgo; a missing package leaves the
            // empty string.
            timeAgo = ManageDate.getTimeAgo(packageInfo.firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return timeAgo;
    }

    public static String getVersionNameByPackageName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // versionName is null when the package declares none, so this can return null as well
            // as the empty fallback.
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getVersionCodeByPackageName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // Reads the int versionCode field; a missing package gives 0.
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getPermissionsByPackageName(Context context, String packageName) {
        StringBuilder builder = new StringBuilder();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            // requestedPermissions and its flags array are parallel: index i of one describes
            // index i of the other. A package that requests nothing has a null array, which throws
            // here and is caught below, giving an empty string.
            for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
                // Only permissions currently marked granted are listed.
                if ((packageInfo.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                    String permission = packageInfo.requestedPermissions[i];
                    // Keeps the text after the last dot, so android.permission.CAMERA becomes
                    // CAMERA, one per line.
                    builder.append(permission.substring(permission.lastIndexOf(".") + 1) + "\n");
                }
            }
        } catch (Exception e) {
        }

        return builder.toString();
    }

    public static int getPermissionsCounterByPackageName(Context context, String packageName) {
        int permissions = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            // Counts every requested permission, granted or not, so the number can exceed the
            // lines from getPermissionsByPackageName. No permissions or a missing package give 0.
            permissions = info.requestedPermissions.length;
        } catch (Exception e) {
        }
        return permissions;
    }

    public static String getFeaturesByPackageName(Context context, String packageName) {
        StringBuilder builder = new StringBuilder();
        try {
            // GET_CONFIGURATIONS is the flag that fills reqFeatures. A package declaring no
            // features has a null array, and the caught exception gives an empty string.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            for (int i = 0; i < packageInfo.reqFeatures.length; i++) {
                builder.append(packageInfo.reqFeatures[i].name + "\n");
            }
        } catch (Exception e) {
        }
        return builder.toString();
    }
}
