/*
 * formatURL turns a request URL into a stable cache key. The response body is stored in a file
 * named by the SHA-1 of that key, and the ETag is kept in preferences under the key itself. Saving
 * and reading must use the same key string, and LoginConfig.appContext must be set before either
 * runs.
 */
package com.youku.login.network;

import android.net.Uri;

import com.youku.login.util.ActivityStarter;
import com.youku.login.util.LoginConfig;
import com.youku.login.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 接口数据的本地缓存：以 formatURL 的结果为键，ETag 存在 LoginConfig 的同名偏好里，数据存在
 * 应用缓存目录的文件里。
 */
public class NetworkUtils {

	/** 缓存的键：去掉每次都变的时间参数；带 cookie 的请求按账号分开 */
	public static String formatURL(String uri, boolean isSetCookie) {
		Uri old = Uri.parse(uri);
		StringBuilder query = new StringBuilder();
		if (old.getEncodedQuery() != null) {
			for (String param : old.getEncodedQuery().split("&")) {
				// Only parameters named exactly TIME_PARAM are dropped: a?x=1&timestamp=5&y=2
				// becomes a?x=1&y=2, and a query left empty is removed entirely.
				if (!param.startsWith(URLContainer.TIME_PARAM + "=")) {
					query.append(query.length() == 0 ? "" : "&").append(param);
				}
			}
		}
		String key = old.buildUpon().encodedQuery(query.length() == 0 ? null : query.toString()).build().toString();
		// The cookie's hash after # keeps the cached copies of the same URL apart for different
		// accounts.
		return isSetCookie ? key + "#" + LoginConfig.getPref("cookie").hashCode() : key;
	}

	public static void saveUrlCacheToLocal(String url, String eTag, String data) {
		OutputStream os = null;
		try {
			os = new FileOutputStream(cacheFile(url));
			os.write(data.getBytes("UTF-8"));
			// The ETag is stored only after the data was written; any exception is logged and not
			// passed on.
			LoginConfig.setStringPref(url, eTag);
		} catch (Exception e) {
			Logger.errorWithCause(NetworkUtils.class.getSimpleName(), e);
		} finally {
			if (os != null)
				try {
					os.close();
				} catch (IOException e) {
				}
		}
	}

	public static String readUrlCacheFromLocal(String url) throws Exception {
		// A missing cache file makes FileInputStream throw before any reading starts.
		FileInputStream is = new FileInputStream(cacheFile(url));
		try {
			return ActivityStarter.readStream(is);
		} finally {
			is.close();
		}
	}

	private static File cacheFile(String url) throws NoSuchAlgorithmException {
		File dir = new File(LoginConfig.appContext.getCacheDir(), "url_cache");
		dir.mkdirs();
		StringBuilder name = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-1").digest(url.getBytes())) {
			// Each of the 20 digest bytes becomes two hex digits, so every name has 40 characters;
			// a byte of -1 formats as ff.
			name.append(String.format("%02x", b));
		}
		return new File(dir, name.toString());
	}
}
