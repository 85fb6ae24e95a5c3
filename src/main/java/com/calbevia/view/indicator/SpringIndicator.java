/*
 * Draws a row of dots, one per adapter page, sized from the view's height and centred in its
 * width, then overlays the current dot at a fractional position. setViewPager registers a scroll
 * listener that stores position and offset and invalidates, so onDraw only reads that shared
 * state.
 */
package com.calbevia.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.calbevia.R;

/**
 * One dot per page of a ViewPager; the current page's dot is drawn in the primary colour and
 * follows the pager while it scrolls.
 */
public class SpringIndicator extends View {

    private ViewPager viewPager;

    private int position;

    private float offset;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpringIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                SpringIndicator.this.position = position;
                offset = positionOffset;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before setViewPager, or while the pager has no adapter or no pages.
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // With height 30, width 200 and 3 pages: radius 5, gap 20 and left (200 - 40) / 2 = 80, so
        // the dots sit at x 80, 100 and 120 on y 15.
        float radius = getHeight() / 6f;
        float gap = radius * 4;
        float left = (getWidth() - gap * (count - 1)) / 2;
        float y = getHeight() / 2f;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.nav_unchoosed_text_color));
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + gap * i, y, radius, paint);
        }
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // Halfway from page 0 to page 1, an offset of 0.5 puts the current dot at x 90, between
        // the first two dots.
        canvas.drawCircle(left + gap * (position + offset), y, radius, paint);
    }
}
