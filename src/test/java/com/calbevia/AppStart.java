/*
 * start() resolves the manifest's launcher, builds it in Robolectric and polls TestServer until
 * the server's answered count stops rising. visibleText walks the view tree, and run chains the
 * two and prints the result. StartTest calls start and visibleText directly, so any change to
 * either reaches it as well.
 */
package com.calbevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbevia.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (start.sh runs it with -Dtest=AppStart; surefire's own runs leave it out): the
 * API replacement server with its data file (-Dapp.data, default stubs/shop-data.json), then the
 * manifest's launcher Activity through the Application class. After the first loads it prints the
 * screen's visible text and saves the window as a PNG (-Dapp.png) where Robolectric draws natively.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** Starts the launcher Activity and returns it once its calls to the server have settled. */
    static Activity start() throws Exception {
        // The first get starts the server and points both base URLs at it before the Activity
        // makes any call.
        final StubServer server = TestServer.get();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is looked up at run time from the manifest, so this follows whatever
        // Activity the manifest names.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the Activity through create, start and resume, so its first requests go
        // out here.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Done when calls came in and none more for half a second.
        final long[] last = {-1, 0};
        TestServer.waitFor(() -> {
            if (server.answered() != last[0]) {
                last[0] = server.answered();
                last[1] = System.currentTimeMillis();
            }
            return last[0] > 0 && System.currentTimeMillis() - last[1] > 500;
        });
        // One more idle of 100 ms lets UI work posted from the last answers run before the screen
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /** The text of the TextViews shown on the screen, in layout order. */
    static List<String> visibleText(View view, List<String> texts) {
        // Only TextViews that are shown, partly on screen and not empty count; the walk is depth
        // first, so order follows child order.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleText(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    @Test
    public void run() throws Exception {
        if (System.getProperty("app.data") != null) {
            // A data file given on the command line replaces the server's data before the launch.
            TestServer.get().load(new FileInputStream(System.getProperty("app.data")));
        }
        Activity activity = start();
        View window = activity.getWindow().getDecorView();
        System.out.println("==== " + activity.getClass().getName() + " in " + activity.getApplication().getClass().getName()
                + ", server " + TestServer.get().apiUrl());
        for (String text : visibleText(window, new ArrayList<String>())) {
            System.out.println(text);
        }
        String png = System.getProperty("app.png");
        if (png != null && "NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            // The bitmap takes the decor view's size; the configured screen of 360 × 640 dp at
            // xhdpi, 2 px per dp, is 720 × 1280 px.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("==== window saved to " + new File(png).getAbsolutePath());
        }
    }
}
