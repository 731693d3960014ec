/*
 * Shares a post when its share button is tapped, after telling the adapter's content listener if
 * one is set. The picture sent with the share is the first of these that exists: the urls list, a
 * single image, a link, a team post's logo, or else the poster's avatar.
 */
package com.rennorex.footapp.mine.adapter;

import android.text.TextUtils;
import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/** 分享按钮：分享这条发布，同 {@link IssueListAdapter} 的分享按钮。 */
final class IssueShareClickListener implements View.OnClickListener {

    private final IssueListAdapter adapter;
    private final CityDetailResponse.DataBean bean;

    private IssueShareClickListener(IssueListAdapter adapter, CityDetailResponse.DataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public static View.OnClickListener create(
            IssueListAdapter adapter, CityDetailResponse.DataBean bean) {
        return new IssueShareClickListener(adapter, bean);
    }

    @Override
    public void onClick(View v) {
        if (adapter.contentClickListener != null) {
            adapter.contentClickListener.onContentClick();
        }
        if (bean.urls != null && bean.urls.size() > 0) {
            // The first url gets a thumbnail query appended. The last argument is 1 only when
            // view_mode is 3.
            adapter.shareItem(bean.urls.get(0) + "?imageMogr2/thumbnail/!50p", bean, bean.type, bean.view_mode == 3 ? 1 : 0);
        } else if (!TextUtils.isEmpty(bean.image)) {
            adapter.shareItem(bean.image, bean, bean.type, 0);
        } else if (!TextUtils.isEmpty(bean.link)) {
            // A link with no image shares a local drawable instead of a URL, with 1 as the last
            // argument.
            adapter.shareItem(com.rennorex.footapp.R.drawable.city_trans_empty_img, bean, bean.type, 1);
        } else if (bean.type == 2) {
            // Team and user logos get a query that asks for a 200 by 200 image.
            adapter.shareItem(bean.data.team_logo + "?imageView2/1/w/200/h/200", bean, bean.type, 0);
        } else {
            adapter.shareItem(bean.user_logo + "?imageView2/1/w/200/h/200", bean, bean.type, 0);
        }
    }
}
