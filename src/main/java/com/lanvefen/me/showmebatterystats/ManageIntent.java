/*
 * Builds Intents that open individual system Settings screens; each call returns a new Intent that
 * holds only a Settings action, and the caller starts it.
 */
package com.lanvefen.me.showmebatterystats;

import android.content.Intent;
import android.provider.Settings;

public class ManageIntent {
    public static Intent getAccessibilitySettingsIntent() {
        // No device is sure to handle every action, and starting an action that nothing answers
        // throws ActivityNotFoundException, so callers can check resolveActivity first.
        return new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
    }

    public static Intent getAddAccountIntent() {
        return new Intent(Settings.ACTION_ADD_ACCOUNT);
    }

    public static Intent getAirplaneModeSettingsIntent() {
        return new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
    }

    public static Intent getAPNSettingsIntent() {
        return new Intent(Settings.ACTION_APN_SETTINGS);
    }

    public static Intent getAppDevelopmentSettingsIntent() {
        return new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
    }

    public static Intent getApplicationSettingsIntent() {
        return new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
    }

    public static Intent getNotificationPolicySettingsIntent() {
        // This action, like the battery saver and app notification ones, was added to Settings in
        // a later API level than the rest, so older releases may have no screen for it.
        return new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
    }

    public static Intent getAppNotificationSettingsIntent() {
        return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
    }

    public static Intent getBatterySaverSettingsIntent() {
        return new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
    }

    public static Intent getBluetoothSettingsIntent() {
        return new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
    }
}
