/*
 * Holds a message card's url and title. On a tap it passes them, with the adapter and the tapped
 * view, to MessageListAdapter's static dispatchConversationClick.
 */
package com.rennorex.footapp.mine.adapter;

import android.view.View;

/** 将消息卡片点击转发给 {@link MessageListAdapter}。 */
final class MessageLinkClickListener implements View.OnClickListener {

    private final MessageListAdapter adapter;
    private final String url;
    private final String title;

    private MessageLinkClickListener(MessageListAdapter adapter, String url, String title) {
        this.adapter = adapter;
        this.url = url;
        this.title = title;
    }

    /**
     * The url and title are fixed when the listener is made, so each bound card needs its own
     * listener.
     */
    public static View.OnClickListener create(MessageListAdapter adapter, String url, String title) {
        return new MessageLinkClickListener(adapter, url, title);
    }

    @Override
    public void onClick(View v) {
        MessageListAdapter.dispatchConversationClick(adapter, url, title, v);
    }
}
