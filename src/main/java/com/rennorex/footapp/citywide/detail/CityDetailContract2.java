/*
 * Declares the presenter and view pair for the city detail screen. View code calls Presenter
 * methods to load or change content, and the presenter's reply callbacks answer through View2
 * methods such as showDetail, reloadDetail and postDeleted.
 */
package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;

public interface CityDetailContract2 {
    interface Presenter extends BasePresenter {
        void loadDetail(long feedbackId);
        void submitReply(long id, String content);
        /**
         * In CityDetailPresenterImpl2, zoneId is always sent, while an empty content or action is
         * left out.
         */
        void submitAction(long zoneId, String content, String action);
        /**
         * In CityDetailPresenterImpl2, a toId of 0 is left out of the request.
         */
        void submitComment(long commentId, String content, String action, long toId);
        void addCollection(String id);
        void deleteContent(long id);
        /**
         * removeCollection takes a String key, while the other calls take numeric ids.
         */
        void removeCollection(String key);
        void deleteComment(long commentId);
    }

    interface View2 extends ValueCallback<Presenter> {
        void showDetail(CityDetailResponse response);
        void showMessage(String msg);
        void reloadDetail();
        void postDeleted();
        void closePage();
    }
}
