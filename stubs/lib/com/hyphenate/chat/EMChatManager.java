// Stand-in for Hyphenate's com.hyphenate.chat.EMChatManager. There is no IM server: sent messages are
// stored in their conversation in memory (for as long as the process lives) and no message is ever
// received. Listeners are kept; onMessageChanged is reported for a message sent.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    private final List<EMMessageListener> listeners = new ArrayList<EMMessageListener>();

    EMChatManager() {
    }

    public synchronized void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(final EMMessage message) {
        String id = message.conversationId();
        if (id == null) {
            return;
        }
        getConversation(id, EMConversation.EMConversationType.Chat, true).appendMessage(message);
        final List<EMMessageListener> current;
        synchronized (this) {
            current = new ArrayList<EMMessageListener>(listeners);
        }
        // Listeners are called on the main thread here. The Hyphenate SDK calls EMMessageListener
        // on its own worker threads, which is why callers there switch to the UI thread
        // themselves.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : current) {
                    listener.onMessageChanged(message, null);
                }
            }
        });
    }

    public EMConversation getConversation(String username) {
        return conversations.get(username);
    }

    public EMConversation getConversation(String username, EMConversation.EMConversationType type,
            boolean createIfNotExists) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(username);
            if (conversation == null && createIfNotExists) {
                conversation = new EMConversation(username, type);
                conversations.put(username, conversation);
            }
            return conversation;
        }
    }

    public Map<String, EMConversation> getAllConversations() {
        return new Hashtable<String, EMConversation>(conversations);
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    void clear() {
        conversations.clear();
    }
}
