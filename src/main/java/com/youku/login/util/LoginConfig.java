/*
 * Holds process-wide login settings in static fields and wraps a SharedPreferences file.
 * initialize must run first: it stores the context, opens the preferences and editor, fills in
 * version, screen size, statistics manager, guid and user agent, and sets the URL domains. Until
 * then prefs and prefsEditor are null, so every preference method except getPref throws a
 * NullPointerException. All setters share one editor instance.
 */
package com.youku.login.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.baseproject.utils.UIUtils;
import com.youku.analytics.utils.Tools;
import com.youku.login.model.LoginResult;
import com.youku.login.network.URLContainer;
import com.youku.login.statics.IStaticsManager;

public class LoginConfig {

	public static Context appContext;

	private static SharedPreferences prefs;
	private static SharedPreferences.Editor prefsEditor;


	public static String vipInfo = null;
	public static String sessionId = "";

	public static boolean largeScreen;
	public static String userAgent;
	public static String appVersion;

	public static String guid = "";

	public static String extraInfo = null;
	
	public static LoginResult settings;

	public static boolean debugMode = false;

	public static boolean logEnabled = true;

	public static int logLevel = 7;


	public static IStaticsManager statsManager = null;

	public static void initialize(Context appCtx) {

		appContext = appCtx;

		// The file name is the package name plus "_preferences". MODE_MULTI_PROCESS is requested
		// when hasGingerbread is true, otherwise MODE_PRIVATE.
		prefs = appCtx.getSharedPreferences(appCtx.getPackageName() + "_preferences", UIUtils.hasGingerbread()? Context.MODE_MULTI_PROCESS:Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		appVersion = "4.5";
		// Masking isolates the screen size bits, so both large and xlarge layouts count as large.
		largeScreen = ((appContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE);
		
		statsManager = IStaticsManager.getInstance(appContext);
		guid = Tools.getGUID(appCtx);
		URLContainer.init();
		// userAgent joins appVersion, ";Android;", the OS release, ";" and the device model.
		userAgent = "" + (largeScreen ? "" : "") + appVersion
				+ ";Android;" + android.os.Build.VERSION.RELEASE + ";"
				+ android.os.Build.MODEL;

		logEnabled = true;
		
		// Runs after URLContainer.init(), so these domain assignments come after whatever init
		// sets.
		configureUrls();

	}
	
	private static void configureUrls() {
		URLContainer.YOUKU_DOMAIN = "http://api.mobile.streamco.example";
		URLContainer.YOUKU_USER_DOMAIN = "";
	}


	@SuppressLint("NewApi")
	public static void setBooleanPref(String key, Boolean value) {
		// apply() writes asynchronously; the commit() branch writes synchronously.
		if(UIUtils.hasGingerbread())
			prefsEditor.putBoolean(key, value).apply();
		else
			prefsEditor.putBoolean(key, value).commit();
	}

	@SuppressLint("NewApi")
	public static void setStringPref(String key, String value) {
		if(UIUtils.hasGingerbread())
			prefsEditor.putString(key, value).apply();
		else
			prefsEditor.putString(key, value).commit();

	}

	public static String getStringWithDefault(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);

	}

	public static boolean getBooleanPref(String key) {
		return prefs.getBoolean(key, false);
	}

	/**
	 * Unlike the other getters, this one returns "" instead of throwing when initialize has not
	 * run.
	 */
	public static String getPref(String prefKey) {
		return prefs == null ? "" : prefs.getString(prefKey, "");
	}

}
