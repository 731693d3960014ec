/*
 * Loads the user's published items page by page through MineRequest.search and passes each parsed
 * reply to the view. postZoneAction sends a zone action and ignores the reply. pageSize and
 * lastCtime are public state read on every load.
 */
package com.rennorex.footapp.mine.mycontent;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennorex.footapp.mine.bean.MyPublishResponse;
import com.rennorex.footapp.mine.request.MineRequest;

import java.util.HashMap;
import java.util.Map;

public class PublishPresenterImpl implements PublishContract.PublishPresenter {
    public PublishContract.PublishView view;
    public MineRequest model;
    public String pageSize;
    public String lastCtime;

    public PublishPresenterImpl(PublishContract.PublishView view, MineRequest model) {
        // pageSize is a String because it goes straight into the string map as the rows value.
        pageSize = "10";


        this.view = view;
        this.model = model;
    }

    @Override
    public void release() {
    }

    @Override
    public void loadPublishes() {
        Map<String, String> data = new HashMap<>();
        data.put("rows", pageSize);
        // lastCtime is sent only when non-empty, so while it is null or empty the request map is
        // just {rows=10}.
        if (!TextUtils.isEmpty(lastCtime))
            data.put("last_ctime_utc", lastCtime);
        model.search(data, new MineRequest.ResultCallback() {
            @Override
            public void onResult(String json) {
                MyPublishResponse publishResponse = new Gson().fromJson(json, MyPublishResponse.class);
                view.showPublishes(publishResponse);
            }
        });
    }

    @Override
    public void postZoneAction(long zoneid, String action) {
        Map<String, String> data = new HashMap<>();
        data.put("zoneid", String.valueOf(zoneid));
        if (!TextUtils.isEmpty(action)) {
            data.put("action", action);
        }
        // The empty callback drops the reply, as IgnoringCallback does for the collection
        // presenter.
        model.update(data, new MineRequest.ResultCallback() {
            @Override
            public void onResult(String json) {
            }
        });
    }
}
