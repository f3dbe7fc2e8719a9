/*
 * Sets a click listener on each item of a navigation drawer menu. Most listeners close the drawer
 * and start one of the app's activities. The share, rate, Facebook and Messenger items log an
 * analytics event and hand off to ManageShare, and exit also hands off to ManageShare. Power usage
 * and data usage open system settings screens and show a short toast when none is found. The
 * drawer and the analytics helper are looked up once and captured by the listeners, so the method
 * must run after the activity's layout is set.
 */
package com.lanvefen.me.showmebatterystats;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

public class ManageNavigationMenuClicks {
    /**
     * Every item id used below must be present in the given menu: findItem returns null for a
     * missing id, and the following setOnMenuItemClickListener call would then throw.
     */
    public static void manageItemsClick(final Activity activity, final Context context, Menu menu) {

        // One analytics helper is shared by the share, rate, Facebook, Messenger, power usage and
        // data usage listeners.
        ManageFirebaseAnalytics manageFirebaseAnalytics = new ManageFirebaseAnalytics(activity, context);
        // Looked up once from the activity's current layout. If that layout has no drawer_layout
        // view, the lookup gives null, and the first click on an item that closes drawers would
        // throw.
        final DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);

        menu.findItem(R.id.home).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Closing the drawer before starting the activity means the drawer is shut when
                // the user comes back to this screen.
                drawerLayout.closeDrawers();
                // No intent flags are set, so the target's launch mode decides whether a click
                // stacks a new instance; by default each click adds one, including for the home
                // item.
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                // Returning false leaves the click unconsumed, so the menu's normal item handling
                // still runs after this listener. Every listener here does the same.
                return false;
            }
        });

        menu.findItem(R.id.battery_stats).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                drawerLayout.closeDrawers();
                Intent intent = new Intent(activity, ActivityBatteryStats.class);
                activity.startActivity(intent);
                return false;
            }
        });

        // The cache_cleaner, memory and storage items all open the same cache cleaner activity.
        menu.findItem(R.id.cache_cleaner).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                drawerLayout.closeDrawers();
                Intent intent = new Intent(activity, ActivityCacheCleaner.class);
                activity.startActivity(intent);
                return false;
            }
        });

        menu.findItem(R.id.device_stats).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                drawerLayout.closeDrawers();
                Intent intent = new Intent(activity, ActivityDeviceStats.class);
                activity.startActivity(intent);
                return false;
            }
        });

        menu.findItem(R.id.installed_apps).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                drawerLayout.closeDrawers();
                Intent intent = new Intent(activity, ActivityInstalledApps.class);
                activity.startActivity(intent);
                return false;
            }
        });

        menu.findItem(R.id.invite).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                drawerLayout.closeDrawers();
                Intent intent = new Intent(activity, ActivityInvite.class);
                activity.startActivity(intent);
                return false;
            }
        });

        menu.findItem(R.id.memory).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                drawerLayout.closeDrawers();
                Intent intent = new Intent(activity, ActivityCacheCleaner.class);
                activity.startActivity(intent);
                return false;
            }
        });

        // The points item opens the report activity, the same screen as the report item below.
        menu.findItem(R.id.points).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                drawerLayout.closeDrawers();
                Intent intent = new Intent(activity, ActivityReport.class);
                activity.startActivity(intent);
                return false;
            }
        });

        menu.findItem(R.id.report).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                drawerLayout.closeDrawers();
                Intent intent = new Intent(activity, ActivityReport.class);
                activity.startActivity(intent);
                return false;
            }
        });

        menu.findItem(R.id.settings).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                drawerLayout.closeDrawers();
                Intent intent = new Intent(activity, ActivityPhoneSettings.class);
                activity.startActivity(intent);
                return false;
            }
        });

        menu.findItem(R.id.storage).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                drawerLayout.closeDrawers();
                Intent intent = new Intent(activity, ActivityCacheCleaner.class);
                activity.startActivity(intent);
                return false;
            }
        });

        menu.findItem(R.id.theme).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                drawerLayout.closeDrawers();
                Intent intent = new Intent(activity, ActivityTheme.class);
                activity.startActivity(intent);
                return false;
            }
        });

        menu.findItem(R.id.running_processes).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                drawerLayout.closeDrawers();
                Intent intent = new Intent(activity, ActivityRunningProcesses.class);
                activity.startActivity(intent);
                return false;
            }
        });

        menu.findItem(R.id.share_app).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                drawerLayout.closeDrawers();
                // Logs the item's label as a share event before handing off. The rate, Facebook
                // and Messenger items pass their own labels.
                manageFirebaseAnalytics.logShare("Share");
                ManageShare.shareThisApp(activity, context);
                return false;
            }
        });

        menu.findItem(R.id.rate_app).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                drawerLayout.closeDrawers();
                manageFirebaseAnalytics.logShare("Rate");
                ManageShare.rateThisApp(activity, context);
                return false;
            }
        });

        menu.findItem(R.id.screenshot).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                drawerLayout.closeDrawers();
                Intent intent = new Intent(activity, ActivityScreenshot.class);
                activity.startActivity(intent);
                return false;
            }
        });

        menu.findItem(R.id.facebook).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                drawerLayout.closeDrawers();
                manageFirebaseAnalytics.logShare("Facebook");
                ManageShare.shareOnFacebook(activity, context);
                return false;
            }
        });

        menu.findItem(R.id.messenger).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                drawerLayout.closeDrawers();
                manageFirebaseAnalytics.logShare("Messenger");
                ManageShare.shareOnFacebookMessenger(activity, context);
                return false;
            }
        });

        menu.findItem(R.id.system_apps).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                drawerLayout.closeDrawers();
                Intent intent = new Intent(activity, ActivitySystemApps.class);
                activity.startActivity(intent);
                return false;
            }
        });

        // device_stats already has a listener above. Setting one again replaces it, and both start
        // ActivityDeviceStats, so clicks behave the same.
        menu.findItem(R.id.device_stats).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                drawerLayout.closeDrawers();
                Intent intent = new Intent(activity, ActivityDeviceStats.class);
                activity.startActivity(intent);
                return false;
            }
        });

        // Exit closes the drawer and leaves the rest to ManageShare. No analytics event is logged
        // for it.
        menu.findItem(R.id.exit).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                drawerLayout.closeDrawers();
                ManageShare.exitThisApp(activity, context);
                return false;
            }
        });

        // phone_settings and settings open the same activity.
        menu.findItem(R.id.phone_settings).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                drawerLayout.closeDrawers();
                Intent intent = new Intent(activity, ActivityPhoneSettings.class);
                activity.startActivity(intent);
                return false;
            }
        });

        menu.findItem(R.id.power_usage).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Unlike the items above, this listener and the data usage one leave the drawer
                // open.
                manageFirebaseAnalytics.logExternalActivity("Power usage");
                Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                // resolveActivity checks that some app handles the power usage intent before
                // starting it. Devices without that screen get a toast instead of an
                // ActivityNotFoundException.
                if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(context, "Not found.", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });

        menu.findItem(R.id.data_usage).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                manageFirebaseAnalytics.logExternalActivity("Data usage");
                try {
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    // Targets the Settings data usage screen by explicit package and class name.
                    // It opens only where the Settings app declares that component; otherwise
                    // startActivity throws and the catch shows the toast.
                    i.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                    // NEW_TASK starts the settings screen in its own task. CLEAR_TOP closes any
                    // activities above an existing instance of it in that task instead of stacking
                    // a new one.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "Not found.", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });

    }
}
