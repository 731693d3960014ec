/*
 * Pages a city's union list 20 rows at a time. loadPage sends city, rows, index and, once set, a
 * time cursor, and RetailMatchResponseCallback stores the returned index and last item time before
 * showing the page. switchCity with reset clears the view, rewinds paging and reloads, in that
 * order.
 */
package com.rennorex.footapp.citywide.homepage;

import android.text.TextUtils;

import com.rennorex.footapp.citywide.api.CitywideApi;

import java.util.HashMap;
import java.util.Map;

public class RetailMatchPresenterImpl implements RetailMatchContract.RetailMatchPresenter {
    public RetailMatchContract.RetailMatchView view;
    public CitywideApi model;
    public String city;
    /**
     * 0 means the first page, and loadPage then leaves last_ctime_utc out.
     */
    long lastCtime;
    /**
     * Sent on every request: 1 at first, then the value the callback stored from the last reply.
     */
    int index = 1;

    public RetailMatchPresenterImpl(RetailMatchContract.RetailMatchView view, CitywideApi model, String city) {
        this.view = view;
        this.model = model;
        this.city = city;
    }

    @Override
    public void detach() {

    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public void submitAction(long zoneId, String action) {
        Map<String, String> params = new HashMap<>();
        params.put("zoneid", String.valueOf(zoneId));
        // An empty action sends zoneid alone, and the reply is ignored.
        if (!TextUtils.isEmpty(action)){
            params.put("action", action);
        }
        model.addComment(params, RetailMatchNoopCallback.getInstance());
    }

    @Override
    public void switchCity(String city, boolean resetStatus) {
        this.city = city;
        // Without reset only the city changes, and the shown list and cursor remain.
        if (resetStatus){
            view.clearList();
            resetPaging();
            loadPage();
        }
    }

    @Override
    public void loadPage() {
        Map<String, String> params = new HashMap<>();
        params.put("city", city);
        params.put("rows", String.valueOf(20));
        if (lastCtime != 0) {
            params.put("last_ctime_utc", String.valueOf(lastCtime));
        }
        params.put("index", String.valueOf(index));
        model.getUnionList(params, RetailMatchResponseCallback.create(this));
    }

    @Override
    public void resetPaging() {
        lastCtime = 0;
        index = 1;
    }
}
