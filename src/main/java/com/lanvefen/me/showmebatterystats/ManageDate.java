/*
 * Turns a past timestamp into a short English phrase that says how long ago it was, measured
 * against the current clock.
 */
package com.lanvefen.me.showmebatterystats;

public class ManageDate {
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    public static String getTimeAgo(long time) {
        String sTimeAgo;
        // Values below 10^12 are taken as seconds and scaled to milliseconds, e.g. 1,500,000,000
        // becomes 1,500,000,000,000.
        if (time < 1000000000000L) {
            time *= 1000;
        }
        long now = System.currentTimeMillis();
        // Future times and non-positive input return null, so callers must handle a null phrase.
        if (time > now || time <= 0) {
            return null;
        }
        // Calculate difference in milliseconds
        long diff = now - time;
        if (diff < MINUTE_MILLIS) {
            sTimeAgo = "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            sTimeAgo = "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            sTimeAgo = diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            sTimeAgo = "an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            // Integer division truncates: 150 minutes gives "2 hours ago", and 72 hours falls to
            // the last branch as "3 days ago".
            sTimeAgo = diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            sTimeAgo = "yesterday";
        } else {
            sTimeAgo = diff / DAY_MILLIS + " days ago";
        }
        return sTimeAgo;
    }
}
