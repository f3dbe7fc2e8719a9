/*
 * Stand-in for Firebase Crash reporting, which no registry serves: a logged line goes to the
 * device log instead of a crash report.
 */
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    private static final String TAG = "FirebaseCrash";

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
