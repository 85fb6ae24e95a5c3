/*
 * Gathers small helpers: stream reading used by the URL cache, a connectivity check and a toast
 * that both go through LoginConfig.appContext, and Activity starting from any context.
 */
package com.youku.login.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ActivityStarter {

	/** 读完输入流，按 UTF-8 转成字符串；读取失败抛出 RuntimeException，流由调用者关闭 */
	public static String readStream(InputStream is) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			int n;
			// read returns -1 only at the end of the stream, and only the n bytes actually read
			// are copied.
			while ((n = is.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) LoginConfig.appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A missing connectivity service or no active network counts as unavailable.
		return info != null && info.isConnected();
	}

	public static void showTips(String tips) {
		Toast.makeText(LoginConfig.appContext, tips, Toast.LENGTH_SHORT).show();
	}

	/** 不是从 Activity 启动时新开任务栈 */
	public static void start(Context context, Intent intent) {
		// A context that is not an Activity has no task to start into, so Android requires
		// FLAG_ACTIVITY_NEW_TASK there.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
