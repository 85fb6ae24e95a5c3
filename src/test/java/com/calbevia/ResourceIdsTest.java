/*
 * Checks that the SDK's R ids and the app's R ids resolve to the same strings in the merged
 * resources.
 */
package com.calbevia;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The youku login part reads its two messages through the constant ids of its own R class. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void youkuLoginStringsResolveThroughTheirPinnedIds() {
        Context context = RuntimeEnvironment.getApplication();
        // Both assertions compare the text behind each pair of ids, not the id values themselves.
        assertEquals(context.getString(R.string.tips_no_network),
                context.getString(com.example.youkuloginsdk.R.string.tips_no_network));
        assertEquals(context.getString(R.string.tips_not_responding),
                context.getString(com.example.youkuloginsdk.R.string.tips_not_responding));
        // Comparing ids alone would pass if both pointed at the same wrong string; the literal
        // pins the actual text.
        assertEquals("当前没有网络连接，请检查网络设置",
                context.getString(com.example.youkuloginsdk.R.string.tips_no_network));
    }
}
