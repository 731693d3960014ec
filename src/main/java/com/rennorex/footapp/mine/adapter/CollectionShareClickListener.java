/*
 * Picks an image for sharing a collected post and hands it to the adapter's shareImage with the
 * bean and its type. The branches are tried in order and the first match wins: the first of the
 * bean's urls, then its image, then a local drawable when only a link exists, then the team logo
 * for type 2, and finally the user's logo.
 */
package com.rennorex.footapp.mine.adapter;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Shares the collected post, as the adapter's share button does.
 */
final class CollectionShareClickListener implements android.view.View.OnClickListener {
  private final com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter;
  private final CityDetailResponse.DataBean dataBean;

  private CollectionShareClickListener(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, CityDetailResponse.DataBean dataBean) {
    this.collectionAdapter = collectionAdapter;
    this.dataBean = dataBean;
  }

  @java.lang.Override public void onClick(android.view.View view) {
    if (dataBean.urls != null && dataBean.urls.size() > 0) {
      // A fixed suffix is appended to the url before sharing. The last argument is 1 here only
      // when view_mode is 3, and 0 otherwise.
      collectionAdapter.shareImage(dataBean.urls.get(0) + "?imageMogr2/thumbnail/!50p", dataBean, dataBean.type, dataBean.view_mode == 3 ? 1 : 0);
    } else if (!android.text.TextUtils.isEmpty(dataBean.image)) {
      collectionAdapter.shareImage(dataBean.image, dataBean, dataBean.type, 0);
    } else if (!android.text.TextUtils.isEmpty(dataBean.link)) {
      // With no url list or image but a link present, a drawable resource id is passed in place of
      // an image url, with 1 as the last argument.
      collectionAdapter.shareImage(com.rennorex.footapp.R.drawable.city_trans_empty_img, dataBean, dataBean.type, 1);
    } else if (dataBean.type == 2) {
      collectionAdapter.shareImage(dataBean.data.team_logo + "?imageView2/1/w/200/h/200", dataBean, dataBean.type, 0);
    } else {
      collectionAdapter.shareImage(dataBean.user_logo + "?imageView2/1/w/200/h/200", dataBean, dataBean.type, 0);
    }
  }

  public static android.view.View.OnClickListener create(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, CityDetailResponse.DataBean dataBean) {
    return new CollectionShareClickListener(collectionAdapter, dataBean);
  }
}
