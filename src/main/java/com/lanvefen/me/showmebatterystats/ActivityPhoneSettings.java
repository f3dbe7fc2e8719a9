/*
 * Builds a scrolling list of shortcuts into the system Settings screens, grouped under section
 * headings, below a toolbar, a navigation drawer and a banner ad. onCreate binds the views, passes
 * the drawer and menu to shared helper classes, and logs the screen and each banner ad event to
 * analytics. It then calls addTitleTextViewToLayout and addTextViewToLayout in a fixed order, and
 * each call appends to the same container, so the on-screen order is the call order. Each entry
 * keeps its own Intent and launches it on tap, showing a short toast if no activity can handle it.
 */
package com.lanvefen.me.showmebatterystats;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

// The activity lists shortcuts to the system settings screens
public class ActivityPhoneSettings extends AppCompatActivity {
    // Variables for storing activity and context
    private Activity mActivity;
    /**
     * Holds the application context rather than the activity; it is used for the toast and passed
     * to the analytics wrapper.
     */
    private Context mContext;
    // Variables for binding views
    private LinearLayout mBaseLayout;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationView mNavigationView;
    private Menu mNavigationMenu;
    /**
     * Receives every section title and settings entry in call order; its child count also picks
     * the alternating entry style.
     */
    private LinearLayout mScrollRootLayout;
    private AdView mAdView;
    /**
     * Wrapper whose log methods are called when the screen opens and from each banner ad callback;
     * it is built in onCreate before the ad listener is attached.
     */
    private ManageFirebaseAnalytics mManageFirebaseAnalytics;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below, or those lookups find nothing
        // and the later calls on the views fail.
        setContentView(R.layout.activity_phone_settings);
        // Storing activity and context data in variables
        mContext = getApplicationContext();
        mActivity = this;
        // Created here, ahead of the screen log and the ad listener, because both call into it.
        mManageFirebaseAnalytics = new ManageFirebaseAnalytics(mActivity, mContext);
        // Binding views
        mBaseLayout = findViewById(R.id.base_layout);
        mAppBarLayout = findViewById(R.id.app_bar_layout);
        mToolbar = findViewById(R.id.toolbar);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mNavigationView = findViewById(R.id.navigation_view);
        // The drawer's menu is fetched once and passed to the click helper, which receives the
        // menu rather than the NavigationView.
        mNavigationMenu = mNavigationView.getMenu();
        mScrollRootLayout = findViewById(R.id.scroll_root_layout);
        mToolbar.setTitle(getString(R.string.activity_title_phone_settings));
        // The toolbar becomes the action bar before the drawer helper receives it.
        setSupportActionBar(mToolbar);
        // Working with the methods in other class file after all data are ready
        ManageDrawerToggle.manageToggle(mActivity, mContext, mDrawerLayout, mToolbar);
        ManageNavigationMenuClicks.manageItemsClick(mActivity, mContext, mNavigationMenu);
        // Setting screen name for firebase analytics data log
        mManageFirebaseAnalytics.logActivityPhoneSettings();
        // Mobile ads analytics
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));
        mAdView = findViewById(R.id.banner_ad_view);
        // Each ad lifecycle callback forwards to exactly one analytics log method and does nothing
        // else.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Log mobile ad analytic
                mManageFirebaseAnalytics.logBannerAdImpression();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Log mobile ad analytic
                mManageFirebaseAnalytics.logBannerAdLoadFail();
            }

            @Override
            public void onAdOpened() {
                // Log mobile ad analytic
                mManageFirebaseAnalytics.logBannerAdClick();
            }

            @Override
            public void onAdLeftApplication() {
                // Log mobile ad analytic
                mManageFirebaseAnalytics.logBannerAdLeftApp();
            }

            @Override
            public void onAdClosed() {
                // Log mobile ad analytic
                mManageFirebaseAnalytics.logBannerAdClose();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // A plain request with no extra parameters; its outcome is reported only through the
        // listener set above.
        mAdView.loadAd(adRequest);
        /**
         * Battery section
         */
        addTitleTextViewToLayout("BATTERY");
        // From here on, each section title is added unconditionally while many entries are gated
        // on SDK_INT. On an older device a section can therefore show a heading with nothing under
        // it; for example, the VPN, VR and WEB VIEW headings stand alone below API level N.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            addTextViewToLayout("Battery Saver Settings", new Intent(
                    android.provider.Settings.ACTION_BATTERY_SAVER_SETTINGS));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            addTextViewToLayout("Ignore Battery Optimization Settings", new Intent(
                    android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        }
        /**
         * Notification section
         */
        addTitleTextViewToLayout("NOTIFICATION");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The package extra asks the notification settings screen to open for this app.
            // putExtra returns the same Intent, so the chained result is what the entry stores.
            addTextViewToLayout("App Notification Settings", new Intent(
                    android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS).putExtra(
                    android.provider.Settings.EXTRA_APP_PACKAGE, getPackageName()));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Unlike the entry above, this action is sent with no extras.
            addTextViewToLayout("Channel Notification Settings", new Intent(
                    android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            addTextViewToLayout("Notification Listener Settings", new Intent(
                    android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            addTextViewToLayout("Notification Policy Access Settings", new Intent(
                    android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
        }
        /**
         * Connectivity section
         */
        addTitleTextViewToLayout("CONNECTIVITY");
        // Entries without a version check are added on every device, whatever its API level.
        addTextViewToLayout("Data Roaming Settings", new Intent(
                android.provider.Settings.ACTION_DATA_ROAMING_SETTINGS));
        addTextViewToLayout("Bluetooth Settings", new Intent(
                android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
        addTextViewToLayout("Airplane Mode Settings", new Intent(
                android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS));
        addTextViewToLayout("APN Settings", new Intent(
                android.provider.Settings.ACTION_APN_SETTINGS));
        addTextViewToLayout("Network Operator Settings", new Intent(
                android.provider.Settings.ACTION_NETWORK_OPERATOR_SETTINGS));
        /**
         * NFC section
         */
        addTitleTextViewToLayout("NFC");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            addTextViewToLayout("NFC Payment Settings", new Intent(
                    android.provider.Settings.ACTION_NFC_PAYMENT_SETTINGS));
        }
        addTextViewToLayout("NFC Settings", new Intent(
                android.provider.Settings.ACTION_NFC_SETTINGS));
        /**
         * Settings section
         */
        addTitleTextViewToLayout("SETTINGS");
        addTextViewToLayout("Accessibility Settings", new Intent(
                android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS));
        addTextViewToLayout("Application Development Settings", new Intent(
                android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        addTextViewToLayout("Application Settings", new Intent(
                android.provider.Settings.ACTION_APPLICATION_SETTINGS));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            addTextViewToLayout("Captioning Settings", new Intent(
                    android.provider.Settings.ACTION_CAPTIONING_SETTINGS));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            addTextViewToLayout("Cast Settings", new Intent(
                    android.provider.Settings.ACTION_CAST_SETTINGS));
        }
        addTextViewToLayout("Date Settings", new Intent(
                android.provider.Settings.ACTION_DATE_SETTINGS));
        addTextViewToLayout("Device Info Settings", new Intent(
                android.provider.Settings.ACTION_DEVICE_INFO_SETTINGS));
        addTextViewToLayout("Display Settings", new Intent(
                android.provider.Settings.ACTION_DISPLAY_SETTINGS));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            addTextViewToLayout("Dream Settings", new Intent(
                    android.provider.Settings.ACTION_DREAM_SETTINGS));
        }
        addTextViewToLayout("Locale Settings", new Intent(
                android.provider.Settings.ACTION_LOCALE_SETTINGS));
        addTextViewToLayout("Location Source Settings", new Intent(
                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        addTextViewToLayout("Manage All Applications Settings", new Intent(
                android.provider.Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS));
        addTextViewToLayout("Manage Applications Settings", new Intent(
                android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            addTextViewToLayout("Manage Default Applications Settings", new Intent(
                    android.provider.Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS));
        }
        /**
         * Input section
         */
        addTitleTextViewToLayout("INPUT");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            addTextViewToLayout("Hard Keyboard Settings", new Intent(
                    android.provider.Settings.ACTION_HARD_KEYBOARD_SETTINGS));
        }
        addTextViewToLayout("Input Method Settings", new Intent(
                android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS));
        addTextViewToLayout("Input Method Subtype Settings", new Intent(
                android.provider.Settings.ACTION_INPUT_METHOD_SUBTYPE_SETTINGS));
        /**
         * Voice Control section
         */
        addTitleTextViewToLayout("VOICE CONTROL");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            addTextViewToLayout("Voice Control Airplane Mode", new Intent(
                    android.provider.Settings.ACTION_VOICE_CONTROL_AIRPLANE_MODE));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            addTextViewToLayout("Voice Control Battery Saver Mode", new Intent(
                    android.provider.Settings.ACTION_VOICE_CONTROL_BATTERY_SAVER_MODE));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            addTextViewToLayout("Voice Control Do Not Disturb Mode", new Intent(
                    android.provider.Settings.ACTION_VOICE_CONTROL_DO_NOT_DISTURB_MODE));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            addTextViewToLayout("Voice Input Settings", new Intent(
                    android.provider.Settings.ACTION_VOICE_INPUT_SETTINGS));
        }
        /**
         * VPN section
         */
        addTitleTextViewToLayout("VPN");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            addTextViewToLayout("VPN Settings", new Intent(
                    android.provider.Settings.ACTION_VPN_SETTINGS));
        }
        /**
         * VR section
         */
        addTitleTextViewToLayout("VR");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            addTextViewToLayout("VR Listener Settings", new Intent(
                    android.provider.Settings.ACTION_VR_LISTENER_SETTINGS));
        }
        /**
         * Web view section
         */
        addTitleTextViewToLayout("WEB VIEW");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            addTextViewToLayout("WebView Settings", new Intent(
                    android.provider.Settings.ACTION_WEBVIEW_SETTINGS));
        }
        /**
         * WiFi section
         */
        addTitleTextViewToLayout("WIFI");
        addTextViewToLayout("WiFi IP Settings", new Intent(
                android.provider.Settings.ACTION_WIFI_IP_SETTINGS));
        addTextViewToLayout("WiFi Settings", new Intent(
                android.provider.Settings.ACTION_WIFI_SETTINGS));
        /**
         * Wireless section
         */
        addTitleTextViewToLayout("WIRELESS");
        addTextViewToLayout("Wireless Settings", new Intent(
                android.provider.Settings.ACTION_WIRELESS_SETTINGS));
        /**
         * Storage section
         */
        addTitleTextViewToLayout("STORAGE");
        addTextViewToLayout("Internal Storage Settings", new Intent(
                android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
        addTextViewToLayout("Memory Card Settings", new Intent(
                android.provider.Settings.ACTION_MEMORY_CARD_SETTINGS));
        /**
         * Other section
         */
        addTitleTextViewToLayout("MORE SETTINGS");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The action is given as a raw string rather than a Settings constant. If nothing on
            // the device answers it, the tap ends in the "Not found" toast.
            addTextViewToLayout("Zen Mode Priority Settings", new Intent(
                    "android.settings.ZEN_MODE_PRIORITY_SETTINGS"));
        }
        addTextViewToLayout("Add Account", new Intent(
                android.provider.Settings.ACTION_ADD_ACCOUNT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            addTextViewToLayout("Home Settings", new Intent(
                    android.provider.Settings.ACTION_HOME_SETTINGS));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            addTextViewToLayout("Manage Overlay Permission", new Intent(
                    android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            addTextViewToLayout("Manage Unknown App Sources", new Intent(
                    android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            addTextViewToLayout("Manage Write Settings", new Intent(
                    android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            addTextViewToLayout("Night Display Settings", new Intent(
                    "android.settings.NIGHT_DISPLAY_SETTINGS"));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            addTextViewToLayout("Print Settings", new Intent(
                    android.provider.Settings.ACTION_PRINT_SETTINGS));
        }
        addTextViewToLayout("Privacy Settings", new Intent(
                android.provider.Settings.ACTION_PRIVACY_SETTINGS));
        addTextViewToLayout("Quick Launch Settings", new Intent(
                android.provider.Settings.ACTION_QUICK_LAUNCH_SETTINGS));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Trailing spaces in this and the following labels are shown as part of the text.
            addTextViewToLayout("Request Set Auto Fill Service ", new Intent(
                    android.provider.Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE));
        }
        addTextViewToLayout("Search Settings ", new Intent(
                android.provider.Settings.ACTION_SEARCH_SETTINGS));
        addTextViewToLayout("Security Settings ", new Intent(
                android.provider.Settings.ACTION_SECURITY_SETTINGS));
        addTextViewToLayout("Settings ", new Intent(
                android.provider.Settings.ACTION_SETTINGS));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            addTextViewToLayout("Show Regulatory Info", new Intent(
                    android.provider.Settings.ACTION_SHOW_REGULATORY_INFO));
        }
        addTextViewToLayout("Sound Settings", new Intent(
                android.provider.Settings.ACTION_SOUND_SETTINGS));
        addTextViewToLayout("Sync Settings", new Intent(
                android.provider.Settings.ACTION_SYNC_SETTINGS));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            addTextViewToLayout("Usage Access Settings", new Intent(
                    android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS));
        }
        addTextViewToLayout("User Dictionary Settings", new Intent(
                android.provider.Settings.ACTION_USER_DICTIONARY_SETTINGS));
    }

    // Adding a clickable settings entry to layout, alternating the style per row
    protected void addTextViewToLayout(String content, final Intent intent) {
        // The style is chosen by the parity of the container's current child count, and that count
        // includes section titles. For example, after the BATTERY title (count 1) the first entry
        // gets the alt style and the second (count 2) gets the plain style. A section with an odd
        // number of entries therefore shifts the starting style of the next section.
        int textStyle;
        if (mScrollRootLayout.getChildCount() % 2 == 0) {
            textStyle = R.style.phone_settings_text_style;
        } else {
            textStyle = R.style.phone_settings_alt_text_style;
        }
        // Wrapping the activity in a ContextThemeWrapper applies the chosen style as the view's
        // theme. Passing 0 as defStyleAttr keeps the platform's default text view style from being
        // layered on top.
        TextView textView = new TextView(new ContextThemeWrapper(mActivity, textStyle), null, 0);
        // Each entry spans the container's width and is only as tall as its text.
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        textView.setLayoutParams(textViewLayoutParams);
        textView.setText(content);
        // The listener captures the Intent passed for this entry, so every row launches its own
        // action.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The activity itself starts the settings screen, so no new-task flag is
                    // needed.
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    // Shown when no installed activity resolves the action, for instance a vendor
                    // that lacks that settings screen.
                    Toast.makeText(mContext, "Not found", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Appending places this entry after everything added so far and raises the child count
        // used for the next parity check.
        mScrollRootLayout.addView(textView);
    }

    // Adding section title text view to layout
    protected void addTitleTextViewToLayout(String content) {
        // Titles always use one fixed section style and do not alternate, but they still count
        // toward the entries' parity.
        int textStyle = R.style.phone_settings_section_style;
        // This uses the one-argument constructor, so unlike the entries, the platform's default
        // text view style still applies beneath the section theme.
        TextView textView = new TextView(new ContextThemeWrapper(mActivity, textStyle));
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        textView.setLayoutParams(textViewLayoutParams);
        textView.setText(content);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Titles are appended to the same container as the entries, so a heading sits directly
        // above the entries added after it.
        mScrollRootLayout.addView(textView);
    }

    // Force portrait orientation to this activity
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only a change into landscape triggers a request for portrait. A portrait configuration
        // is left unchanged.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
