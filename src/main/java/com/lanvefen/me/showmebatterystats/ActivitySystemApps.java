/*
 * Lists the system's preinstalled packages as one-column cards, under a toolbar with a navigation
 * drawer and beside a banner ad. onCreate follows a fixed sequence: layout, analytics helper,
 * toolbar and drawer wiring, package list, adapter, impression log, then ad setup and load. The
 * package list is read once from ManagePackage and passed to an adapter that also receives this
 * activity, which it uses to start screens when a row or its info button is tapped. Banner ad
 * events are forwarded one to one to the analytics helper. A landscape configuration change that
 * reaches onConfigurationChanged causes a portrait request.
 */
package com.lanvefen.me.showmebatterystats;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class ActivitySystemApps extends AppCompatActivity {

    private LinearLayout mBaseLayout;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationView mNavigationView;
    private Menu mNavigationMenu;
    private AdView mAdView;

    private FirebaseAnalytics mFirebaseAnalytics;
    private ManageFirebaseAnalytics mManageFirebaseAnalytics;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Package names from ManagePackage.getSystemPackages, loaded once in onCreate; the list is not
     * refreshed while the activity lives.
     */
    private List<String> mSystemPackagesList;

    private Context mContext;

    /**
     * This activity itself, handed to helpers and to the adapter, which needs an Activity to call
     * startActivity from its click handlers.
     */
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fetched before super.onCreate; the events in this class are logged through
        // mManageFirebaseAnalytics instead.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_apps);

        mContext = getApplicationContext();
        mActivity = this;

        /*
         * Manage Firebase Analytics
         */
        mManageFirebaseAnalytics = new ManageFirebaseAnalytics(mActivity, mContext);

        mBaseLayout = findViewById(R.id.base_layout);
        mAppBarLayout = findViewById(R.id.app_bar_layout);

        /*
         * Manage Toolbar
         */
        mToolbar = findViewById(R.id.toolbar);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mNavigationView = findViewById(R.id.navigation_view);
        mNavigationMenu = mNavigationView.getMenu();

        mToolbar.setTitle(getString(R.string.activity_title_system_apps));

        // setSupportActionBar runs before ManageDrawerToggle receives the toolbar, so the toggle
        // is wired to a toolbar that already serves as the action bar.
        setSupportActionBar(mToolbar);
        ManageDrawerToggle.manageToggle(mActivity, mContext, mDrawerLayout, mToolbar);
        ManageNavigationMenuClicks.manageItemsClick(mActivity, mContext, mNavigationMenu);

        mRecyclerView = findViewById(R.id.recycler_view);

        // Span count 1 gives a single column, so the grid behaves like a plain vertical list.
        mLayoutManager = new GridLayoutManager(mActivity, 1);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Read synchronously during onCreate; an empty result yields an empty list and zero cards.
        mSystemPackagesList = ManagePackage.getSystemPackages(mContext);

        // Unlike the running processes adapter, this one also takes the Activity, because its rows
        // launch apps and open settings pages.
        mAdapter = new AdapterRecyclerSystemApps(mActivity, mContext, mSystemPackagesList);
        mRecyclerView.setAdapter(mAdapter);

        /*
         * Log Activity impressions on Firebase Analytics.
         */
        mManageFirebaseAnalytics.logActivitySystemApps();

        /*
         * AdMob
         */
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));

        // Find the Banner Ad View.
        mAdView = findViewById(R.id.banner_ad_view);

        // Set an AdListener.
        mAdView.setAdListener(new AdListener() {

            // Load success, failure, open, leave-application and close each log a separate
            // analytics event; the listener is set before loadAd so that the first request is
            // covered.
            @Override
            public void onAdLoaded() {
                // Log Banner Ad Impression.
                mManageFirebaseAnalytics.logBannerAdImpression();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Log Banner Ad Load Fail.
                mManageFirebaseAnalytics.logBannerAdLoadFail();
            }

            @Override
            public void onAdOpened() {
                // Log Banner Ad Click.
                mManageFirebaseAnalytics.logBannerAdClick();
            }

            @Override
            public void onAdLeftApplication() {
                // Log Banner Ad Left Application.
                mManageFirebaseAnalytics.logBannerAdLeftApp();
            }

            @Override
            public void onAdClosed() {
                // Log Banner Ad Close.
                mManageFirebaseAnalytics.logBannerAdClose();
            }
        });

        // Create an AdRequest.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load the adView with the adRequest.
        mAdView.loadAd(adRequest);
    }

    /**
     * On a delivered change to landscape the activity asks for portrait; a portrait or undefined
     * orientation triggers no request.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The super call is mandatory for Activity.onConfigurationChanged; skipping it throws
        // SuperNotCalledException.
        super.onConfigurationChanged(newConfig);

        // Force portrait mode when the screen turns to landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
