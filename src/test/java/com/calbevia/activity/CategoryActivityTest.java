/*
 * Drives the category screen against data that TestServer serves from home-data.json. It checks
 * which first-level row carries the chosen colour, which second-level rows the right list shows,
 * and that a second-level tap starts ProductListActivity with that row's category ID. The lists
 * fill from asynchronous loads, so every check waits on laid-out child counts first. The name
 * helper then reads a right-list row's second_category_name text.
 */
package com.calbevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calbevia.R;
import com.calbevia.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two-level category screen: first level on the left, the chosen one's children on the right. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Test
    public void choosesTheFirstLevelMovesTheChoiceAndOpensASecondLevelsProducts() throws Exception {
        // The data is loaded before the activity is built, because the screen asks for its
        // categories while it is being set up.
        TestServer.load("/home-data.json");
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        final RecyclerView left = (RecyclerView) activity.findViewById(R.id.category_left_recycler_view);
        final RecyclerView right = (RecyclerView) activity.findViewById(R.id.category_right_view);
        int chosen = ContextCompat.getColor(activity, R.color.category_item_choose_color);

        // Child counts are awaited rather than adapter counts, so the rows are laid out before
        // getChildAt reads them: two first-level rows, and two second-level rows for the first
        // category.
        TestServer.waitFor(() -> left.getChildCount() == 2 && right.getChildCount() == 2);
        assertEquals(chosen, ((TextView) left.getChildAt(0)).getCurrentTextColor());
        assertEquals("粘土人", name(right, 1));

        // Clicking the second first-level row must both move the chosen colour off row 0 and
        // replace the right list, which then holds a single row.
        left.getChildAt(1).performClick();
        assertEquals(chosen, ((TextView) left.getChildAt(1)).getCurrentTextColor());
        assertNotEquals(chosen, ((TextView) left.getChildAt(0)).getCurrentTextColor());
        TestServer.waitFor(() -> right.getChildCount() == 1);
        assertEquals("高达", name(right, 0));

        right.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("21", intent.getStringExtra("categoryID"));
    }

    /**
     * Reads a laid-out row by child index. If row is outside the laid-out children, getChildAt
     * returns null and the chained findViewById throws a NullPointerException instead of failing
     * an assertion.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.second_category_name)).getText().toString();
    }
}
