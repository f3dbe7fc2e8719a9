/*
 * Checks the battery and device stats screens and ManageScreen's density names under Robolectric.
 * ActivityBatteryStats is fed broadcasts through AppLauncher.send, checked for what it rewrites on
 * every broadcast, and destroyed to show it stops listening. ActivityDeviceStats is read row by
 * row for its section headers, values and alternating background colors. Screen sizes and
 * densities come from Robolectric's default configuration plus the qualifiers set in each test.
 */
package com.lanvefen.me.showmebatterystats;

import static com.lanvefen.me.showmebatterystats.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatsScreensTest {
    @Test
    public void batteryStatsFollowTheBroadcasts() {
        // The controller is kept so the screen can be destroyed later in the test.
        ActivityController<ActivityBatteryStats> controller = Robolectric.buildActivity(ActivityBatteryStats.class).setup();
        ActivityBatteryStats activity = controller.get();
        AppLauncher.send(AppLauncher.battery(50, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB,
                BatteryManager.BATTERY_HEALTH_GOOD, 315, 4123, "Li-ion"));
        // 315 tenths of a degree give 31.5 °C, and 4123 mV gives 4.1 V.
        assertEquals("Temperature : 31.5 \u00b0C", text(activity, R.id.temperature));
        assertEquals("Voltage : 4.1 V", text(activity, R.id.voltage));
        assertEquals("Power source : USB", text(activity, R.id.power));
        assertEquals("Technology : Li-ion", text(activity, R.id.technology));
        assertEquals("Health : GOOD", text(activity, R.id.health));
        // Capacity depends on the device, so only its format is checked.
        assertTrue(text(activity, R.id.capacity).matches("Capacity : \\d+ mAh"));

        // Technology and health are written once; the others follow every broadcast.
        AppLauncher.send(AppLauncher.battery(49, BatteryManager.BATTERY_STATUS_DISCHARGING, 0,
                BatteryManager.BATTERY_HEALTH_OVERHEAT, 402, 3712, "Li-poly"));
        assertEquals("Temperature : 40.2 \u00b0C", text(activity, R.id.temperature));
        assertEquals("Voltage : 3.7 V", text(activity, R.id.voltage));
        assertEquals("Power source : Battery", text(activity, R.id.power));
        assertEquals("Technology : Li-ion", text(activity, R.id.technology));
        assertEquals("Health : GOOD", text(activity, R.id.health));

        // A destroyed screen receives no more broadcasts.
        controller.pause().stop().destroy();
        AppLauncher.send(AppLauncher.battery(49, BatteryManager.BATTERY_STATUS_DISCHARGING, 0,
                BatteryManager.BATTERY_HEALTH_GOOD, 300, 3712, "Li-ion"));
        // After destroy the temperature stays at 40.2 although 30.0 was sent.
        assertEquals("Temperature : 40.2 \u00b0C", text(activity, R.id.temperature));
    }

    @Test
    public void deviceStatsRowsAreStripedUnderTheirSections() {
        // Brand and board are set before launch so the screen reads these values.
        ShadowBuild.setBrand("acme");
        ShadowBuild.setBoard("mainboard");
        ActivityDeviceStats activity = Robolectric.buildActivity(ActivityDeviceStats.class).setup().get();
        LinearLayout rows = activity.findViewById(R.id.scroll_root_layout);
        // Collects the text of every row, section headers included.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i)).getText().toString());
        }
        assertEquals("SCREEN SIZE", texts.get(0));
        // The screen is 320×470 pixels at 160 dpi, Android's baseline density, so its size in DPs
        // equals its size in pixels.
        assertEquals("Screen Size : 320 pixels * 470 pixels.", texts.get(1));
        assertEquals("Screen Size : 320 DPs * 470 DPs.", texts.get(2));
        assertEquals("Screen Density : 160 ( MDPI )", texts.get(3));
        assertEquals("Screen Size Category : NORMAL", texts.get(4));
        assertEquals("ANDROID SDK", texts.get(5));
        assertEquals("SDK VERSION : " + Build.VERSION.SDK_INT, texts.get(6));
        // Index 10 is the next header; rows 7 to 9 are not checked.
        assertEquals("PHONE MANUFACTURER", texts.get(10));
        assertTrue(texts.contains("Brand : acme"));
        assertTrue(texts.contains("Board : mainboard"));

        // Rows alternate colors: 1 and 3 match and 2 differs, while header row 0 has a color
        // unlike either stripe.
        int plain = background(rows, 1);
        assertNotEquals(plain, background(rows, 2));
        assertEquals(plain, background(rows, 3));
        assertNotEquals(plain, background(rows, 0));
        assertNotEquals(background(rows, 2), background(rows, 0));
    }

    @Test
    public void screenDensityNames() {
        String[] qualifiers = {"ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi"};
        for (String qualifier : qualifiers) {
            // Each round changes only the density; the name returned must equal the qualifier in
            // lowercase.
            RuntimeEnvironment.setQualifiers("+" + qualifier);
            assertEquals(qualifier, ManageScreen.getDensityName(RuntimeEnvironment.getApplication()));
        }
    }

    private static int background(LinearLayout rows, int index) {
        // Every row's background must be a ColorDrawable, or this cast throws.
        return ((ColorDrawable) rows.getChildAt(index).getBackground()).getColor();
    }
}
