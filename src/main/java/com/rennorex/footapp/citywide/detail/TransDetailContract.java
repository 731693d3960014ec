/*
 * Declares how the detail page and its presenter talk. The view takes the parsed detail, toast
 * texts and a reload request; the presenter adds nothing beyond BasePresenter.
 */
package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;

public interface TransDetailContract {
    interface TransDetailView extends ValueCallback<TransDetailPresenter> {
        void showDetail(CityDetailResponse data);

        void showToast(String text);

        void reload();
    }

    interface TransDetailPresenter extends BasePresenter {
    }
}
