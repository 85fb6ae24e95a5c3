/*
 * Adds three independent features to ViewPager. onMeasure derives an exact height from width and
 * scale; a GestureDetector fed from dispatchTouchEvent reports single taps with the current item;
 * and the autoScroll Runnable reposts itself on the view's handler. startAutoScroll and
 * stopAutoScroll are the only ways into and out of that loop, which runs until it is stopped.
 */
package com.calbevia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The home banner pager: its height follows its width by a set ratio, a tap reports the current
 * page, and it can turn to the next page on its own every few seconds.
 */
public class MyViewPager extends ViewPager {

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    // 自动翻页间隔
    private static final long AUTO_SCROLL_DELAY = 3000;

    /** width / height; 0 keeps the height of the layout **/
    private float scale;

    private OnPageClickListener pageClickListener;

    private GestureDetector gestureDetector;

    private Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            // After the last page it starts again from the first.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // With 3 pages and page 2 showing, (2 + 1) % 3 gives 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            // The runnable is reposted even when there is nothing to turn, so the loop keeps
            // running until stopAutoScroll removes it.
            postDelayed(this, AUTO_SCROLL_DELAY);
        }
    };

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick(getCurrentItem());
                }
                // dispatchTouchEvent ignores the detector's result, so taps are never consumed
                // here.
                return false;
            }
        });
    }

    public void setScale(float scale) {
        this.scale = scale;
        requestLayout();
    }

    public void setOnItemClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public void startAutoScroll() {
        // Removing first keeps a single pending runnable, so repeated starts do not make the
        // paging faster.
        removeCallbacks(autoScroll);
        postDelayed(autoScroll, AUTO_SCROLL_DELAY);
    }

    public void stopAutoScroll() {
        removeCallbacks(autoScroll);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Seen before the pages and the pager's own paging, so a tap anywhere on a banner counts.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (scale > 0) {
            // A 1080 px width with scale 2 gives an exact height of 540 px, whatever the layout
            // asked for.
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / scale);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
