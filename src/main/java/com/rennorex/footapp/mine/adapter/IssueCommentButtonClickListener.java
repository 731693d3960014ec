package com.rennorex.footapp.mine.adapter;

import com.rennorex.footapp.util.common.ActivityNavigator;
import android.app.Activity;
import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/** 评论按钮：登录后以类型 type、位置 position 打开详情，同 {@link IssueListAdapter} 的评论按钮。 */
final class IssueCommentButtonClickListener implements View.OnClickListener {

    private final IssueListAdapter adapter;
    /**
     * Type and position are fixed when the listener is built. If the list changes, they must be rebuilt
     * with the rows.
     */
    private final int type;
    private final int position;
    private final CityDetailResponse.DataBean bean;

    private IssueCommentButtonClickListener(
            IssueListAdapter adapter, int type, int position, CityDetailResponse.DataBean bean) {
        this.adapter = adapter;
        this.type = type;
        this.position = position;
        this.bean = bean;
    }

    public static View.OnClickListener create(
            IssueListAdapter adapter, int type, int position, CityDetailResponse.DataBean bean) {
        return new IssueCommentButtonClickListener(adapter, type, position, bean);
    }

    @Override
    public void onClick(View v) {
        // Passes the captured type, position and bean, not the current row position.
        if (ActivityNavigator.getInstance().requireLogin((Activity) adapter.context, true)) {
            adapter.commentClickListener.onCommentClick(type, position, bean.id);
        }
    }
}
