// Small replacement for the SwipeMenuListView library's SwipeMenuItem (not served by any registry): how one menu button looks.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    private final Context context;
    Drawable background;
    int width;
    String title;
    int titleSize;
    int titleColor = Color.WHITE;
    int icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /** A drawable or colour resource. */
    public void setBackground(int resId) {
        this.background = context.getResources().getDrawable(resId);
    }

    /** Width in pixels. */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Size in sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /** A drawable resource shown above the title. */
    public void setIcon(int resId) {
        // This keeps the resource id, while the library's SwipeMenuItem resolves the id to a
        // Drawable here.
        this.icon = resId;
    }
}
