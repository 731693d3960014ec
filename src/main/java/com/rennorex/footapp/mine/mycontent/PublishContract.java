/*
 * Defines the view and presenter pair for the publish list: the presenter loads pages and posts
 * zone actions, and the view receives the parsed MyPublishResponse.
 */
package com.rennorex.footapp.mine.mycontent;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;
import com.rennorex.footapp.mine.bean.MyPublishResponse;

public interface PublishContract {
    interface PublishView extends ValueCallback<PublishPresenter>{
        void showPublishes(MyPublishResponse publishResponse);
    }

    interface PublishPresenter extends BasePresenter {
        void loadPublishes();

        void postZoneAction(long zoneid, String action);
    }
}
