/*
 * Reuses DividerItemDecoration with the app's R.drawable.divider in place of the theme's
 * listDivider, keeping the caller's orientation.
 */
package com.calbevia.view;

import android.content.Context;

import com.calbevia.R;

/**
 * Divider of the category screen's first-level list: the app's divider line between rows.
 */
public class LeftListDividerDecoration extends DividerItemDecoration {

    public LeftListDividerDecoration(Context context, int orientation) {
        super(context, R.drawable.divider, orientation);
    }
}
