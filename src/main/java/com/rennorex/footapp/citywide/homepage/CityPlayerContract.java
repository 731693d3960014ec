/*
 * Declares how the player list view and its presenter work together: the presenter loads pages for
 * a city and can switch cities, and the view shows each page or clears its list.
 */
package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;
import com.rennorex.footapp.citywide.bean.PlayerListResponse;

/**
 * @description 约人的MVP契约
 */
public interface CityPlayerContract {
    interface CityPlayerView extends ValueCallback<CityPlayerPresenter> {
        void showPlayers(PlayerListResponse data);

        void resetList();
    }

    interface CityPlayerPresenter extends BasePresenter {


        String getCity();

        void loadPage(int page);

        /**
         * checked decides whether the switch also clears the list and reloads, as
         * CityPlayerPresenterImpl does.
         */
        void changeCity(String city, boolean checked);
    }
}
