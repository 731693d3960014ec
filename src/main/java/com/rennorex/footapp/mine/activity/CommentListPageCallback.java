package com.rennorex.footapp.mine.activity;

import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.mine.bean.CommentMessageList;
import com.rennorex.footapp.mine.request.MineRequest;
import com.rennorex.footapp.util.common.JsonUtils;

import java.util.List;

/**
 * 将回调结果交给 CommentListActivity 处理
 */
final class CommentListPageCallback implements MineRequest.ResultCallback {

    /**
     * Holds the activity until the request calls back, then shows the page of notices in its list
     * as CommentListActivity's own callback does: the first page replaces the list, later ones are
     * appended.
     */
    private final CommentListActivity activity;

    private CommentListPageCallback(CommentListActivity activity) {
        this.activity = activity;
    }

    public static MineRequest.ResultCallback create(CommentListActivity activity) {
        return new CommentListPageCallback(activity);
    }

    @Override
    public void onResult(String data) {
        List<CommentMessageList.DataEntity> list = JsonUtils.fromJson(data, CommentMessageList.class).getData();
        if (list != null && list.size() > 0) {
            activity.adapter.setData(list, activity.offset != 0);
            activity.offset += list.size();
            activity.llNoData.setVisibility(View.GONE);
        } else if (activity.offset == 0) {
            activity.llNoData.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showToast(R.string.all_data_load);
        }
        activity.lv_message_list.onRefreshComplete();
    }

}
