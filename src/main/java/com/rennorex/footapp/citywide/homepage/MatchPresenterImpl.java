/*
 * Loads a city's matches 20 rows at a time. loadList sends city, rows, index and, after the first
 * page, a time cursor, and MatchResponseCallback writes the returned index and cursor back before
 * showing the page. setCity with reset clears the view, rewinds paging and reloads, in that order.
 */
package com.rennorex.footapp.citywide.homepage;

import android.text.TextUtils;

import com.rennorex.footapp.citywide.api.CitywideApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Same paging scheme as RetailMatchPresenterImpl, but through getMatchList. lastCtime and index
 * are package-private so MatchResponseCallback can advance them.
 */
public class MatchPresenterImpl implements MatchListContract.Presenter {
    MatchListContract.View2 view;
    private CitywideApi model;
    private String city;
    /**
     * 0 means no cursor yet, and loadList then leaves last_ctime_utc out.
     */
    long lastCtime;
    /**
     * Starts at 1; after each reply it holds whatever index the server returned.
     */
    int index = 1;

    public MatchPresenterImpl(MatchListContract.View2 view, CitywideApi model, String city) {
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
    public void sendAction(long zoneId, String action) {
        Map<String, String> params = new HashMap<>();
        params.put("zoneid", String.valueOf(zoneId));
        // An empty action sends zoneid alone, and MatchNoopCallback drops the reply.
        if (!TextUtils.isEmpty(action)){
            params.put("action", action);
        }
        model.addComment(params, MatchNoopCallback.getInstance());
    }

    @Override
    public void setCity(String city, boolean resetStatus) {
        this.city = city;
        // Without reset only the city changes, and the shown list and cursor stay until the next
        // load.
        if (resetStatus){
            view.clearList();
            resetPaging();
            loadList();
        }

    }

    @Override
    public void loadList() {
        Map<String, String> params = new HashMap<>();
        params.put("city", city);
        params.put("rows", String.valueOf(20));
        if (lastCtime != 0) {
            params.put("last_ctime_utc", String.valueOf(lastCtime));
        }
        params.put("index", String.valueOf(index));
        model.getMatchList(params, MatchResponseCallback.create(this));

    }

    @Override
    public void resetPaging() {
        lastCtime = 0;
        index = 1;
    }
}
