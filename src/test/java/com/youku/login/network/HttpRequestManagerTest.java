/*
 * Tests HttpRequestManager against a real JDK HttpServer on a loopback port the system chooses,
 * with YoukuLoginOperator set up first. request() builds an HttpIntent and runs it. It then idles
 * the main looper for up to about ten seconds until a callback writes a result tagged success,
 * failed or local. The cases cover caching by ETag, with 304 answers and offline replays, the
 * reasons given for HTTP and connection failures, and a 410 answer that carries the server's clock
 * for a retry.
 */
package com.youku.login.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.youku.login.base.YoukuLoginOperator;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestManagerTest {

    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws IOException {
        YoukuLoginOperator.initYoukuLogin(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port; base is built from the bound address after the
        // server starts.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Each path gets one handler for the test; stopping the server in tearDown drops them all.
     */
    private void answer(String path, final HttpHandler handler) {
        server.createContext(path, handler);
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        // A length of -1 tells HttpServer that no body follows, which a 304 must have; any other
        // code sends the exact byte length of the UTF-8 body.
        exchange.sendResponseHeaders(code, code == 304 ? -1 : bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(code == 304 ? new byte[0] : bytes);
        os.close();
    }

    /** Runs one request and returns what reached the callback: "success:", "failed:" or "local:". */
    private static String request(String uri, boolean cache, boolean parseErrorCode) throws InterruptedException {
        HttpIntent intent = new HttpIntent();
        intent.putExtra("uri", uri);
        intent.putExtra("method", "GET");
        intent.putExtra("is_cache_data", cache);
        // A one-element array lets the anonymous callback store a value that this method reads
        // back.
        final String[] result = new String[1];
        HttpRequestManager manager = new HttpRequestManager();
        manager.setParseErrorCode(parseErrorCode);
        manager.request(intent, new IHttpRequest.IHttpRequestCallBack() {
            @Override
            public void onSuccess(HttpRequestManager m) {
                result[0] = "success:" + m.getDataString();
            }

            @Override
            public void onFailed(String reason) {
                result[0] = "failed:" + reason;
            }

            @Override
            public void onLocalLoad(IHttpRequest r) {
                result[0] = "local:" + r.getDataString();
            }
        });
        // At most 1000 rounds of 10 ms; null is returned if no callback has fired by then.
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void bodyIsCachedByETagAndServedOnNotModifiedAndWithoutNetwork() throws Exception {
        final String body = "{\"name\":\"手办\"}";
        // Counts the requests that came without the tag, so only the first of them gets the body.
        final int[] full = new int[1];
        answer("/item", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Trace: the first request has no tag and gets 200 with ETag v1. The second must
                // send If-None-Match v1 and gets 304, which the manager answers from its cache.
                // Any later request without the tag gets 500.
                if ("v1".equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
                    send(exchange, 304, "");
                } else if (full[0]++ == 0) {
                    exchange.getResponseHeaders().add("ETag", "v1");
                    send(exchange, 200, body);
                } else {
                    send(exchange, 500, "");
                }
            }
        });
        String uri = base + "/item?id=7";

        assertEquals("success:" + body, request(uri, true, false));
        // Passes only if the manager sent the stored ETag; without it, this request would reach
        // the 500 branch.
        assertEquals("success:" + body, request(uri, true, false));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network now reads as disconnected Wi-Fi, so the next requests must go to the
        // cache or fail.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // The cached body comes back through onLocalLoad without the server being asked.
        assertEquals("local:" + body, request(uri, true, false));
        // A URI that was never fetched has nothing cached, so it fails with
        // STATE_ERROR_WITHOUT_NETWORK.
        assertEquals("failed:" + HttpRequestManager.STATE_ERROR_WITHOUT_NETWORK,
                request(base + "/never-cached", true, false));
    }

    @Test
    public void failuresReachOnFailedWithTheirReason() throws Exception {
        answer("/bad", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                send(exchange, 400, "{\"code\":150}");
            }
        });
        // With error-code parsing off, a 400 becomes a message built from the status code.
        assertEquals("failed:错误400，请稍后再试。", request(base + "/bad", false, false));
        // With parsing on, the reason is the body's code field, 150.
        assertEquals("failed:150", request(base + "/bad", false, true));

        // Binding a port and then closing it leaves nothing listening there, so the connection
        // fails; the manager must report that as STATE_ERROR_TIMEOUT.
        ServerSocket closed = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        closed.close();
        assertEquals("failed:" + HttpRequestManager.STATE_ERROR_TIMEOUT,
                request("http://127.0.0.1:" + closed.getLocalPort() + "/bad", false, false));
    }

    @Test
    public void goneRetriesWithTheServerClock() throws Exception {
        // The server clock in seconds, an hour ahead of the local one, so a timestamp taken
        // locally would be rejected.
        final long serverTime = System.currentTimeMillis() / 1000 + 3600;
        answer("/clock", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getQuery();
                String t = query == null ? null : query.replaceAll(".*timestamp=(\\d+).*", "$1");
                // Accepts a timestamp within 60 seconds of serverTime; any other request gets 410,
                // with the server time as the body.
                if (t != null && Math.abs(Long.parseLong(t) - serverTime) < 60) {
                    send(exchange, 200, "{\"ok\":true}");
                } else {
                    send(exchange, 410, String.valueOf(serverTime));
                }
            }
        });
        // timestamp=5 is refused with 410, so success means the manager retried with a time taken
        // from the 410 body.
        assertEquals("success:{\"ok\":true}", request(base + "/clock?id=1&timestamp=5", false, false));
    }
}
