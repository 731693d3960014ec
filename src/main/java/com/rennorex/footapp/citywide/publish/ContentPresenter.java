package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.api.CitywideApi;

import java.util.Map;

public class ContentPresenter implements ContentContract.Presenter {
    public ContentContract.View2 view;
    public CitywideApi repository;

    public ContentPresenter(ContentContract.View2 view, CitywideApi repository) {
        this.view=view;
        this.repository=repository;
    }

    @Override
    public void detach() {

    }

    @Override
    public void submit(Map<String, String> params) {
        // Submits through saveFeedback and forwards the reply text to the view as is.
        repository.saveFeedback(params, ContentCallback.create(this));
    }
}
