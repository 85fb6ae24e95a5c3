/*
 * Reserves room for one divider beside every item in getItemOffsets and paints the divider into
 * exactly that room in onDraw, so both methods must agree on orientation and the drawable's
 * intrinsic size. Any orientation other than LinearLayoutManager.VERTICAL is treated as
 * horizontal. The drawable comes from the theme attribute or from a resource, depending on the
 * constructor used.
 */
package com.calbevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView divider: with VERTICAL a line under each row, with HORIZONTAL a line right of each
 * item. The drawable is the theme's listDivider unless a drawable resource is given.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        // The styled attributes are read once for listDivider and then recycled, because
        // TypedArray instances are pooled and shared.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
    }

    public DividerItemDecoration(Context context, int drawableId, int orientation) {
        divider = ContextCompat.getDrawable(context, drawableId);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item, the last one included, gets room below it equal to the drawable's
            // intrinsic height.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts below the child's bottom margin, where the room from
                // getItemOffsets lies: a child ending at 100 px with an 8 px margin and a 2 px
                // line gets bounds from 108 to 110.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(child.getLeft(), top, child.getRight(), top + divider.getIntrinsicHeight());
            } else {
                // In the horizontal case the same rule applies to the right edge: the line spans
                // the child's full height and is as wide as the drawable's intrinsic width.
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, child.getTop(), left + divider.getIntrinsicWidth(), child.getBottom());
            }
            divider.draw(c);
        }
    }
}
