/*
 * Pairs the union list view, which gets whole UnionListResponse pages and can be cleared, with a
 * presenter that holds the city, sends zone actions, switches city and pages through the list.
 */
package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;
import com.rennorex.footapp.citywide.bean.UnionListResponse;

public interface RetailMatchContract {
    interface RetailMatchView extends ValueCallback<RetailMatchPresenter> {

        void showUnionList(UnionListResponse data);

        void clearList();

    }

    interface RetailMatchPresenter extends BasePresenter {
        String getCity();

        void submitAction(long zoneId, String action);

        void switchCity(String city, boolean resetStatus);

        void loadPage();

        void resetPaging();
    }
}
