/*
 * Starts the app on the default data and compares the visible text with the category names and the
 * product titles that data yields.
 */
package com.calbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start: the launcher Activity comes up through the Application class with the home lists of stubs/shop-data.json. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3600dp")
public class StartTest {

    @Test
    public void launcherComesUpThroughTheApplicationWithTheHomeListsOfTheData() throws Exception {
        // Reset first so that data loaded by another test in the same sandbox does not carry over.
        TestServer.reset();
        Activity activity = AppStart.start();

        // The running Application must be the class the manifest declares, not a default one.
        assertEquals(RuntimeEnvironment.getApplication().getApplicationInfo().className, activity.getApplication().getClass().getName());
        List<String> shown = AppStart.visibleText(activity.getWindow().getDecorView(), new ArrayList<String>());
        // The four category names of the data must be on screen; the message lists everything
        // shown.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("景品", "粘土人", "高达", "挂件")));
        List<String> recommended = Arrays.asList("初音未来 景品手办", "初音未来 粘土人", "RX-78-2 高达 MG", "皮卡丘 挂件");
        // The hot products: page 1, most sold first.
        List<String> hot = Arrays.asList("皮卡丘 挂件", "路飞 景品手办", "初音未来 景品手办", "RX-78-2 高达 MG",
                "初音未来 抱枕", "初音未来 粘土人", "EVA 初号机 机甲模型", "雷姆 比例手办");
        // retainAll keeps the shown order and any duplicates. Every recommended title is also a
        // hot one, so each appears once in the recommended row and again in the hot list: expected
        // is the 4 recommended titles followed by the 8 hot ones, 12 in all.
        List<String> titles = new ArrayList<>(shown);
        titles.retainAll(hot);
        List<String> expected = new ArrayList<>(recommended);
        expected.addAll(hot);
        assertEquals(expected, titles);
    }
}
