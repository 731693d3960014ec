/*
 * Toggles the like state of a collected post on tap. After a passing login check and a non-null
 * thumbsUpListener, it flips the bean's isthumbsup string and tells the listener the id and a
 * delta of "1" or "-1". It then updates the icon, the bean's total and the count text in the same
 * click.
 */
package com.rennorex.footapp.mine.adapter;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Likes or unlikes the collected post, as the adapter's praise button does.
 */
final class CollectionThumbsUpClickListener implements android.view.View.OnClickListener {
  private final com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter;
  private final CityDetailResponse.DataBean dataBean;
  private final com.rennorex.footapp.mine.adapter.CollectionListAdapter.BaseHolder holder;

  private CollectionThumbsUpClickListener(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, CityDetailResponse.DataBean dataBean, com.rennorex.footapp.mine.adapter.CollectionListAdapter.BaseHolder holder) {
    this.collectionAdapter = collectionAdapter;
    this.dataBean = dataBean;
    this.holder = holder;
  }

  @java.lang.Override public void onClick(android.view.View view) {
    if (com.rennorex.footapp.util.common.PageRouter.getInstance().checkLogin((android.app.Activity) collectionAdapter.context, true) && collectionAdapter.thumbsUpListener != null) {
      // Only the exact string "1" counts as liked; null or any other value takes the like branch.
      if ("1".equals(dataBean.isthumbsup)) {
        dataBean.isthumbsup = "0";
        collectionAdapter.thumbsUpListener.onThumbsUp(dataBean.id, "-1");
        holder.praiseIcon.setImageResource(com.rennorex.footapp.R.drawable.city_parise_icon);
        dataBean.thumbsup_total--;
      } else {
        dataBean.isthumbsup = "1";
        collectionAdapter.thumbsUpListener.onThumbsUp(dataBean.id, "1");
        holder.praiseIcon.setImageResource(com.rennorex.footapp.R.drawable.city_parised_icon);
        dataBean.thumbsup_total++;
      }
      // The conditional yields either a String or a boxed int, so String.valueOf prints the number
      // or the word "赞". For example, unliking a post with a total of 1 brings it to 0 and shows
      // "赞", while liking one with 3 shows 4.
      holder.praiseNumText.setText(String.valueOf(dataBean.thumbsup_total == 0 ? "赞" : dataBean.thumbsup_total));
    }
  }

  public static android.view.View.OnClickListener create(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, CityDetailResponse.DataBean dataBean,
      com.rennorex.footapp.mine.adapter.CollectionListAdapter.BaseHolder holder) {
    return new CollectionThumbsUpClickListener(collectionAdapter, dataBean, holder);
  }
}
