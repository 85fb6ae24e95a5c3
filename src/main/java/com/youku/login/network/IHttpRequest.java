/*
 * Contract for an asynchronous HTTP request whose result arrives through a callback class that
 * also keeps the manager for a later local load.
 */
package com.youku.login.network;

public interface IHttpRequest {

	/** 以GET的方式来进行请求 */
	static final String METHOD_GET = "GET";

	/** 以POST的方法进行请求 */
	static final String METHOD_POST = "POST";

	/** 发起请求 */
	public void request(HttpIntent httpIntent,
			IHttpRequestCallBack resultCallBack);

	/** 是否请求取消 */
	boolean isCancel();

	/** 取消请求 */
	public void cancel();

	/**
	 * 调用这个方法进行解析
	 */
	public Object parse(Object data_object);

	String getDataString();

	abstract class IHttpRequestCallBack {

		/**
		 * Set by the manager's background step and null until then.
		 */
		private HttpRequestManager manager;

		abstract public void onSuccess(HttpRequestManager result);

		abstract public void onFailed(String fail_msg);

		public final void setHttpRequestManager(HttpRequestManager m) {
			manager = m;
		}

		/**
		 * 支持本地加载
		 */
		public final void localLoad() {
			// Replays onLocalLoad with that stored manager.
			onLocalLoad(manager);
		}

		/**
		 * 本地支持加载，如果有支持可以重写这个方法
		 */
		public void onLocalLoad(IHttpRequest request) {
			// By default a local load counts as an ordinary success, and the cast needs a
			// HttpRequestManager.
			onSuccess((HttpRequestManager) request);
		}
	}
}
