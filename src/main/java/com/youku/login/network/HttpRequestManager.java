/*
 * Runs one HTTP request per call to request(). The intent's settings are copied into fields, a
 * background task downloads the body, and the task's completion reports SUCCESS or FAIL to the
 * callback. URIs containing "/adv/" go through HttpClient with a stored ad cookie, and all others
 * go through HttpURLConnection with an optional login cookie. With caching on, a body stored under
 * a formatted URI is loaded first and its ETag is sent as If-None-Match, so a 304 keeps the cached
 * body. A 410 reply carries server time, which shifts URLContainer.TIMESTAMP before the URI is
 * rebuilt and fetched again.
 */
package com.youku.login.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baseproject.image.Utils;
import com.example.youkuloginsdk.R;
import com.youku.login.util.ActivityStarter;
import com.youku.login.util.LoginConfig;
import com.youku.login.util.Logger;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.params.HttpParams;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class HttpRequestManager implements IHttpRequest {

    /**
     * Values of state. The field starts at FAIL and is only ever set to SUCCESS; onPostExecute
     * reads it to pick the callback.
     */
    private static final int SUCCESS = 1;

    private static final int FAIL = 2;

    /**
     * downloadAdUrl compares header names case-sensitively, so only a header spelled exactly
     * "Etag" is taken there.
     */
    private static final String ETAG = "Etag";

    private static final String IF_NONE_MATCH = "if-None-Match";

    private static final String COOKIE = "Cookie";

    /**
     * Preference key for the joined Set-Cookie values of ad responses, which are sent back on the
     * next ad request.
     */
    private static final String AD_COOKIE = "ad_cookie";

    public static final String STATE_ERROR_MALFORMED_URL_EXCEPTION = "地址不合法哦";

    public static final String STATE_ERROR_PROTOCOL_EXCEPTION = "协议不正确哦";

    public static final String STATE_ERROR_IO_EXCEPTION = "IO异常哦";

    public static final String STATE_ERROR_REQUEST_DATA_FAIL = "请求失败，请稍后再试 ";

    /**
     * Read from LoginConfig.appContext when the class is loaded, so that context must be set
     * before this class is first used. onPostExecute and showTipsFailReason compare fail_reason
     * against this exact string to detect the no-network case.
     */
    public static final String STATE_ERROR_WITHOUT_NETWORK = LoginConfig.appContext.getString(R.string.tips_no_network);

    /**
     * Catch-all failure text, assigned on every caught exception and on unexpected status codes in
     * the ad path.
     */
    public static final String STATE_ERROR_TIMEOUT = LoginConfig.appContext.getString(R.string.tips_not_responding);

    private static final String USER_AGENT = "User-Agent";

    /**
     * 
     * 最后的状态码。 <li>1 --- 成功 <li>2 --- 失败
     */
    int state = FAIL;

    /** 传进去的的URI地址 */
    String uri;

    /**
     * 最后获取到的数据
     */
    String dataString;

    /**
     * Preloaded from the preference named by formatUri, then replaced by the response's Etag
     * header. On the HttpURLConnection path it becomes null when that header is absent.
     */
    private String eTag;

    /** 请求的方法 Get 等 */
    String method = HttpGet.METHOD_NAME;

    /** 是否设置Cookie */
    boolean isSetCookie;

    /** 是否需要缓存 */
    boolean isCacheData;

    /** 请求失败的原因 * */
    String fail_reason;

    /**
     * Both timeouts come from the intent extras and default to 0, which both HTTP stacks treat as
     * waiting without limit.
     */
    private int connect_timeout_millis;

    private int read_timout_millis;

    /**
     * Set from the URI in downloadUri before any cache check, so isLocalDataAvailable knows
     * whether the ad rule applies.
     */
    private boolean isAdIntent;

    /**
     * Cache key from NetworkUtils.formatURL. It is assigned only when caching is on, and used both
     * to read the ETag preference and to store the body.
     */
    private String formatUri;

    /**
     * When true, failing statuses on the HttpURLConnection path are decoded by
     * compatibleWithCommentError, as comment posts are.
     */
    private boolean isParseErrorCode;

    private YoukuAsyncTask task;

    private boolean canceled = false;

    /**
     * Gate for saveLogin_cookie. It is off by default, so login cookies are kept only after
     * setSaveCookie(true).
     */
    private boolean isSaveCookie;

    /**
     * Turns an error body into a code string. A body {"code":-3} gives "-3", JSON without "code"
     * gives "0" through optInt, a non-JSON body gives the timeout text, and a missing or empty
     * body leaves "".
     */
    private void compatibleWithCommentError(HttpURLConnection http) {
        InputStream is = http.getErrorStream();
        this.fail_reason = (is == null ? "" : ActivityStarter.readStream(is));

        if (!TextUtils.isEmpty(fail_reason)) {
            try {
                fail_reason = String.valueOf(new JSONObject(fail_reason).optInt("code"));
            } catch (JSONException e) {
                fail_reason = STATE_ERROR_TIMEOUT;
                Logger.error("Youku", "HttpRequestManager#downloadUri()", e);
            }
        }
    }

    /**
     * Ad download that fills dataString, state and fail_reason as side effects and returns
     * dataString, which still holds any preloaded cached body if the request fails.
     */
    private String downloadAdUrl(String uri) {
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, connect_timeout_millis);
        HttpConnectionParams.setSoTimeout(httpParams, read_timout_millis);

        HttpClient client = new DefaultHttpClient(httpParams);
        HttpGet httpGet = new HttpGet(uri);
        httpGet.setHeader(USER_AGENT, LoginConfig.userAgent);
        // If-None-Match is sent only when the preloaded body passes isLocalDataAvailable, so an
        // unusable cache forces a full download.
        if (isCacheData) {
            if (isLocalDataAvailable())
                httpGet.setHeader(IF_NONE_MATCH, eTag);
        }

        // In debug mode the Cookie header is vipInfo followed directly by the stored ad cookie, or
        // vipInfo alone. Otherwise the ad cookie is sent only when one is stored.
        String cookie = LoginConfig.getPref(AD_COOKIE);
        if (LoginConfig.debugMode) {
            httpGet.setHeader(COOKIE, TextUtils.isEmpty(cookie) ? LoginConfig.vipInfo : (LoginConfig.vipInfo + cookie));
        } else if (!TextUtils.isEmpty(cookie)) {
            httpGet.setHeader(COOKIE, cookie);
        }
        InputStream is = null;
        try {
            HttpResponse resp = client.execute(httpGet);
            int code = resp.getStatusLine().getStatusCode();
            // Takes the first header named exactly "Etag". Without one, the ETag preloaded from
            // the cache stays in place for the cache write below.
            for (Header header : resp.getAllHeaders()) {
                if (!ETAG.equals(header.getName()))
                    continue;
                eTag = header.getValue();
                break;
            }
            if (code == HttpStatus.SC_OK) {
                HttpEntity entity = resp.getEntity();
                is = entity.getContent();
                dataString = ActivityStarter.readStream(is);
                state = SUCCESS;
                // A 200 also saves ad cookies and, with caching on, stores the body and ETag under
                // formatUri.
                saveAd_cookie(resp);
                if (isCacheData)
                    NetworkUtils.saveUrlCacheToLocal(formatUri, eTag, dataString);
            } else if (code == HttpStatus.SC_BAD_REQUEST) {
                // 错误
                HttpEntity entity = resp.getEntity();
                is = entity.getContent();
                // A 400 leaves state at FAIL and passes the raw response body on as the failure
                // reason.
                fail_reason = ActivityStarter.readStream(is);
            } else if (code == HttpStatus.SC_NOT_MODIFIED) {
                // A 304 keeps dataString as the cached body loaded earlier and counts as success.
                saveAd_cookie(resp);
                state = SUCCESS;
            } else if (code == HttpStatus.SC_GONE) {
                HttpEntity entity = resp.getEntity();
                is = entity.getContent();
                // The 410 body is server time in seconds. TIMESTAMP becomes that value truncated
                // to whole seconds minus local seconds: a body of 1000.7 at a local clock of
                // 900000 ms gives 1000 - 900 = 100.
                double stamp = Double.parseDouble(ActivityStarter.readStream(is));
                URLContainer.TIMESTAMP = (long) stamp - (System.currentTimeMillis() / 1000);
                this.uri = URLContainer.updateUrl(this.uri, method);
                // The nested call's return value is not used. It works through the shared fields,
                // and this call then returns dataString.
                downloadAdUrl(this.uri);
            } else {
                fail_reason = STATE_ERROR_TIMEOUT;
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            fail_reason = STATE_ERROR_TIMEOUT;
        } catch (IOException e) {
            e.printStackTrace();
            fail_reason = STATE_ERROR_TIMEOUT;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            fail_reason = STATE_ERROR_TIMEOUT;
        } catch (Exception e) {
            e.printStackTrace();
            fail_reason = STATE_ERROR_TIMEOUT;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return dataString;
    }

    /**
     * 下载数据，然后返回字符串
     */
    final String downloadUri(String uri, String method, boolean isSetCookie) {
        if (isCacheData) {
            this.formatUri = NetworkUtils.formatURL(uri, isSetCookie);
            eTag = LoginConfig.getPref(formatUri);
            // The cached body is read only when a non-empty ETag was stored for formatUri.
            if (!(eTag == null || eTag.length() == 0))
                try {
                    dataString = NetworkUtils.readUrlCacheFromLocal(formatUri);
                } catch (Exception e) {
                    Logger.errorWithCause(HttpRequestManager.class.getSimpleName(), e);
                }
        }

        if (ActivityStarter.isNetworkAvailable()) {
            isAdIntent = uri.contains("/adv/");
            if (!isAdIntent) {
                Utils.disableConnectionReuseIfNecessary();
                InputStream is = null;
                try {
                    URL url = new URL(uri);
                    Logger.debug("HttpRequestManager#downloadUri()", uri);
                    HttpURLConnection http = (HttpURLConnection) url.openConnection();
                    http.setReadTimeout(read_timout_millis);
                    http.setConnectTimeout(connect_timeout_millis);
                    http.setRequestMethod(method);// 设置请求方式
                    http.setDoInput(true);
                    if (isCacheData) {
                        if (isLocalDataAvailable())
                            http.setRequestProperty(IF_NONE_MATCH, eTag);
                    }
                    // Sends the cookie that saveLogin_cookie stored under "cookie".
                    if (isSetCookie)
                        http.setRequestProperty(COOKIE, LoginConfig.getPref("cookie"));
                    http.setRequestProperty(USER_AGENT, LoginConfig.userAgent);
                    http.connect();

                    int code = http.getResponseCode();
                    // Read before the status check, so every response, including 304 and 410,
                    // replaces the preloaded ETag.
                    this.eTag = http.getHeaderField(ETAG);
                    if (code == HttpURLConnection.HTTP_OK) {
                        // Login cookies are saved only on 200, 204 and 304 replies.
                        saveLogin_cookie(http);
                        is = http.getInputStream(); // 获取输入流
                        dataString = ActivityStarter.readStream(is); // 将输入流转换成字符串
                        state = SUCCESS;
                        if (isCacheData) {
                            NetworkUtils.saveUrlCacheToLocal(formatUri, eTag, dataString);
                        }
                    } else if (code == HttpURLConnection.HTTP_NO_CONTENT) {
                        // A 204 has no body, so it counts as success with dataString left as it
                        // was, possibly the cached body.
                        saveLogin_cookie(http);
                        state = SUCCESS;
                    } else if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                        // A 304 means the cached body preloaded above is current.
                        saveLogin_cookie(http);
                        state = SUCCESS;
                    } else if (code == HttpURLConnection.HTTP_GONE) {
                        is = http.getErrorStream();
                        // Same clock adjustment as in downloadAdUrl. The body comes from the error
                        // stream because 410 is an error status, and the retry reuses method and
                        // isSetCookie.
                        double stamp = Double.parseDouble(ActivityStarter.readStream(is));
                        URLContainer.TIMESTAMP = (long) stamp - (System.currentTimeMillis() / 1000);
                        this.uri = URLContainer.updateUrl(this.uri, method);
                        downloadUri(this.uri, method, isSetCookie);
                    } else {
                        // Comment-post URLs and callers that set isParseErrorCode take the code
                        // from the JSON error body. Other URLs get a message embedding the status,
                        // such as 500.
                        if (isCommentUrl(url) || isParseErrorCode) {
                            compatibleWithCommentError(http);
                        } else {
                            fail_reason = "错误" + code + "，请稍后再试。";
                        }
                    }
                } catch (MalformedURLException e) {
                    // Each exception type ends with the same timeout reason, with state left at
                    // FAIL.
                    e.printStackTrace();
                    fail_reason = STATE_ERROR_TIMEOUT;
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    fail_reason = STATE_ERROR_TIMEOUT;
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    fail_reason = STATE_ERROR_TIMEOUT;
                } catch (IOException e) {
                    e.printStackTrace();
                    fail_reason = STATE_ERROR_TIMEOUT;
                } catch (Exception e) {
                    e.printStackTrace();
                    fail_reason = STATE_ERROR_TIMEOUT;
                } finally {
                    if (is != null)
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                }
            } else {
                // 广告部分
                dataString = downloadAdUrl(uri);
            }
        } else {
            // dataString may still hold the cached body here, which onPostExecute hands to
            // onLocalLoad.
            fail_reason = STATE_ERROR_WITHOUT_NETWORK;
        }

        return dataString;
    }

    private boolean isCaptureUrl(URL url) {
        String path = url.getPath();
        return path.contains("/thirdpart/snapshot");
    }

    /** 是不是发送评论的地址 */
    private boolean isCommentUrl(URL url) {
        String path = url.getPath();
        return path.contains("/comment/add");
    }

    /**
     * A cached body is usable only if it parses as a JSON object. Ad bodies then always qualify,
     * and others only if their text contains no "[]" anywhere.
     */
    private boolean isLocalDataAvailable() {
        if (dataString != null) {
            try {
                JSONObject json = new JSONObject(dataString);
                if (isAdIntent)
                    return true;
                else if (!dataString.contains("[]")) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Joins every Set-Cookie value with a trailing ';', so "a=1" and "b=2" become "a=1;b=2;". The
     * result is stored under ad_cookie only when at least one value was present.
     */
    private void saveAd_cookie(HttpResponse resp) {
        Header[] hs = resp.getHeaders("Set-Cookie");
        StringBuffer sb = new StringBuffer();
        for (Header header : hs) {
            sb.append(header.getValue()).append(";");
        }
        String cookie = sb.toString();
        if (!TextUtils.isEmpty(cookie))
            LoginConfig.setStringPref(AD_COOKIE, cookie);
    }

    /**
     * Only the no-network text is shown as is. Any other reason, including a server message, is
     * shown as the timeout tip.
     */
    public static void showTipsFailReason(String fail_reason) {
        if (STATE_ERROR_WITHOUT_NETWORK.equals(fail_reason)) {
            ActivityStarter.showTips(fail_reason);
        } else {
            ActivityStarter.showTips(STATE_ERROR_TIMEOUT);
        }
    }

    @Override
    public Object parse(Object data_object) {
    	// Deserializes dataString into a new instance of the argument's runtime class. The
    	// argument is only used for its type and is not filled in.
    	return JSON.parseObject(dataString, data_object.getClass());
    }

    @Override
    public void request(HttpIntent httpIntent, final IHttpRequestCallBack resultCallBack) {
        // Copies the request settings from the intent, replacing any earlier setMethod value.
        // Caching defaults to on and both timeouts to 0.
        this.uri = httpIntent.getStringExtra("uri");
        this.method = httpIntent.getStringExtra("method");
        this.isSetCookie = httpIntent.getBooleanExtra("is_set_cookie", false);
        this.isCacheData = httpIntent.getBooleanExtra("is_cache_data", true);
        this.connect_timeout_millis = httpIntent.getIntExtra("connect_timeout", 0);
        this.read_timout_millis = httpIntent.getIntExtra("read_timeout", 0);
        System.out.println("YoukuAsyncTask");
        task = new YoukuAsyncTask() {

            @Override
            protected Object doInBackground(Object... params) {
                if (resultCallBack != null) {
                    // Registered before downloading, so the callback's localLoad() can later
                    // replay the result with this manager.
                    resultCallBack.setHttpRequestManager(HttpRequestManager.this);
                }
                return downloadUri(uri, method, isSetCookie);
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                switch (state) {
                case SUCCESS:
                    if (resultCallBack != null) {
                        resultCallBack.onSuccess(HttpRequestManager.this);
                    }
                    break;
                case FAIL:
                    Logger.debug("HttpRequestManager.request(...).new YoukuAsyncTask() {...}#onPostExecute()", fail_reason);
                    if (resultCallBack != null) {
                        // A failure goes to onLocalLoad only when it was the no-network case,
                        // caching was on and a body was loaded. Every other failure goes to
                        // onFailed.
                        if (!STATE_ERROR_WITHOUT_NETWORK.equals(fail_reason) || !isCacheData || dataString == null) {
                            resultCallBack.onFailed(fail_reason);
                        } else {
                            resultCallBack.onLocalLoad(HttpRequestManager.this);
                        }
                    }
                    break;
                }
            }

        };
        task.execute();
    }

    @Override
    public boolean isCancel() {
        return canceled;
    }

    @Override
    public void cancel() {
        // Sets the flag that isCancel reports, then cancels the current task if one exists and is
        // not already cancelled.
        canceled = true;
        if (task != null) {
            if (!task.isCancelled()) {
                task.cancel(true);
            }
        }
    }

    @Override
    public String getDataString() {
        // Never returns null: an unset body reads as an empty string.
        return dataString == null ? "" : dataString;
    }

    /**
     * 设置请求方式
     * 
     * @param method
     *            GET POST
     */
    public void setMethod(String method) {
        // request() overwrites this field with the intent's "method" extra.
        this.method = method;
    }

    public void setSaveCookie(boolean saveCookie) {
        this.isSaveCookie = saveCookie;
    }

    /**
     * Collects every value under the exact key "Set-Cookie" into one string, as the ad cookie is
     * built. It makes that string the current vipInfo and stores it under "cookie" for requests
     * with isSetCookie.
     */
    public void saveLogin_cookie(HttpURLConnection http) {
        if (!isSaveCookie) {
            return;
        }
        Map<String, List<String>> hs = http.getHeaderFields();
        StringBuilder log = new StringBuilder();
        for (Map.Entry<String, List<String>> header : hs.entrySet()) {
            String key = header.getKey();
            for (String value : header.getValue()) {
                if ("Set-Cookie".equals(key)) {
                    log.append(value).append(";");
                }
            }
        }
        String cookie = log.toString();
        if (!TextUtils.isEmpty(cookie)) {
            // 登录接口获取后的状态信息
            LoginConfig.vipInfo = cookie;
            LoginConfig.setStringPref("cookie", cookie);
        }
        // 只记录长度，不记录cookie内容
        Logger.info("==被保存的cookie值的长度===========" + log.length());
    }

    /**
     * 本接口自己解析errorcode
     */
    public void setParseErrorCode(boolean isParseErrorCode) {
        this.isParseErrorCode = isParseErrorCode;
    }
}
