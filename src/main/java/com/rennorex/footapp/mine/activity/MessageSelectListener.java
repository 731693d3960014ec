package com.rennorex.footapp.mine.activity;

import com.rennorex.footapp.mine.request.MineRequest;

/**
 * 将回调结果连同位置交给 MessageActivity 处理
 */
final class MessageSelectListener implements MineRequest.ResultCallback {
    private final MessageActivity activity;

    /**
     * Captured when the select request is made and returned unchanged with the select state to
     * updateSelectState.
     */
    private final int position;

    private MessageSelectListener(MessageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static MineRequest.ResultCallback create(MessageActivity activity, int position) {
        return new MessageSelectListener(activity, position);
    }

    @Override
    public void onResult(String selectState) {
        activity.updateSelectState(position, selectState);
    }
}
