package com.rennorex.footapp.mine.adapter;

import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/** 整行点击：以类型 groupIndex、位置 childIndex 打开详情，同 {@link IssueListAdapter} 的行点击。 */
final class IssueRowClickListener implements View.OnClickListener {

    private final IssueListAdapter adapter;
    /**
     * Group and child indexes are frozen at bind time. Rebinding the row must replace this
     * listener.
     */
    private final int groupIndex;
    private final int childIndex;
    private final CityDetailResponse.DataBean bean;

    private IssueRowClickListener(
            IssueListAdapter adapter, int groupIndex, int childIndex, CityDetailResponse.DataBean bean) {
        this.adapter = adapter;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.bean = bean;
    }

    public static View.OnClickListener create(
            IssueListAdapter adapter, int groupIndex, int childIndex, CityDetailResponse.DataBean bean) {
        return new IssueRowClickListener(adapter, groupIndex, childIndex, bean);
    }

    @Override
    public void onClick(View v) {
        // Forwards the captured indexes, not ones looked up at click time.
        if (adapter.commentClickListener != null) {
            adapter.commentClickListener.onCommentClick(groupIndex, childIndex, bean.id);
        }
    }
}
