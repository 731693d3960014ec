package com.rennorex.footapp.mine.activity;

import com.rennorex.footapp.mine.request.MineRequest;

/**
 * 将回调结果交给 CommentListActivity 处理
 */
final class CommentListClickListener implements MineRequest.ResultCallback {

    /**
     * Holds the activity until the request calls back and passes the result string to
     * updateClickState unchanged.
     */
    private final CommentListActivity activity;

    private CommentListClickListener(CommentListActivity activity) {
        this.activity = activity;
    }

    public static MineRequest.ResultCallback create(CommentListActivity activity) {
        return new CommentListClickListener(activity);
    }

    @Override
    public void onResult(String data) {
        activity.updateClickState(data);
    }

}
