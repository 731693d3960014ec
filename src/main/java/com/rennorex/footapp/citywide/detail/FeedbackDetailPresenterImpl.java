/*
 * Each presenter method issues one CitywideApi call and gives it a reply callback made for this
 * presenter, and those callbacks reach the screen through the package-visible view field.
 * loadDetail and deleteFeedback use the same getUgcDetail and deleteUgc calls as
 * CityDetailPresenterImpl2. submitComment and submitAction fill their parameter maps by the same
 * rules as that presenter. No state beyond view and api is held, and onDestroy is empty.
 */
package com.rennorex.footapp.citywide.detail;

import android.text.TextUtils;

import com.rennorex.footapp.citywide.api.CitywideApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds requests the same way as the city presenter, with the FeedbackDetail*Callback classes taking
 * the replies.
 */
public class FeedbackDetailPresenterImpl implements FeedbackDetailContract.Presenter {
    private CitywideApi api;
    FeedbackDetailContract.View2 view;

    public FeedbackDetailPresenterImpl(FeedbackDetailContract.View2 view, CitywideApi api) {
        this.view = view;
        this.api = api;
    }

    @Override
    public void loadDetail(long id) {
        api.getUgcDetail(id, FeedbackDetailDataCallback.create(this));
    }

    @Override
    public void submitComment(long commentId, String content, String action, long toid) {
        Map<String, String> params = new HashMap<>();
        // commentid is always sent. action and content are sent only when non-empty, and toid only
        // when nonzero.
        params.put("commentid", String.valueOf(commentId));
        if (!TextUtils.isEmpty(action)) params.put("action", action);
        if (!TextUtils.isEmpty(content)) params.put("content", content);
        if (toid != 0) params.put("toid", String.valueOf(toid));
        api.addReply(params, FeedbackDetailCommentCallback.create(this));
    }

    @Override
    public void submitAction(long zoneid, String content, String action) {
        Map<String, String> params = new HashMap<>();
        // zoneid carries the caller's id, which FeedbackDetailCommentSendListener sets to
        // activity.feedbackId.
        params.put("zoneid", String.valueOf(zoneid));
        if (!TextUtils.isEmpty(action)) params.put("action", action);
        if (!TextUtils.isEmpty(content)) params.put("content", content);
        api.addComment(params, FeedbackDetailActionCallback.create(this));
    }

    @Override
    public void deleteComment(long commentid) {
        // Goes through api.deleteComment with the comment id.
        api.deleteComment(commentid, FeedbackDetailDeleteCommentCallback.create(this));
    }

    @Override
    public void deleteFeedback(long id) {
        api.deleteUgc(id, FeedbackDetailDeleteCallback.create(this));
    }

    @Override
    public void onDestroy() {
    }

}
