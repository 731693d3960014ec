package com.rennorex.footapp.mine.mycontent;

import com.google.gson.Gson;
import com.rennorex.footapp.bean.BaseResponse;
import com.rennorex.footapp.mine.request.MineRequest;

/**
 * Handles the delete reply. It parses the reply as BaseResponse, shows its message and then calls
 * refreshAfterDelete, in that order.
 */
final class CollectionDeleteCallback implements MineRequest.ResultCallback {
    private final CollectionPresenterImpl presenter;

    private CollectionDeleteCallback(CollectionPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static MineRequest.ResultCallback create(CollectionPresenterImpl presenter) {
        return new CollectionDeleteCallback(presenter);
    }

    @Override
    public void onResult(String json) {
        BaseResponse baseResponse = new Gson().fromJson(json, BaseResponse.class);

        presenter.view.showMessage(baseResponse.message);
        presenter.view.refreshAfterDelete();
    }
}
