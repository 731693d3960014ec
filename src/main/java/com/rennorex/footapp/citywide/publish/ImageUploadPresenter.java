/*
 * Starts a batch upload of image paths through CitywideApi.uploadFiles and shows the view's
 * loading state first. ImageUploadCallback hides that state after the last id arrives.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.api.CitywideApi;

import java.util.ArrayList;
import java.util.List;

public class ImageUploadPresenter implements PublishImageContract.Presenter {

    private CitywideApi repository;
    PublishImageContract.View2 view;

    public ImageUploadPresenter(PublishImageContract.View2 view, CitywideApi repository) {
        this.repository=repository;
        this.view=view;
    }

    @Override
    public void detach() {

    }

    @Override
    public void onImagesUploaded(List<String> images) {
        view.showUploadLoading();
        // A fresh list and builder for each call keep the ids of one batch apart from another's.
        ArrayList uploads = new ArrayList();
        StringBuilder builder = new StringBuilder();
        repository.uploadFiles(images, ImageUploadCallback.create(this, uploads, images, builder));
    }


}
