/*
 * Shows the newest comment or like in one row of MessageActivity's list once a request answers.
 * The JSON reply is parsed into a CommentMessageList. When its data holds at least one entry, the
 * first entry's text (built by the activity) and its creation time go to the adapter row chosen by
 * position. A null or empty list leaves the row as it was.
 */
package com.rennorex.footapp.mine.activity;

import com.rennorex.footapp.mine.bean.CommentMessageList;
import com.rennorex.footapp.mine.request.MineRequest;
import com.rennorex.footapp.util.common.JsonUtils;

import java.util.List;

/**
 * 将最新一条评论或点赞显示到 MessageActivity 的对应行（position 为评论类型 1 或 2）
 */
final class MessageLatestCommentCallback implements MineRequest.ResultCallback {
    private final MessageActivity activity;

    /**
     * The comment type (1 or 2) captured when the request is made; it picks the row.
     */
    private final int position;

    private MessageLatestCommentCallback(MessageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static MineRequest.ResultCallback create(MessageActivity activity, int position) {
        return new MessageLatestCommentCallback(activity, position);
    }

    @Override
    public void onResult(String selectState) {
        List<CommentMessageList.DataEntity> entities =
                JsonUtils.fromJson(selectState, CommentMessageList.class).getData();
        if (entities != null && entities.size() > 0) {
            CommentMessageList.DataEntity entity = entities.get(0);
            activity.messageAdapter.updateContent(activity.buildCommentText(entity), entity.getCreattime(), position);
        }
    }
}
