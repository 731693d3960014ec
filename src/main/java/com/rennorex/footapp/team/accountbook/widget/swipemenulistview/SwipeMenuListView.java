/*
 * A ListView that opens a row's menu as a PopupWindow laid over that row. The window appears at
 * once when a horizontal drag in the set direction passes the touch slop. A new SwipeMenu is built
 * by the MenuCreator on every open. At most one window exists at a time, and opening a new one
 * first dismisses the old one. The dismiss listener clears menuWindow and menuPosition and reports
 * the close. Within one move event, the order is onSwipeStart, openMenu, then onSwipeEnd.
 */
package com.rennorex.footapp.team.accountbook.widget.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 可侧滑的列表：在一行上横向滑动（方向 1 向左，-1 向右）时，在该行上打开由 MenuCreator 建的菜单；
 * 点菜单项交给 OnMenuItemClickListener (行号, 菜单, 项序号)，随后菜单关闭。
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    /**
     * A positive value opens on a leftward drag and pins the menu to the row's right edge. A
     * negative value opens on a rightward drag at the left edge. Zero never opens, because
     * signum(-dx) is never 0 once the drag passes the slop.
     */
    private int swipeDirection = 1;
    private MenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    private OnMenuStateChangeListener onMenuStateChangeListener;

    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The row under the finger at ACTION_DOWN; INVALID_POSITION when the touch started outside any
     * row.
     */
    private int touchPosition = INVALID_POSITION;
    private boolean swiping;
    private PopupWindow menuWindow;
    /**
     * The row whose menu is showing, or INVALID_POSITION when closed.
     */
    private int menuPosition = INVALID_POSITION;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeDirection(int direction) {
        this.swipeDirection = direction;
    }

    public void setMenuCreator(MenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        this.onMenuStateChangeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            touchPosition = pointToPosition((int) downX, (int) downY);
            swiping = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchPosition = pointToPosition((int) downX, (int) downY);
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Opens once per gesture when the drag is mostly horizontal, longer than the slop,
                // and in the set direction. Example: direction 1, slop 24, dx -40 and dy 10 give
                // signum(40) = 1, so the menu opens.
                if (!swiping && touchPosition != INVALID_POSITION && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(dy) && Math.signum(-dx) == Math.signum(swipeDirection)) {
                    swiping = true;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeStart(touchPosition);
                    }
                    openMenu(touchPosition);
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeEnd(touchPosition);
                    }
                    // A cancel copy is sent to the ListView itself so it drops its pressed state
                    // and its own scroll handling. The copy is recycled right after.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                // Once a swipe has fired, the rest of the gesture is consumed so the list neither
                // scrolls nor clicks.
                if (swiping) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Swallows the release of a swipe so it does not also count as a row click.
                if (swiping) {
                    swiping = false;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 在 position 这一行的一侧打开菜单；已开着的菜单先关掉。
     */
    private void openMenu(final int position) {
        // Any old window is dismissed first; its dismiss listener reports onMenuClose for the old
        // position.
        closeMenu();
        if (menuCreator == null) {
            return;
        }
        // Child index counts from the first visible row; a row scrolled off screen gives null and
        // nothing opens.
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            return;
        }
        final SwipeMenu menu = new SwipeMenu();
        menuCreator.create(menu);
        List<SwipeMenuItem> items = menu.getMenuItems();
        if (items.isEmpty()) {
            return;
        }
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        int width = 0;
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView itemView = new TextView(getContext());
            itemView.setGravity(Gravity.CENTER);
            itemView.setText(item.getTitle());
            itemView.setTextColor(item.getTitleColor());
            if (item.getTitleSize() > 0) {
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            itemView.setBackgroundDrawable(item.getBackground());
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener returning true keeps the menu open. With no listener, or on
                    // false, it closes.
                    boolean keepOpen = onMenuItemClickListener != null
                            && onMenuItemClickListener.onMenuItemClick(position, menu, index);
                    if (!keepOpen) {
                        closeMenu();
                    }
                }
            });
            // Each item gets its own width and the row's current height, so the popup covers the
            // row vertically.
            layout.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), row.getHeight()));
            width += item.getWidth();
        }
        // Not focusable, so the window does not take key focus from the list.
        menuWindow = new PopupWindow(layout, width, row.getHeight(), false);
        menuWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so a tap outside can
        // dismiss the window.
        menuWindow.setBackgroundDrawable(new ColorDrawable(0));
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // State is cleared before the callback, so a listener that opens another menu
                // starts clean.
                menuWindow = null;
                int closed = menuPosition;
                menuPosition = INVALID_POSITION;
                if (onMenuStateChangeListener != null) {
                    onMenuStateChangeListener.onMenuClose(closed);
                }
            }
        });
        // Example: a 1080 px row with two 200 px items gives width 400 and xoff 680, so the menu
        // hugs the right edge. A negative direction uses xoff 0.
        int xoff = swipeDirection > 0 ? row.getWidth() - width : 0;
        // showAsDropDown places the window below the anchor; the negative row height lifts it over
        // the row instead.
        menuWindow.showAsDropDown(row, xoff, -row.getHeight());
        menuPosition = position;
        if (onMenuStateChangeListener != null) {
            onMenuStateChangeListener.onMenuOpen(position);
        }
    }

    private void closeMenu() {
        if (menuWindow != null) {
            menuWindow.dismiss();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismisses any open popup before the list leaves its window.
        closeMenu();
        super.onDetachedFromWindow();
    }
}
