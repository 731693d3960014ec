/*
 * Pull-to-refresh frame. When the content can scroll no further up, a downward drag past the touch
 * slop is intercepted and turned into an offset. The content and the header view both move by
 * translationY through moveTo. Releasing at or beyond the header height calls setRefreshing(true)
 * and then the listener; a shorter pull snaps back to 0. While refreshing, or when refreshing is
 * disabled, touches pass through untouched until setRefreshing(false).
 */
package com.rennorex.footapp.widget.coolrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rennorex.footapp.widget.coolrefreshview.header.PullHeaderView;

/**
 * 下拉刷新容器：内容（第一个子 View）滚到顶后继续下拉，头部（PullHeaderView）从上方露出，拉过头部高度
 * 松手即进入刷新并回调 OnRefreshListener，setRefreshing(false) 时收回
 */
public class CoolRefreshView extends FrameLayout {

    /**
     * Minimum downward finger travel, in pixels, before a pull begins.
     */
    private final int touchSlop;
    /**
     * 60dp in pixels. It is both the header's height and the pull distance needed to trigger a
     * refresh.
     */
    private final int headerHeight;
    private PullHeaderView pullHeader;
    private TextView headerView;
    private OnRefreshListener onRefreshListener;
    private boolean canRefresh = true;
    private boolean refreshing;
    private boolean beingDragged;
    private float initialY;
    /**
     * Current translation in pixels, shared by the content and the header. Only moveTo writes it.
     */
    private int offset;

    public CoolRefreshView(Context context) {
        this(context, null);
    }

    public CoolRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setPullHeader(PullHeaderView header) {
        if (headerView != null) {
            removeView(headerView);
        }
        pullHeader = header;
        // The new header is added after the content, so it draws above it, and starts hidden by
        // being shifted up by its own height. A previous header is removed first.
        headerView = header.createHeaderView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        addView(headerView, params);
        headerView.setTranslationY(-headerHeight);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        // Both branches jump straight to their offset, with no animation.
        this.refreshing = refreshing;
        if (refreshing) {
            moveTo(headerHeight);
            if (pullHeader != null) {
                pullHeader.onRefreshing();
            }
        } else {
            moveTo(0);
            if (pullHeader != null) {
                pullHeader.onPull(false);
            }
        }
    }

    /**
     * Assumes the content is child 0. If the header happens to be child 0, there is no content to
     * move.
     */
    private View content() {
        View child = getChildAt(0);
        return child == headerView ? null : child;
    }

    private void moveTo(int y) {
        offset = y;
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
        if (headerView != null) {
            // Keeps the header's bottom edge level with the content's top: at offset y it shows
            // its lower y pixels.
            headerView.setTranslationY(y - headerHeight);
        }
    }

    private boolean contentAtTop() {
        View content = content();
        // With no content, or content that cannot scroll up, a pull may start.
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing or disabled, touches go straight to the children.
        if (!canRefresh || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the slop while the content is at the top starts a
                // pull. Upward moves and scrolling content stay with the child.
                if (contentAtTop() && ev.getY() - initialY > touchSlop) {
                    beingDragged = true;
                }
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canRefresh || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                // Claiming DOWN keeps this view receiving the rest of the gesture when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged && contentAtTop() && ev.getY() - initialY > touchSlop) {
                    beingDragged = true;
                }
                if (beingDragged) {
                    // The offset is half the finger's travel, which gives the pull resistance. A
                    // 150px drag moves things 75px, and dragging above the start point stays at 0.
                    int y = Math.max(0, Math.round((ev.getY() - initialY) / 2f));
                    moveTo(y);
                    if (pullHeader != null) {
                        // Tells the header whether letting go now would trigger a refresh.
                        pullHeader.onPull(y >= headerHeight);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // Snaps to the header height, shows the refreshing state, then calls the
                    // listener. The listener must later call setRefreshing(false) to collapse the
                    // header.
                    if (offset >= headerHeight) {
                        setRefreshing(true);
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh(this);
                        }
                    } else {
                        moveTo(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
