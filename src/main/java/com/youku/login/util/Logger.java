/*
 * Static log helpers over android.util.Log. Each method writes only while LoginConfig.logEnabled
 * is true and replaces a null message with "". The level flags are computed once when the class
 * loads; the logging methods here check only logEnabled.
 */
package com.youku.login.util;

public class Logger {

	/**
	 * Copied from LoginConfig.logLevel when this class loads, so later changes there are not
	 * reflected here.
	 */
	static public int initialLevel = LoginConfig.logLevel;
	static public int level = 5;
	/**
	 * With level 5, every flag is true: 5>4, 5>3, 5>2, 5>1 and 5>0. Reassigning level later does
	 * not recompute them.
	 */
	static public boolean traceEnabled = level > 4;
	static public boolean debugEnabled = level > 3;
	static public boolean infoEnabled = level > 2;
	static public boolean warnEnabled = level > 1;
	static public boolean errorEnabled = level > 0;


	static public void info(String message) {
		if (LoginConfig.logEnabled) {
			if (message == null)
				message = "";
			android.util.Log.i("", message);
		}
	}

	static public void debug(String tag, String message) {
		if (LoginConfig.logEnabled) {
			if (message == null)
				message = "";
			android.util.Log.d(tag, message);
		}
	}

	static public void error(String tag, String message, Throwable t) {
		if (LoginConfig.logEnabled) {
			if (message == null)
				message = "";
			android.util.Log.e(tag, message, t);
		}
	}

	static public void errorWithCause(String message, Throwable t) {
		if (LoginConfig.logEnabled) {
			if (message == null)
				message = "";
			android.util.Log.e("", message, t);
		}
	}

	static public void debugMessage(String message) {
		if (LoginConfig.logEnabled) {
			if (message == null)
				message = "";
			android.util.Log.d("", message);
		}
	}
	
	static public void errorWithTag(String tag, String message) {
		if (LoginConfig.logEnabled) {
			if (message == null)
				message = "";
			android.util.Log.e(tag, message);
		}
	}
	


}
