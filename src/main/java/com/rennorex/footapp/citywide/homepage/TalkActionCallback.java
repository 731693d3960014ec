package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.citywide.api.CitywideApi;

/**
 * Stateless singleton shared by every request it is given; each raw response goes unchanged to
 * TalkListPresenter.onActionResponse.
 */
final class TalkActionCallback implements CitywideApi.StringCallback {
    private static final TalkActionCallback INSTANCE = new TalkActionCallback();

    private TalkActionCallback() {}

    public static CitywideApi.StringCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onSuccess(String response) {
        TalkListPresenter.onActionResponse(response);
    }
}
