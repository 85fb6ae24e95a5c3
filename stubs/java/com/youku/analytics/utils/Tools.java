// Stands in for the Youku analytics Tools (not served by any registry): only getGUID, which LoginConfig calls.
package com.youku.analytics.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Tools {

	private static final String PREFS = "youku_analytics";
	private static final String KEY_GUID = "guid";

	/** A stable id for this install: made once (a random UUID, no dashes) and kept in SharedPreferences. */
	public static synchronized String getGUID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String guid = prefs.getString(KEY_GUID, null);
		if (guid == null) {
			guid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_GUID, guid).commit();
		}
		return guid;
	}
}
