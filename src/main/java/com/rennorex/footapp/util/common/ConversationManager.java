/*
 * Lazily created singleton that keeps the current user's chat account credentials and builds a
 * sorted conversation list from the Hyphenate EMClient chat manager. getConversations reads the
 * SDK's conversations on each call and sorts a new list; the stored credentials play no part in
 * it.
 */
package com.rennorex.footapp.util.common;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 即时聊天：当前用户的聊天账号与会话列表
 */
public class ConversationManager {

    private static ConversationManager instance;

    private String chatUsername;

    private String chatPassword;

    private ConversationManager() {
    }

    /**
     * synchronized so two threads calling for the first time cannot create two instances.
     */
    public static synchronized ConversationManager getInstance() {
        if (instance == null) {
            instance = new ConversationManager();
        }
        return instance;
    }

    /**
     * 保存服务器分配给当前用户的聊天账号和密码
     */
    public void setCredentials(String username, String password) {
        this.chatUsername = username;
        this.chatPassword = password;
    }

    /**
     * 全部会话，最近有消息的在前；没有消息的会话不列出
     */
    public List<EMConversation> getConversations() {
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations with no messages are skipped.
            if (conversation.getAllMsgCount() > 0) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                // Comparing b before a gives descending order, newest first. A conversation with
                // no last message counts as time 0 and sorts last.
                return Long.compare(lastTime(b), lastTime(a));
            }
        });
        return list;
    }

    private static long lastTime(EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        return last != null ? last.getMsgTime() : 0;
    }
}
