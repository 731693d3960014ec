package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.citywide.api.CitywideApi;

/**
 * Shared no-op callback for zone actions whose reply is not used.
 */
final class RetailMatchErrorCallback implements CitywideApi.StringCallback{
    private static final RetailMatchErrorCallback INSTANCE = new RetailMatchErrorCallback();

    private RetailMatchErrorCallback() {}

    public static CitywideApi.StringCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onSuccess(String response) {

    }
}
