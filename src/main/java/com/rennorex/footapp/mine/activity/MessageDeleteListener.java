package com.rennorex.footapp.mine.activity;

import com.rennorex.footapp.mine.request.MineRequest;

/**
 * 将回调结果连同位置交给 MessageActivity 处理
 */
final class MessageDeleteListener implements MineRequest.ResultCallback {
    private final MessageActivity activity;

    /**
     * Captured when the delete request is made and handed back unchanged together with the delete
     * result.
     */
    private final int position;

    private MessageDeleteListener(MessageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static MineRequest.ResultCallback create(MessageActivity activity, int position) {
        return new MessageDeleteListener(activity, position);
    }

    @Override
    public void onResult(String data) {
        activity.updateDeleteState(position, data);
    }
}
