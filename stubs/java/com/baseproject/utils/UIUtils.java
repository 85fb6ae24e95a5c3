// Stands in for the Youku base-project UIUtils (not served by any registry): only the API-level check LoginConfig calls.
package com.baseproject.utils;

import android.os.Build;

public class UIUtils {

	/** True on Android 2.3 (API 9) and later, where SharedPreferences.Editor.apply() exists. */
	public static boolean hasGingerbread() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}
}
