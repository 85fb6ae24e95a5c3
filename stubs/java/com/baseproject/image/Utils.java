// Stands in for the Youku base-project image Utils (not served by any registry): only the connection-reuse switch HttpRequestManager calls.
package com.baseproject.image;

import android.os.Build;

public class Utils {

	/** Before Android 2.2 (API 8) HttpURLConnection's keep-alive pool was faulty: turn it off there. */
	public static void disableConnectionReuseIfNecessary() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			System.setProperty("http.keepAlive", "false");
		}
	}
}
