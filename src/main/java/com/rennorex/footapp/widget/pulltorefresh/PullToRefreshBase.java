/*
 * Vertical LinearLayout holding a header text, the subclass's scrollable view and a footer text.
 * Negative top and bottom padding of one loading-view height hides both ends, and a pull moves the
 * whole layout with scrollTo. onInterceptTouchEvent claims a gesture once it passes the touch slop
 * toward an end the subclass reports as reachable. onTouchEvent then follows the finger at half
 * speed through pullEvent, and on release either starts refreshing or scrolls back to 0. While
 * refreshing, every touch is swallowed until onRefreshComplete resets state and scroll.
 */
package com.rennorex.footapp.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;

/**
 * 下拉刷新 / 上拉加载的容器：头部和尾部藏在可刷新 View 的上下两侧。可刷新 View 到顶时向下拉出头部、
 * 到底时向上拉出尾部，拉过头部高度松手即进入刷新状态并回调监听者（下拉 onPullDownToRefresh，
 * 上拉 onPullUpToRefresh），直到 onRefreshComplete 收回
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, BOTH;

        /**
         * Returns true for both values, so pulling down works in every mode; only BOTH also
         * enables the footer.
         */
        boolean showHeader() {
            return true;
        }

        boolean showFooter() {
            return this == BOTH;
        }
    }

    /**
     * 刷新监听：下拉回调 onPullDownToRefresh（默认转给 onRefresh），上拉回调 onPullUpToRefresh
     * （默认转给 onLoadMore，再转给 onPullUp）
     */
    public interface OnRefreshListener<V extends View> {
        /**
         * Every method has a default, so an empty implementation compiles and ignores both pulls.
         * Overriding an earlier link without delegating cuts off the later ones.
         */
        default void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
            onRefresh(refreshView);
        }

        default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
            onLoadMore(refreshView);
        }

        default void onRefresh(PullToRefreshBase<V> refreshView) {
        }

        default void onLoadMore(PullToRefreshBase<V> refreshView) {
            onPullUp(refreshView);
        }

        default void onPullUp(PullToRefreshBase<V> refreshView) {
        }
    }

    /**
     * 分别处理下拉和上拉的刷新监听
     */
    public interface OnRefreshListener2<V extends View> extends OnRefreshListener<V> {
        /**
         * Redeclaring these as abstract removes the inherited defaults, so implementers must
         * supply both. onRefresh and onLoadMore are then reached only if the implementation calls
         * them.
         */
        @Override
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        @Override
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * 分别处理下拉（a）和上拉（b）的刷新监听
     */
    public interface d<V extends View> extends OnRefreshListener<V> {
        void a(PullToRefreshBase<V> refreshView);

        void b(PullToRefreshBase<V> refreshView);

        /**
         * These override the base defaults, so for this listener onRefresh, onLoadMore and
         * onPullUp are bypassed unless a or b call them.
         */
        @Override
        default void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
            a(refreshView);
        }

        @Override
        default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
            b(refreshView);
        }
    }

    /**
     * Pull distance is divided by this, so the content moves half as far as the finger; e.g. a 200
     * px drag scrolls 100 px.
     */
    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    /**
     * 60 dp in pixels, used for the header and footer height, the negative padding and the release
     * threshold. E.g. at density 3 it is 180 px, so the finger must travel 360 px to reach it.
     */
    private final int loadingViewSize;
    /**
     * Minimum travel from initialY before a pull can be claimed.
     */
    private final int touchSlop;
    private Mode mode = Mode.BOTH;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private boolean beingDragged;
    /**
     * Direction of the current or last pull. startRefreshing reads it after beingDragged has been
     * cleared, so release must not reset it.
     */
    private boolean pullingStart;
    /**
     * Down position, fixed for the whole gesture; pullEvent scrolls by its distance from lastY.
     */
    private float initialY;
    private float lastY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingViewSize = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = createLoadingView(context, R.string.widget_pull_to_refresh);
        footerView = createLoadingView(context, R.string.widget_pull_up_to_load);
        // Runs from this constructor, before the subclass's field initializers, so implementations
        // must not depend on their own fields.
        refreshableView = createRefreshableView(context, attrs);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, loadingViewSize));
        // Height 0 with weight 1 gives the child all space left after the two fixed-height ends.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, loadingViewSize));
        // At scroll 0, this negative padding pushes header and footer outside the visible area.
        // Scrolling to -size reveals the header, and +size reveals the footer.
        setPadding(0, -loadingViewSize, 0, -loadingViewSize);
    }

    private TextView createLoadingView(Context context, int textId) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(textId);
        return view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Must be called after each refresh, because all touches are swallowed while refreshing is
     * true. It resets both labels no matter which end was used.
     */
    public void onRefreshComplete() {
        refreshing = false;
        beingDragged = false;
        headerView.setText(R.string.widget_pull_to_refresh);
        footerView.setText(R.string.widget_pull_up_to_load);
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, the layout claims every touch so the child cannot scroll.
        if (refreshing) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down event is recorded but never intercepted, so taps and ordinary scrolls
                // reach the child.
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (Math.abs(dy) > touchSlop) {
                    // A downward drag with the child at its top claims a header pull. An upward
                    // drag with the child at its bottom claims a footer pull, but only in BOTH
                    // mode. E.g. slop 24, down at 500, move to 530: dy 30 > 24, so a header pull
                    // begins.
                    if (dy > 0 && mode.showHeader() && isReadyForPullStart()) {
                        beingDragged = true;
                        pullingStart = true;
                    } else if (dy < 0 && mode.showFooter() && isReadyForPullEnd()) {
                        beingDragged = true;
                        pullingStart = false;
                    }
                    // Updated past the slop even when nothing is claimed. initialY stays put, so
                    // the later pull distance includes the slop travel.
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        // Returning true sends the rest of this gesture to onTouchEvent, where the pull is
        // tracked.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returns true so the layout keeps receiving the gesture when no child consumed
                // the down event.
                initialY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move counts only after onInterceptTouchEvent claimed the gesture; otherwise it
                // falls through to false.
                if (beingDragged) {
                    lastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // The absolute value covers both ends, since header pulls scroll negative and
                    // footer pulls positive. E.g. with size 180, a release at -190 starts a
                    // refresh; at -150, or with no listener, the view snaps back to 0.
                    if (Math.abs(getScrollY()) >= loadingViewSize && onRefreshListener != null) {
                        startRefreshing();
                    } else {
                        scrollTo(0, 0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        int value;
        if (pullingStart) {
            // Clamped to the pull's own direction, so moving back up during a header pull stops at
            // 0 instead of revealing the footer. E.g. initialY 500, lastY 800: min(-300, 0) / 2 =
            // -150.
            value = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
            headerView.setText(-value >= loadingViewSize ? R.string.widget_release_to_refresh : R.string.widget_pull_to_refresh);
        } else {
            // Footer mirror: initialY 800, lastY 400 gives max(400, 0) / 2 = 200, which exceeds
            // 180 and switches the label to release.
            value = Math.round(Math.max(initialY - lastY, 0) / FRICTION);
            footerView.setText(value >= loadingViewSize ? R.string.widget_release_to_refresh : R.string.widget_pull_up_to_load);
        }
        scrollTo(0, value);
    }

    private void startRefreshing() {
        // Set before the callback, so a listener that calls onRefreshComplete right away leaves
        // the view fully reset.
        refreshing = true;
        if (pullingStart) {
            headerView.setText(R.string.widget_refreshing);
            // Parks the scroll exactly one loading height out, so the refreshing label stays fully
            // visible.
            scrollTo(0, -loadingViewSize);
            onRefreshListener.onPullDownToRefresh(this);
        } else {
            footerView.setText(R.string.widget_refreshing);
            scrollTo(0, loadingViewSize);
            onRefreshListener.onPullUpToRefresh(this);
        }
    }
}
