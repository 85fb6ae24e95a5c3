// Small replacement for the SwipeMenuListView library's SwipeMenu (not served by any registry): the items one row's menu shows, left to right.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's SwipeMenu, which is built with a Context, this one takes nothing.
 */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
