/*
 * Pairs a view that shows either nearby results or keyword place results with a presenter that
 * starts both kinds of search.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.citywide.bean.AroundBean;
import com.rennorex.footapp.citywide.bean.PlaceBean;

public interface AroundSearchContract {

    interface View2 {

        void showAround(AroundBean info);

        void showPlace(PlaceBean info);
    }

    interface Presenter extends BasePresenter {

        /**
         * address is the search text and currentIndex the page, both passed as text.
         */
        void searchPlaces(String city, String address, String currentIndex);

        void searchAround(String city, String page, String location, String keywords);
    }
}
