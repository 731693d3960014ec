/*
 * Turns a detail view's requests into CitywideApi calls and sends each reply back to the view.
 * Comments and replies are built as string parameter maps, while deletions and detail loads go out
 * by id alone. Every change ends in openTrans on the view. loadDetail instead parses the JSON with
 * Gson into CityDetailResponse and hands it to showDetail.
 */
package com.rennorex.footapp.citywide.detail;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;

import java.util.HashMap;
import java.util.Map;

public class CityDetailPresenterImpl implements CityDetailContract.CityDetailPresenter {
    /**
     * Package-private: the callback classes in this package read it directly.
     */
    CityDetailContract.CityDetailView view;
    private CitywideApi model;

    public CityDetailPresenterImpl(CityDetailContract.CityDetailView view, CitywideApi model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void submitAction(long id, String content, String action) {
        Map<String, String> params = new HashMap<>();
        params.put("zoneid", String.valueOf(id));
        // A null or empty action or content is left out of the map rather than sent blank. A
        // praise with id 42 and action "1" therefore posts only zoneid "42" and action "1".
        if (!TextUtils.isEmpty(action)) {
            params.put("action", action);
        }
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        model.addComment(params, json -> view.openTrans());
    }

    @Override
    public void submitReply(long id, String content, String action, long toId) {
        Map<String, String> params = new HashMap<>();
        params.put("commentid", String.valueOf(id));
        if (!TextUtils.isEmpty(action)) {
            params.put("action", action);
        }
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        // A toId of 0 means there is no target user, so toid is not sent.
        if (toId != 0) {
            params.put("toid", String.valueOf(toId));
        }
        model.addReply(params, json -> view.openTrans());
    }

    @Override
    public void deleteComment(long commentId) {
        model.deleteComment(commentId, json -> view.openTrans());
    }

    @Override
    public void loadDetail(long id) {
        model.getUgcDetail(id, json -> {
            // A new Gson instance is built for each reply.
            CityDetailResponse response = new Gson().fromJson(json, CityDetailResponse.class);
            view.showDetail(response);
        });
    }

    /**
     * Holds nothing that needs freeing.
     */
    @Override
    public void release() {

    }
}
