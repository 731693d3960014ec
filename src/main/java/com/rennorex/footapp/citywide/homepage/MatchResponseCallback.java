/*
 * Parses a match page reply with Gson. It copies the server's index into the presenter and, when
 * the page has items, uses the last item's ctime_utc as the next cursor.
 */
package com.rennorex.footapp.citywide.homepage;

import com.google.gson.Gson;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.MatchListResponse;

final class MatchResponseCallback implements CitywideApi.StringCallback {
    private final MatchPresenterImpl presenter;

    private MatchResponseCallback(MatchPresenterImpl presenter){
        this.presenter = presenter;
    }

    public static CitywideApi.StringCallback create(MatchPresenterImpl presenter){
        return new MatchResponseCallback(presenter);
    }
    @Override
    public void onSuccess(String response) {
        Gson gson = new Gson();
        MatchListResponse data = gson.fromJson(response, MatchListResponse.class);
        if (data!=null){
            if (data.data != null) {
                presenter.index = data.data.index;
                // An empty or missing match list keeps the previous cursor rather than clearing
                // it.
                if (data.data.match != null && data.data.match.size() > 0) {
                    int size = data.data.match.size();
                    presenter.lastCtime = data.data.match.get(size - 1).ctime_utc;
                }
            }
            // Any non-null reply reaches the view, even one whose data is null.
            presenter.view.showMatchList(data);
        }
    }

}
