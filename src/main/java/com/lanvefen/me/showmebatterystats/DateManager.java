package com.lanvefen.me.showmebatterystats;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers that turn elapsed seconds into text like "1 hour 2 min 5 sec".
 */
public class DateManager {

    // Get the time difference between the given date and now in seconds
    protected static int getSecondsDifference(Date date) {
        // If the date is in the future, this is negative, and getReadableTime then returns an
        // empty string.
        long ms = System.currentTimeMillis() - date.getTime();
        return (int) (ms / 1000);
    }


    // Format time in seconds to readable time
    protected static String getReadableTime(int seconds) {
        String readableTime = "";
        int hrs = 0;
        int mins = 0;
        int secs = 0;

        // Example: 3725 gives hrs 1, mins 2 and secs 5, so the result is "1 hour 2 min 5 sec".
        hrs = seconds / 3600;
        mins = (seconds - (3600 * hrs)) / 60;
        secs = seconds - (3600 * hrs) - (60 * mins);

        // A unit that is zero is left out, so zero or negative input returns "". The text can end
        // with a space, as 3600 gives "1 hour ".
        if(hrs > 0) {
            readableTime += hrs + " hour ";
        }

        if(mins > 0) {
            readableTime += mins + " min ";
        }

        if(secs > 0) {
            readableTime += secs + " sec";
        }

        return readableTime;
    }


    /**
     * Same as getReadableTime but with days added. Example: 90061 gives "1 day 1 hour 1 min 1
     * sec".
     */
    protected static String getReadableTimeDay(int seconds) {
        String readableTime = "";
        int dys = 0;
        int hrs = 0;
        int mins = 0;
        int secs = 0;

        dys = seconds / 86400;
        hrs = (seconds - (86400 * dys)) / 3600;
        mins = (seconds - (86400 * dys) - (3600 * hrs)) / 60;
        secs = seconds - (86400 * dys) - (3600 * hrs) - (60 * mins);

        if(dys > 0) {
            readableTime += dys + " day ";
        }

        if(hrs > 0) {
            readableTime += hrs + " hour ";
        }

        if(mins > 0) {
            readableTime += mins + " min ";
        }

        if(secs > 0) {
            readableTime += secs + " sec";
        }

        return readableTime;
    }


    // Returns how long ago the given date was, in readable form
    protected static String getTimeDifference(Date date) {
        // Seconds elapsed since the date
        int seconds = getSecondsDifference(date);

        // Convert to readable time format and return
        return getReadableTime(seconds);
    }


    // Returns the time taken per percent
    protected static String getSpeed(Date date, int percent) {
        // Get seconds from the start of the event
        int seconds = getSecondsDifference(date);

        // Time taken per percent charge
        int secondsPerPercent = seconds / percent;

        // Return readable format
        return getReadableTime(secondsPerPercent);
    }


    // Returns the approximate battery life
    protected static String getApproximateLife(Date date, int percent, int total) {
        // Get seconds from the start of the event
        int seconds = getSecondsDifference(date);

        // Time taken per percent charge
        int secondsPerPercent = seconds / percent;

        // Battery life
        int life = secondsPerPercent * total;

        // Return readable format
        return getReadableTime(life);
    }


    // Return the current time
    protected static String getCurrentTimeString() {
        String timeStr = "";

        Date date = new Date();
        // HH is the 24-hour clock, in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        timeStr = dateFormat.format(date);

        return timeStr;
    }
}
