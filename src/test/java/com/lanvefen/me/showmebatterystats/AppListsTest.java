/*
 * Tests the installed-apps, system-apps and running-processes screens against the device that
 * AppLauncher.setUpDevice builds, with Notes as a user app and Clock as a system app. Each test
 * starts a screen through Robolectric, finds a card by the package text it shows, checks its
 * labels, then clicks it or its buttons and inspects the intent the activity started. One test
 * calls ManagePackage directly to check the user and system split.
 */
package com.lanvefen.me.showmebatterystats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListsTest {
    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from the same packages, memory and install
        // times.
        AppLauncher.setUpDevice();
    }

    @Test
    public void installedAppsCardsLaunchUninstallAndOpenInfo() throws Exception {
        ActivityController<ActivityInstalledApps> controller = Robolectric.buildActivity(ActivityInstalledApps.class).setup();
        ActivityInstalledApps activity = controller.get();
        CardView notes = card(activity, "com.example.notes");
        assertEquals("Notes", text(notes, R.id.app_label));
        // setUpDevice writes a 150 * 1024 byte APK for each app, which shows as 150 kB.
        assertEquals("Size : 150 kB", text(notes, R.id.app_size));
        // Each package's firstInstallTime is set three days before now.
        assertEquals("Install : 3 days ago", text(notes, R.id.app_age));
        assertEquals("Version : 1.0", text(notes, R.id.app_version));
        // Each package requests one permission, INTERNET.
        assertEquals("Permissions : 1", text(notes, R.id.app_permissions));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Only the first two cards are compared, so all this proves is that neighbouring cards
        // differ in colour.
        assertNotEquals(((CardView) list.getChildAt(0)).getCardBackgroundColor(),
                ((CardView) list.getChildAt(1)).getCardBackgroundColor());

        notes.performClick();
        // A tap on the card body starts the app's launcher activity, which installApp registers as
        // the package's .Main.
        assertEquals("com.example.notes", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        notes.findViewById(R.id.button_uninstall).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());
        notes.findViewById(R.id.button_info).performClick();
        assertInfo(shadowOf(activity).getNextStartedActivity(), "com.example.notes");

        // The FAB recreates the screen, which reads the list again.
        AppLauncher.installApp("com.example.maps", "Maps", 0);
        activity.findViewById(R.id.fab).performClick();
        // The recreation is posted to the main looper, so it has to be run before the new screen
        // is looked at.
        shadowOf(Looper.getMainLooper()).idle();
        // controller.get() is asked again because the recreated screen is a new activity.
        assertNotNull(card(controller.get(), "com.example.maps"));
    }

    @Test
    public void systemAppsCardsLaunchAndOpenInfo() throws Exception {
        ActivitySystemApps activity = Robolectric.buildActivity(ActivitySystemApps.class).setup().get();
        // setUpDevice flags only Clock as a system package, so this screen shows one card.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount());
        CardView clock = card(activity, "com.android.deskclock");
        assertEquals("Clock", text(clock, R.id.app_label));
        assertEquals("Size : 150 kB", text(clock, R.id.app_size));
        assertEquals("Permissions : 1", text(clock, R.id.app_permissions));
        clock.performClick();
        assertEquals("com.android.deskclock", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // The system card's info button has the id app_info, not the button_info of the
        // installed-apps card.
        clock.findViewById(R.id.app_info).performClick();
        assertInfo(shadowOf(activity).getNextStartedActivity(), "com.android.deskclock");
    }

    @Test
    public void runningProcessesListsTheInstalledApplications() {
        ActivityRunningProcesses activity = Robolectric.buildActivity(ActivityRunningProcesses.class).setup().get();
        assertEquals("Notes", text(card(activity, "com.example.notes"), R.id.app_label));
        assertEquals("Clock", text(card(activity, "com.android.deskclock"), R.id.app_label));
        // The running list also holds this app's own package.
        assertNotNull(card(activity, activity.getPackageName()));
    }

    @Test
    public void userAndSystemAppsAreSplit() {
        // Notes is installed with no flags and Clock with FLAG_SYSTEM; each must land in exactly
        // one list.
        List<String> user = ManagePackage.getUserInstalledPackages(RuntimeEnvironment.getApplication());
        List<String> system = ManagePackage.getSystemPackages(RuntimeEnvironment.getApplication());
        assertTrue(user.contains("com.example.notes"));
        assertTrue(system.contains("com.android.deskclock"));
        assertTrue(!user.contains("com.android.deskclock") && !system.contains("com.example.notes"));
    }

    @Test
    public void anAppGoneSinceTheListWasReadToastsALaunchError() {
        ActivityInstalledApps activity = Robolectric.buildActivity(ActivityInstalledApps.class).setup().get();
        CardView notes = card(activity, "com.example.notes");
        // The package is removed after the cards were built, so the card still shows it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.notes");
        notes.performClick();
        // No intent is started for a package that is gone; the error shows as a toast instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("com.example.notes Launch Error.", ShadowToast.getTextOfLatestToast());
    }

    private static void assertInfo(Intent intent, String packageName) {
        // Both the installed and system screens must open the app details settings with a package:
        // URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + packageName, intent.getDataString());
    }

    private static CardView card(Activity activity, String packageName) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> shown = new ArrayList<>();
        // Only cards the RecyclerView has laid out are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            CardView card = (CardView) list.getChildAt(i);
            // Every package seen is kept so that a failure lists what was shown.
            shown.add(text(card, R.id.app_package));
            if (packageName.equals(text(card, R.id.app_package))) {
                return card;
            }
        }
        throw new AssertionError(packageName + " not in " + shown);
    }

    private static String text(CardView card, int id) {
        // The id must name a TextView inside the card, or this throws.
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
