package com.lanvefen.me.showmebatterystats;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;

public class ManageDrawerToggle {
    /**
     * Puts the drawer button on the toolbar. The toggle follows the drawer as its listener, so the
     * button turns into an arrow while the drawer is open.
     */
    public static void manageToggle(Activity activity, Context context, DrawerLayout drawerLayout, Toolbar toolbar) {
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }
}
