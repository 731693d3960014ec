// Stand-in for chanven cptr's com.chanven.lib.cptr.PtrFrameLayout: a FrameLayout around one content
// view (its first child). Pulling the content down from its top, or autoRefresh(), shows a header
// line and calls PtrHandler.onRefreshBegin; refreshComplete() hides it. With load-more enabled, the
// list gets a "点击加载更多" footer; tapping it or scrolling to the last item calls
// OnLoadMoreListener.loadMore, and loadMoreComplete(hasMore) ends it.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.loadmore.LoadMoreHelper;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

public class PtrFrameLayout extends FrameLayout {

    private View content;
    private TextView header;
    private PtrHandler ptrHandler;
    private boolean refreshing;
    private final LoadMoreHelper loadMoreHelper = new LoadMoreHelper();

    private float downY;
    private boolean pulling;
    private final int pullDistance;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The pull needed to start a refresh is a fixed 60dp here, and a quarter of that starts
        // the pull. In the library, the refresh point comes from the header's height times a
        // ratio, 1.2 by default.
        pullDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0 && content == null) {
            content = getChildAt(0);
        }
        ensureHeader();
    }

    private void ensureHeader() {
        if (header != null) {
            return;
        }
        header = new TextView(getContext());
        header.setGravity(Gravity.CENTER);
        header.setText("正在刷新...");
        int pad = pullDistance / 4;
        header.setPadding(pad, pad, pad, pad);
        header.setVisibility(View.GONE);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public View getContentView() {
        if (content == null && getChildCount() > 0) {
            content = getChildAt(0);
        }
        return content;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void autoRefresh() {
        autoRefresh(true);
    }

    public void autoRefresh(boolean atOnce) {
        if (refreshing) {
            return;
        }
        if (atOnce) {
            performRefresh();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    performRefresh();
                }
            });
        }
    }

    private void performRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        ensureHeader();
        header.setText("正在刷新...");
        header.setVisibility(View.VISIBLE);
        header.bringToFront();
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    /**
     * The header disappears at once here. In the library, the header and content scroll back with
     * an animation.
     */
    public void refreshComplete() {
        refreshing = false;
        if (header != null) {
            header.setVisibility(View.GONE);
        }
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreHelper.setLoadMoreEnable(getContentView(), enable);
    }

    public boolean isLoadMoreEnable() {
        return loadMoreHelper.isLoadMoreEnable();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreHelper.setOnLoadMoreListener(listener);
    }

    public void loadMoreComplete(boolean hasMore) {
        loadMoreHelper.loadMoreComplete(hasMore);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && ev.getY() - downY > pullDistance / 4 && canRefresh()) {
                    pulling = true;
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
        if (!pulling) {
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
        switch (ev.getActionMasked()) {
            // Only the header text changes while pulling, and the content view stays where it is.
            // The library moves the header and the content down with the finger.
            case MotionEvent.ACTION_MOVE:
                ensureHeader();
                header.setText(ev.getY() - downY >= pullDistance ? "松开刷新" : "下拉刷新");
                header.setVisibility(View.VISIBLE);
                header.bringToFront();
                return true;
            case MotionEvent.ACTION_UP:
                pulling = false;
                if (ev.getY() - downY >= pullDistance) {
                    performRefresh();
                } else if (!refreshing) {
                    header.setVisibility(View.GONE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (!refreshing && header != null) {
                    header.setVisibility(View.GONE);
                }
                return true;
            default:
                return true;
        }
    }

    private boolean canRefresh() {
        return ptrHandler != null && ptrHandler.checkCanDoRefresh(this, getContentView(), header);
    }
}
