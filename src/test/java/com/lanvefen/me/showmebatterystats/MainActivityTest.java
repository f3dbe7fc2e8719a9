/*
 * Drives MainActivity under Robolectric with simulated battery broadcasts and the in-process
 * FirebaseDatabase. It checks the texts the screen shows, the percents it stores through
 * ManageDatabase, and the shared global counters. Each test prepares the device through
 * AppLauncher.setUpDevice, launches the screen, then sends broadcasts and moves the main looper
 * clock with advance, so elapsed times come out exact. Database callbacks are posted to the main
 * looper, so counter, setCounter and launch idle it before anything is read. The helpers launch
 * and text are also used by other test classes.
 */
package com.lanvefen.me.showmebatterystats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.NumberFormat;
import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        AppLauncher.setUpDevice();
    }

    @Test
    public void chargingShowsTheGainSpeedAndEstimateAndStoresEachPercent() {
        // Counters are read before launching, so the assertions below add to whatever the shared
        // database already holds instead of assuming zero.
        long globalMade = counter("global_made_stats");
        long users = counter("user_counter_stats");
        MainActivity activity = launch();
        // Nothing has been stored yet, so the user's total shows a question mark.
        assertEquals("My Phone Charged : ?", text(activity, R.id.user_made));

        // The first broadcast only sets the starting level; going from 50 to 52 later counts as 2
        // percents made.
        charge(50);
        advance(60);
        charge(51);
        // Another broadcast at the same level (its voltage changed) stores nothing more.
        charge(51);
        advance(90);
        charge(52);

        assertEquals("52%", text(activity, R.id.percentage));
        assertEquals(52, ((ProgressBar) activity.findViewById(R.id.progress_bar)).getProgress());
        assertEquals("Made : 2%", text(activity, R.id.made));
        // Elapsed time is the looper time advanced since the first charging broadcast: 60 + 90 =
        // 150 s, shown as 2 min 30 sec.
        assertEquals("CHARGING : 2 min 30 sec", text(activity, R.id.time_elapsed));
        // Timed from 51% to 52%; the 48 percents still needed take as long each.
        assertEquals("SPEED : 90 seconds", text(activity, R.id.speed));
        // The estimate is the 48 remaining percents times 90 s: 4320 s = 72 min, shown as 1 hour
        // 12 min, with a trailing space where the seconds part is dropped.
        assertEquals("FULL CHARGED : 1 hour 12 min ", text(activity, R.id.full_charged));
        assertEquals("My Phone Charged : 2%", text(activity, R.id.user_made));
        // Only the new levels 51 and 52 are stored, giving 2 rows; the repeated 51 adds none.
        assertEquals(2, new ManageDatabase(activity).CountUserMade());
        // The global counter gains the same 2 percents and is grouped with US separators whatever
        // the default locale.
        assertEquals("Global Charged : " + NumberFormat.getInstance(Locale.US).format(globalMade + 2) + "%",
                text(activity, R.id.global_made));
        // Launching raised the shared user counter by exactly one.
        assertEquals("APP Users : " + (users + 1), text(activity, R.id.user_counter));

        // No ad loads here: neither the first percent nor a long press shows one.
        assertFalse(activity.mInterstitialAd.isLoaded());
        // performLongClick returns false when no listener handles the press, and no activity is
        // started either.
        assertFalse(activity.findViewById(R.id.root_layout).performLongClick());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void globalChargedIsGroupedTheUsWay() {
        // Seeded so that one charged percent brings it to 1234, a number whose grouping differs by
        // locale: the German default would write 1.234.
        setCounter("global_made_stats", 1233);
        Locale locale = Locale.getDefault();
        // The default locale is global to the process, so the finally block puts it back for later
        // tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            MainActivity activity = launch();
            charge(40);
            charge(41);
            // Charging from 40 to 41 adds one percent to 1233.
            assertEquals("Global Charged : 1,234%", text(activity, R.id.global_made));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void onlyTheFirstLaunchRaisesTheUserCounter() {
        long users = counter("user_counter_stats");
        assertEquals("APP Users : " + (users + 1), text(launch(), R.id.user_counter));
        // A second launch in the same test shows the same count, so the counter was not raised
        // again.
        assertEquals("APP Users : " + (users + 1), text(launch(), R.id.user_counter));
    }

    @Test
    public void missingCountersLeaveTheirTextsEmpty() {
        // A null value leaves the node missing, and its snapshot then reads back as null.
        setCounter("global_made_stats", null);
        setCounter("user_counter_stats", null);
        assertEquals("", text(launch(), R.id.global_made));
        // The first launch may have raised the user counter, so it is cleared again before the
        // second launch reads it.
        setCounter("user_counter_stats", null);
        assertEquals("", text(launch(), R.id.user_counter));
    }

    @Test
    public void aStoppedScreenLeavesTheCountersAndADestroyedOneTheBattery() {
        // The controller is kept so the lifecycle can be stepped by hand below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // setCounter idles the main looper, so the running screen's listener has received 5 before
        // the assertion.
        setCounter("global_made_stats", 5);
        assertEquals("Global Charged : 5%", text(activity, R.id.global_made));
        controller.pause().stop();
        setCounter("global_made_stats", 6);
        // After stop the new value 6 does not reach the screen.
        assertEquals("Global Charged : 5%", text(activity, R.id.global_made));
        controller.restart();
        // Restarting listens again, and idling delivers the current value 6.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Global Charged : 6%", text(activity, R.id.global_made));

        controller.pause().stop().destroy();
        // Broadcasts sent after destroy are not handled, so nothing is stored.
        charge(50);
        charge(51);
        assertEquals(0, new ManageDatabase(activity).CountUserMade());
    }

    @Test
    public void fullBatteryIsDone() {
        MainActivity activity = launch();
        // A FULL status at 100% shows DONE instead of a time estimate.
        send(100, BatteryManager.BATTERY_STATUS_FULL);
        assertEquals("100%", text(activity, R.id.percentage));
        assertEquals("Full CHARGED : DONE", text(activity, R.id.full_charged));
    }

    @Test
    public void drainingStoresNothing() {
        MainActivity activity = launch();
        send(80, BatteryManager.BATTERY_STATUS_DISCHARGING);
        advance(120);
        send(79, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // 120 s of draining shows as 2 min, with a trailing space where the seconds part is
        // dropped.
        assertEquals("DRAINING  : 2 min ", text(activity, R.id.time_elapsed));
        // Draining stores no percents, so the made text stays empty and the user total stays
        // unknown.
        assertEquals("", text(activity, R.id.made));
        assertEquals("My Phone Charged : ?", text(activity, R.id.user_made));
        assertEquals(0, new ManageDatabase(activity).CountUserMade());
    }

    @Test
    public void smallAndNormalScreensHideRows() {
        // Each row gives the expected visibility of the user_counter and time_elapsed views for
        // the category in the same position of categories.
        int[][] visibility = {
                {View.GONE, View.GONE}, {View.VISIBLE, View.GONE}, {View.VISIBLE, View.VISIBLE}};
        String[] categories = {"small", "normal", "large"};
        for (int i = 0; i < categories.length; i++) {
            // The "+" adds the size qualifier to the current configuration, and the next launch
            // picks it up.
            RuntimeEnvironment.setQualifiers("+" + categories[i]);
            MainActivity activity = launch();
            // The category name is the assertion message, so a failure shows which size broke.
            assertEquals(categories[i], visibility[i][0], activity.findViewById(R.id.user_counter).getVisibility());
            assertEquals(categories[i], visibility[i][1], activity.findViewById(R.id.time_elapsed).getVisibility());
        }
    }

    /**
     * setup runs create, start, resume and visible; idling then delivers the posted database
     * callbacks, so the counter texts are filled in.
     */
    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void charge(int level) {
        send(level, BatteryManager.BATTERY_STATUS_CHARGING);
    }

    /**
     * Only level and status vary. The rest are fixed: USB power, good health, 315 (31.5 °C, as
     * StatsScreensTest shows) and 4123 mV.
     */
    static void send(int level, int status) {
        AppLauncher.send(AppLauncher.battery(level, status,
                BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_HEALTH_GOOD, 315, 4123, "Li-ion"));
    }

    static void advance(long seconds) {
        // idleFor moves the main looper clock forward and runs whatever falls due; the times the
        // screen shows are measured on this clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The global counter as the database holds it, 0 before it is first raised. */
    static long counter(String name) {
        // A one-element array lets the anonymous listener hand its value back to the enclosing
        // method.
        final long[] value = {0};
        FirebaseDatabase.getInstance().getReference().child(name).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Long stored = snapshot.getValue(Long.class);
                // A missing node reads as 0.
                value[0] = stored == null ? 0 : stored;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // addValueEventListener posts the first snapshot to the main looper; without this idle the
        // method would return 0.
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    /** Stores the global counter's value, null for a missing node, and lets it be delivered. */
    static void setCounter(String name, final Integer value) {
        // The transaction replaces whatever value the node holds, whatever that value was.
        FirebaseDatabase.getInstance().getReference().child(name).runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData currentData) {
                currentData.setValue(value);
                return Transaction.success(currentData);
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
            }
        });
        // Listeners see the new value only once their posted callbacks run on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
