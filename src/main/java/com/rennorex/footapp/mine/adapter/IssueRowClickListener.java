/*
 * Opens a post's detail when its whole row is tapped. It passes the type and position fixed at
 * bind time, plus the bean's id, to the adapter's comment callback.
 */
package com.rennorex.footapp.mine.adapter;

import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/** 整行点击：以类型 type、位置 position 打开详情，同 {@link IssueListAdapter} 的行点击。 */
final class IssueRowClickListener implements View.OnClickListener {

    private final IssueListAdapter adapter;
    /**
     * Type and position are frozen at bind time. Rebinding the row must replace this
     * listener.
     */
    private final int type;
    private final int position;
    private final CityDetailResponse.DataBean bean;

    private IssueRowClickListener(
            IssueListAdapter adapter, int type, int position, CityDetailResponse.DataBean bean) {
        this.adapter = adapter;
        this.type = type;
        this.position = position;
        this.bean = bean;
    }

    public static View.OnClickListener create(
            IssueListAdapter adapter, int type, int position, CityDetailResponse.DataBean bean) {
        return new IssueRowClickListener(adapter, type, position, bean);
    }

    @Override
    public void onClick(View v) {
        // Unlike the comment button, this makes no login check. The tap does nothing when no
        // callback is set.
        if (adapter.commentClickListener != null) {
            adapter.commentClickListener.onCommentClick(type, position, bean.id);
        }
    }
}
