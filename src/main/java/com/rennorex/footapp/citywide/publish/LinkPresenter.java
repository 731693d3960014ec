/*
 * Sends link-parsing requests and save requests through CitywideApi. Each request has its own
 * callback, and each callback reports to the view field held here.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.api.CitywideApi;

import java.util.Map;

public class LinkPresenter implements LinkContract.Presenter {
    /**
     * Package-private so LinkMapCallback and LinkStringCallback can call it.
     */
    LinkContract.View2 view;
    private CitywideApi repository;

    public LinkPresenter(LinkContract.View2 view,CitywideApi repository) {
        this.view=view;
        this.repository=repository;
    }

    @Override
    public void detach() {

    }

    @Override
    public void fetchLink(String linkUrl) {
        repository.loadAnalysisUrl(linkUrl, LinkMapCallback.create(this));
    }

    @Override
    public void fetchData(Map<String, String> params) {
        // The reply goes to LinkStringCallback.
        repository.saveTalk(params, LinkStringCallback.create(this));
    }
}
