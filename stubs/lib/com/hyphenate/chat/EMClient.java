// Stand-in for Hyphenate's com.hyphenate.chat.EMClient: the IM client singleton. No IM server is
// contacted; there is no signed-in IM user (getCurrentUser() is null), logout clears the in-memory
// conversations, and chatManager() is the in-memory EMChatManager.
package com.hyphenate.chat;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public int logout(boolean unbindToken) {
        currentUser = null;
        chatManager.clear();
        return 0;
    }
}
