/*
 * Opens a chat with the author of the adapter's current post when a user is stored locally, and
 * otherwise routes to login. It reads context and dataBean from the adapter at click time, so the
 * post bound most recently is the one used.
 */
package com.rennorex.footapp.citywide.adapter;

import com.rennorex.footapp.util.common.PageRouter;

import com.rennorex.footapp.db.DbManager;

import android.app.Activity;

import android.view.View;

/**
 * The send-message button of the detail title row: chats with the author, or opens login first.
 */
final class BaseDetailChatClickListener implements View.OnClickListener {
    private final BaseDetailAdapter adapter;

    private BaseDetailChatClickListener(BaseDetailAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(BaseDetailAdapter adapter) {
        return new BaseDetailChatClickListener(adapter);
    }

    @Override
    public void onClick(View v) {
        if (DbManager.getInstance().getUser() != null) {
            // The chat id is the author's user id prefixed with "u", so userid 42 gives "u42". The
            // name shown is the post's user_name.
            PageRouter.getInstance().startChat(adapter.context, String.valueOf("u" + adapter.dataBean.userid), adapter.dataBean.user_name);
        } else {
            // The cast requires the adapter's context to be an Activity.
            PageRouter.getInstance().startLogin((Activity) adapter.context, 0);
        }
    }
}
