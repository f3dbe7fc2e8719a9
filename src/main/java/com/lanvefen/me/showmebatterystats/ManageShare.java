/*
 * Holds static actions for the app's menus: share a text link through a chooser or straight to one
 * app, open the store page, and close the app. Each share path builds its intent in
 * getShareIntent, so every share carries the same text/plain link made from the package name.
 */
package com.lanvefen.me.showmebatterystats;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class ManageShare {
    public static void shareThisApp(Activity activity, Context context) {
        // The chooser makes the user pick a target each time, under the title "Share via".
        activity.startActivity(Intent.createChooser(getShareIntent(context), "Share via"));
    }

    /**
     * Opens the store app on this app's page, or the store's web page when no store app is there.
     */
    public static void rateThisApp(Activity activity, Context context) {
        try {
            // The package name is appended to the store prefix to point at this app's page.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(Constants.MARKET_URI + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(Constants.GOOGLE_PLAY_STORE_URI + context.getPackageName())));
        }
    }

    public static void shareOnFacebook(Activity activity, Context context) {
        // Sends the share only to the app with this fixed package name.
        shareWithPackage(activity, context, "com.facebook.katana");
    }

    public static void shareOnFacebookMessenger(Activity activity, Context context) {
        shareWithPackage(activity, context, "com.facebook.orca");
    }

    public static void exitThisApp(Activity activity, Context context) {
        // Finishes this activity and the ones below it in the task that share its affinity.
        activity.finishAffinity();
    }

    private static void shareWithPackage(Activity activity, Context context, String packageName) {
        Intent intent = getShareIntent(context);
        // With a package set, only that app can take the intent, so without it installed
        // startActivity throws and a short "Not found." toast shows instead.
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Not found.", Toast.LENGTH_SHORT).show();
        }
    }

    // The text is this app's store link.
    private static Intent getShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, Constants.GOOGLE_PLAY_STORE_URI + context.getPackageName());
        return intent;
    }
}
