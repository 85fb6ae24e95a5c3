/*
 * Holds the server hosts and the clock correction; updateUrl stamps each request with the
 * corrected time.
 */
package com.youku.login.network;

import android.net.Uri;

/**
 * 接口地址与时间校正。TIMESTAMP 是服务器时钟减去本地时钟的秒数，服务器以 410 回复时由
 * HttpRequestManager 写入。
 */
public class URLContainer {

	public static String YOUKU_DOMAIN;

	public static String YOUKU_USER_DOMAIN;

	public static long TIMESTAMP = 0;

	/** 请求时间参数的名字 */
	static final String TIME_PARAM = "timestamp";

	/** 重新开始：时间校正归零 */
	public static void init() {
		TIMESTAMP = 0;
	}

	/**
	 * 用校正后的时钟（本地秒数加 TIMESTAMP）重写 uri 的时间参数；GET 与 POST 的地址写法相同。
	 */
	public static String updateUrl(String uri, String method) {
		long time = System.currentTimeMillis() / 1000 + TIMESTAMP;
		// formatURL first drops any old time parameter, so the new one replaces it: a local time
		// of 1000 s with TIMESTAMP 30 gives timestamp=1030.
		return Uri.parse(NetworkUtils.formatURL(uri, false)).buildUpon().appendQueryParameter(TIME_PARAM, String.valueOf(time)).build().toString();
	}
}
