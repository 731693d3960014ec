package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.citywide.api.CitywideApi;

/**
 * Shared stateless singleton whose onSuccess does nothing, used for requests whose reply is not
 * needed.
 */
final class FeedbackNoopCallback implements CitywideApi.StringCallback {
    private static final FeedbackNoopCallback INSTANCE = new FeedbackNoopCallback();

    private FeedbackNoopCallback() {}

    public static CitywideApi.StringCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onSuccess(String response) {
        // The result of the zone action is not used
    }
}
