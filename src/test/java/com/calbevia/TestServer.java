/*
 * Keeps one StubServer per class loader in a static field and points the app at it through the
 * system properties youku.api.base.url and api.base.url. get has to run before anything else;
 * load, reset and lastSmsCode all go through it. waitFor alternates main-looper idling with real
 * sleeps so that answers from other threads can land.
 */
package com.calbevia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calbevia.net.RetrofitWrapper;
import com.calbevia.stubserver.StubServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The API replacement server (stubs/) for the screen tests: one per class loader (Robolectric keeps
 * one sandbox per SDK), started on a free port at first use, with the app's two base URLs pointed
 * at it before RetrofitWrapper builds its instances.
 */
public final class TestServer {
    private static StubServer server;

    /** The running server; the first call starts it with stubs/shop-data.json. */
    public static synchronized StubServer get() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port; a failed start becomes an
                // IllegalStateException for the calling test.
                server = new StubServer(0, defaultData());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Both URLs are set before get first returns, so any caller reaching the server
            // through get already has them in place.
            System.setProperty("youku.api.base.url", server.youkuUrl());
            apiBaseUrl(server.apiUrl());
        }
        return server;
    }

    /** Points the app's API calls at url (a test's failing one, then the server's apiUrl() again). */
    public static void apiBaseUrl(String url) {
        System.setProperty("api.base.url", url);
        try {
            // Instances built before this point (this sandbox's static state) would keep another host.
            Field instances = RetrofitWrapper.class.getDeclaredField("instances");
            instances.setAccessible(true);
            ((Map<?, ?>) instances.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Serves a test's own data (a resource such as "/home-data.json"); all users and their state are forgotten. */
    public static StubServer load(String resource) throws IOException {
        InputStream data = TestServer.class.getResourceAsStream(resource);
        // A missing resource fails before the running server's data is touched.
        if (data == null) throw new IOException("no resource " + resource);
        get().load(data);
        return server;
    }

    /** Back to stubs/shop-data.json, with no users but the file's. */
    public static StubServer reset() throws IOException {
        get().load(defaultData());
        return server;
    }

    /** The last SMS code the server sent. */
    public static String lastSmsCode() {
        return get().lastSmsCode();
    }

    /**
     * Runs the main looper until the condition holds (the app's calls answer on other threads), its
     * clock going on with the real one (layout passes run); fails after 10 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Each round idles the looper for 20 ms of its clock and then sleeps 20 ms of real time so
        // server threads can reply. The condition is checked before the deadline, so it can still
        // pass on the last round.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static InputStream defaultData() throws IOException {
        // When basedir is set it anchors the path; otherwise the working directory does.
        return new FileInputStream(new File(System.getProperty("basedir", "."), "stubs/shop-data.json"));
    }
}
