/*
 * Pairs a view that shows and hides upload progress and receives the uploaded image ids with a
 * presenter that uploads a list of image paths.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;

import java.util.List;

public interface PublishImageContract {
   interface View2 extends ValueCallback<PublishImageContract.Presenter> {
       void hideUploadLoading();

       void showUploadLoading();

         /**
          * imageIds is one comma-joined string.
          */
         void showImageIds(String imageIds);
    }

    interface Presenter extends BasePresenter {
        void onImagesUploaded(List<String> images);
    }
}
