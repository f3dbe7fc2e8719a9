/*
 * Returns package names for the running-processes screen, choosing the method by API level. From
 * Lollipop it lists every installed application, running or not. Before Lollipop it asks
 * ActivityManager for the running processes and keeps the first package of each one that
 * PackageManager still knows.
 */
package com.lanvefen.me.showmebatterystats;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class ManageRunningProcesses {
    public static List<String> getRunningProcesses(Context context) {
        List<String> packageNameList;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            packageNameList = getRunningProcessesFromLollipop(context);
        } else {
            packageNameList = getRunningProcessesBeforeLollipop(context);
        }
        return packageNameList;
    }

    // Lists all installed applications
    public static List<String> getRunningProcessesFromLollipop(Context context) {
        PackageManager pm = context.getPackageManager();
        // Includes system packages and packages with no launcher entry.
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        List<String> packageNameList = new ArrayList<>();

        for (ApplicationInfo packageInfo : packages) {
            packageNameList.add(packageInfo.packageName);
        }

        return packageNameList;
    }

    public static List<String> getRunningProcessesBeforeLollipop(Context context) {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo;
        PackageManager pm = context.getPackageManager();

        List<String> packageNameList = new ArrayList<>();

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        runningAppProcessInfo = am.getRunningAppProcesses();

        for (int i = 0; i < runningAppProcessInfo.size(); i++) {
            // A process with an empty package list is skipped, so the index below is valid.
            if (runningAppProcessInfo.get(i).pkgList.length == 0)
                continue;

            // Only the first package of a process counts, and two processes of one package add its
            // name twice.
            String appPackage = runningAppProcessInfo.get(i).pkgList[0];
            try {
                // Packages that can no longer be found throw here and are left out silently.
                PackageInfo packageInfo = pm.getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
                packageNameList.add(packageInfo.packageName);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return packageNameList;
    }
}
