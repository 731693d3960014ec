/*
 * One shared callback that ignores every reply, used where a response needs no handling, such as
 * the zone action sent by CityRecomPresenterImpl.
 */
package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.citywide.api.CitywideApi;

final class CityRecomEmptyCallback  implements CitywideApi.StringCallback {

    /**
     * It holds no state, so one instance serves every caller.
     */
    private static final CityRecomEmptyCallback instance = new CityRecomEmptyCallback();
    private CityRecomEmptyCallback() {
        //nothing
    }

    public static CitywideApi.StringCallback getInstance() {
        return instance;
    }

    @Override
    public void onSuccess(String result) {
        //do nothing
    }
}
