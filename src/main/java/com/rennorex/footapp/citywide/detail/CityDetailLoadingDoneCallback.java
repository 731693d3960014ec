package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.api.CitywideApi;

/**
 * Used by deleteComment. Any reply reloads the detail, and its content is never read.
 */
final class CityDetailLoadingDoneCallback implements CitywideApi.StringCallback {
    private final CityDetailPresenterImpl2 presenter;

    private CityDetailLoadingDoneCallback(CityDetailPresenterImpl2 presenter) {
        this.presenter = presenter;
    }

    public static CitywideApi.StringCallback create(CityDetailPresenterImpl2 presenter) {
        return new CityDetailLoadingDoneCallback(presenter);
    }

    @Override public void onSuccess(String response) {
      presenter.view.reloadDetail();
    }
}
