/*
 * Lists, for each date in the UserMadeTBL table, how many rows carry that date, under the same
 * toolbar, drawer and banner-ad setup as the other screens. onCreate opens the database through
 * ManageDatabase, shows an overall figure from CountUserMade, runs one grouped query and passes
 * each result row to addRowToTable. Each row is inserted at index 1 of the table layout. Because
 * the query returns rows in ascending count order, repeated insertion at the same index leaves
 * them on screen in descending count order.
 */
package com.lanvefen.me.showmebatterystats;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

// The activity displays the stored records grouped by date
public class ActivityReport extends AppCompatActivity {
    // Variables for storing activity and context
    private Activity mActivity;
    private Context mContext;
    // Variables for binding views
    private LinearLayout mBaseLayout;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationView mNavigationView;
    private Menu mNavigationMenu;
    private TableLayout mTable;
    private TextView mTotal;
    private AdView mAdView;
    private ManageDatabase mManageDatabase;
    /**
     * Database handle returned by InitializeDatabase; only the grouped raw query in onCreate reads
     * from it.
     */
    SQLiteDatabase mDatabase;
    private ManageFirebaseAnalytics mManageFirebaseAnalytics;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // Storing activity and context data in variables
        mContext = getApplicationContext();
        mActivity = this;
        mManageFirebaseAnalytics = new ManageFirebaseAnalytics(mActivity, mContext);
        // Binding views
        mBaseLayout = findViewById(R.id.base_layout);
        mAppBarLayout = findViewById(R.id.app_bar_layout);
        mToolbar = findViewById(R.id.toolbar);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mNavigationView = findViewById(R.id.navigation_view);
        mNavigationMenu = mNavigationView.getMenu();
        mTable = findViewById(R.id.table_layout);
        mTotal = findViewById(R.id.tv_total);
        mToolbar.setTitle(getString(R.string.activity_title_report));
        setSupportActionBar(mToolbar);
        // Working with the methods in other class file after all data are ready
        ManageDrawerToggle.manageToggle(mActivity, mContext, mDrawerLayout, mToolbar);
        ManageNavigationMenuClicks.manageItemsClick(mActivity, mContext, mNavigationMenu);
        // Database helper
        mManageDatabase = new ManageDatabase(mContext);
        // Open database for manipulation
        mDatabase = mManageDatabase.InitializeDatabase();
        int total = mManageDatabase.CountUserMade();
        // The overall figure is shown as the raw count with a percent sign appended.
        mTotal.setText(total + "%");
        // Groups rows by date and counts them, ascending by count. For example, three rows dated
        // d1 and one dated d2 yield (d2, 1) and then (d1, 3). Dates with equal counts come back in
        // no guaranteed order.
        Cursor c = mDatabase.rawQuery("SELECT date, COUNT(date) AS TOTAL FROM UserMadeTBL GROUP BY date ORDER BY TOTAL", null);
        // An empty table yields no result rows, so no rows are added and the table keeps only what
        // its layout already holds.
        while (c.moveToNext()) {
            String time = c.getString(c.getColumnIndex("date"));
            int userMade = c.getInt(c.getColumnIndex("TOTAL"));
            addRowToTable(time, userMade);
        }
        // The cursor is closed once all rows are read, but the database handle stays open in
        // mDatabase.
        c.close();
        // Related with firebase analytics
        mManageFirebaseAnalytics.logActivityReport();
        // Mobile ads analytics
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));
        mAdView = findViewById(R.id.banner_ad_view);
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
        mAdView.loadAd(adRequest);
    }

    // Adding table rows to layout
    protected void addRowToTable(String timePoint, int userMade) {
        // Converts 5 dp to pixels for the padding; at density 2.0 this gives 10 px, and at 1.5 it
        // gives 7.5, which rounds to 8. The row is inserted at index 1, which requires the table
        // to already hold at least one child. Given (d2, 1) and then (d1, 3), d2 goes to index 1,
        // then d1 takes index 1 and pushes d2 to index 2.
        int dimen = Math.round(5 * this.getResources().getDisplayMetrics().density);
        // Generating a table row
        TableRow row = new TableRow(this);
        row.setLayoutParams(
                new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT
                )
        );
        row.setPadding(dimen, dimen, dimen, dimen);
        // Generating date time text view
        TextView dateTime = new TextView(this);
        dateTime.setLayoutParams(
                new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT
                )
        );
        dateTime.setText(timePoint);
        // The date cell gets its own cell background, separate from the row background set later.
        dateTime.setBackground(ContextCompat.getDrawable(mContext, R.drawable.table_cell_bg));
        dateTime.setPadding(dimen, 0, dimen, 0);
        // Adding date time text view to row
        row.addView(dateTime);
        // Generating count text view
        TextView points = new TextView(this);
        points.setLayoutParams(
                new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT
                )
        );
        points.setText(userMade + "%");
        // The count is right-aligned and shown with a percent sign, like the overall total.
        points.setGravity(Gravity.END);
        // Adding count text view to row
        row.addView(points);
        // Changing row background
        row.setBackground(ContextCompat.getDrawable(mContext, R.drawable.table_row_bg));
        // Providing new table row to table layout
        mTable.addView(row, 1, new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT)
        );
    }

    // Force portrait orientation to this activity
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a change into landscape triggers a request for portrait. A portrait configuration
        // is left unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
