// Stand-in for TwinklingRefreshLayout 1.0.x (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout): a
// FrameLayout around one content view (its first child) with a header on top and a footer at the
// bottom. Pulling the content down from its top (or startRefresh) shows the header and calls
// onRefresh; finishRefreshing ends it (onFinishRefresh). With load-more enabled, pulling up at the
// end of the content, or a list/RecyclerView coming to rest at its end, shows the footer and calls
// onLoadMore; finishLoadmore ends it.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

public class TwinklingRefreshLayout extends FrameLayout {

    private View content;
    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean scrollListenerInstalled;

    private final float headHeight;
    private final float maxHeadHeight;
    private final float bottomHeight;
    private float downY;
    private int dragging;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        headHeight = 80 * density;
        maxHeadHeight = 120 * density;
        bottomHeight = 60 * density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (content == null && getChildCount() > 0) {
            content = getChildAt(0);
        }
        if (headerView == null) {
            setHeaderView(new SinaRefreshView(getContext()));
        }
        installScrollListener();
    }

    public void setHeaderView(IHeaderView header) {
        if (header == null) {
            return;
        }
        if (headerView != null) {
            removeView(headerView.getView());
        }
        headerView = header;
        View view = header.getView();
        view.setVisibility(View.GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) headHeight, Gravity.TOP));
    }

    public void setBottomView(IBottomView bottom) {
        if (bottom == null) {
            return;
        }
        if (bottomView != null) {
            removeView(bottomView.getView());
        }
        bottomView = bottom;
        View view = bottom.getView();
        view.setVisibility(View.GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) bottomHeight, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.listener = refreshListener;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (headerView != null) {
            View view = headerView.getView();
            view.setVisibility(View.VISIBLE);
            view.bringToFront();
            headerView.startAnim(maxHeadHeight, headHeight);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (headerView == null) {
            if (listener != null) {
                listener.onFinishRefresh();
            }
            return;
        }
        headerView.onFinish(new OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                if (refreshing || headerView == null) {
                    return;
                }
                headerView.reset();
                headerView.getView().setVisibility(View.GONE);
                if (listener != null) {
                    listener.onFinishRefresh();
                }
            }
        });
    }

    public void startLoadMore() {
        if (loadingMore || !enableLoadmore) {
            return;
        }
        loadingMore = true;
        if (bottomView != null) {
            View view = bottomView.getView();
            view.setVisibility(View.VISIBLE);
            view.bringToFront();
            bottomView.startAnim(bottomHeight, bottomHeight);
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    public void finishLoadmore() {
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        if (bottomView != null) {
            bottomView.onFinish();
            bottomView.reset();
            bottomView.getView().setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onFinishLoadMore();
        }
    }

    private void installScrollListener() {
        if (scrollListenerInstalled || content == null) {
            return;
        }
        // In this stub, reaching the end of a RecyclerView or list and coming to rest starts
        // load-more whenever load-more is enabled; the library does this only when auto load-more
        // is turned on.
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
            scrollListenerInstalled = true;
        } else if (content instanceof AbsListView) {
            ((AbsListView) content).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                            && view.getLastVisiblePosition() >= view.getCount() - 1) {
                        startLoadMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
            scrollListenerInstalled = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float slop = headHeight / 8;
                if (dy > slop && !refreshing && !canScroll(-1)) {
                    dragging = 1;
                    return true;
                }
                if (dy < -slop && enableLoadmore && !loadingMore && !canScroll(1)) {
                    dragging = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging == 0) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
                super.onTouchEvent(ev);
                return true;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && onInterceptTouchEvent(ev)) {
                return onTouchEvent(ev);
            }
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The header is laid over the content and the content view never moves, whereas
                // the library translates the content down as the header opens.
                if (dragging > 0 && headerView != null) {
                    float fraction = Math.max(0, dy) / headHeight;
                    headerView.getView().setVisibility(View.VISIBLE);
                    headerView.getView().bringToFront();
                    headerView.onPullingDown(fraction, maxHeadHeight, headHeight);
                    if (listener != null) {
                        listener.onPullingDown(this, fraction);
                    }
                } else if (dragging < 0 && bottomView != null) {
                    bottomView.getView().setVisibility(View.VISIBLE);
                    bottomView.getView().bringToFront();
                    bottomView.onPullingUp(Math.max(0, -dy) / bottomHeight, bottomHeight, bottomHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (dragging > 0) {
                    if (released && dy >= headHeight) {
                        startRefresh();
                    } else if (!refreshing && headerView != null) {
                        headerView.reset();
                        headerView.getView().setVisibility(View.GONE);
                    }
                } else {
                    if (released && -dy >= bottomHeight / 2) {
                        startLoadMore();
                    } else if (!loadingMore && bottomView != null) {
                        bottomView.reset();
                        bottomView.getView().setVisibility(View.GONE);
                    }
                }
                dragging = 0;
                return true;
            default:
                return true;
        }
    }

    private boolean canScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }
}
