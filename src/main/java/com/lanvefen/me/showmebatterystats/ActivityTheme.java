/*
 * Builds a screen from the activity_invite layout, puts a title from getTitleId on its toolbar,
 * makes that toolbar the action bar, and hands the drawer and its menu to ManageDrawerToggle and
 * ManageNavigationMenuClicks. Subclasses change only the title, by overriding getTitleId as
 * ActivityScreenshot does. A turn to landscape asks for portrait again.
 */
package com.lanvefen.me.showmebatterystats;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * The shared screen frame, as ActivityInvite has it: toolbar, drawer toggle and drawer menu.
 */
public class ActivityTheme extends AppCompatActivity {
    private Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    private Context mContext;
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);

        // The helpers below get both the application context and this activity.
        mContext = getApplicationContext();
        mActivity = this;

        // The layout must hold all three ids, or the calls below fail on null.
        mToolbar = findViewById(R.id.toolbar);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mNavigationView = findViewById(R.id.navigation_view);

        mToolbar.setTitle(getString(getTitleId()));
        setSupportActionBar(mToolbar);

        ManageDrawerToggle.manageToggle(mActivity, mContext, mDrawerLayout, mToolbar);
        ManageNavigationMenuClicks.manageItemsClick(mActivity, mContext, mNavigationView.getMenu());
    }

    /**
     * Runs inside the base onCreate, so an override must not read fields that a subclass sets
     * after super.onCreate.
     */
    protected int getTitleId() {
        return R.string.activity_title_theme;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only landscape is answered; any other orientation is left as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
