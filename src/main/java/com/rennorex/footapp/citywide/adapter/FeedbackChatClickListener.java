/*
 * Starts a chat with the feedback's author when a user is stored locally, and otherwise opens
 * login. The feedback data and the context are read from the adapter at click time.
 */
package com.rennorex.footapp.citywide.adapter;

import com.rennorex.footapp.util.common.ActivityNavigator;

import com.rennorex.footapp.db.DbManager;

import android.app.Activity;

import android.view.View;

/**
 * The send-message button of the feedback detail: chats with the author, or opens login first.
 */
final class FeedbackChatClickListener implements View.OnClickListener {
    private final FeedbackDetailAdapter adapter;

    private FeedbackChatClickListener(FeedbackDetailAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(FeedbackDetailAdapter adapter) {
        return new FeedbackChatClickListener(adapter);
    }

    @Override
    public void onClick(View v) {
        if (DbManager.getInstance().getUser() != null) {
            // The peer id is "u" plus the author's user id, so 7 becomes "u7".
            ActivityNavigator.getInstance().openChat(adapter.context, String.valueOf("u" + adapter.data.userid), adapter.data.user_name);
        } else {
            // The adapter's context must be an Activity for this cast.
            ActivityNavigator.getInstance().openLogin((Activity) adapter.context, 0);
        }
    }
}
