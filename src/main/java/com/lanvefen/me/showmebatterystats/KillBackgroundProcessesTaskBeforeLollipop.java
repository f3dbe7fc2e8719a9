/*
 * On a background thread, asks the system to kill background processes of each running app except
 * this one, then reports how far the running-process count fell.
 */
package com.lanvefen.me.showmebatterystats;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.Iterator;
import java.util.List;

public class KillBackgroundProcessesTaskBeforeLollipop extends AsyncTask<Void, Integer, Integer> {
    private Context mContext;

    public KillBackgroundProcessesTaskBeforeLollipop(Context context) {
        mContext = context;
    }

    // Kills background processes of other packages and returns how many processes went away
    @Override
    protected Integer doInBackground(Void... params) {
        PackageManager pm = mContext.getPackageManager();
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = activityManager.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
        // The count is taken before any kill, so the result is the drop: 40 processes before and
        // 31 after gives 9. It can be zero or negative if processes start in the meantime.
        int countBefore = l.size();

        while(i.hasNext()){
            ActivityManager.RunningAppProcessInfo info = i.next();
            // Processes with no package are skipped, and only the first package of each is used.
            if (info.pkgList.length == 0) {
                continue;
            }

            try {
                PackageInfo pkgInfo = pm.getPackageInfo(info.pkgList[0], PackageManager.GET_ACTIVITIES);
                // Comparing against this app's own package name keeps its own processes out of the
                // kill.
                if (!pkgInfo.packageName.equals(mContext.getPackageName())) {
                    activityManager.killBackgroundProcesses(pkgInfo.packageName);
                }
            } catch (PackageManager.NameNotFoundException ex) {
                // Package vanished; skip it
            }
        }

        return countBefore - activityManager.getRunningAppProcesses().size();
    }

    @Override
    protected void onPostExecute(Integer result) {
    }
}
