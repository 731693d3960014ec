package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.api.CitywideApi;

import java.util.HashMap;

public class StringDataPresenter implements StringDataContract.Presenter {
    public StringDataContract.View2 view;
    public CitywideApi repository;

    public StringDataPresenter(StringDataContract.View2 view, CitywideApi repository) {
        this.view=view;
        this.repository=repository;
    }

    @Override
    public void detach() {

    }

    @Override
    public void submit(HashMap<String, String> params) {
        // Sends params through saveUnion; the reply reaches the view through StringDataCallback as
        // plain text.
        repository.saveUnion(params, StringDataCallback.create(this));
    }
}
