/*
 * Lists the packages returned by the user-installed package query in a one-column RecyclerView,
 * with the usual toolbar, navigation drawer, screen analytics event and banner ad. The adapter
 * receives a list built once in onCreate, so the floating button refreshes by recreating the whole
 * activity. onCreate then runs again: it queries the packages again, builds a new adapter, logs
 * the screen event and requests a new banner. A change to landscape requests portrait.
 */
package com.lanvefen.me.showmebatterystats;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ActivityInstalledApps extends AppCompatActivity {
    private LinearLayout mBaseLayout;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private FloatingActionButton mFab;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationView mNavigationView;
    private Menu mNavigationMenu;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private Context mContext;
    private Activity mActivity;
    private ManageFirebaseAnalytics mManageFirebaseAnalytics;
    private FirebaseAnalytics mFirebaseAnalytics;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installed_apps);

        mContext = getApplicationContext();
        mActivity = this;
        mManageFirebaseAnalytics = new ManageFirebaseAnalytics(mActivity, mContext);

        mBaseLayout = findViewById(R.id.base_layout);
        mAppBarLayout = findViewById(R.id.app_bar_layout);
        mToolbar = findViewById(R.id.toolbar);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mNavigationView = findViewById(R.id.navigation_view);
        mFab = findViewById(R.id.fab);
        mNavigationMenu = mNavigationView.getMenu();


        mToolbar.setTitle(getString(R.string.activity_title_installed_apps));
        setSupportActionBar(mToolbar);

        ManageDrawerToggle.manageToggle(mActivity, mContext, mDrawerLayout, mToolbar);
        ManageNavigationMenuClicks.manageItemsClick(mActivity, mContext, mNavigationMenu);

        mRecyclerView = findViewById(R.id.recycler_view);

        // A grid with a span count of 1 places one item per row, so the list reads like a plain
        // vertical list.
        mLayoutManager = new GridLayoutManager(mActivity, 1);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The package list is read once here and handed to the adapter; installs or removals that
        // happen later appear only after the activity is recreated.
        mAdapter = new AdapterRecyclerInstalledApps(mActivity, mContext, ManagePackage.getUserInstalledPackages(mContext));
        mRecyclerView.setAdapter(mAdapter);

        // recreate() tears the activity down and runs onCreate again, so each tap also repeats the
        // screen analytics log and the ad load below.
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh the list by recreating the activity
                ActivityInstalledApps.this.recreate();
            }
        });



        // Logged once per onCreate, which includes every refresh through the floating button.
        mManageFirebaseAnalytics.logActivityInstalledApps();



        /** Load Banner Ad */
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));
        mAdView = findViewById(R.id.banner_ad_view);

        // The listener goes on before loadAd so the outcome of this request reaches it; each
        // callback forwards exactly one ad event to the analytics helper.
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
                // Code to be executed when the ad is displayed.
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

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
    }

    /**
     * Same portrait lock as the device stats screen: a landscape configuration makes the activity
     * request portrait, and the request is not undone when the device turns back.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
