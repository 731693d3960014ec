/*
 * Reply handler that CityDetailPresenterImpl2 builds fresh for each applyUnion request. It reads
 * the presenter's view only when the reply arrives.
 */
package com.rennorex.footapp.citywide.detail;

import com.google.gson.Gson;
import com.rennorex.footapp.bean.BaseResponse;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.citywide.api.CitywideApi;

/**
 * Used by submitReply. It shows the server message as a toast and then reloads the detail.
 */
final class CityDetailMessageCallback implements CitywideApi.StringCallback {
    private final CityDetailPresenterImpl2 presenter;

    private CityDetailMessageCallback(CityDetailPresenterImpl2 presenter) {
        this.presenter = presenter;
    }

    public static CitywideApi.StringCallback create(CityDetailPresenterImpl2 presenter) {
        return new CityDetailMessageCallback(presenter);
    }

    @Override public void onSuccess(String response) {
      // Only the message field of the parsed BaseResponse is used, and the rest of the reply is
      // ignored.
      BaseResponse base = new Gson().fromJson(response, BaseResponse.class);
      ToastUtils.showToast(base.message);
      // The reload is requested after the toast call, on the same path.
      presenter.view.reloadDetail();
    }
}
