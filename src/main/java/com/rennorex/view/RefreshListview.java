/*
 * ListView that adds a pull-to-refresh header and a load-more footer, each hidden by a negative
 * top padding equal to its measured height. Downward drags move the header padding and step a
 * state machine from idle to pull-down to release; releasing in the release state calls
 * onRefreshing, and the caller must call setRefreshFinshed to return to idle. The scroll listener
 * shows the footer and calls onLoadingMore when the last row is reached, and isLoadMore blocks
 * repeats until setLoadMoreFinished. onMeasure makes the list as tall as all its rows.
 */
package com.rennorex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.footapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义下拉刷新和上拉加载更多的listview
 */
public class RefreshListview extends ListView {
    /**
     * Drag states: idle (header hidden), PULL_DOWN_REFRESH (dragged less than the header height),
     * RELEASE_REFRESH (dragged past it) and REFRESHING (header shown until setRefreshFinshed).
     */
    private static final int STATE_IDLE = 0;
    private static final int PULL_DOWN_REFRESH = 1;
    private static final int RELEASE_REFRESH = 2;
    private static final int REFRESHING = 3;
    /**
     * Per instance, so each RefreshListview keeps its own state.
     */
    private int CURRENT_STATE = STATE_IDLE;
    /**
     * -1 means no press point is known; a MOVE with no recorded DOWN takes its own y as the start.
     */
    private int downY = -1;// 按下的坐标
    /**
     * The header's measured natural height; a top padding of -header_height hides the header
     * completely.
     */
    private int header_height;
    private View refresh_header;// 下拉刷新的头布局
    private ImageView refresh_arr;// 箭头
    private ProgressBar refresh_progress;// 进度条
    private TextView refresh_state;// 刷新状态
    private TextView refresh_updatetime;// 更新时间
    private RotateAnimation up;// 箭头向上的动画
    private RotateAnimation down;// 箭头向下的动画
    private View footer_view;// 上拉加载更多的布局
    private int footer_height;// 上拉加载更多布局高度
    private OnRefreshListener mListener;// 回调接口
    private View secondHeader;// listview中第二个头布局内容，从而确定第二个头布局的位置
    /**
     * Set when a load starts and cleared only by setLoadMoreFinished, so scroll events in between
     * start no second load.
     */
    private boolean isLoadMore;// 记录现在是否正在上拉加载更多，防止重复多次加载

    public RefreshListview(Context context) {
        super(context);
        // Every constructor calls both setup methods, so the header is added and the scroll
        // listener installed however the view is created.
        this.initHeader();// 初始化下拉刷新
        this.initFooter();// 初始化上拉加载更多
    }

    public RefreshListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initHeader();
        this.initFooter();
    }

    public RefreshListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initHeader();
        this.initFooter();
    }

    /**
     * view一旦发生变化，会回调此方法. h>0-->visible h<=0-->invisible
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setVisibility(h <= 0 ? View.INVISIBLE : VISIBLE);
    }

    /**
     * 直接设置listview的大小为内容的大小（包裹内容）
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so a size shifted right by two is the
        // largest that fits. With AT_MOST, the list measures at its full content height instead of
        // a bounded one.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * 初始化脚布局,默认隐藏
     */
    private void initFooter() {
        footer_view = View.inflate(getContext(), R.layout.refrech_footer, null);
        // measure(0, 0) passes an UNSPECIFIED spec in both directions, which yields the layout's
        // natural height.
        this.footer_view.measure(0, 0);
        footer_height = this.footer_view.getMeasuredHeight();
        this.footer_view.setPadding(0, -footer_height, 0, 0);
        this.addFooterView(footer_view);
        // 监听滚动事件
        this.setOnScrollListener(new MyOnScrollListener());
    }

    /**
     * 初始化头布局,默认隐藏
     */
    private void initHeader() {
        initAnimation();
        refresh_header = View.inflate(getContext(), R.layout.refresh_header,
                null);
        this.refresh_arr = (ImageView) refresh_header
                .findViewById(R.id.iv_refresh_arr);
        this.refresh_progress = (ProgressBar) refresh_header
                .findViewById(R.id.pb_refresh_progress);
        this.refresh_state = (TextView) refresh_header
                .findViewById(R.id.tv_refresh_state);
        this.refresh_updatetime = (TextView) refresh_header
                .findViewById(R.id.tv_refresh_updatetime);
        this.addHeaderView(refresh_header);
        // 隐藏头布局
        refresh_header.measure(0, 0);
        header_height = refresh_header.getMeasuredHeight();
        // onTouchEvent later moves this padding between -header_height (hidden) and positive
        // values (stretched).
        refresh_header.setPadding(0, -header_height, 0, 0);
    }

    /**
     * 初始化动画
     */
    private void initAnimation() {
        // up turns the arrow from 0 to -180 degrees about its centre; down continues from -180 to
        // -360, which ends at the starting orientation. Both keep their end angle.
        up = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        up.setDuration(500);
        up.setFillAfter(true);// 保持动画执行完之后的效果
        down = new RotateAnimation(-180, -360, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        down.setDuration(500);
        down.setFillAfter(true);// 保持动画执行完之后的效果
    }

    /**
     * 添加第二个头布局，用于轮播图的显示
     */
    public void addSecondHeader(View view) {
        secondHeader = view;
        this.addHeaderView(view);
    }

    /**
     * 监听画listview的触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY == -1) {
                    downY = (int) ev.getY();
                }
                int moveY = (int) ev.getY();
                // Example with header_height 100: a 60 px drag gives diffPanding -40, the
                // pull-down state, and 60 px of header showing. A 150 px drag gives +50, the
                // release state, and a header stretched 50 px. Exactly 100 leaves the state
                // unchanged.
                int diffY = moveY - downY;
                // While a refresh is running, drags are not handled here and go to normal list
                // scrolling.
                if (CURRENT_STATE == REFRESHING) {
                    break;
                }
                if (diffY > 0) {
                    int diffPanding = diffY - header_height;
                    if (diffPanding < 0) {
                        if (CURRENT_STATE != PULL_DOWN_REFRESH) {
                            CURRENT_STATE = PULL_DOWN_REFRESH;
                            System.out.println("进入下拉刷新状态");
                            updateRefreshState(CURRENT_STATE);
                        }

                    } else if (diffPanding > 0) {
                        if (CURRENT_STATE != RELEASE_REFRESH) {
                            CURRENT_STATE = RELEASE_REFRESH;
                            System.out.println("进入松开刷新状态");
                            updateRefreshState(CURRENT_STATE);
                        }
                    }
                    refresh_header.setPadding(0, diffPanding, 0, 0);
                    // Consuming the move skips super.onTouchEvent, so the list does not scroll
                    // while the header is being pulled.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                downY = -1;
                // Released short of the header height: the header hides again without a refresh.
                if (CURRENT_STATE == PULL_DOWN_REFRESH) {
                    System.out.println("进入初始刷新状态");
                    refresh_header.setPadding(0, -header_height, 0, 0);
                    CURRENT_STATE = STATE_IDLE;
                } else if (CURRENT_STATE == RELEASE_REFRESH) {
                    System.out.println("进入正在刷新状态");
                    // Released past the header height: the header rests at padding 0, shows the
                    // progress bar, and the listener starts the refresh.
                    CURRENT_STATE = REFRESHING;
                    refresh_header.setPadding(0, 0, 0, 0);
                    updateRefreshState(CURRENT_STATE);
                    if (mListener != null) {
                        mListener.onRefreshing();//回调接口
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                // A cancelled gesture hides the header without refreshing; a refresh already
                // running is left alone.
                if (CURRENT_STATE == PULL_DOWN_REFRESH || CURRENT_STATE == RELEASE_REFRESH) {
                    refresh_header.setPadding(0, -header_height, 0, 0);
                    CURRENT_STATE = STATE_IDLE;
                }
                break;
        }
        // Down, up and cancel events, and moves that are not downward drags, still reach the
        // normal ListView handling.
        return super.onTouchEvent(ev);
    }

    /**
     * 刷新完成时调用
     */
    public void setRefreshFinshed(boolean success) {
        // Only a successful refresh updates the time stamp; in both cases the state returns to
        // idle, so the next pull is accepted.
        if (success) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            refresh_updatetime.setText("最后刷新时间：" + format.format(new Date()));
        }
        CURRENT_STATE = STATE_IDLE;
        refresh_header.setPadding(0, -header_height, 0, 0);
    }

    /**
     * 当加载更多数据完成的时候调用
     */
    public void setLoadMoreFinished(boolean succes) {
        // Hides the footer and clears the guard, so the next time the end is reached another load
        // can start.
        footer_view.setPadding(0, -footer_height, 0, 0);
        isLoadMore = false;
        if (!succes) {
            Toast.makeText(getContext(), "加载更多失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置刷新数据的进度条监听器（设置回调接口）
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * 刷新过程的回调接口
     */
    public interface OnRefreshListener {
        public void onRefreshing();

        public void onLoadingMore();
    }

    /**
     * 更新刷新内容
     */
    private void updateRefreshState(int state) {
        switch (state) {
            // Idle needs no view change, because the callers hide the header through padding
            // themselves.
            case STATE_IDLE:
                break;
            case PULL_DOWN_REFRESH:
                // Brings back the arrow that REFRESHING hid, so each new pull shows it again.
                refresh_arr.setVisibility(VISIBLE);
                refresh_progress.setVisibility(INVISIBLE);
                refresh_state.setText("下拉刷新");
                refresh_arr.startAnimation(down);
                break;
            case RELEASE_REFRESH:
                refresh_state.setText("松开刷新");
                refresh_arr.startAnimation(up);
                break;
            case REFRESHING:
                refresh_arr.clearAnimation();// 清空箭头动画后才会显示进度条
                refresh_state.setText("正在刷新");
                refresh_arr.setVisibility(INVISIBLE);
                refresh_progress.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * 判断第二个头布局是否显示 如果大于listview左上角的y坐标，说明完全显示
     */
    private boolean isSecondHeaderDisplay() {
        // Requires addSecondHeader to have been called first. Compares y coordinates in the
        // window: true when the second header's top is level with or below the list's top edge.
        int[] locationSecond = new int[2];// 用于存放x和y坐标
        secondHeader.getLocationInWindow(locationSecond);
        int secondHeaderY = locationSecond[1];// 第二个头布局左上角的y坐标
        int[] locationList = new int[2];
        this.getLocationInWindow(locationList);
        int listviewY = locationList[1];
        return secondHeaderY >= listviewY;
    }

    // 监听滚动事件处理的内部类
    class MyOnScrollListener implements OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // getCount includes the header and footer rows, so this fires when the last row, the
            // footer, is in view while the scroll has stopped or is flinging.
            if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
                    && getLastVisiblePosition() == getCount() - 1) {
                if (!isLoadMore) {
                    isLoadMore = true;
                    footer_view.setPadding(0, 0, 0, 0);
                    // Jumping past the last row brings the now unhidden footer into view.
                    setSelection(getCount());
                    System.out.println("上拉加载");
                    // 实现加载更多的逻辑
                    if (mListener != null) {
                        mListener.onLoadingMore();
                    }
                }
            }
        }

        /**
         * Only scroll-state changes start loading; per-frame scroll positions are not used.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }

    }
}
