/*
 * Handler bound to a caller-supplied Looper, so its messages run on that thread.
 */
package com.youku.login.util;

import android.os.Handler;
import android.os.Looper;

class LoginHandler extends Handler {

	private String label = "";
	
	public LoginHandler(Looper l) {
		super(l);
	}
}
