/*
 * Pull-to-refresh listener for MessageListActivity's SwipeRefreshLayout: each pull simply reruns
 * the activity's loadData, so a refresh takes the same path as the activity's own data load.
 */
package com.rennorex.footapp.mine.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 我的消息下拉刷新监听
 */

final class MessageListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final MessageListActivity activity;

    private MessageListRefreshListener(MessageListActivity activity) {
        this.activity = activity;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(MessageListActivity activity) {
        return new MessageListRefreshListener(activity);
    }

    @Override
    public void onRefresh() {
        activity.loadData();
    }
}
