/*
 * Wraps one battery broadcast intent and turns its extras into a percentage, charging state,
 * temperature, voltage, health and power source. Every getter reads the same stored intent, so one
 * instance describes a single moment. getCapacity instead looks up the design capacity through
 * reflection on an internal platform class.
 */
package com.lanvefen.me.showmebatterystats;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ManageBattery
{
    private Context mContext;
    private Intent mIntent;

    ManageBattery(Context context, Intent intent)
    {
        mContext = context;
        mIntent = intent;
    }

    protected int getChargedPercentage()
    {
        int level = mIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = mIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Level is scaled to the reported maximum and truncated: level 150 with scale 200 gives
        // 75.
        float percentage = ((float) level * 100.0f) / (float) scale;

        return (int)percentage;
    }

    protected boolean isCharging()
    {
        int status = mIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery still counts as charging, so full-charge handling also sees a charging
        // state.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;

        return isCharging;
    }

    protected boolean isFullCharged()
    {
        int status = mIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

        return (status == BatteryManager.BATTERY_STATUS_FULL);
    }

    protected double getCapacity()
    {
        Object powerProfile = null;

        double batteryCapacity = 0;
        try {
            // Reflection on an internal class; if either step throws, the error is printed and the
            // capacity stays 0.
            powerProfile = Class
                    .forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class)
                    .newInstance(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            batteryCapacity = (Double) Class
                    .forName("com.android.internal.os.PowerProfile")
                    .getMethod("getAveragePower", java.lang.String.class)
                    .invoke(powerProfile, "battery.capacity");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return batteryCapacity;
    }

    protected String getTechnology()
    {
        return mIntent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
    }

    protected float getTemperature()
    {
        float temperature = 0;
        int temperatureInt = mIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

        // The extra is in tenths of a degree Celsius, so 315 becomes 31.5.
        temperature = (float)temperatureInt / 10;

        return temperature;
    }

    protected String getTemperatureString()
    {
        String temperature = "";
        int temperatureInt = mIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

        temperature = ((float)temperatureInt / 10) + " \u00b0C";

        return temperature;
    }

    protected double getVoltage()
    {
        double voltage = mIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
                * 0.001;

        // Millivolts are turned into volts and rounded to one decimal: 4123 becomes 4.123, then
        // "4.1", then 4.1. The US symbols give a dot separator, which Double.valueOf can parse.
        DecimalFormat format = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        double roundedVoltage = 0.0;
        try {
            roundedVoltage = Double.valueOf(format.format(voltage));
        } catch (NumberFormatException e) {
            // Falls back to 0.0 when the formatted value can't be parsed
        }

        return roundedVoltage;
    }

    protected String getHealth()
    {
        int health = mIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        // Any health code not listed below gives an empty string.
        String healthInfo = "";

        if (health == BatteryManager.BATTERY_HEALTH_COLD) {
            healthInfo = "COLD";
        } else if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
            healthInfo = "DEAD";
        } else if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
            healthInfo = "GOOD";
        } else if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
            healthInfo = "OVER HEAT";
        } else if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
            healthInfo = "OVER VOLTAGE";
        } else if (health == BatteryManager.BATTERY_HEALTH_UNKNOWN) {
            healthInfo = "UNKNOWN";
        } else if (health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) {
            healthInfo = "UNSPECIFIED FAILURE";
        }

        return healthInfo;
    }

    protected String getPowerSource()
    {
        int source = mIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        boolean powerSourceIsUSB = source == BatteryManager.BATTERY_PLUGGED_USB;
        boolean powerSourceIsAC = source == BatteryManager.BATTERY_PLUGGED_AC;
        boolean powerSourceIsWireless = false;

        // The wireless constant is only compared on API 17 and above; on older versions wireless
        // is never reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            powerSourceIsWireless = source == BatteryManager.BATTERY_PLUGGED_WIRELESS;
        }

        // A plugged value of 0 means the device runs on battery; a missing extra (-1) or any other
        // unmatched value gives an empty string.
        boolean powerSourceIsBattery = source == 0;

        String powerSource = "";
        if (powerSourceIsUSB) {
            powerSource = "USB";
        } else if (powerSourceIsAC) {
            powerSource = "AC";
        } else if (powerSourceIsWireless) {
            powerSource = "Wireless";
        } else if (powerSourceIsBattery) {
            powerSource = "Battery";
        }

        return powerSource;
    }
}
