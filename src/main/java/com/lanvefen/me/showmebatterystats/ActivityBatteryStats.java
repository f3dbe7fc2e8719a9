/*
 * Shows live battery readings on a screen with a toolbar, a navigation drawer and a banner ad.
 * onCreate registers a receiver for battery-change broadcasts on the application context, looks up
 * the text views, and wires the drawer, the menu and the ad listener. Each broadcast builds a
 * ManageBattery from its intent and writes the values into those views. Temperature, voltage and
 * power source refresh on every broadcast, while technology, capacity and health are written once
 * and kept in string fields. onDestroy unregisters the receiver, and a change into landscape is
 * turned back to portrait.
 */
package com.lanvefen.me.showmebatterystats;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ActivityBatteryStats extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;
    private ManageFirebaseAnalytics mManageFirebaseAnalytics;

    private Context mContext;
    private Activity mActivity;

    private TextView mTemperature, mTechnology, mCapacity, mHealth, mVoltage, mPower;

    private LinearLayout mBaseLayout, mRootLayout, mScrollBaseLayout;
    private Toolbar mToolbar;
    private AppBarLayout mAppBarLayout;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationView mNavigationView;
    private Menu mNavigationMenu;
    private ScrollView mScrollView;

    private ManageBattery mBattery;
    /**
     * These hold values that are shown only once. A null or empty value means the value is not yet
     * shown, so the next broadcast fills it. Nothing clears them while the activity lives.
     */
    private String mFlagTechnology, mFlagCapacity, mFlagHealth;

    private Point mSize = new Point();

    /**
     * The activity registers this receiver during onCreate on the main thread, so onReceive runs
     * only after onCreate returns. By then the text view fields it writes are already assigned,
     * even though registration comes before the findViewById calls.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A fresh ManageBattery wraps each intent, so every reading below comes from the
                // latest broadcast.
                mBattery = new ManageBattery(mContext, intent);

                mBattery.getChargedPercentage();

                mTemperature.setText("Temperature : " + mBattery.getTemperatureString());
                mVoltage.setText("Voltage : " + mBattery.getVoltage() + " V");
                mPower.setText("Power source : " + mBattery.getPowerSource());

                mBattery.isCharging();
                mBattery.isFullCharged();

                // Only the first broadcast that yields a non-empty technology fills this field;
                // later broadcasts skip the block. If getTechnology returns an empty string, the
                // check simply repeats on the next broadcast.
                if (TextUtils.isEmpty(mFlagTechnology)) {
                    mFlagTechnology = mBattery.getTechnology();
                    mTechnology.setText("Technology : " + mFlagTechnology);
                }

                if (TextUtils.isEmpty(mFlagCapacity)) {
                    // The int cast keeps only the whole-number part. Because the string always
                    // ends in " mAh", it is never empty afterwards, so this block runs on the
                    // first broadcast only.
                    mFlagCapacity = (int) mBattery.getCapacity() + " mAh";
                    mCapacity.setText("Capacity : " + mFlagCapacity);
                }

                if (TextUtils.isEmpty(mFlagHealth)) {
                    mFlagHealth = mBattery.getHealth();
                    mHealth.setText("Health : " + mFlagHealth);
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_stats);

        // The application context is kept so that onDestroy unregisters through the same context
        // object that registered the receiver.
        mContext = getApplicationContext();
        mActivity = this;

        mManageFirebaseAnalytics = new ManageFirebaseAnalytics(mActivity, mContext);

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state right away as well as each later change.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        mContext.registerReceiver(mBroadcastReceiver, intentFilter);

        //Reference Views
        mBaseLayout = findViewById(R.id.base_layout);
        mRootLayout = findViewById(R.id.root_layout);
        mScrollView = findViewById(R.id.scroll_view);
        mScrollBaseLayout = findViewById(R.id.scroll_view_base_layout);

        mTemperature = findViewById(R.id.temperature);
        mTechnology = findViewById(R.id.technology);
        mCapacity = findViewById(R.id.capacity);
        mHealth = findViewById(R.id.health);
        mVoltage = findViewById(R.id.voltage);
        mPower = findViewById(R.id.power);

        mAppBarLayout = findViewById(R.id.app_bar_layout);
        mToolbar = findViewById(R.id.toolbar);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mNavigationView = findViewById(R.id.navigation_view);
        mNavigationMenu = mNavigationView.getMenu();

        mToolbar.setTitle(getString(R.string.activity_title_battery_stats));
        setSupportActionBar(mToolbar);

        ManageDrawerToggle.manageToggle(mActivity, mContext, mDrawerLayout, mToolbar);
        ManageNavigationMenuClicks.manageItemsClick(mActivity, mContext, mNavigationMenu);

        mManageFirebaseAnalytics.logActivityBatteryStats();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));

        mAdView = findViewById(R.id.banner_ad_view);
        // Each ad lifecycle callback forwards to one matching analytics log call, and nothing else
        // reacts to ad events.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                mManageFirebaseAnalytics.logBannerAdImpression();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                mManageFirebaseAnalytics.logBannerAdLoadFail();

            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                mManageFirebaseAnalytics.logBannerAdClick();
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                mManageFirebaseAnalytics.logBannerAdLeftApp();

            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                mManageFirebaseAnalytics.logBannerAdClose();

            }
        });

        // This is a default request with no extra targeting options.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Banner Ads.
        mAdView.loadAd(adRequest);

    }

    @Override
    protected void onDestroy() {
        // The receiver was registered on the application context, which outlives this activity.
        mContext.unregisterReceiver(mBroadcastReceiver);

        super.onDestroy();
    }

    /**
     * Gives each passed view a random fading background and re-randomizes it on every tap; with no
     * arguments nothing happens. Each listener captures its own final view, so a tap changes only
     * that view.
     */
    protected void setTextViewsBGColorAnimation(final TextView... textViews) {
        for (final TextView textView : textViews) {
            textView.setBackground(getRandomTransitionDrawable());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textView.setBackground(getRandomTransitionDrawable());
                }
            });
        }
    }

    /**
     * Builds a two-layer fade between two independently random dark colors and starts it at once.
     * The drawable therefore animates from the first color to the second over 2000 ms.
     */
    protected TransitionDrawable getRandomTransitionDrawable() {
        ColorDrawable[] color = {new ColorDrawable(ManageColor.getRandomDarkerHSVColor()), new ColorDrawable(ManageColor.getRandomDarkerHSVColor())};
        TransitionDrawable transitionDrawable = new TransitionDrawable(color);
        transitionDrawable.startTransition(2000);
        return transitionDrawable;
    }

    /**
     * Inserts a red row holding one text line at position 1 of the scroll content, right after its
     * first child. The layout must already hold at least one child, or addView throws for an index
     * out of range.
     */
    protected void addViewToScrollView() {
        LinearLayout ln = new LinearLayout(mActivity);
        // The same params object is given to both the row and its text view, so both fill the
        // width and wrap their height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ln.setLayoutParams(lp);

        //create a new TextView programmatically
        TextView tv = new TextView(mActivity);
        tv.setLayoutParams(lp);
        tv.setText("Test text");
        ln.addView(tv);

        // In ARGB this is full alpha with the red channel at its maximum and the others at zero.
        int red = 0xFFFF0000;
        ln.setBackgroundColor(red);
        mScrollBaseLayout.addView(ln, 1);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any change into landscape is answered by locking the activity to portrait, which keeps
        // it from rotating afterwards.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Banner view looked up in onCreate; its listener reports load, failure, open, leave-app and
     * close events.
     */
    private AdView mAdView;

}
