/*
 * Shows RAM and storage figures and offers a clean-up button that asks the system to free cached
 * app data. onCreate looks up the views, fills the RAM and storage sections once, hides the
 * external section when that storage is unavailable, and wires the drawer, the menu and the banner
 * ad. A button tap records free internal and external space, invokes the package manager's
 * freeStorage method by reflection, and then runs a timed progress bar on a background thread.
 * When the bar reaches 100 on the main thread, the storage figures are redrawn and the gain in
 * free space is shown.
 */
package com.lanvefen.me.showmebatterystats;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Method;

public class ActivityCacheCleaner extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;
    private ManageFirebaseAnalytics mManageFirebaseAnalytics;

    private Context mContext;
    private Activity mActivity;

    private Toolbar mToolbar;

    private LinearLayout mBaseLayout, mLayoutCleanUp, mLayoutInternalStorage, mLayoutExternalStorage, mLayoutRAM;
    private TextView mRAMTotal, mRAMUsed, mRAMFree, mRAMLow;
    private TextView mInternalStorageSize, mInternalStorageUsed, mInternalStorageFree, mExternalStorageSize, mExternalStorageUsed, mExternalStorageFree;
    private Button mButtonCleanUp;

    private AppBarLayout mAppBarLayout;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationView mNavigationView;
    private Menu mNavigationMenu;
    private ProgressBar mProgressBar;
    private TextView mProgressStatus;

    /**
     * A background loop raises this counter, and main-thread tasks read it to move the bar. It is
     * reset to 0 at the start of every run.
     */
    private int progressStatus = 0;
    /**
     * The handler is created while the activity is built on the main thread, so tasks posted to it
     * run on the main thread and may touch views.
     */
    private Handler handler = new Handler();

    /**
     * These are free-space snapshots taken before and after clean-up. The differences between them
     * give the amount reported as freed.
     */
    private long mInitialInternalStorageFree = 0;
    private long mInitialExternalStorageFree = 0;
    private long mAfterCleanInternalStorageFree = 0;
    private long mAfterCleanExternalStorageFree = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_cleaner);

        mContext = getApplicationContext();
        mActivity = this;

        mManageFirebaseAnalytics = new ManageFirebaseAnalytics(mActivity,mContext);

        //Reference Views
        mBaseLayout = findViewById(R.id.base_layout);
        mAppBarLayout = findViewById(R.id.app_bar_layout);
        mToolbar = findViewById(R.id.toolbar);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mNavigationView = findViewById(R.id.navigation_view);
        mNavigationMenu = mNavigationView.getMenu();

        mLayoutCleanUp = findViewById(R.id.section_clean_up);
        mLayoutInternalStorage = findViewById(R.id.section_internal_storage);
        mLayoutExternalStorage = findViewById(R.id.section_external_storage);
        mLayoutRAM = findViewById(R.id.section_ram);

        mButtonCleanUp = findViewById(R.id.btn_clean_up);

        mProgressBar = findViewById(R.id.progress_bar);
        mProgressStatus = findViewById(R.id.progress_status);

        mToolbar = findViewById(R.id.toolbar);

        mRAMTotal = findViewById(R.id.ram_total);
        mRAMUsed = findViewById(R.id.ram_used);
        mRAMFree = findViewById(R.id.ram_free);
        mRAMLow = findViewById(R.id.ram_low);
        mInternalStorageSize = findViewById(R.id.internal_storage_size);
        mInternalStorageUsed = findViewById(R.id.internal_storage_used);
        mInternalStorageFree = findViewById(R.id.internal_storage_free);
        mExternalStorageSize = findViewById(R.id.external_storage_size);
        mExternalStorageUsed = findViewById(R.id.external_storage_used);
        mExternalStorageFree = findViewById(R.id.external_storage_free);

        mToolbar.setTitle(getString(R.string.activity_title_cache_cleaner));
        setSupportActionBar(mToolbar);

        ManageDrawerToggle.manageToggle(mActivity, mContext, mDrawerLayout, mToolbar);
        ManageNavigationMenuClicks.manageItemsClick(mActivity, mContext, mNavigationMenu);

        // Both sections are filled once here. Only storage is redrawn after clean-up; the RAM
        // figures stay as first read.
        updateRAM();
        updateStorageUsage();

        mButtonCleanUp.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Free space is read before clearing so that calculateCleanUp can subtract
                        // it from the later reading.
                        mInitialInternalStorageFree = ManageMemory.availableInternalMemory();
                        mInitialExternalStorageFree = ManageMemory.availableExternalMemory();
                        clearAllAppCache();
                        // The progress run is timed by a fixed step count and delay, not by how
                        // long the freeing takes.
                        updateProgress();
                    }
                }
        );

        // updateStorageUsage still writes text into the external section; this line only hides it.
        if(!ManageMemory.isExternalMemoryAvailable()) {
            mLayoutExternalStorage.setVisibility(View.GONE);
        }

        mManageFirebaseAnalytics.logActivityCacheCleaner();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));

        mAdView = findViewById(R.id.banner_ad_view);
        // Each ad callback forwards to one matching analytics log call.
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

        // Load ads into Banner Ads.
        mAdView.loadAd(adRequest);
    }

    /**
     * Sizes pass through readableFileSize for display, and each percentage is appended in brackets
     * after its size text.
     */
    protected void updateRAM() {
        mRAMTotal.setText("RAM: " + ManageMemory.readableFileSize(ManageRAM.getTotalRAMSize(mContext)));
        mRAMLow.setText("Low?: " + ManageRAM.isLowRAMString(mContext));
        mRAMUsed.setText("Used: " + ManageMemory.readableFileSize(ManageRAM.getUsedRAM(mContext)));
        mRAMUsed.append(" (" + ManageRAM.getUsedRamPercentage(mContext) + "%)");
        mRAMFree.setText("Free: " + ManageMemory.readableFileSize(ManageRAM.getAvailableRAMSize(mContext)));
        mRAMFree.append(" (" + ManageRAM.getAvailableRamPercentage(mContext) + "%)");
    }

    protected void updateStorageUsage() {
        mInternalStorageSize.setText("Size: " + ManageMemory.readableFileSize(ManageMemory.internalMemorySize()));
        mInternalStorageUsed.setText("Used: " + ManageMemory.readableFileSize(ManageMemory.usedInternalMemory()));
        // Percentages are appended straight after the size with no space between them, for example
        // "Used: <size>(40%)".
        mInternalStorageUsed.append("(" + ManageMemory.usedInternalMemoryPercentage() + "%)");
        mInternalStorageFree.setText("Free: " + ManageMemory.readableFileSize(ManageMemory.availableInternalMemory()));
        mInternalStorageFree.append("(" + ManageMemory.availableInternalMemoryPercentage() + "%)");
        mExternalStorageSize.setText("Size: " + ManageMemory.readableFileSize(ManageMemory.externalMemorySize()));
        mExternalStorageUsed.setText("Used: " + ManageMemory.readableFileSize(ManageMemory.usedExternalMemorySize()));
        mExternalStorageUsed.append("(" + ManageMemory.usedExternalMemoryPercentage() + "%)");
        mExternalStorageFree.setText("Free: " + ManageMemory.readableFileSize(ManageMemory.availableExternalMemory()));
        mExternalStorageFree.append("(" + ManageMemory.availableExternalMemoryPercentage() + "%)");
    }

    /**
     * Shows the status text and the bar, then counts from 0 to 100 on a new thread, sleeping
     * between steps for the configured number of milliseconds. With a 20 ms setting the run lasts
     * about 100 × 20 = 2000 ms.
     */
    protected void updateProgress() {
        ManageTransition.beginDelayedTransition(mBaseLayout);
        mProgressStatus.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressStatus.setText(getResources().getString(R.string.static_string_cleaning_cache_files));
        progressStatus = 0;

        new Thread(new Runnable() {
            public void run() {
                // Each pass raises the counter by one before sleeping, so exactly 100 steps run
                // and the last one sets the counter to 100.
                while (progressStatus < 100) {
                    progressStatus += 1;
                    // Advance the progress, then show it on the progress bar
                    // from the UI thread
                    try {
                        // An interrupt is only printed and the loop carries on, so the run still
                        // completes all 100 steps.
                        Thread.sleep(getResources().getInteger(R.integer.progress_sleep_milliseconds));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Views may only be changed on the main thread, so each step posts a task
                    // through the handler. The task reads the counter when it runs, not when it
                    // was posted.
                    handler.post(new Runnable() {
                        public void run() {
                            mProgressBar.setProgress(progressStatus);
                            // The finishing work happens in the task that sees the counter at 100:
                            // storage figures are redrawn, the bar is hidden and the freed amount
                            // is reported. The status text stays visible to show that result.
                            if (progressStatus == 100) {
                                updateStorageUsage();
                                ManageTransition.beginDelayedTransition(mBaseLayout);
                                mProgressBar.setVisibility(View.INVISIBLE);
                                calculateCleanUp();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Freed space is the rise in free internal space plus the rise in free external space since
     * the tap. For example, 50 MB more internal and no external change gives 50 MB.
     */
    protected void calculateCleanUp() {
        mAfterCleanInternalStorageFree = ManageMemory.availableInternalMemory();
        mAfterCleanExternalStorageFree = ManageMemory.availableExternalMemory();
        String cleanUp = ManageMemory.readableFileSize((mAfterCleanInternalStorageFree - mInitialInternalStorageFree) + (mAfterCleanExternalStorageFree - mInitialExternalStorageFree));
        // Only the exact text "0" from readableFileSize selects the already-clean message. Any
        // other text is appended after the clean-up label.
        if (cleanUp.equals("0"))
            mProgressStatus.setText(getResources().getString(R.string.static_string_already_clean));
        else
            mProgressStatus.setText(getResources().getString(R.string.static_string_clean_up) + " " + cleanUp);
    }

    /**
     * Looks for a method named freeStorage on the package manager's runtime class and calls it
     * once, with Long.MAX_VALUE as the requested size and null as the second argument. If no such
     * method exists, nothing happens. The first match ends the search, and any exception from the
     * call is printed and swallowed.
     */
    protected void clearAllAppCache() {
        PackageManager packageManager = mContext.getPackageManager();
        // getDeclaredMethods lists only methods declared on that exact class, not inherited ones,
        // so a freeStorage defined only in a superclass would not be found.
        Method[] methods = packageManager.getClass().getDeclaredMethods();

        for (Method method : methods) {
            if (method.getName().equals("freeStorage")) {
                try {
                    method.invoke(packageManager, Long.MAX_VALUE, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any change into landscape is answered by locking the activity to portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Banner view looked up in onCreate and given the analytics-forwarding listener.
     */
    private AdView mAdView;

}
