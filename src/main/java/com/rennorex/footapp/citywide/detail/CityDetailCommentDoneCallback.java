package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.api.CitywideApi;

/**
 * Used by submitComment. Any reply only reloads the detail, and its content is never read.
 */
final class CityDetailCommentDoneCallback implements CitywideApi.StringCallback {
    private final CityDetailPresenterImpl2 presenter;

    private CityDetailCommentDoneCallback(CityDetailPresenterImpl2 presenter) {
        this.presenter = presenter;
    }

    public static CitywideApi.StringCallback create(CityDetailPresenterImpl2 presenter) {
        return new CityDetailCommentDoneCallback(presenter);
    }

    @Override public void onSuccess(String response) {
      presenter.view.reloadDetail();
    }
}
