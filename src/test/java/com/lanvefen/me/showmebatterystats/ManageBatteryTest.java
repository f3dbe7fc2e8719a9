/*
 * Builds ManageBattery from battery-change intents made by AppLauncher.battery. It checks how the
 * raw extras become a percentage, charging flags, health and power-source names, and a voltage in
 * volts. Each case creates a fresh ManageBattery from the application context and a single intent.
 */
package com.lanvefen.me.showmebatterystats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManageBatteryTest {
    private static ManageBattery battery(Intent intent) {
        return new ManageBattery(RuntimeEnvironment.getApplication(), intent);
    }

    /**
     * Fixes level 50, temperature 315 and the technology, so only status, power source, health and
     * voltage vary.
     */
    private static ManageBattery battery(int status, int plugged, int health, int voltage) {
        return battery(AppLauncher.battery(50, status, plugged, health, 315, voltage, "Li-ion"));
    }

    @Test
    public void percentageIsTruncatedToTheScale() {
        // Level 199 on a scale of 200 is 99.5%, which is truncated to 99 rather than rounded to
        // 100.
        Intent intent = AppLauncher.battery(199, BatteryManager.BATTERY_STATUS_CHARGING, 0, 0, 0, 0, "");
        intent.putExtra(BatteryManager.EXTRA_SCALE, 200);
        assertEquals(99, battery(intent).getChargedPercentage());
        // With the scale the intent builder sets, each level from 0 to 100 comes back unchanged.
        for (int level = 0; level <= 100; level++) {
            assertEquals(level, battery(AppLauncher.battery(level, 0, 0, 0, 0, 0, "")).getChargedPercentage());
        }
    }

    @Test
    public void fullCountsAsCharging() {
        // A FULL status also counts as charging.
        ManageBattery full = battery(BatteryManager.BATTERY_STATUS_FULL, 0, 0, 0);
        assertTrue(full.isCharging());
        assertTrue(full.isFullCharged());
        ManageBattery charging = battery(BatteryManager.BATTERY_STATUS_CHARGING, 0, 0, 0);
        assertTrue(charging.isCharging());
        assertFalse(charging.isFullCharged());
        // NOT_CHARGING is neither charging nor full.
        ManageBattery notCharging = battery(BatteryManager.BATTERY_STATUS_NOT_CHARGING, 0, 0, 0);
        assertFalse(notCharging.isCharging());
        assertFalse(notCharging.isFullCharged());
    }

    @Test
    public void healthNames() {
        // codes and names are parallel arrays; the unlisted code 0 maps to an empty name.
        int[] codes = {BatteryManager.BATTERY_HEALTH_COLD, BatteryManager.BATTERY_HEALTH_DEAD,
                BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_HEALTH_OVERHEAT,
                BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE, BatteryManager.BATTERY_HEALTH_UNKNOWN,
                BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE, 0};
        String[] names = {"COLD", "DEAD", "GOOD", "OVER HEAT", "OVER VOLTAGE", "UNKNOWN", "UNSPECIFIED FAILURE", ""};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(names[i], battery(0, 0, codes[i], 0).getHealth());
        }
    }

    @Test
    public void powerSourceNames() {
        // 0 means no plug, shown as Battery; 8 is not mapped and gives an empty name.
        int[] plugged = {BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_PLUGGED_AC,
                BatteryManager.BATTERY_PLUGGED_WIRELESS, 0, 8};
        String[] names = {"USB", "AC", "Wireless", "Battery", ""};
        for (int i = 0; i < plugged.length; i++) {
            assertEquals(names[i], battery(0, plugged[i], 0, 0).getPowerSource());
        }
    }

    @Test
    public void voltageIsRoundedToOneDecimal() {
        // Millivolts become volts rounded to one decimal: 4123 gives 4.1, 3789 gives 3.8 (rounded
        // up, so not truncated), 4000 gives 4.0. The zero delta demands an exact double match.
        assertEquals(4.1, battery(0, 0, 0, 4123).getVoltage(), 0);
        assertEquals(3.8, battery(0, 0, 0, 3789).getVoltage(), 0);
        assertEquals(4.0, battery(0, 0, 0, 4000).getVoltage(), 0);
    }
}
