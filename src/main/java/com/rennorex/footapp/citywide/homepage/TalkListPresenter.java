/*
 * Builds request parameters for the talk list and for actions on a talk, and sends them through
 * CitywideApi. index and lastCtime are paging state written by TalkListCallback after each
 * response and cleared by resetPaging.
 */
package com.rennorex.footapp.citywide.homepage;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.rennorex.footapp.citywide.api.CitywideApi;

import java.util.HashMap;
import java.util.Map;

public class TalkListPresenter implements TalkListContract.Presenter {
    TalkListContract.View2 view;
    private CitywideApi repository;

    /**
     * Sent as "index". Starts at 1 and is replaced by the value each response returns.
     */
    int index = 1;
    /**
     * 0 means no cursor, so loadList leaves out last_ctime_utc.
     */
    long lastCtime;

    private String city;


    public TalkListPresenter(TalkListContract.View2 view, CitywideApi repository, String city) {
        // view must not be null; checkNotNull throws otherwise.
        this.view = Preconditions.checkNotNull(view);
        this.city = city;
        this.repository = repository;
    }

    // The response to an action request is ignored.
    static void onActionResponse(String response) {
    }

    @Override
    public String getCity() {
        return city;
    }


    @Override
    public void sendAction(long id, String action) {
        Map<String, String> param = new HashMap<>();
        param.put("zoneid", String.valueOf(id));

        // A null or empty action sends only zoneid.
        if(!TextUtils.isEmpty(action)) {
            param.put("action", action);
        }

        repository.addComment(param, TalkActionCallback.getInstance());
    }


    @Override
    public void setCity(String city, boolean loadImmediately) {
        this.city = city;
        // Without loadImmediately only the city changes, and the next loadList uses it.
        if(loadImmediately) {
            // Clears the view and resets paging before the request, so the new city starts from
            // index 1 with no cursor.
            view.clearList();
            resetPaging();
            loadList();
        }
    }

    @Override
    public void loadList() {
        Map<String, String> param = new HashMap<>();
        param.put("city", city);
        // Fixed page size of 20 rows.
        param.put("rows", String.valueOf(20));

        if(lastCtime != 0) {
            param.put("last_ctime_utc", String.valueOf(lastCtime));
        }

        param.put("index", String.valueOf(index));

        repository.getTalkList(param, TalkListCallback.create(this));
    }

    @Override
    public void resetPaging() {
        index = 1;
        lastCtime = 0;
    }


    @Override
    public void detach() {

    }
}
