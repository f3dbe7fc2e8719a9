/*
 * Drives the cache cleaner screen over the memory and storage figures that AppLauncher.setUpDevice
 * registers, and checks the texts it shows before and after a clean-up. A click starts a progress
 * thread; the test changes the registered free blocks while it runs, then waits for the status to
 * leave "Cleaning" and reads the freed amount and the new figures. Other tests cover a clean-up
 * that frees nothing, removed external storage, and ManageMemory.readableFileSize.
 */
package com.lanvefen.me.showmebatterystats;

import static com.lanvefen.me.showmebatterystats.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {
    @Before
    public void setUp() throws Exception {
        AppLauncher.setUpDevice();
    }

    @Test
    public void cleanUpShowsTheFreedAmountAndTheNewFigures() throws InterruptedException {
        ActivityCacheCleaner activity = Robolectric.buildActivity(ActivityCacheCleaner.class).setup().get();
        // totalMem is 4 GB and availMem 1.5 GB, so used is 2.5 GB.
        assertEquals("RAM: 4 GB", text(activity, R.id.ram_total));
        assertEquals("Used: 2.5 GB (62.0%)", text(activity, R.id.ram_used));
        assertEquals("Free: 1.5 GB (37.0%)", text(activity, R.id.ram_free));
        assertEquals("Low?: No", text(activity, R.id.ram_low));
        // 8 << 20 blocks of 4 kB give 32 GB, and 3 << 20 free blocks give 12 GB.
        assertEquals("Size: 32 GB", text(activity, R.id.internal_storage_size));
        assertEquals("Free: 12 GB(37.0%)", text(activity, R.id.internal_storage_free));
        // External storage has 16 GB with 4 GB free, so 12 GB, or 75%, is used.
        assertEquals("Used: 12 GB(75.0%)", text(activity, R.id.external_storage_used));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.section_external_storage).getVisibility());

        activity.findViewById(R.id.btn_clean_up).performClick();
        assertEquals("Cleaning cache files…", text(activity, R.id.progress_status));
        // 1 GB of internal storage comes free while the progress runs.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8 << 20, (3 << 20) + (1 << 18), (3 << 20) + (1 << 18));
        waitForTheProgress(activity);

        assertEquals("Cleaned up: 1 GB", text(activity, R.id.progress_status));
        // Free storage goes from 12 GB to 13 GB, and the percentage shown moves from 37.0 to 40.0.
        assertEquals("Free: 13 GB(40.0%)", text(activity, R.id.internal_storage_free));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void nothingFreedIsAlreadyClean() throws InterruptedException {
        ActivityCacheCleaner activity = Robolectric.buildActivity(ActivityCacheCleaner.class).setup().get();
        activity.findViewById(R.id.btn_clean_up).performClick();
        // The stats are left as setUpDevice set them, so the freed amount is zero.
        waitForTheProgress(activity);
        assertEquals("Already clean.", text(activity, R.id.progress_status));
    }

    @Test
    public void externalSectionIsHiddenWithoutExternalStorage() {
        // Set before the screen is built, because the section's state is checked right after
        // setup.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        ActivityCacheCleaner activity = Robolectric.buildActivity(ActivityCacheCleaner.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.section_external_storage).getVisibility());
        // A zero size reads as "0", the same text readableFileSize gives for zero in the test
        // below.
        assertEquals("Size: 0", text(activity, R.id.external_storage_size));
    }

    @Test
    public void readableFileSizeUnits() {
        assertEquals("0", ManageMemory.readableFileSize(0));
        // Zero and negative sizes both read as "0".
        assertEquals("0", ManageMemory.readableFileSize(-4096));
        // Below 1024 the count stays in bytes, with a grouping comma.
        assertEquals("1,023 B", ManageMemory.readableFileSize(1023));
        assertEquals("1.5 kB", ManageMemory.readableFileSize(1536));
        assertEquals("1 MB", ManageMemory.readableFileSize(1 << 20));
        // 5 << 39 bytes is 2.5 × 2^40, so the steps are powers of 1024 up to TB.
        assertEquals("2.5 TB", ManageMemory.readableFileSize(5L << 39));
    }

    /** The progress thread steps every progress_sleep_milliseconds; its steps land on the main looper. */
    private static void waitForTheProgress(ActivityCacheCleaner activity) throws InterruptedException {
        // The loop stops once the status no longer starts with "Cleaning", or after 100 rounds,
        // about 10 seconds.
        for (int i = 0; i < 100 && text(activity, R.id.progress_status).startsWith("Cleaning"); i++) {
            // The real sleep lets the progress thread run; the idle then runs what it posted to
            // the main looper.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
