/*
 * Turns TransDetailActivity's requests into CitywideApi calls and sends the replies back.
 * loadDetail parses the JSON into CityDetailResponse for showDetail. submitAction posts a praise
 * or comment, then asks the view to reload. The two favorite calls add or remove by id. Only
 * adding a favorite reports back, by toasting the server's message; removal ignores its reply.
 */
package com.rennorex.footapp.citywide.detail;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennorex.footapp.bean.BaseResponse;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;

import java.util.HashMap;
import java.util.Map;

public class TransDetailPresenterImpl implements TransDetailContract.TransDetailPresenter {
    /**
     * Package-private: the callback classes in this package read it directly.
     */
    TransDetailContract.TransDetailView view;
    private CitywideApi model;

    public TransDetailPresenterImpl(TransDetailContract.TransDetailView view, CitywideApi model) {
        this.view = view;
        this.model = model;
    }

    public void loadDetail(long id) {
        model.getUgcDetail(id, json -> {
            CityDetailResponse response = new Gson().fromJson(json, CityDetailResponse.class);
            view.showDetail(response);
        });
    }

    public void submitAction(long id, String content, String action) {
        Map<String, String> params = new HashMap<>();
        params.put("zoneid", String.valueOf(id));
        // A blank action or content is left out, so a praise with id 42 sends only zoneid "42" and
        // action "1".
        if (!TextUtils.isEmpty(action)) {
            params.put("action", action);
        }
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        model.addComment(params, json -> view.reload());
    }

    public void addCollection(String id) {
        model.addFavorite(id, json -> {
            // Only the message field of the parsed reply is used.
            BaseResponse response = new Gson().fromJson(json, BaseResponse.class);
            view.showToast(response.message);
        });
    }

    public void removeCollection(String id) {
        model.removeFavorite(id, json -> {
        });
    }

    @Override
    public void release() {

    }
}
