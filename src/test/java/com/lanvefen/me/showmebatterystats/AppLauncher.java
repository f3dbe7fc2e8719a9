package com.lanvefen.me.showmebatterystats;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: plays the device's and the host's part. It installs two launcher apps, starts
 * MainActivity as Android would, hands it battery broadcasts built from -D properties, can open
 * a drawer item (-Dscreen=report), taps views (-Dtap=Clean up), and prints the texts of the
 * screen shown and writes target/screen.png. Run as the README says:
 * mvn -q test -Dtest=AppLauncher -Dlevel=50 ...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    private static final List<String> STATUS = Arrays.asList("", "unknown", "charging", "discharging", "not_charging", "full");
    private static final List<String> HEALTH = Arrays.asList("", "unknown", "good", "overheat", "dead", "over_voltage", "failure", "cold");
    private static final List<String> PLUGGED = Arrays.asList("battery", "ac", "usb", "", "wireless");

    @Test
    public void start() throws Exception {
        String qualifiers = System.getProperty("qualifiers", "large");
        if (!qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers("+" + qualifiers);
        }
        setUpDevice();
        setUpPhoneApps();

        ActivityController<? extends Activity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Android hands a sticky broadcast to a new receiver after onCreate; it is sent here once
        // the screen has registered for it.
        int level = Integer.getInteger("level", 50);
        send(batteryIntent(level));
        long stepSeconds = Long.getLong("stepSeconds", 60);
        for (String next : System.getProperty("levels", "").split(",")) {
            if (!next.trim().isEmpty()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(stepSeconds));
                level = Integer.parseInt(next.trim());
                send(batteryIntent(level));
            }
        }

        String screen = System.getProperty("screen", "");
        if (!screen.isEmpty()) {
            Activity main = controller.get();
            NavigationView navigationView = main.findViewById(R.id.navigation_view);
            int id = main.getResources().getIdentifier(screen, "id", main.getPackageName());
            navigationView.getMenu().performIdentifierAction(id, 0);
            shadowOf(Looper.getMainLooper()).idle();
            controller = follow(controller, level);
        }
        long waitSeconds = Long.getLong("waitSeconds", 5);
        for (String entry : System.getProperty("tap", "").split(";")) {
            if (!entry.isEmpty() && tap(controller.get(), entry)) {
                // Lets the screen work as a person waits: its own threads in real time, what they
                // post on the clock.
                for (long i = 0; i < 10 * waitSeconds; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                controller = follow(controller, level);
            }
        }
        // Lets the progress thread's steps and the ads' time-outs run, as a person waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(waitSeconds));

        Activity shown = controller.get();
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        for (TextView text : shownTexts(shown.findViewById(R.id.base_layout), new ArrayList<>())) {
            System.out.println("  " + text.getText());
        }
        View decor = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Finishing: " + shown.isFinishing());
    }

    /**
     * Opens the screen of this app that was started last, or else prints the intent started and
     * the latest toast. A recreated screen is the controller's new one.
     */
    private static ActivityController<? extends Activity> follow(ActivityController<? extends Activity> controller,
            int level) throws ClassNotFoundException {
        Activity shown = controller.get();
        Intent next = shadowOf(shown).getNextStartedActivity();
        if (next != null && next.getComponent() != null
                && next.getComponent().getPackageName().equals(shown.getPackageName())) {
            Class<? extends Activity> screenClass =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            controller = Robolectric.buildActivity(screenClass, next).setup();
            send(batteryIntent(level));
        } else {
            // An intent's own text hides most of its data.
            System.out.println("Started: " + next + (next != null && next.getData() != null ? " data=" + next.getData() : ""));
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        return controller;
    }

    /**
     * Taps the view that shows the text, or its nearest clickable parent, or else the first view
     * of that id name.
     */
    private static boolean tap(Activity shown, String entry) {
        View decor = shown.getWindow().getDecorView();
        View view = null;
        for (TextView text : shownTexts(decor, new ArrayList<>())) {
            if (text.getText().toString().equals(entry)) {
                view = text;
                break;
            }
        }
        if (view == null) {
            int id = shown.getResources().getIdentifier(entry, "id", shown.getPackageName());
            view = id == 0 ? null : decor.findViewById(id);
        }
        if (view == null) {
            System.out.println("Nothing to tap: " + entry);
            return false;
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        System.out.println("Tapped: " + entry);
        ShadowToast.reset();
        view.performClick();
        return true;
    }

    private static Intent batteryIntent(int level) {
        return battery(level, STATUS.indexOf(System.getProperty("status", "charging")),
                PLUGGED.indexOf(System.getProperty("plugged", "usb")),
                HEALTH.indexOf(System.getProperty("health", "good")),
                Integer.getInteger("temperature", 315), Integer.getInteger("voltage", 4123),
                System.getProperty("technology", "Li-ion"));
    }

    /** Sends the broadcast as the device does and lets the main looper deliver it. */
    static void send(Intent battery) {
        RuntimeEnvironment.getApplication().sendBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An ACTION_BATTERY_CHANGED intent as the device sends it, on a scale of 100. */
    static Intent battery(int level, int status, int plugged, int health, int temperature, int voltage, String technology) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        intent.putExtra(BatteryManager.EXTRA_HEALTH, health);
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature);
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, voltage);
        intent.putExtra(BatteryManager.EXTRA_TECHNOLOGY, technology);
        return intent;
    }

    /**
     * What a phone holds: today's clock, 4 GB of RAM, 32 GB of internal and 16 GB of mounted external storage,
     * one user app and one system app with launcher activities.
     */
    static void setUpDevice() throws Exception {
        // Robolectric's clock starts near 1970; a phone's shows today, and this app has been there
        // since yesterday.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).firstInstallTime =
                System.currentTimeMillis() - Duration.ofDays(1).toMillis();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = 4L << 30;
        memoryInfo.availMem = 3L << 29;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memoryInfo);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8 << 20, 3 << 20, 3 << 20);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4 << 20, 1 << 20, 1 << 20);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(
                RuntimeEnvironment.getApplication().getPackageName(),
                RuntimeEnvironment.getApplication().getDrawable(R.drawable.ic_stars_white_48dp));
        installApp("com.example.notes", "Notes", 0);
        installApp("com.android.deskclock", "Clock", ApplicationInfo.FLAG_SYSTEM);
    }

    /**
     * Like a phone, the start's device refuses an activity intent that no app on it handles, and
     * holds the share chooser, a web browser, Bluetooth and app details settings, and the package
     * installer.
     */
    private static void setUpPhoneApps() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        installPackage("android", "Android System", ApplicationInfo.FLAG_SYSTEM);
        installPackage("com.android.browser", "Browser", ApplicationInfo.FLAG_SYSTEM);
        installPackage("com.android.settings", "Settings", ApplicationInfo.FLAG_SYSTEM);
        installPackage("com.android.packageinstaller", "Package installer", ApplicationInfo.FLAG_SYSTEM);
        addActivity(new ComponentName("android", "com.android.internal.app.ChooserActivity"),
                new IntentFilter(Intent.ACTION_CHOOSER));
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addDataScheme("https");
        addActivity(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"), web);
        addActivity(new ComponentName("com.android.settings", "com.android.settings.BluetoothSettings"),
                new IntentFilter(Settings.ACTION_BLUETOOTH_SETTINGS));
        IntentFilter details = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        details.addDataScheme("package");
        addActivity(new ComponentName("com.android.settings", "com.android.settings.AppDetails"), details);
        IntentFilter delete = new IntentFilter(Intent.ACTION_DELETE);
        delete.addDataScheme("package");
        addActivity(new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.UninstallerActivity"), delete);
    }

    static void installApp(String packageName, String label, int flags) throws Exception {
        installPackage(packageName, label, flags);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        addActivity(new ComponentName(packageName, packageName + ".Main"), launcher);
    }

    /** A package with an APK file, a label and an icon, and no launcher activity. */
    private static void installPackage(String packageName, String label, int flags) throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[150 * 1024]);
        }
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.versionName = "1.0";
        packageInfo.firstInstallTime = System.currentTimeMillis() - Duration.ofDays(3).toMillis();
        packageInfo.requestedPermissions = new String[] {"android.permission.INTERNET"};
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        packageInfo.applicationInfo.flags = flags;
        packageInfo.applicationInfo.sourceDir = apk.getPath();
        packageInfo.applicationInfo.publicSourceDir = apk.getPath();
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(packageInfo);
        packageManager.setApplicationIcon(packageName, new ColorDrawable(flags == 0 ? Color.BLUE : Color.GRAY));
    }

    /** An activity of another app that handles the filter's intents. */
    static void addActivity(ComponentName component, IntentFilter filter) throws Exception {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addActivityIfNotPresent(component);
        packageManager.addIntentFilterForActivity(component, filter);
    }

    /** Adds the shown, non-empty texts under the view to the list, in reading order. */
    private static List<TextView> shownTexts(View view, List<TextView> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
