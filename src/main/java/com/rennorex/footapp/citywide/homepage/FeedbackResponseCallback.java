/*
 * Parses a feedback page reply with Gson. It moves the presenter's cursor before the view sees the
 * page, so a loadMore started from showFeedback already uses the new cursor.
 */
package com.rennorex.footapp.citywide.homepage;

import com.google.gson.Gson;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.FeedbackResponse;

final class FeedbackResponseCallback implements CitywideApi.StringCallback {
    private final FeedbackPresenterImpl presenter;

    private FeedbackResponseCallback(FeedbackPresenterImpl presenter){
        this.presenter = presenter;
    }

    public static CitywideApi.StringCallback create(FeedbackPresenterImpl presenter){
        return new FeedbackResponseCallback(presenter);
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = new Gson();
        FeedbackResponse data = gson.fromJson(response, FeedbackResponse.class);
        // A null parse or a missing data body stops here, leaving both the cursor and the view
        // untouched.
        if (data == null || data.data == null) {
          return;
        }
        // The time of the last item is the cursor for the next page
        if (data.data.feedback != null && data.data.feedback.size() > 0) {
            int size = data.data.feedback.size();
            // For example, if three items arrive and the last has ctime_utc 1700, lastCtime
            // becomes "1700".
            presenter.lastCtime = String.valueOf(data.data.feedback.get(size - 1).ctime_utc);
        }else {
            // An empty page clears the cursor, so the next loadMore omits last_ctime_utc again.
            presenter.lastCtime = "";
        }
        presenter.view.showFeedback(data);
    }

}
