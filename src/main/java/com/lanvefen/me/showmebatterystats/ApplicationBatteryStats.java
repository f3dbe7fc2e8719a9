/*
 * Application subclass whose startup only runs the framework's default onCreate.
 */
package com.lanvefen.me.showmebatterystats;

import android.app.Application;

public class ApplicationBatteryStats extends Application{

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
