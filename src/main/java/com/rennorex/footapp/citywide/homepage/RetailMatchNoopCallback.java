/*
 * A single shared callback for union zone actions whose onSuccess ignores the reply, so nothing
 * changes after submitAction.
 */
package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.citywide.api.CitywideApi;

final class RetailMatchNoopCallback implements CitywideApi.StringCallback{
    private static final RetailMatchNoopCallback INSTANCE = new RetailMatchNoopCallback();

    private RetailMatchNoopCallback() {}

    public static CitywideApi.StringCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onSuccess(String response) {

    }
}
