/*
 * Reply handler that ignores every reply. Because it keeps no state, one shared instance serves
 * every removeCollection call.
 */
package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.api.CitywideApi;

final class CityDetailNoopCallback implements CitywideApi.StringCallback {
    private static final CityDetailNoopCallback instance = new CityDetailNoopCallback();

    private CityDetailNoopCallback() {
    }

    public static CitywideApi.StringCallback getInstance() {
        return instance;
    }

    @Override public void onSuccess(String response) {
    }
}
