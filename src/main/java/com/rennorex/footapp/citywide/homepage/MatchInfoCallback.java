/*
 * Parses a match-detail reply with the shared JsonUtils helper and passes only its match part to
 * the city match view. A null parse result is dropped.
 */
package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchInfoResponse;
import com.rennorex.footapp.util.common.JsonUtils;

final class MatchInfoCallback  implements CitywideApi.StringCallback {
    private final CityMatchPresenterImpl presenter;

    private MatchInfoCallback(CityMatchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static CitywideApi.StringCallback create(CityMatchPresenterImpl presenter) {
        return new MatchInfoCallback(presenter);
    }

    @Override
    public void onSuccess(String result) {
        final MatchInfoResponse data = JsonUtils.fromJson(result,MatchInfoResponse.class);

        if (data == null) {
            return;
        }
        presenter.view.showMatch(data.match);
    }
}
