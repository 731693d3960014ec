/*
 * Declares how the recommendation view and presenter work together: the presenter loads pages of
 * choices, sends zone actions and resets paging, and the view shows each page or clears its list.
 */
package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;
import com.rennorex.footapp.citywide.bean.ChioceResponse;

/**
 * @description 推荐的MVP契约
 */
public interface CityRecomContract {
    interface CityRecomView extends ValueCallback<CityRecomPresenter>  {
        void showChoices(ChioceResponse data);

        void resetList();
    }

    interface CityRecomPresenter extends BasePresenter {

        void loadChoices();

        void changeCity(String city, boolean checked);

        void selectZone(long vid, String action);

        /**
         * Clears only the paging state; callers clear the view list themselves, as changeCity
         * does.
         */
        void resetPaging();

        String getCity();
    }
}
