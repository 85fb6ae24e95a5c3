package com.youku.login.network;

import android.content.Intent;

/**
 * 一次请求的参数：HttpRequestManager.request 读取 extras "uri"、"method"、"is_set_cookie"、
 * "is_cache_data"、"connect_timeout" 和 "read_timeout"。
 */
public class HttpIntent extends Intent {
}
