/*
 * Pairs the feedback view, which receives whole FeedbackResponse pages, with a presenter that
 * loads the next page, submits a zone action and resets its paging cursor.
 */
package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;
import com.rennorex.footapp.citywide.bean.FeedbackResponse;

public interface FeedbackContract {
    interface FeedbackView extends ValueCallback<FeedbackPresenter> {
        void showFeedback(FeedbackResponse response);
    }

    interface FeedbackPresenter extends BasePresenter {
        void loadMore();

        void submitFeedback(long zoneId, String status);

        void resetPaging();
    }
}
