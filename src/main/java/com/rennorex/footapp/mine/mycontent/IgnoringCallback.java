/*
 * Provides one shared callback whose onResult does nothing, so callers that need no reply pass
 * getInstance instead of creating a new object.
 */
package com.rennorex.footapp.mine.mycontent;

import com.rennorex.footapp.mine.request.MineRequest;

final class IgnoringCallback implements MineRequest.ResultCallback {
    private static final IgnoringCallback INSTANCE = new IgnoringCallback();

    private IgnoringCallback() {
    }

    public static MineRequest.ResultCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResult(String json) {
    }
}
