/*
 * Presenter for the city detail screen. Each method turns a view request into one CitywideApi call
 * and passes a reply callback bound to this presenter, except removeCollection, which passes the
 * shared no-op callback. The callbacks reach the screen through the package-visible view field
 * when a reply arrives. No state beyond view and api is kept, and onDestroy does nothing.
 */
package com.rennorex.footapp.citywide.detail;

import android.text.TextUtils;

import com.rennorex.footapp.citywide.api.CitywideApi;

import java.util.HashMap;
import java.util.Map;

public class CityDetailPresenterImpl2 implements CityDetailContract2.Presenter {
    private CitywideApi api;
    /**
     * Package-visible so the CityDetail callbacks in this package can call the view.
     */
    CityDetailContract2.View2 view;

    public CityDetailPresenterImpl2(CityDetailContract2.View2 view, CitywideApi api) {
        this.view = view;
        this.api = api;
    }

    @Override
    public void loadDetail(long id) {
        api.getUgcDetail(id, CityDetailDataCallback.create(this));
    }

    @Override
    public void submitReply(long id, String content) {
        api.applyUnion(id, content, CityDetailMessageCallback.create(this));
    }

    @Override
    public void submitComment(long commentId, String content, String action, long toid) {
        // Trace: commentId 5, content "hi", action null and toid 0 give {commentid=5, content=hi}.
        // An empty string is left out the same way as null.
        Map<String, String> params = new HashMap<>();
        params.put("commentid", String.valueOf(commentId));
        if (!TextUtils.isEmpty(action)) params.put("action", action);
        if (!TextUtils.isEmpty(content)) params.put("content", content);
        // A toid of 0 counts as no target user and is not sent.
        if (toid != 0) params.put("toid", String.valueOf(toid));
        api.addReply(params, CityDetailCommentDoneCallback.create(this));
    }

    @Override
    public void submitAction(long zoneid, String content, String action) {
        Map<String, String> params = new HashMap<>();
        params.put("zoneid", String.valueOf(zoneid));
        if (!TextUtils.isEmpty(action)) params.put("action", action);
        if (!TextUtils.isEmpty(content)) params.put("content", content);
        api.addComment(params, CityDetailActionDoneCallback.create(this));
    }

    @Override
    public void deleteComment(long commentid) {
        api.deleteComment(commentid, CityDetailCommentDeletedCallback.create(this));
    }

    @Override
    public void removeCollection(String zoneid) {
        // The reply is discarded, so the view is neither reloaded nor told the result.
        api.removeFavorite(zoneid, CityDetailNoopCallback.getInstance());
    }

    @Override
    public void addCollection(String id) {
        api.addFavorite(id, CityDetailCollectCallback.create(this));
    }

    @Override
    public void deleteContent(long id) {
        api.deleteUgc(id, CityDetailDeleteContentCallback.create(this));
    }

    @Override
    public void onDestroy() {
    }

}
