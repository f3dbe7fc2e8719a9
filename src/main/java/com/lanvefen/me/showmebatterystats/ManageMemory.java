/*
 * Measures storage on the internal data partition and on primary external storage with a fresh
 * StatFs for each call. Total bytes are block size times block count, free bytes are block size
 * times the blocks available to apps, and used bytes are total minus free. The percentage methods
 * divide those figures by the total. External queries first check that the storage is mounted and
 * give zero otherwise. The three block helpers pick the StatFs getter by API level, and two
 * formatters turn byte counts into text.
 */
package com.lanvefen.me.showmebatterystats;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

public class ManageMemory {
    public static long internalMemorySize() {
        File internalStorage = Environment.getDataDirectory();
        StatFs statFs = new StatFs(internalStorage.getPath());
        long blockSize = blockSize(statFs);
        long totalBlocks = blockCount(statFs);
        // Both factors are already long, so the product is computed in 64 bits: a 64 GB partition
        // with 4096-byte blocks gives 16,777,216 blocks times 4096, which is 68,719,476,736 and
        // far beyond int range.
        return totalBlocks * blockSize;
    }

    public static long availableInternalMemory() {
        File internalStorage = Environment.getDataDirectory();
        StatFs statFs = new StatFs(internalStorage.getPath());
        long blockSize = blockSize(statFs);
        long availableBlocks = availableBlocks(statFs);
        return availableBlocks * blockSize;
    }

    public static long usedInternalMemory() {
        long totalInternalMemory = internalMemorySize();
        long availableInternalMemory = availableInternalMemory();
        return totalInternalMemory - availableInternalMemory;
    }

    public static double availableInternalMemoryPercentage() {
        long totalInternalMemory = internalMemorySize();
        long availableInternalMemory = availableInternalMemory();
        // The division is on longs, so the percentage is truncated before it widens to double: 30
        // GB free of 64 GB gives 3000 / 64 = 46, returned as 46.0. A total of zero makes the
        // division throw ArithmeticException.
        return (availableInternalMemory * 100) / totalInternalMemory;
    }

    public static double usedInternalMemoryPercentage() {
        long totalInternalMemory = internalMemorySize();
        long usedInternalMemory = usedInternalMemory();
        return (usedInternalMemory * 100) / totalInternalMemory;
    }

    public static long externalMemorySize() {
        // Only the mounted state counts, so read-only or removed storage gives zero here and in
        // each external method below.
        if (isExternalMemoryAvailable()) {
            File externalStorage = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(externalStorage.getPath());
            long blockSize = blockSize(statFs);
            long totalBlocks = blockCount(statFs);
            return totalBlocks * blockSize;
        }
        return 0L;
    }

    public static long availableExternalMemory() {
        if (isExternalMemoryAvailable()) {
            File externalStorage = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(externalStorage.getPath());
            long blockSize = blockSize(statFs);
            long availableBlocks = availableBlocks(statFs);
            return availableBlocks * blockSize;
        }
        return 0L;
    }

    public static long usedExternalMemorySize() {
        if (isExternalMemoryAvailable()) {
            long totalExternalMemory = externalMemorySize();
            long availableExternalMemory = availableExternalMemory();
            return totalExternalMemory - availableExternalMemory;
        }
        return 0L;
    }

    public static double availableExternalMemoryPercentage() {
        if (isExternalMemoryAvailable()) {
            long totalExternalMemory = externalMemorySize();
            long availableExternalMemory = availableExternalMemory();
            return (availableExternalMemory * 100) / totalExternalMemory;
        }
        return 0;
    }

    public static double usedExternalMemoryPercentage() {
        if (isExternalMemoryAvailable()) {
            long totalExternalMemory = externalMemorySize();
            long usedExternalMemory = usedExternalMemorySize();
            return (usedExternalMemory * 100) / totalExternalMemory;
        }
        return 0;
    }

    public static boolean isExternalMemoryAvailable() {
        String storageState = Environment.getExternalStorageState();
        // The state is the receiver of equals, so a null state would throw here. The platform
        // always returns a state string.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Divides by 1024 at most twice, truncating each time, so the largest unit is MB:
     * 10,737,418,240 bytes becomes 10,485,760 KB, then 10240, and prints as 10,240MB. Values under
     * 1024 get no suffix.
     */
    public static String formatSize(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // Inserts a comma every three digits counted from the right. Working leftward keeps the
        // earlier offsets valid, because each insert only shifts the text to its right.
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    public static String readableFileSize(long size) {
        // Zero and negative sizes return early because the logarithm below needs a positive value.
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        // The integer part of the log base 1024 picks the unit: 1536 gives about 1.06, so
        // digitGroups is 1 and the output is 1.5 kB. The five units cover sizes below 1024 to the
        // fifth power.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    // Methods for both API 18+ (Jelly Bean MR2) and API < 18
    @SuppressWarnings("deprecation")
    public static long blockSize(StatFs statFs) {
        // The long getters exist from API 18. On older releases the int result is widened, so
        // callers still multiply in 64 bits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return statFs.getBlockSizeLong();
        } else {
            return statFs.getBlockSize();
        }
    }

    /**
     * Counts the blocks free for ordinary apps, which can be fewer than the filesystem's free
     * blocks.
     */
    @SuppressWarnings("deprecation")
    public static long availableBlocks(StatFs statFs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return statFs.getAvailableBlocksLong();
        } else {
            return statFs.getAvailableBlocks();
        }
    }

    @SuppressWarnings("deprecation")
    public static long blockCount(StatFs statFs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return statFs.getBlockCountLong();
        } else {
            return statFs.getBlockCount();
        }
    }
}
