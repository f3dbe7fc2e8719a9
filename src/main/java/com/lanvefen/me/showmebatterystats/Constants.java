/*
 * Interface fields, implicitly public static final, shared app-wide: store and market URI
 * prefixes, a default search address, splash and ad numbers, and two ad feature flags.
 */
package com.lanvefen.me.showmebatterystats;

public interface Constants {
	String GOOGLE_PLAY_STORE_URI = "http://play.google.com/store/apps/details?id=";
	String MARKET_URI = "market://details?id=";
	String DEFAULT_SEARCH_ENGINE = "https://www.google.com";
	int SPLASH_DISPLAY_LENGTH = 1500;
	int ADD_SHOW_RANDOM_TARGET_NUMBER = 10;
	int ADD_SHOW_RANDOM_RANGE_MAX = 20;
	int INTERSTITIAL_AD_CHARGED_PERCENT = 25;
	boolean ENABLE_ADMOB_INTERSTITIAL_AD = true;
	boolean ENABLE_ADMOB_NATIVE_AD = true;
}
