/*
 * Shows a vertical window of rows centred on the current item: rebuild() asks the adapter for
 * visibleItems / 2 rows above and below it, and uses the adapter's empty item where an index falls
 * outside the data. Any change of adapter, data, visible count or current item throws away all
 * child views and builds them again, so the wheel jumps row by row and has no scroll animation.
 * Touches are taken from the children. A vertical drag becomes whole-row steps and a tap jumps to
 * the tapped row, and both go through setCurrentItem, which clamps the index and notifies
 * listeners. dispatchDraw then marks the middle row with two lines and fades the rows around it.
 */
package com.rennorex.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖排显示当前项和它上下各几项，上下拖动或点选一行即改变当前项，
 * 每次改变都通知 addChangingListener 加入的监听器
 */
public class WheelView extends LinearLayout {

    /**
     * While set, this adapter has dataObserver registered, so its data changes call rebuild();
     * setViewAdapter moves the registration when the adapter is replaced.
     */
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    /**
     * rebuild() builds 2 * (visibleItems / 2) + 1 rows, so an even count is rounded up: 4 gives 5
     * rows.
     */
    private int visibleItems = 5;
    private boolean drawShadows = true;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();
    /**
     * The Y at which the last whole row step was counted, not the Y of the last event, so part of
     * a row dragged is kept until it adds up to a full row.
     */
    private float lastY;
    /**
     * Set once a drag has moved at least one row, so the ACTION_UP that ends the drag is not also
     * taken as a tap.
     */
    private boolean moved;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2);
    }

    /**
     * Clamps the current item to the new adapter's last index, or to 0 when it is empty, without
     * notifying listeners. For example, item 7 with a 5-item adapter becomes 4.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
            int count = viewAdapter.getItemsCount();
            if (currentItem >= count) {
                currentItem = Math.max(0, count - 1);
            }
        }
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 超出范围的序号取最近的一项；当前项变了才通知监听器
     */
    public void setCurrentItem(int index) {
        // Does nothing without an adapter or with no items, so listeners only ever see valid
        // indices.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // With 10 items, -3 becomes 0 and 12 becomes 9.
        index = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuild();
            // Iterates over a copy, so a listener that adds a listener during the callback does
            // not break the loop.
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rebuild();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Passes null as the view to reuse, so the adapter makes fresh rows each time. With
     * currentItem 0 and 5 visible, i runs from -2 to 2, and the first two rows are empty items.
     */
    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int half = visibleItems / 2;
        int count = viewAdapter.getItemsCount();
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View row = (i >= 0 && i < count) ? viewAdapter.getItem(i, null, this)
                    : viewAdapter.getEmptyItem(null, this);
            // A null row is replaced so the row count, and therefore the middle index used for
            // drawing and taps, stays fixed.
            if (row == null) {
                row = new View(getContext());
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Is 0 until the middle row has been laid out, and onTouchEvent then counts no drag steps.
     */
    private int rowHeight() {
        View center = getChildAt(getChildCount() / 2);
        return center == null ? 0 : center.getHeight();
    }

    /**
     * Returning true routes every touch to onTouchEvent, so rows never get clicks; taps are
     * matched to rows by their bounds instead.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                moved = false;
                if (getParent() != null) {
                    // Stops parents from taking over the gesture once it starts here, so vertical
                    // drags reach this view.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                int h = rowHeight();
                float dy = event.getY() - lastY;
                // With h = 40 and dy = -95, steps is -2 because the cast truncates toward zero.
                // lastY moves by -80, the remaining -15 counts toward the next step, and the item
                // goes up by 2, so dragging upward moves to later items.
                if (h > 0 && Math.abs(dy) >= h) {
                    int steps = (int) (dy / h);
                    lastY += steps * h;
                    moved = true;
                    setCurrentItem(currentItem - steps);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                // Only when no row step happened: the touched row's offset from the middle row
                // moves the current item. With 5 rows, tapping row 0 means currentItem - 2.
                if (!moved) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View row = getChildAt(i);
                        if (event.getY() >= row.getTop() && event.getY() < row.getBottom()) {
                            setCurrentItem(currentItem + i - getChildCount() / 2);
                            break;
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The middle child is always the current item's row, because rebuild() centres the window
        // on it.
        View center = getChildAt(getChildCount() / 2);
        if (center == null) {
            return;
        }
        canvas.drawLine(0, center.getTop(), getWidth(), center.getTop(), linePaint);
        canvas.drawLine(0, center.getBottom(), getWidth(), center.getBottom(), linePaint);
        // The fades run from mostly opaque white at the edges to transparent at the middle row.
        // They are skipped when no rows lie above the middle, and a new gradient is made on every
        // draw.
        if (drawShadows && center.getTop() > 0) {
            shadowPaint.setShader(new LinearGradient(0, 0, 0, center.getTop(),
                    0xCCFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), center.getTop(), shadowPaint);
            shadowPaint.setShader(new LinearGradient(0, center.getBottom(), 0, getHeight(),
                    0x00FFFFFF, 0xCCFFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(0, center.getBottom(), getWidth(), getHeight(), shadowPaint);
        }
    }
}
