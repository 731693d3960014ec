package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.api.CitywideApi;

/**
 * Used by deleteContent. On any reply it calls postDeleted and then closePage, in that order.
 */
final class CityDetailDeleteContentCallback implements CitywideApi.StringCallback {
    private final CityDetailPresenterImpl2 presenter;

    private CityDetailDeleteContentCallback(CityDetailPresenterImpl2 presenter) {
        this.presenter = presenter;
    }

    public static CitywideApi.StringCallback create(CityDetailPresenterImpl2 presenter) {
        return new CityDetailDeleteContentCallback(presenter);
    }

    @Override public void onSuccess(String response) {
      presenter.view.postDeleted();
      presenter.view.closePage();
    }
}
