package com.calnoria.android;

import java.util.Locale;

import android.app.Application;
import android.content.pm.PackageManager;

/**
 * The application class: before any activity starts it records the installed version code and
 * the device language, which the game reads statically, and installs the crash screen's handler.
 */
public class SocialinApplication extends Application {
	public static int versionCode;
	public static String deviceLocale = Locale.getDefault().getLanguage();
	/** The level below which the first-run tutorial is not offered. */
	public static int currentLevel;

	@Override
	public void onCreate() {
		super.onCreate();
		Thread.setDefaultUncaughtExceptionHandler(new CrashScreenHandler(this));
		deviceLocale = Locale.getDefault().getLanguage();
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			versionCode = 0;
		}
	}
}
