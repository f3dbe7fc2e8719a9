/*
 * On a background thread, asks the system to kill background processes for every installed app
 * other than this one, and returns how many packages were asked.
 */
package com.lanvefen.me.showmebatterystats;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.List;

public class KillBackgroundProcessesTaskFromLollipop extends AsyncTask<Void, Integer, Integer> {
    private Context mContext;

    public KillBackgroundProcessesTaskFromLollipop(Context context) {
        mContext = context;
    }

    // Kills background processes of every other installed package and returns the number of packages handled
    @Override
    protected Integer doInBackground(Void... params) {
        int processKilled = 0;
        PackageManager pm = mContext.getPackageManager();
        // The list includes apps with nothing running, not only running ones.
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ApplicationInfo packageInfo : packages) {
            if(packageInfo.packageName.equals(mContext.getPackageName())) continue;
            activityManager.killBackgroundProcesses(packageInfo.packageName);
            // This counts requests rather than processes that actually ended, so an idle package
            // still adds one.
            processKilled++;
        }
        return processKilled;
    }

    @Override
    protected void onPostExecute(Integer result) {
    }
}
