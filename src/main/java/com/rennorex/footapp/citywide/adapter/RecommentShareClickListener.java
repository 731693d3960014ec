/*
 * Click listener for the share button of a recommended row. It picks one image source from the
 * bean in a fixed order and passes it, with the bean and its type, to
 * RecommentListAdapter.shareItem. The order is: the first entry of urls, then image, then a
 * bundled drawable when link is set, then the team logo for type 2, then the user logo. A bundled
 * default is used when a logo is empty.
 */
package com.rennorex.footapp.citywide.adapter;

import com.rennorex.footapp.R;

import android.text.TextUtils;

import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * The share button of a recommended row: picks the share image (first picture, cover, link, team logo,
 * avatar) and shares the bean.
 */
final class RecommentShareClickListener implements View.OnClickListener {
    private final RecommentListAdapter adapter;
    private final CityDetailResponse.DataBean bean;

    private RecommentShareClickListener(RecommentListAdapter adapter, CityDetailResponse.DataBean bean) {
        this.adapter = adapter;

        this.bean = bean;
    }

    public static View.OnClickListener create(RecommentListAdapter adapter, CityDetailResponse.DataBean bean) {
        return new RecommentShareClickListener(adapter, bean);
    }

    @Override public void onClick(View view) {
        // The last shareItem argument is 1 only for a urls picture with view_mode 3 or for a link
        // post, and 0 otherwise; both urls branches append the same fixed query to the first
        // picture.
        if (bean.urls != null && bean.urls.size() > 0) {
            if (bean.view_mode == 3) {
                adapter.shareItem(bean.urls.get(0) + "?imageMogr2/thumbnail/!50p", bean, bean.type, 1);
            } else {
                adapter.shareItem(bean.urls.get(0) + "?imageMogr2/thumbnail/!50p", bean, bean.type, 0);
            }
        } else if (!TextUtils.isEmpty(bean.image)) {
            adapter.shareItem(bean.image, bean, bean.type, 0);
        } else if (!TextUtils.isEmpty(bean.link)) {
            adapter.shareItem(R.drawable.city_trans_empty_img, bean, bean.type, 1);
        } else if (bean.type == 2) {
            // Type 2 reads team_logo from the nested data object, so such a bean must carry data;
            // a remote logo gets a fixed query appended, a bundled drawable does not.
            if (!TextUtils.isEmpty(bean.data.team_logo)) {
                adapter.shareItem(bean.data.team_logo + "?imageView2/1/w/200/h/200", bean, bean.type, 0);
            } else {
                adapter.shareItem(R.drawable.default_team_logo, bean, bean.type, 0);
            }
        } else if (TextUtils.isEmpty(bean.user_logo)) {
            adapter.shareItem(R.drawable.default_header_icon, bean, bean.type, 0);
        } else {
            adapter.shareItem(bean.user_logo + "?imageView2/1/w/200/h/200", bean, bean.type, 0);
        }
    }
}
