/*
 * Puts an unread count on the badge of one MessageActivity row once a count request answers. The
 * reply is parsed as a JSON object, and its "count" value is read as a string and passed with
 * position to the adapter. An empty count leaves the badge unchanged. A reply that is not valid
 * JSON or has no "count" throws JSONException, which is only printed.
 */
package com.rennorex.footapp.mine.activity;

import android.text.TextUtils;

import com.rennorex.footapp.mine.request.MineRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将未读条数显示到 MessageActivity 对应行的角标（position 为评论类型 1 或 2）
 */
final class MessageUnreadCountCallback implements MineRequest.ResultCallback {
    private final MessageActivity activity;

    /**
     * The comment type (1 or 2) captured when the count request is made; it picks the row.
     */
    private final int position;

    private MessageUnreadCountCallback(MessageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static MineRequest.ResultCallback create(MessageActivity activity, int position) {
        return new MessageUnreadCountCallback(activity, position);
    }

    @Override
    public void onResult(String data) {
        try {
            String count = new JSONObject(data).getString("count");
            if (!TextUtils.isEmpty(count)) {
                activity.messageAdapter.updateCountBadge(count, position);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
