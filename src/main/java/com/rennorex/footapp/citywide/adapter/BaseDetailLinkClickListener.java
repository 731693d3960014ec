package com.rennorex.footapp.citywide.adapter;

import com.rennorex.footapp.util.common.PageRouter;

import com.rennorex.footapp.citywide.detail.BaseDetailActivity;

import android.app.Activity;

import android.view.View;

/**
 * The link card of a repost: the detail listens for the counts the link page sends back, then the link
 * page opens.
 */
final class BaseDetailLinkClickListener implements View.OnClickListener {
    private final BaseDetailAdapter adapter;

    private BaseDetailLinkClickListener(BaseDetailAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The constructor is private, so instances come only from here.
     */
    public static View.OnClickListener create(BaseDetailAdapter adapter) {
        return new BaseDetailLinkClickListener(adapter);
    }

    @Override
    public void onClick(View v) {
        ((BaseDetailActivity) adapter.context).registerTransDetailListener();
        PageRouter.getInstance().openLink((Activity) adapter.context, 0, adapter.dataBean.id, adapter.dataBean.link, 1);
    }
}
