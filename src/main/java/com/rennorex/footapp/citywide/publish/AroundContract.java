/*
 * Pairs a view that displays nearby-place results with a presenter that starts a nearby search
 * from a city, page and location.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.citywide.bean.AroundBean;

public interface AroundContract {

    interface View2 {

        void showAround(AroundBean info);


    }

    interface Presenter extends BasePresenter {

        /**
         * page and location are passed as text and sent on unchanged.
         */
        void searchAround(String city, String page, String location);


    }
}
