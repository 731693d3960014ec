/*
 * Pairs a view that takes a TalkListResponse or a request to clear its rows with a presenter that
 * keeps a city string, sends an action by id, loads a list and resets paging. The view receives
 * its presenter through ValueCallback.
 */
package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;
import com.rennorex.footapp.citywide.bean.TalkListResponse;

public interface TalkListContract {
    interface View2 extends ValueCallback<Presenter> {
        void showTalkList(TalkListResponse response);
        void clearList();
    }

    interface Presenter extends BasePresenter {
        String getCity();
        void setCity(String city, boolean loadImmediately);

        void sendAction(long id, String action);
        void loadList();

        void resetPaging();
    }
}
