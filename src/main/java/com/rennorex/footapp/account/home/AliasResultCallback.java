package com.rennorex.footapp.account.home;

import com.rennorex.footapp.account.auth.AccountManager;
import com.rennorex.footapp.util.common.ConversationManager;

/**
 * Stateless shared callback that stores the token and conversation id in the ConversationManager
 * singleton as received.
 */
final class AliasResultCallback implements AccountManager.CredentialsCallback {

    private static final AliasResultCallback INSTANCE = new AliasResultCallback();

    private AliasResultCallback() {
    }

    public static AccountManager.CredentialsCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCredentials(String token, String conversationId) {
        ConversationManager.getInstance().setCredentials(token, conversationId);
    }

}
