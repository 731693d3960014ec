/*
 * ListView that grows to the full height of its content and has a tappable footer for loading more
 * rows. A footer tap, when no load is running and the list is not marked finished, shows a spinner
 * and waits about 1.2 s on a background thread. It then goes through myHandler to clear LOADING
 * and call the listener's onLoadingMore on the thread that created the view. Callers append data
 * in that callback and call isNotData(true) once nothing is left, which stops further loads.
 */
package com.rennorex.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennorex.footapp.R;

public class LoadMoreListView extends ListView {

    private View footer_view;
    private TextView tv_hint;
    private int footer_height;
    /**
     * Set only by isNotData(true) and never cleared, so once set the footer ignores taps for the
     * rest of this view's life.
     */
    private boolean NOT_MORE = false;
    /**
     * Keeps a second tap from starting another delayed load before the first callback has run.
     */
    private boolean LOADING = false;
    private AVLoadingIndicatorView avloadingIndicatorView;

    public LoadMoreListView(Context context) {
        super(context);
        initFooter();
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter();
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFooter();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The top two bits of a MeasureSpec hold the mode, so the size is shifted right by 2 to
        // fit in the remaining bits. AT_MOST with that huge bound makes the list report the
        // combined height of all its rows instead of a scrolled window.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Passing false does nothing.
     */
    public void isNotData(boolean isNotData) {
        if (isNotData) {
            avloadingIndicatorView.setVisibility(View.INVISIBLE);
            tv_hint.setText("已全部加载完毕");
            NOT_MORE = true;
        }

    }

    private void initFooter() {
        footer_view = View.inflate(getContext(), R.layout.view_loadmore_foot, null);
         avloadingIndicatorView=(AVLoadingIndicatorView)footer_view.findViewById(R.id.avloadingIndicatorView);
        tv_hint = (TextView) footer_view.findViewById(R.id.tv_hint);
        footer_view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!NOT_MORE && !LOADING) {
                    LOADING = true;
                    avloadingIndicatorView.setVisibility(VISIBLE);
                    tv_hint.setText("正在加载更多数据...");
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                sleep(1200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            myHandler.sendEmptyMessage(0);
                        }
                    }.start();
                }

            }
        });
        footer_view.measure(0, 0);
        footer_height = footer_view.getMeasuredHeight();
        addFooterView(footer_view);
    }

    /**
     * Created with the no-arg constructor, so it delivers to the looper of the thread that builds
     * the view, normally the main thread. The listener must be set before the first footer delay
     * ends.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LOADING = false;
            mListener.onLoadingMore();
        }
    };


    public interface OnRefreshListener {
        public void onLoadingMore();
    }

    private OnRefreshListener mListener;

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

}
