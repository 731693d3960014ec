/*
 * Pages feedback with a time cursor. loadMore asks for 10 rows after lastCtime, and
 * FeedbackResponseCallback writes the last item's time back and passes the page to the view.
 * resetPaging empties the cursor so the next load starts again.
 */
package com.rennorex.footapp.citywide.homepage;

import android.text.TextUtils;

import com.rennorex.footapp.citywide.api.CitywideApi;

import java.util.HashMap;
import java.util.Map;

public class FeedbackPresenterImpl implements FeedbackContract.FeedbackPresenter {
    public FeedbackContract.FeedbackView view;
    public String lastCtime;
    public CitywideApi model;

    public FeedbackPresenterImpl(FeedbackContract.FeedbackView view, CitywideApi model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void loadMore() {
        Map<String, String> params = new HashMap<>();
        params.put("rows", String.valueOf(10));
        // A null or empty cursor leaves last_ctime_utc out, so the first request carries only
        // rows.
        if (!TextUtils.isEmpty(lastCtime)){
            params.put("last_ctime_utc",lastCtime);
        }
        model.getFeedbackList(params, FeedbackResponseCallback.create(this));
    }

    @Override
    public void submitFeedback(long zoneId, String status) {
        Map<String, String> params = new HashMap<>();
        params.put("zoneid", String.valueOf(zoneId));
        // An empty status sends zoneid alone; the reply goes to a callback that ignores it.
        if (!TextUtils.isEmpty(status)) {
            params.put("action", status);
        }
        model.addComment(params, FeedbackNoopCallback.getInstance());
    }

    @Override
    public void resetPaging() {
        lastCtime = "";
    }

    @Override
    public void detach() {
    }

}
