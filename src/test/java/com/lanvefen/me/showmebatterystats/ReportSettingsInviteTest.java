/*
 * Covers three screens. ActivityReport totals the percents stored through ManageDatabase and lists
 * one row per date. ActivityPhoneSettings has rows that start system settings screens or toast
 * when none resolves. Opening ActivityInvite writes a line through FirebaseCrash, which ShadowLog
 * captures from the device log.
 */
package com.lanvefen.me.showmebatterystats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportSettingsInviteTest {
    @Test
    public void reportShowsTheTotalAndOneRowADateMostFirst() {
        ManageDatabase database = new ManageDatabase(RuntimeEnvironment.getApplication());
        // The tables are created before any insert.
        database.InitializeTables();
        // Four inserts: one on the earlier date and three on the later one. The total of 4% counts
        // every insert, and each date row counts its own.
        database.InsertUserMade(1L, "01 Dec 2026");
        for (int i = 0; i < 3; i++) {
            database.InsertUserMade(2L, "02 Dec 2026");
        }
        ActivityReport activity = Robolectric.buildActivity(ActivityReport.class).setup().get();
        assertEquals("4%", MainActivityTest.text(activity, R.id.tv_total));
        TableLayout table = activity.findViewById(R.id.table_layout);
        // One header row plus one row per date.
        assertEquals(3, table.getChildCount());
        // The later date comes first.
        assertEquals("02 Dec 2026 3%", row(table, 1));
        assertEquals("01 Dec 2026 1%", row(table, 2));
    }

    @Test
    public void phoneSettingsRowsStartTheirScreenOrToastNotFound() throws Exception {
        ActivityPhoneSettings activity = Robolectric.buildActivity(ActivityPhoneSettings.class).setup().get();
        LinearLayout rows = activity.findViewById(R.id.scroll_root_layout);
        // Rows 0 and 3 are section headers, and rows 1, 2 and 4 are clickable settings entries.
        assertEquals("BATTERY", ((TextView) rows.getChildAt(0)).getText().toString());
        TextView batterySaver = (TextView) rows.getChildAt(1);
        assertEquals("Battery Saver Settings", batterySaver.getText().toString());
        assertEquals("NOTIFICATION", ((TextView) rows.getChildAt(3)).getText().toString());
        // The notification row's intent carries this app's package. Activity checking is still
        // off, so the intent is recorded.
        rows.getChildAt(4).performClick();
        assertEquals(activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // From here an intent with no registered handler throws instead of being recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AppLauncher.addActivity(new ComponentName("com.android.settings", "com.android.settings.BatterySaver"),
                new IntentFilter(Settings.ACTION_BATTERY_SAVER_SETTINGS));
        // A handler is now registered for battery saver settings, so this row's intent starts.
        batterySaver.performClick();
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Row 2's intent has no handler, so it starts nothing and toasts "Not found", without the
        // period the drawer's toast has.
        rows.getChildAt(2).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteOpensAndLogsToTheCrashReporter() {
        ActivityInvite activity = Robolectric.buildActivity(ActivityInvite.class).setup().get();
        assertEquals("Invite", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // FirebaseCrash.log writes through Log.i, which ShadowLog records, so the loop scans
            // every captured line for the message.
            logged |= item.msg.equals("Hello crash log.");
        }
        assertTrue(logged);
    }

    private static String row(TableLayout table, int index) {
        // The first two cells are the date and the percent, joined with a space.
        TableRow row = (TableRow) table.getChildAt(index);
        return ((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText();
    }
}
