/*
 * Shows only the frame of the invite screen. It sets the layout, titles the toolbar, makes it the
 * action bar, and hands it together with the drawer and navigation menu to the shared drawer and
 * menu-click helpers. It also writes a fixed message to the Firebase crash log each time it is
 * created, and it requests portrait when the device turns to landscape.
 */
package com.lanvefen.me.showmebatterystats;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.LinearLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;

public class ActivityInvite extends AppCompatActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    private static final int REQUEST_INVITE = 0;
    private LinearLayout mBaseLayout;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationView mNavigationView;
    private Menu mNavigationMenu;
    private Context mContext;
    private Activity mActivity;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);

        mContext = getApplicationContext();
        mActivity = this;

        // Written on every onCreate, so each creation adds another copy of this message to the
        // crash log.
        FirebaseCrash.log("Hello crash log.");

        mBaseLayout = findViewById(R.id.base_layout);
        mAppBarLayout = findViewById(R.id.app_bar_layout);
        mToolbar = findViewById(R.id.toolbar);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mNavigationView = findViewById(R.id.navigation_view);
        mNavigationMenu = mNavigationView.getMenu();


        mToolbar.setTitle(getString(R.string.activity_title_invite));
        // The toolbar becomes the support action bar before the drawer helper receives it.
        setSupportActionBar(mToolbar);

        ManageDrawerToggle.manageToggle(mActivity, mContext, mDrawerLayout, mToolbar);
        ManageNavigationMenuClicks.manageItemsClick(mActivity, mContext, mNavigationMenu);
    }

    private void showMessage(String msg) {
        Snackbar.make(mBaseLayout, msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * A landscape change requests portrait, as the other screens do; the request stays in force
     * afterwards.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
