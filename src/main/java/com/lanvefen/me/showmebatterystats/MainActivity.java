/*
 * Shows live battery statistics on one screen, driven by an ACTION_BATTERY_CHANGED receiver that
 * turns each broadcast into a percentage, a progress bar, elapsed charging or draining time,
 * percent gained and per-percent charging speed. Every one-percent gain while charging is stored
 * as a row in the local SQLite store and added to a shared Firebase Realtime Database counter;
 * listeners attached in onStart and removed in onStop read the global totals back. Session state
 * lives in the mFlag* fields, which are set the first time charging or draining is seen and are
 * never reset within one activity instance. Banner and interstitial ads are loaded in onCreate,
 * and each ad event is forwarded to analytics.
 */
package com.lanvefen.me.showmebatterystats;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity
{
    private Context mContext;
    private Activity mActivity;
    private LinearLayout mBaseLayout;
    private LinearLayout mRootLayout;
    private ProgressBar mProgressBar;
    private TextView mPercentage;
    private TextView mMade;
    private TextView mSpeed;
    private TextView mTimeElapsed;
    private TextView mFullCharged;
    private TextView mGlobalMade;
    private TextView mUserMade;
    private TextView mUserCounter;
    private Point mSize = new Point();
    private ManageBattery mBattery;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    private Menu mNavigationMenu;
    private ActionBarDrawerToggle mDrawerToggle;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mPreference;
    private ManageDatabase mManageDatabase;
    private ManageFirebaseAnalytics mManageFirebaseAnalytics;
    SQLiteDatabase mDatabase;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set once per activity instance so the full-charge text and analytics event happen a single
     * time.
     */
    private boolean mFlagFullCharged = false;

    private boolean mFlagChargingStarted = false;
    /**
     * Battery percentage when charging was first seen; mPercentUp is measured from it.
     */
    private int mFlagChargingStartedPercentage = 0;
    /**
     * The percentage one above the starting value, where per-percent timing begins, because the
     * first partial percent cannot be timed.
     */
    private int mFlagChargingOnePercentUp = 0;
    private Date mFlagChargingStartedTime = new Date(System.currentTimeMillis());

    private boolean mFlagDischargingStarted = false;
    private Date mFlagDischargingStartedTime = new Date(System.currentTimeMillis());
    private int mFlagDischargingStartedPercentage = 0;

    private boolean mFlagSpeedChargingStarted = false;
    private boolean mFlagSpeedChargingEnd = false;
    private Date mFlagSpeedChargingStartedTime = new Date(System.currentTimeMillis());
    private int mFlagChargingSpeed = 0;
    /**
     * mFlagCurrentPercentage and mFlagNextPercentage track the last percent reached and the one
     * whose arrival ends the current speed measurement.
     */
    private int mFlagCurrentPercentage;
    private int mFlagNextPercentage;

    private static final String IS_APP_FIRST_TIME_LAUNCH = "is_app_first_time_launch";

    /**
     * Number of percents this device has charged, read back from the SQLite row count.
     */
    private int mCountUserMade = 0;
    /**
     * Percent gained since charging was first seen in this instance; the first interstitial is
     * triggered when it equals 1.
     */
    private int mPercentUp = 0;

    InterstitialAd mInterstitialAd;
    /**
     * Limits the after-charge interstitial to one showing per activity instance; long-press ads do
     * not check it.
     */
    private boolean mIsInterstitialAdDisplayed = false;
    private AdView mAdView;

    /**
     * Both counters are single integer nodes under the database root; they are changed only
     * through transactions and read through the listeners kept in the two fields below.
     */
    DatabaseReference mRootRef = FirebaseDatabase.getInstance().getReference();
    DatabaseReference mGlobalMadeRef = mRootRef.child("global_made_stats");
    DatabaseReference mGlobalUserCounterRef = mRootRef.child("user_counter_stats");
    private ValueEventListener mGlobalMadeListener;
    private ValueEventListener mGlobalUserCounterListener;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Taken before super.onCreate so the analytics instance already exists during the rest of
        // setup.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mContext = this.getApplicationContext();
        mActivity = this;
        mManageFirebaseAnalytics = new ManageFirebaseAnalytics(mActivity, mContext);

        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Battery change broadcasts are sticky, so registering delivers the current state at once.
        // onReceive runs on the main thread after onCreate returns, so the views and
        // mProgressManager assigned below are ready when it is first called.
        mContext.registerReceiver(mBroadcastReceiver, filter);

        mProgressManager = new ProgressManager();

        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));

        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_ad_unit_id));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                mManageFirebaseAnalytics.logInterstitialAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                mManageFirebaseAnalytics.logInterstitialAdFailedToLoad();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                mManageFirebaseAnalytics.logInterstitialAdDisplayed();
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                mManageFirebaseAnalytics.logInterstitialAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                requestNewInterstitial();
                mManageFirebaseAnalytics.logInterstitialAdClosed();
            }
        });

        // Starts the first load so an ad may be ready when the first percent is gained.
        requestNewInterstitial();

        mAdView = findViewById(R.id.banner_ad_view);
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
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mBaseLayout = findViewById(R.id.base_layout);
        mRootLayout = findViewById(R.id.root_layout);
        mProgressBar = findViewById(R.id.progress_bar);
        mPercentage = findViewById(R.id.percentage);
        mMade = findViewById(R.id.made);
        mSpeed = findViewById(R.id.speed);
        mTimeElapsed = findViewById(R.id.time_elapsed);
        mFullCharged = findViewById(R.id.full_charged);
        mGlobalMade = findViewById(R.id.global_made);
        mUserMade = findViewById(R.id.user_made);
        mUserCounter = findViewById(R.id.user_counter);

        mAppBarLayout = findViewById(R.id.app_bar_layout);
        mToolbar = findViewById(R.id.toolbar);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mNavigationView = findViewById(R.id.navigation_view);
        mNavigationMenu = mNavigationView.getMenu();

        mToolbar.setTitle(getString(R.string.app_title));
        setSupportActionBar(mToolbar);

        mSharedPreferences = getPreferences(Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();

        mPreference = PreferenceManager.getDefaultSharedPreferences(mContext);

        mManageDatabase = new ManageDatabase(mContext);
        mDatabase = mManageDatabase.InitializeDatabase();
        mManageDatabase.InitializeTables();

        if (isAppFirstTimeLaunch()) {
            updateGlobalUserCounterOnFirebase();
        }

        // Each row in the local store stands for one percent charged, so the count is shown
        // directly as a percentage; zero rows show a question mark.
        mCountUserMade = mManageDatabase.CountUserMade();
        if (mCountUserMade < 1) {
            mUserMade.setText("My Phone Charged : ?");
        } else {
            mUserMade.setText("My Phone Charged : " + mCountUserMade + "%");
        }

        mManageFirebaseAnalytics.logActivityCharging(mCountUserMade);

        mSize.x = ManageScreen.getScreenWidthInPixels(mContext);
        mSize.y = ManageScreen.getScreenHeightInPixels(mContext);




        Drawable progressDrawable = ContextCompat.getDrawable(mContext, R.drawable.progress_drawable_high_land);



        mProgressBar.setProgressDrawable(progressDrawable);

        int screenWidth = ManageScreen.getScreenWidthInPixels(mContext);

        // Both dimensions come from the screen width: on a 1080 px wide screen the bar is 972 px
        // wide and 378 px tall, using integer division.
        int progressBarWidth = ((screenWidth * 90) / 100);

        int progressBarHeight = ((ManageScreen.getScreenWidthInPixels(mContext) * 35) / 100);

        mProgressBar.getLayoutParams().width = progressBarWidth;
        mProgressBar.getLayoutParams().height = progressBarHeight;

        ManageDrawerToggle.manageToggle
                (mActivity, mContext, mDrawerLayout, mToolbar);

        ManageNavigationMenuClicks.manageItemsClick
                (mActivity, mContext, mNavigationMenu);

        changeViewsVisibilityByScreenSizeCategory();

        setFirebaseUserProperties();

        mRootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {

                displayLongClickAd();

                // Returning false leaves the long-click unconsumed.
                return false;
            }
        });
    }

    /**
     * User properties take strings, so numbers are joined to an empty string; the resolution is
     * sent as width*height, for example 1080*1920.
     */
    protected void setFirebaseUserProperties()
    {
        mFirebaseAnalytics.setUserProperty
                ("user_made", mCountUserMade + "");

        mFirebaseAnalytics.setUserProperty
                ("user_age", ManagePackage.getAppAgeByPackageName(mContext, mContext.getPackageName()) + "");

        mFirebaseAnalytics.setUserProperty
                ("screen_category", ManageConfiguration.getScreenSizeCategory(mContext));

        mFirebaseAnalytics.setUserProperty
                ("screen_resolution",
                ManageScreen.getScreenWidthInPixels(mContext)
                + "*"
                + ManageScreen.getScreenHeightInPixels(mContext));
    }

    /**
     * Small screens hide both the user counter and the elapsed-time line, normal screens hide only
     * the elapsed time, and every other category keeps all views visible.
     */
    protected void changeViewsVisibilityByScreenSizeCategory()
    {
        String screenSizeCategory = ManageConfiguration.getScreenSizeCategory(mContext);

        if (screenSizeCategory.equals(SCREEN_SIZE_SMALL)) {
            mUserCounter.setVisibility(View.GONE);
            mTimeElapsed.setVisibility(View.GONE);
        } else if (screenSizeCategory.equals(SCREEN_SIZE_NORMAL)) {
            mTimeElapsed.setVisibility(View.GONE);
        }
    }

    /**
     * Times each whole percent gained while charging. With charging first seen at 40%, the call at
     * 41% starts the clock and sets the next target to 42. At 42%, if 90 seconds have passed,
     * speed is 90 and the full-charge estimate is 90 × 58 = 5220 seconds. The target then moves to
     * 43 and the clock restarts. Repeated broadcasts at the same percent match neither branch once
     * the target has moved on, so each percent is counted only once.
     */
    protected void calculateSpeed(boolean isCharging, int percentage, int powerNeeded)
    {
        if (isCharging) {
            if (percentage == mFlagChargingOnePercentUp) {
                mFlagSpeedChargingEnd = false;

                // Guarded so a second broadcast at the starting-plus-one percent does not record
                // the gain twice or restart the clock.
                if (!mFlagSpeedChargingStarted) {
                    masterUpdateOnePercentUp();
                    mFlagSpeedChargingStartedTime = new Date(System.currentTimeMillis());
                    mFlagSpeedChargingStarted = true;
                    mFlagCurrentPercentage = percentage;
                    mFlagNextPercentage = mFlagCurrentPercentage + 1;
                }
            }

            if (percentage == mFlagNextPercentage) {
                if (!mFlagSpeedChargingEnd) {
                    masterUpdateOnePercentUp();

                    mFlagSpeedChargingEnd = false;

                    if (mFlagSpeedChargingStartedTime != null) {
                        mFlagChargingSpeed = DateManager.getSecondsDifference(mFlagSpeedChargingStartedTime);
                    } else {
                        mFlagChargingSpeed = 0;
                    }

                    mSpeed.setText("SPEED : " + mFlagChargingSpeed + " seconds");

                    mManageFirebaseAnalytics.logOnePercentChargeUp(mFlagChargingSpeed + " seconds");

                    // No estimate is shown at 100% or when the measured speed is zero seconds, so
                    // the previous FULL CHARGED text stays on screen.
                    if (powerNeeded > 0) {

                        if (mFlagChargingSpeed > 0) {
                            int timeToFullCharged = mFlagChargingSpeed * powerNeeded;
                            String readableTime = DateManager.getReadableTime(timeToFullCharged);
                            mFullCharged.setText("FULL CHARGED : " + readableTime);
                        }
                    }

                    mFlagCurrentPercentage = percentage;
                    mFlagNextPercentage = mFlagCurrentPercentage + 1;

                    mFlagSpeedChargingStarted = true;
                    mFlagSpeedChargingStartedTime = new Date(System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Runs once per activity instance. ManageBattery.isCharging counts a FULL status as charging,
     * so when isFullCharged is true the elapsed time since charging started is always filled in.
     */
    protected void handleFullCharged(boolean isFullCharged, boolean isCharging)
    {
        if (isFullCharged) {
            if (!mFlagFullCharged) {
                mFlagFullCharged = true;

                mFullCharged.setText("Full CHARGED : DONE");

                String timeElapsed = "";
                if (isCharging) {
                    timeElapsed = DateManager.getTimeDifference(mFlagChargingStartedTime);
                }

                mManageFirebaseAnalytics.logFullCharged(mFlagChargingStartedPercentage, timeElapsed);
            }
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent != null) {
                // A new wrapper is made for each broadcast, so every reading comes from the latest
                // intent.
                mBattery = new ManageBattery(mContext, intent);

                int percentage = mBattery.getChargedPercentage();
                // Percent still needed to reach full, for example 27 at 73%; calculateSpeed
                // multiplies it by the seconds per percent.
                int powerNeeded = 100 - percentage;

                mPercentage.setText(percentage + "%");

                boolean isCharging = mBattery.isCharging();
                boolean isFullCharged = mBattery.isFullCharged();

                mProgressBar.setProgress(percentage);
                if (isCharging) {
                    mProgressManager.updateSecondaryProgress(mProgressBar);
                }

                if (isCharging) {
                    // The start point is captured only the first time charging is seen, so later
                    // broadcasts and replugging do not move it.
                    if (!mFlagChargingStarted) {
                        mFlagChargingStarted = true;
                        mFlagChargingStartedPercentage = percentage;
                        mFlagChargingOnePercentUp = percentage + 1;
                        mFlagChargingStartedTime = new Date(System.currentTimeMillis());

                        mManageFirebaseAnalytics.logChargingStarted(percentage + "%");
                    }
                } else {
                    if (!mFlagDischargingStarted) {
                        mFlagDischargingStarted = true;
                        mFlagDischargingStartedPercentage = percentage;
                        mFlagDischargingStartedTime = new Date(System.currentTimeMillis());
                    }
                }

                if (isCharging) {
                    String timeElapsed = DateManager.getTimeDifference(mFlagChargingStartedTime);
                    mTimeElapsed.setText("CHARGING : " + timeElapsed);
                } else {
                    String timeElapsed = DateManager.getTimeDifference(mFlagDischargingStartedTime);
                    mTimeElapsed.setText("DRAINING  : " + timeElapsed);
                }

                if (isCharging) {
                    // For example, started at 40% and now at 43%, this gives 3. The Made text is
                    // updated only for a positive gain.
                    mPercentUp = percentage - mFlagChargingStartedPercentage;
                    if (mPercentUp > 0) {
                        mMade.setText("Made : " + mPercentUp + "%");
                    }
                }

                calculateSpeed(isCharging, percentage, powerNeeded);

                handleFullCharged(isFullCharged, isCharging);

            }
        }
    };

    /**
     * Reads activity-private preferences, where a missing key counts as a first launch, and writes
     * false straight away. Any later call returns false, so the result must be used from the first
     * call.
     */
    protected boolean isAppFirstTimeLaunch()
    {
        boolean returnFlag = mSharedPreferences.getBoolean(IS_APP_FIRST_TIME_LAUNCH, true);

        if (returnFlag) {
            mEditor.putBoolean(IS_APP_FIRST_TIME_LAUNCH, false);
            mEditor.commit();
            mEditor.apply();
        }

        return returnFlag;
    }

    /**
     * Runs once for each percent gained, storing it both locally and in the global counter. The
     * interstitial is offered only when the gain so far is exactly one percent.
     */
    protected void masterUpdateOnePercentUp()
    {
        updateUserMadeOnSQLite();

        updateGlobalMadeOnFirebase();

        if (mPercentUp == 1) {
            displayAdAfterUserMade();
        }
    }

    /**
     * Adds ten rows with the current time and a fixed date label, raising CountUserMade by ten.
     */
    protected void insertSampleData()
    {
        for (int i = 0; i < 10; ++i) {
            mManageDatabase.InsertUserMade(System.currentTimeMillis(), "28 Dec 2015");
        }
    }

    protected void updateUserMadeOnSQLite()
    {
        // Uses the default locale, giving a day, abbreviated month name and four-digit year.
        String timeStamp = new SimpleDateFormat("dd MMM yyyy").format(new Date());
        long currentTimeStamp = System.currentTimeMillis();
        mManageDatabase.InsertUserMade(currentTimeStamp, timeStamp);

        // The count is read back from the store rather than incremented in memory, so the label
        // always matches the stored rows.
        mCountUserMade = mManageDatabase.CountUserMade();

        mUserMade.setText("My Phone Charged : " + mCountUserMade + "%");
    }

    protected void updateGlobalMadeOnFirebase()
    {
        // A transaction is used so increments from many devices at once are not lost; the handler
        // may run more than once and must only derive the new value from the one passed in. A
        // missing node starts at 1.
        mGlobalMadeRef.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                Integer currentValue = mutableData.getValue(Integer.class);
                if (currentValue == null) {
                    mutableData.setValue(1);
                } else {
                    mutableData.setValue(currentValue + 1);
                }

                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(
                    DatabaseError databaseError,
                    boolean b,
                    DataSnapshot dataSnapshot) {

            }
        });
    }

    protected void updateGlobalUserCounterOnFirebase()
    {
        // Same increment as the global total, run only on an app's first launch so each install
        // adds one user.
        mGlobalUserCounterRef.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                Integer currentValue = mutableData.getValue(Integer.class);
                if (currentValue == null) {
                    mutableData.setValue(1);
                } else {
                    mutableData.setValue(currentValue + 1);
                }

                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(
                    DatabaseError databaseError,
                    boolean b,
                    DataSnapshot dataSnapshot) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Listeners are added each time the activity starts, and removed when it stops. They fire
        // with the current value and every later change; a missing node leaves the text as it is.
        mGlobalMadeListener = mGlobalMadeRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Long value = dataSnapshot.getValue(Long.class);
                if (value == null) {
                    return;
                }
                // US grouping gives a fixed format whatever the device locale, for example 1234567
                // becomes 1,234,567.
                String valueStr = NumberFormat.getInstance(Locale.US).format(value);
                mGlobalMade.setText("Global Charged : " + valueStr + "%");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mGlobalUserCounterListener = mGlobalUserCounterRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Long value = dataSnapshot.getValue(Long.class);
                if (value == null) {
                    return;
                }
                String valueStr = value + "";
                mUserCounter.setText("APP Users : " + valueStr);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Uses the listener instances stored in onStart, because removal must be given the same
        // object that was added.
        mGlobalMadeRef.removeEventListener(mGlobalMadeListener);
        mGlobalUserCounterRef.removeEventListener(mGlobalUserCounterListener);
    }

    @Override
    protected void onDestroy() {
        // The receiver was registered on the application context, which outlives this activity.
        mContext.unregisterReceiver(mBroadcastReceiver);

        super.onDestroy();
    }

    protected void displayAdAfterUserMade()
    {
        // If no ad has loaded yet, the flag stays false and no ad is shown.
        if (!mIsInterstitialAdDisplayed) {
            if (mInterstitialAd.isLoaded()) {
                mIsInterstitialAdDisplayed = true;
                mInterstitialAd.show();
                mManageFirebaseAnalytics.logOnePercentAd();
            }
        }
    }

    protected void displayLongClickAd()
    {
        // Needs no once-only flag; every long-press shows an ad whenever one is loaded, and
        // onAdClosed then requests the next.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            mManageFirebaseAnalytics.logLongClickAd();
        }
    }

    protected void displayDischargingAd(int percentage)
    {
       // Shows an ad only when the percentage is strictly above the configured threshold and an ad
       // has loaded.
       if (percentage > Constants.INTERSTITIAL_AD_CHARGED_PERCENT) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
       }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private ProgressManager mProgressManager;

    /**
     * Compared with the category string returned by ManageConfiguration.getScreenSizeCategory.
     */
    private static final String SCREEN_SIZE_SMALL = "small";
    private static final String SCREEN_SIZE_NORMAL = "normal";

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Keep the screen in portrait when it is rotated to landscape
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
