/*
 * Opens MainActivity's navigation drawer and taps every menu item, checking which activity or
 * intent each one starts, and which fallbacks run when nothing resolves. The first test runs with
 * Robolectric recording every started intent. The second turns on activity checking and registers
 * only selected handlers, so unresolved intents take their fallback path or show a toast. tap
 * drives each item and returns the intent it started, consuming it.
 */
package com.lanvefen.me.showmebatterystats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {
    /**
     * The Play Store path shared by the market: link and the http fallback link.
     */
    private static final String STORE = "details?id=com.lanvefen.me.showmebatterystats";

    @Before
    public void setUp() throws Exception {
        AppLauncher.setUpDevice();
    }

    @Test
    public void everyItemOpensItsScreenOrSendsItsIntent() {
        MainActivity main = MainActivityTest.launch();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's only ImageButton here is the drawer toggle, so clicking it starts
            // opening the drawer.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // The drawer slides open as frames are drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 10; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            main.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));

        // Each row holds a menu item id, the activity class it should start and that screen's
        // toolbar title; several items share one screen.
        Object[][] screens = {
                {R.id.home, MainActivity.class, "Battery"},
                {R.id.battery_stats, ActivityBatteryStats.class, "Battery Stats"},
                {R.id.cache_cleaner, ActivityCacheCleaner.class, "Cache Cleaner"},
                {R.id.memory, ActivityCacheCleaner.class, "Cache Cleaner"},
                {R.id.storage, ActivityCacheCleaner.class, "Cache Cleaner"},
                {R.id.device_stats, ActivityDeviceStats.class, "Device Stats"},
                {R.id.installed_apps, ActivityInstalledApps.class, "Installed Apps"},
                {R.id.system_apps, ActivitySystemApps.class, "System Apps"},
                {R.id.running_processes, ActivityRunningProcesses.class, "Running Processes"},
                {R.id.report, ActivityReport.class, "Report"},
                {R.id.points, ActivityReport.class, "Report"},
                {R.id.phone_settings, ActivityPhoneSettings.class, "Phone Settings"},
                {R.id.settings, ActivityPhoneSettings.class, "Phone Settings"},
                {R.id.theme, ActivityTheme.class, "Theme"},
                {R.id.screenshot, ActivityScreenshot.class, "Screenshot"},
                {R.id.invite, ActivityInvite.class, "Invite"}};
        for (Object[] screen : screens) {
            Intent intent = tap(main, (Integer) screen[0]);
            assertEquals(((Class<?>) screen[1]).getName(), intent.getComponent().getClassName());
            // The started intent is used to build the target screen, which confirms that it opens
            // with the expected title.
            Activity opened = Robolectric.buildActivity(((Class<?>) screen[1]).asSubclass(Activity.class), intent).setup().get();
            assertEquals(screen[2], ((Toolbar) opened.findViewById(R.id.toolbar)).getTitle().toString());
        }

        Intent share = tap(main, R.id.share_app);
        // Share wraps an ACTION_SEND in a chooser; the text is the store URI followed by the
        // package name.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(Constants.GOOGLE_PLAY_STORE_URI + main.getPackageName(), shared.getStringExtra(Intent.EXTRA_TEXT));
        // With activity checking off, the market: link is started directly.
        assertEquals("market://" + STORE, tap(main, R.id.rate_app).getDataString());
        assertEquals("com.facebook.katana", tap(main, R.id.facebook).getPackage());
        assertEquals("com.facebook.orca", tap(main, R.id.messenger).getPackage());
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity",
                tap(main, R.id.data_usage).getComponent().getClassName());
        // Power usage starts nothing here and shows a toast instead.
        assertNull(tap(main, R.id.power_usage));
        assertEquals("Not found.", ShadowToast.getTextOfLatestToast());

        tap(main, R.id.exit);
        // Exit finishes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void fallBacksWhenNoAppHandlesTheIntent() throws Exception {
        MainActivity main = MainActivityTest.launch();
        // From here an intent that no activity resolves throws ActivityNotFoundException instead
        // of being recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        // Only an http viewer is registered, so the market: link fails and rate falls back to the
        // http store page.
        AppLauncher.addActivity(new ComponentName("com.example.browser", "com.example.browser.Main"), web);
        assertEquals("http://play.google.com/store/apps/" + STORE, tap(main, R.id.rate_app).getDataString());

        int[] toasting = {R.id.facebook, R.id.messenger, R.id.data_usage};
        for (int item : toasting) {
            // The toast is reset so each item's assertion sees only its own toast.
            ShadowToast.reset();
            assertNull(tap(main, item));
            assertEquals("Not found.", ShadowToast.getTextOfLatestToast());
        }

        // Once a handler for the power usage summary exists, that item starts its intent.
        AppLauncher.addActivity(new ComponentName("com.android.settings", "com.android.settings.PowerUsage"),
                new IntentFilter(Intent.ACTION_POWER_USAGE_SUMMARY));
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, tap(main, R.id.power_usage).getAction());
    }

    /** Taps the drawer item and returns the activity intent it started, if any. */
    private static Intent tap(Activity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        // Idling runs work the menu action posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each tap sees only its own; it
        // returns null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }
}
