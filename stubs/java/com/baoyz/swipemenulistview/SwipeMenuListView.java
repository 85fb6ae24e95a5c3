// Small replacement for the SwipeMenuListView library (not served by any registry): a ListView whose rows slide aside to show a menu of buttons.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * Each row the adapter gives is put in a holder with the menu the creator builds beside it. A
 * horizontal drag slides the row to show the menu: let go past half the menu's width and it stays
 * open, else it closes. A tap on a menu button reaches the OnMenuItemClickListener; a touch on
 * another row closes the open menu.
 */
public class SwipeMenuListView extends ListView {
    /** Rows slide to the left, the menu shows on their right. */
    public static final int DIRECTION_LEFT = 1;

    public interface OnMenuItemClickListener {
        /** index is the button's place in the menu; returning false closes the menu. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private int swipeDirection = DIRECTION_LEFT;
    private final int touchSlop;

    private float downX, downY;
    private int downOpening;
    private MenuRow touchedRow;
    private boolean swiping;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    /** DIRECTION_LEFT, or -1 for rows that slide right with the menu on their left. */
    public void setSwipeDirection(int direction) {
        this.swipeDirection = direction;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchDown(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            // the row's own views get a cancel; the rest of the drag comes to onTouchEvent
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!swiping && startsSwipe(ev)) {
                    // the list's own press (and so its item click) ends here
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    touchedRow.setOpening(downOpening + Math.round((downX - ev.getX()) * swipeDirection));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Only where the row comes to rest counts: past half the menu's width it
                    // opens, otherwise it closes. The library also opens the menu on a fast fling
                    // in the swipe direction, and this stub ignores drag speed.
                    if (touchedRow.getOpening() * 2 > touchedRow.menuView.getMeasuredWidth()) {
                        touchedRow.open();
                    } else {
                        touchedRow.close();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void touchDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        int position = pointToPosition((int) downX, (int) downY);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        touchedRow = child instanceof MenuRow ? (MenuRow) child : null;
        downOpening = touchedRow == null ? 0 : touchedRow.getOpening();
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            if (row instanceof MenuRow && row != touchedRow) {
                ((MenuRow) row).close();
            }
        }
    }

    /** A drag on a row that goes sideways more than the touch slop, and more than it goes up or down. */
    private boolean startsSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        swiping = touchedRow != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
        if (swiping && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return swiping;
    }

    /** Hands on the app's adapter, putting each of its row views in a MenuRow. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = (MenuRow) convertView;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null) {
                // The menu is built once, for a new row, and kept when the row is recycled. No
                // view type is set on it before menuCreator.create, unlike the library, which
                // gives the creator each row's view type.
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new MenuRow(content, menu);
            } else if (row.content != content) {
                row.setContent(content);
            }
            row.position = position;
            row.close();
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    /**
     * One row: the adapter's view fills it, the menu lies just outside it on the side it slides
     * from; scrolling the row by up to the menu's width brings the menu in.
     */
    private class MenuRow extends ViewGroup {
        final SwipeMenu menu;
        final LinearLayout menuView;
        View content;
        int position;

        MenuRow(View content, SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            this.menu = menu;
            menuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                menuView.addView(createButton(item, i),
                        new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
            setContent(content);
        }

        void setContent(View content) {
            if (this.content != null) {
                removeView(this.content);
            }
            this.content = content;
            addView(content, 0);
        }

        private View createButton(SwipeMenuItem item, final int index) {
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            if (item.background != null) {
                button.setBackground(item.background);
            }
            if (item.icon != 0) {
                button.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
            }
            if (item.title != null) {
                button.setText(item.title);
                button.setTextColor(item.titleColor);
                if (item.titleSize > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                }
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuItemClickListener == null
                            || !menuItemClickListener.onMenuItemClick(position, menu, index)) {
                        close();
                    }
                }
            });
            // not focusable, so the list still takes clicks on the row itself
            button.setFocusable(false);
            return button;
        }

        /** How far the menu is shown, 0 (closed) to its width (open). */
        int getOpening() {
            return getScrollX() * swipeDirection;
        }

        void setOpening(int opening) {
            int clamped = Math.max(0, Math.min(opening, menuView.getMeasuredWidth()));
            scrollTo(clamped * swipeDirection, 0);
        }

        /**
         * open() and close() jump straight to the end position with scrollTo, where the library
         * slides the row there with an animation.
         */
        void open() {
            setOpening(menuView.getMeasuredWidth());
        }

        void close() {
            setOpening(0);
        }

        @Override
        protected LayoutParams generateDefaultLayoutParams() {
            return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
            int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            int menuWidth = menuView.getMeasuredWidth();
            content.layout(0, 0, width, height);
            int menuLeft = swipeDirection == DIRECTION_LEFT ? width : -menuWidth;
            menuView.layout(menuLeft, 0, menuLeft + menuWidth, height);
        }
    }
}
