/*
 * Defines the view and presenter pair for the collection list. The presenter loads collections,
 * deletes them and posts zone actions. The view receives the parsed reply, a message, a refresh
 * after a delete and a load-complete signal.
 */
package com.rennorex.footapp.mine.mycontent;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;
import com.rennorex.footapp.mine.bean.MyCollectionResponse;

import java.util.List;

public interface CollectionContract {
    interface CollectionView extends ValueCallback<CollectionPresenter>{
        void showMessage(String msg);

        void showCollections(MyCollectionResponse myCollectionResponse);

        void refreshAfterDelete();

        void showLoadComplete();
    }


    interface CollectionPresenter extends BasePresenter {

        void loadCollections();

        void postZoneAction(long zoneid, String action);

        void deleteCollections(List<String> mIdss);
    }


}
