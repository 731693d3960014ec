package com.rennorex.footapp.mine.adapter;

import com.rennorex.footapp.util.common.ActivityNavigator;
import android.app.Activity;
import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/** 评论按钮：登录后以类型 groupIndex、位置 childIndex 打开详情，同 {@link IssueListAdapter} 的评论按钮。 */
final class IssueCommentButtonClickListener implements View.OnClickListener {

    private final IssueListAdapter adapter;
    /**
     * The indexes are fixed when the listener is built. If the list changes, they must be rebuilt
     * with the rows.
     */
    private final int groupIndex;
    private final int childIndex;
    private final CityDetailResponse.DataBean bean;

    private IssueCommentButtonClickListener(
            IssueListAdapter adapter, int groupIndex, int childIndex, CityDetailResponse.DataBean bean) {
        this.adapter = adapter;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.bean = bean;
    }

    public static View.OnClickListener create(
            IssueListAdapter adapter, int groupIndex, int childIndex, CityDetailResponse.DataBean bean) {
        return new IssueCommentButtonClickListener(adapter, groupIndex, childIndex, bean);
    }

    @Override
    public void onClick(View v) {
        // Passes the captured indexes and bean, not the current row position.
        if (ActivityNavigator.getInstance().requireLogin((Activity) adapter.context, true)) {
            adapter.commentClickListener.onCommentClick(groupIndex, childIndex, bean.id);
        }
    }
}
