/*
 * Reads device memory through ActivityManager.MemoryInfo. Each getter asks the system for a fresh
 * snapshot, so the used figure and the percentages combine values from separate reads.
 */
package com.lanvefen.me.showmebatterystats;

import android.app.ActivityManager;
import android.content.Context;

public class ManageRAM {
    public static long getTotalRAMSize(Context context) {
        return getMemoryInfo(context).totalMem;
    }

    public static long getUsedRAM(Context context) {
        return getTotalRAMSize(context) - getAvailableRAMSize(context);
    }

    public static long getAvailableRAMSize(Context context) {
        return getMemoryInfo(context).availMem;
    }

    public static double getUsedRamPercentage(Context context) {
        long totalMemory = getTotalRAMSize(context);
        long usedRam = getUsedRAM(context);
        // Long division truncates before widening: 2.5 GB used of 4 GB gives 62.5, returned as
        // 62.0. A zero total would throw ArithmeticException.
        return (usedRam * 100) / totalMemory;
    }

    public static double getAvailableRamPercentage(Context context) {
        long totalMemory = getTotalRAMSize(context);
        long availableRam = getAvailableRAMSize(context);
        return (availableRam * 100) / totalMemory;
    }

    public static boolean isLowRAM(Context context) {
        // lowMemory is the system's own flag that it considers itself low on memory.
        return getMemoryInfo(context).lowMemory;
    }

    public static String isLowRAMString(Context context) {
        if(getMemoryInfo(context).lowMemory)
            return "Yes";
        return "No";
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }
}
