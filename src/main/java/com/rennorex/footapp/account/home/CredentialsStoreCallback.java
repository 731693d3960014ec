/*
 * Forwards a token and conversation id delivered through AccountManager into the shared
 * ConversationManager singleton. One stateless instance is shared, so every caller hands the same
 * object to AccountManager.
 */
package com.rennorex.footapp.account.home;

import com.rennorex.footapp.account.auth.AccountManager;
import com.rennorex.footapp.util.common.ConversationManager;

final class CredentialsStoreCallback implements AccountManager.CredentialsCallback {

    private static final CredentialsStoreCallback INSTANCE = new CredentialsStoreCallback();

    private CredentialsStoreCallback() {
    }

    public static AccountManager.CredentialsCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCredentials(String token, String conversationId) {
        ConversationManager.getInstance().setCredentials(token, conversationId);
    }

}
