/*
 * Sends named analytics events to Firebase for charging, sharing, screen visits and ad lifecycle
 * moments. Each method builds a fresh Bundle, puts in zero to two parameters and logs one fixed
 * event name through the single FirebaseAnalytics instance obtained in the constructor. The stored
 * activity supplies its runtime class name as a parameter for screen and banner events. The stored
 * context is read only to look up the app's age for the charging screen event.
 */
package com.lanvefen.me.showmebatterystats;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ManageFirebaseAnalytics {
    private FirebaseAnalytics mFirebaseAnalytics;
    private Activity mActivity;
    private Context mContext;

    /**
     * The analytics instance is obtained from the activity, and the separate context is kept for
     * package lookups; both are held for this object's lifetime.
     */
    public ManageFirebaseAnalytics(Activity activity, Context context) {
        this.mActivity = activity;
        this.mContext = context;
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    //  Charging and Battery
    protected void logChargingStarted(String startStatus) {
        // The caller's status text is sent unchanged as the charging_start_at parameter of the
        // charging event.
        Bundle params = new Bundle();
        params.putString("charging_start_at", startStatus);
        this.mFirebaseAnalytics.logEvent("charging", params);
    }

    protected void logActivityCharging(int userMade) {
        Bundle params = new Bundle();
        // The app's own package name is passed, so the age describes this install; the count is
        // logged under the key use_made.
        String appAge = ManagePackage.getAppAgeByPackageName(mContext, mContext.getPackageName());
        params.putString("age", appAge);
        params.putInt("use_made", userMade);
        this.mFirebaseAnalytics.logEvent("activity_charging", params);
    }

    protected void logOnePercentChargeUp(String time) {
        Bundle params = new Bundle();
        // The time arrives already formatted as text and is passed through as the speed parameter.
        params.putString("speed", time);
        this.mFirebaseAnalytics.logEvent("one_percent_up", params);
    }

    /**
     * Both values are sent as strings; concatenation turns a null seconds argument into the text
     * "null".
     */
    protected void logFullCharged(int startPercent, String seconds) {
        Bundle params = new Bundle();
        params.putString("start_percent", startPercent + "");
        params.putString("full_charged_time", seconds + "");
        this.mFirebaseAnalytics.logEvent("full_charged", params);
    }

    protected void logShare(String placeName) {
        Bundle params = new Bundle();
        // Records where content was shared as shared_on, under the plain event name share.
        params.putString("shared_on", placeName);
        this.mFirebaseAnalytics.logEvent("share", params);
    }


    //  Link opening activity
    protected void logExternalActivity(String placeName) {
        Bundle params = new Bundle();
        params.putString("visited", placeName);
        this.mFirebaseAnalytics.logEvent("visited", params);
    }

    //  Fragments and Activities
    protected void logActivityBatteryStats() {
        Bundle params = new Bundle();
        // getSimpleName reflects the runtime class, so a subclass reports its own name rather than
        // its parent's; the same holds for every screen and banner event below.
        params.putString("activity", mActivity.getClass().getSimpleName());
        this.mFirebaseAnalytics.logEvent("activity_battery_stats", params);
    }

    protected void logActivityCacheCleaner() {
        Bundle params = new Bundle();
        params.putString("activity", mActivity.getClass().getSimpleName());
        this.mFirebaseAnalytics.logEvent("activity_cache_cleaner", params);
    }

    protected void logActivityDeviceStats() {
        Bundle params = new Bundle();
        params.putString("activity", mActivity.getClass().getSimpleName());
        // Logged as activity_about_phone, so queries for this screen must use that event name.
        this.mFirebaseAnalytics.logEvent("activity_about_phone", params);
    }

    protected void logActivityInstalledApps() {
        Bundle params = new Bundle();
        params.putString("activity", mActivity.getClass().getSimpleName());
        this.mFirebaseAnalytics.logEvent("activity_installed_apps", params);
    }

    protected void logActivityPhoneSettings() {
        Bundle params = new Bundle();
        params.putString("activity", mActivity.getClass().getSimpleName());
        this.mFirebaseAnalytics.logEvent("activity_phone_settings", params);
    }

    protected void logActivityReport() {
        Bundle params = new Bundle();
        params.putString("activity", mActivity.getClass().getSimpleName());
        this.mFirebaseAnalytics.logEvent("activity_report", params);
    }

    protected void logActivityProcesses() {
        Bundle params = new Bundle();
        params.putString("activity", mActivity.getClass().getSimpleName());
        this.mFirebaseAnalytics.logEvent("activity_processes", params);
    }

    protected void logActivitySystemApps() {
        Bundle params = new Bundle();
        params.putString("activity", mActivity.getClass().getSimpleName());
        this.mFirebaseAnalytics.logEvent("activity_system_apps", params);
    }

    //  Banner Ad
    protected void logBannerAdImpression() {
        Bundle params = new Bundle();
        // Each banner event puts the hosting screen's class name under its own key, such as
        // impression_from or click_from.
        params.putString("impression_from", mActivity.getClass().getSimpleName());
        this.mFirebaseAnalytics.logEvent("banner_ad_impression", params);
    }

    protected void logBannerAdLoadFail() {
        Bundle params = new Bundle();
        params.putString("load_fail_from", mActivity.getClass().getSimpleName());
        this.mFirebaseAnalytics.logEvent("banner_ad_load_fail", params);
    }

    protected void logBannerAdClick() {
        Bundle params = new Bundle();
        params.putString("click_from", mActivity.getClass().getSimpleName());
        this.mFirebaseAnalytics.logEvent("banner_ad_click", params);
    }

    protected void logBannerAdLeftApp() {
        Bundle params = new Bundle();
        params.putString("left_from", mActivity.getClass().getSimpleName());
        this.mFirebaseAnalytics.logEvent("banner_ad_left_app", params);
    }

    protected void logBannerAdClose() {
        Bundle params = new Bundle();
        params.putString("close_from", mActivity.getClass().getSimpleName());
        this.mFirebaseAnalytics.logEvent("banner_ad_close", params);
    }

    //  Interstitial Ad
    protected void logInterstitialAdLoaded() {
        // Interstitial events carry an empty Bundle, so only the event name is recorded.
        Bundle params = new Bundle();
        this.mFirebaseAnalytics.logEvent("interstitial_ad_loaded", params);
    }

    protected void logInterstitialAdFailedToLoad() {
        Bundle params = new Bundle();
        this.mFirebaseAnalytics.logEvent("interstitial_ad_failed_to_load", params);
    }

    protected void logInterstitialAdDisplayed() {
        Bundle params = new Bundle();
        this.mFirebaseAnalytics.logEvent("interstitial_ad_displayed", params);
    }


    protected void logInterstitialAdLeftApplication() {
        Bundle params = new Bundle();
        this.mFirebaseAnalytics.logEvent("interstitial_ad_left_application", params);
    }

    protected void logInterstitialAdClosed() {
        Bundle params = new Bundle();
        this.mFirebaseAnalytics.logEvent("interstitial_ad_closed", params);
    }

    protected void logInterstitialAdRetry() {
        Bundle params = new Bundle();
        this.mFirebaseAnalytics.logEvent("interstitial_ad_retry", params);
    }

    protected void logInterstitialAdReDisplay() {
        Bundle params = new Bundle();
        this.mFirebaseAnalytics.logEvent("interstitial_ad_redisplay", params);
    }


    //  Banner Ad
    protected void logBannerAdRetry() {
        // Unlike the other banner events, the retry event carries no screen name.
        Bundle params = new Bundle();
        this.mFirebaseAnalytics.logEvent("banner_ad_retry", params);
    }

    //  Controlled Ad displaying
    protected void logLongClickAd() {
        // These two ad-control events also send empty Bundles; the long-click one is named
        // log_click_ad.
        Bundle params = new Bundle();
        this.mFirebaseAnalytics.logEvent("log_click_ad", params);
    }

    protected void logOnePercentAd() {
        Bundle params = new Bundle();
        this.mFirebaseAnalytics.logEvent("log_one_percent_ad", params);
    }
}
