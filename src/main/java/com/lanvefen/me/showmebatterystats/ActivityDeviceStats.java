/*
 * Shows a read-only list of device facts: screen size and density, Android build version fields,
 * and hardware identifiers. onCreate sets up the toolbar, the navigation drawer and a banner ad
 * whose callbacks each log an analytics event. It then fills a scrollable container by calling the
 * two row builders in display order. The regular row builder picks its style from the container's
 * current child count, and section titles also add children, so the order of the add calls decides
 * how every row looks.
 */
package com.lanvefen.me.showmebatterystats;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ActivityDeviceStats extends AppCompatActivity {
    private LinearLayout mBaseLayout;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationView mNavigationView;
    private Menu mNavigationMenu;
    /**
     * Holds every title and row in the order they are added; its child count is read before each
     * regular row is added to choose that row's style.
     */
    private LinearLayout mScrollRootLayout;
    /**
     * Application context, passed to the helpers that read screen and build values.
     */
    private Context mContext;
    /**
     * The activity itself; row views are themed from it, so it must be assigned before any add
     * call.
     */
    private Activity mActivity;
    private ManageFirebaseAnalytics mManageFirebaseAnalytics;
    private FirebaseAnalytics mFirebaseAnalytics;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_stats);

        mContext = getApplicationContext();
        mActivity = this;
        mManageFirebaseAnalytics = new ManageFirebaseAnalytics(mActivity, mContext);

        mBaseLayout = findViewById(R.id.base_layout);
        mAppBarLayout = findViewById(R.id.app_bar_layout);
        mToolbar = findViewById(R.id.toolbar);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mNavigationView = findViewById(R.id.navigation_view);
        mNavigationMenu = mNavigationView.getMenu();
        // Must be found before the add calls at the end of onCreate, which append to it.
        mScrollRootLayout = findViewById(R.id.scroll_root_layout);

        mToolbar.setTitle(getString(R.string.activity_title_device_stats));
        setSupportActionBar(mToolbar);

        ManageDrawerToggle.manageToggle(mActivity, mContext, mDrawerLayout, mToolbar);
        ManageNavigationMenuClicks.manageItemsClick(mActivity, mContext, mNavigationMenu);

        mManageFirebaseAnalytics.logActivityDeviceStats();



        /** Load Banner Ad */
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));
        mAdView = findViewById(R.id.banner_ad_view);

        // The listener is attached before loadAd so the outcome of this request reaches it; each
        // callback forwards one ad event to the analytics helper.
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


        // After this title the container holds 1 child, so the first screen row sees an odd count
        // and gets the regular style, and the next row gets the alternate one.
        addTitleTextViewToLayout("SCREEN SIZE");
        addTextViewToLayout("Screen Size : " + ManageScreen.getScreenWidthInPixels(mContext) + " pixels * " + ManageScreen.getScreenHeightInPixels(mContext) + " pixels.");
        // x is printed first and y second, in the same width-by-height order as the pixel row
        // above.
        Point point = ManageScreen.getScreenSizeInDPs(mContext);
        addTextViewToLayout("Screen Size : " + point.x + " DPs * " + point.y + " DPs.");
        addTextViewToLayout("Screen Density : " + ManageScreen.getScreenDensity(mContext) + " ( " + ManageScreen.getDensityName(mContext).toUpperCase() + " )");
        addTextViewToLayout("Screen Size Category : " + ManageConfiguration.getScreenSizeCategory(mContext).toUpperCase());

        // Worked parity: the first section adds one title and five rows, leaving 6 children; this
        // title makes 7, so the SDK rows start on the regular style again.
        addTitleTextViewToLayout("ANDROID SDK");
        addTextViewToLayout("SDK VERSION : " + ManageConfiguration.getBuild_SDK_INT());
        addTextViewToLayout("VERSION RELEASE: " + ManageConfiguration.getBuild_VERSION_RELEASE());
        addTextViewToLayout("CODE NAME: " + ManageConfiguration.getBuild_VERSION_CODENAME());
        addTextViewToLayout("SECURITY PATCH: " + ManageConfiguration.getBuild_VERSION_SECURITY_PATCH());

        // After four SDK rows the count is 11; this title makes 12, so the manufacturer rows start
        // on the alternate style, unlike the two sections above.
        addTitleTextViewToLayout("PHONE MANUFACTURER");
        addTextViewToLayout("Model : " + ManageConfiguration.getBuild_MODEL());
        addTextViewToLayout("Manufacturer : " + ManageConfiguration.getBuild_MANUFACTURER());
        addTextViewToLayout("Brand : " + ManageConfiguration.getBuild_BRAND());
        addTextViewToLayout("Board : " + ManageConfiguration.getBuild_BOARD());
        addTextViewToLayout("Bootloader : " + ManageConfiguration.getBuild_BOOTLOADER());
        addTextViewToLayout("Device : " + ManageConfiguration.getBuild_DEVICE());
        addTextViewToLayout("Hardware : " + ManageConfiguration.getBuild_HARDWARE());
        addTextViewToLayout("Product : " + ManageConfiguration.getBuild_PRODUCT());
        addTextViewToLayout("Host : " + ManageConfiguration.getBuild_HOST());
        addTextViewToLayout("ID : " + ManageConfiguration.getBuild_ID());
    }

    /**
     * Appends one full-width text row. An even child count before adding gives the alternate style
     * and an odd one the regular style; for example, 4 children gives alternate and 5 gives
     * regular. The style reaches the TextView through a ContextThemeWrapper around the activity,
     * so it acts as a theme overlay for that view.
     */
    protected void addTextViewToLayout(String textViewText) {
        int styleId;

        if (mScrollRootLayout.getChildCount() % 2 == 0)
            styleId = R.style.about_phone_alt_text_style;
        else
            styleId = R.style.about_phone_text_style;

        TextView textView = new TextView(new ContextThemeWrapper(mActivity, styleId));

        // Rows take the full width of the container, and their height wraps the text.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(llp);

        textView.setText(textViewText);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mScrollRootLayout.addView(textView);
    }

    /**
     * Appends a section heading with one fixed style and does not read the child count. It still
     * adds a child, which shifts the style the following rows get.
     */
    protected void addTitleTextViewToLayout(String textViewText) {
        int styleId = R.style.about_phone_section_style;

        TextView textView = new TextView(new ContextThemeWrapper(mActivity, styleId));

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(llp);

        textView.setText(textViewText);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mScrollRootLayout.addView(textView);
    }

    /**
     * When the device turns to landscape, the activity asks to be held in portrait; nothing here
     * clears that request later.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
