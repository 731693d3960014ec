package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.citywide.api.CitywideApi;

/**
 * Stateless singleton shared by all sendAction calls; each reply reaches onSuccess and is
 * dropped.
 */
final class MatchNoopCallback implements CitywideApi.StringCallback {
    private static final MatchNoopCallback INSTANCE = new MatchNoopCallback();

    private MatchNoopCallback() {}

    public static CitywideApi.StringCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onSuccess(String response) {
        // The result of the zone action is not used
    }
}
