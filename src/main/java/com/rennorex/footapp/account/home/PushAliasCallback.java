package com.rennorex.footapp.account.home;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * Stateless push alias callback. Like the one HomeActivity.showSelectedTeam passes, it ignores
 * the result.
 */
final class PushAliasCallback implements TagAliasCallback {

    private static final PushAliasCallback INSTANCE = new PushAliasCallback();

    private PushAliasCallback() {
    }

    public static TagAliasCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void gotResult(int code, String alias, Set set) {
    }
}
