/*
 * Lays out every adapter item as a child in one horizontal row and scrolls it by re-running layout
 * with a shifted start position. A GestureDetector turns drags and flings into changes of scrollX,
 * and the Scroller drives flings through computeScroll. maxScrollX is worked out in onLayout and
 * used to clamp every scroll. Any adapter change rebuilds all children from scratch through
 * reset().
 */
package com.rennorex.footapp.widget.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向列表：把适配器的条目从左到右排成一行，可以左右拖动和甩动，点条目时回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Horizontal distance in pixels that the row is shifted left. It is applied in onLayout rather
     * than through View.scrollTo.
     */
    private int scrollX;
    /**
     * Furthest scrollX allowed. It stays 0 until the first onLayout, so drags and flings before
     * layout have no effect.
     */
    private int maxScrollX;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    /**
     * Both data changes and invalidation throw away all children and rebuild them, which also
     * returns the row to the start.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching stops a running fling. Returning true is needed, or the GestureDetector
                // would not report the scroll, fling and tap events that follow.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which raises scrollX and
                // reveals items further right.
                scrollToX(scrollX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because content moves the opposite way to scrollX. Minimum
                // and maximum X keep the fling inside 0..maxScrollX.
                scroller.fling(scrollX, 0, (int) -velocityX, 0, 0, maxScrollX, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Child index equals adapter position because reset() creates one child for every
                // item, in order. If the adapter is null there are no children and this loop is
                // skipped.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                            && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reset();
    }

    /**
     * Builds a fresh view for every item with no recycling (convertView is always null), so cost
     * grows with the adapter's count.
     */
    private void reset() {
        removeAllViewsInLayout();
        scrollX = 0;
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    // Items without their own params are as wide as their content and as tall as
                    // the row.
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // addViewInLayout with preventRequestLayout avoids a layout pass per child; the
                // single requestLayout below covers them all.
                addViewInLayout(child, -1, lp, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount()) {
            // Adding scrollX back to getLeft gives the child's fixed offset within the row.
            // Scrolling there moves that child's left edge to the view's left edge, within the
            // 0..maxScrollX clamp.
            scrollToX(getChildAt(position).getLeft() + scrollX);
        }
    }

    private int childHeightSpec(View child, int heightMeasureSpec) {
        LayoutParams lp = child.getLayoutParams();
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // A fixed positive height in the params is used exactly. Otherwise, under a bounded
        // parent, the child may be as tall as the parent's size; under an unbounded parent it is
        // left unconstrained.
        if (lp != null && lp.height > 0) {
            return MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Only a positive explicit width is enforced. MATCH_PARENT and WRAP_CONTENT are both
            // negative, so both measure the child at its natural width.
            int widthSpec = lp != null && lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, childHeightSpec(child, heightMeasureSpec));
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // With an exact height spec the view uses it. Otherwise it is as tall as its tallest child
        // plus vertical padding.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : maxHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are placed end to end from the left padding, shifted left by scrollX, so
        // scrolling is just a new layout pass.
        int x = getPaddingLeft() - scrollX;
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(x, getPaddingTop(), x + w, getPaddingTop() + child.getMeasuredHeight());
            x += w;
            total += w;
        }
        // Example: children totalling 900px, padding 10 on each side and a 500px wide view give
        // 900+20-500 = 420. A row narrower than the view gives 0, so it cannot scroll.
        maxScrollX = Math.max(0, total + getPaddingLeft() + getPaddingRight() - (right - left));
    }

    private void scrollToX(int x) {
        // Clamps to 0..maxScrollX and asks for layout only when the value really changes.
        int target = Math.max(0, Math.min(maxScrollX, x));
        if (target != scrollX) {
            scrollX = target;
            requestLayout();
        }
    }

    @Override
    public void computeScroll() {
        // Runs during drawing while a fling is active. Each frame moves to the Scroller's current
        // X and schedules the next frame until the fling ends.
        if (scroller.computeScrollOffset()) {
            scrollToX(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first. The detector then sees every event whatever they returned,
        // so drags that start on a clickable child still scroll the row.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }
}
