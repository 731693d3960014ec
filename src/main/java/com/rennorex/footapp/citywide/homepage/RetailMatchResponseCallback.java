/*
 * Parses a union page reply with Gson. Only when the reply and its data are both non-null does it
 * store the server's index and the last union item's ctime_utc, then hand the page to the view.
 */
package com.rennorex.footapp.citywide.homepage;

import com.google.gson.Gson;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.UnionListResponse;

final class RetailMatchResponseCallback implements CitywideApi.StringCallback {
    private final RetailMatchPresenterImpl presenter;
    private RetailMatchResponseCallback(RetailMatchPresenterImpl presenter){
        this.presenter = presenter;
    }

    public static CitywideApi.StringCallback create(RetailMatchPresenterImpl presenter){
        return new RetailMatchResponseCallback(presenter);
    }
    @Override
    public void onSuccess(String response) {
        Gson gson = new Gson();
        UnionListResponse data = gson.fromJson(response, UnionListResponse.class);
        if (data != null && data.data != null){
            presenter.index = data.data.index;

            // An empty page leaves lastCtime as it was, so the next load asks after the same
            // cursor.
            if (data.data.union != null && data.data.union.size() > 0) {
                int size = data.data.union.size();
                presenter.lastCtime = data.data.union.get(size - 1).ctime_utc;
            }
            // This sits inside the data check, so a reply without data shows nothing.
            presenter.view.showUnionList(data);
        }
    }
}
