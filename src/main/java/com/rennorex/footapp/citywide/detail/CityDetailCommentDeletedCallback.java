package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.api.CitywideApi;

/**
 * Used by deleteComment. Any reply reloads the detail, and its content is never read.
 */
final class CityDetailCommentDeletedCallback implements CitywideApi.StringCallback {
    private final CityDetailPresenterImpl2 presenter;

    private CityDetailCommentDeletedCallback(CityDetailPresenterImpl2 presenter) {
        this.presenter = presenter;
    }

    public static CitywideApi.StringCallback create(CityDetailPresenterImpl2 presenter) {
        return new CityDetailCommentDeletedCallback(presenter);
    }

    @Override public void onSuccess(String response) {
      presenter.view.reloadDetail();
    }
}
