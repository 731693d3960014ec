/*
 * Builds a centered TextView to use as a pull-to-refresh header and switches its text between the
 * pull, release and refreshing strings as the caller reports state. createHeaderView must run
 * first, because onPull and onRefreshing do nothing while the view is still null.
 */
package com.rennorex.footapp.widget.coolrefreshview.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.rennorex.footapp.R;

/**
 * CoolRefreshView 的头部：一行文字，随下拉状态显示“下拉刷新”“松开刷新”“正在刷新”
 */
public class PullHeaderView {

    private TextView textView;

    /**
     * 创建头部 View（CoolRefreshView 调用）
     */
    public TextView createHeaderView(Context context) {
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.widget_pull_to_refresh);
        return textView;
    }

    public void onPull(boolean overThreshold) {
        if (textView != null) {
            textView.setText(overThreshold ? R.string.widget_release_to_refresh : R.string.widget_pull_to_refresh);
        }
    }

    public void onRefreshing() {
        if (textView != null) {
            textView.setText(R.string.widget_refreshing);
        }
    }
}
