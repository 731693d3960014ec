package com.rennorex.footapp.citywide.detail;

import com.google.gson.Gson;
import com.rennorex.footapp.bean.BaseResponse;
import com.rennorex.footapp.citywide.api.CitywideApi;

/**
 * Used by addCollection. It parses the reply as BaseResponse and shows its message on the view.
 */
final class CityDetailCollectCallback implements CitywideApi.StringCallback {
    private final CityDetailPresenterImpl2 presenter;

    private CityDetailCollectCallback(CityDetailPresenterImpl2 presenter) {
        this.presenter = presenter;
    }

    public static CitywideApi.StringCallback create(CityDetailPresenterImpl2 presenter) {
        return new CityDetailCollectCallback(presenter);
    }

    @Override public void onSuccess(String response) {
      BaseResponse base = new Gson().fromJson(response, BaseResponse.class);
      // The message field is read directly after parsing.
      presenter.view.showMessage(base.message);
    }
}
