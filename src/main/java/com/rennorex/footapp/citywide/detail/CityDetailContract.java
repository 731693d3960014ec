/*
 * Declares how a detail view and its presenter talk. The presenter loads a detail by id, posts
 * actions and replies, and deletes comments. The view receives the parsed response through
 * showDetail, or a call to openTrans.
 */
package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;

public interface CityDetailContract {
    interface CityDetailView extends ValueCallback<CityDetailPresenter> {
        void showDetail(CityDetailResponse data);

        void openTrans();
    }

    interface CityDetailPresenter extends BasePresenter {
        void loadDetail(long id);

        void submitAction(long id, String content, String action);

        /**
         * A toId of 0 means there is no target user, and the implementation then omits the toid
         * parameter.
         */
        void submitReply(long id, String content, String action, long toId);

        void deleteComment(long commentId);
    }
}
