package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Presenter and view pair for the feedback detail screen.
 */
public interface FeedbackDetailContract {
    interface Presenter extends BasePresenter {
        void loadDetail(long feedbackId);
        void submitAction(long zoneId, String content, String action);
        void submitComment(long commentId, String content, String action, long toId);
        /**
         * Takes a numeric comment id; the implementation sends it through api.deleteComment.
         */
        void deleteComment(long commentId);
        void deleteFeedback(long id);
    }

    interface View2 extends ValueCallback<Presenter> {
        void showDetail(CityDetailResponse response);
        void reloadDetail();
        void postDeleted();
        void closePage();
    }
}
