/*
 * Routes a tap on a collected post's header to a profile page. The type is fixed when the listener
 * is created and is not read from the bean at click time. Type 2 opens the team home using the
 * team id nested in the bean's data, and every other value opens the player home of the bean's
 * user id.
 */
package com.rennorex.footapp.mine.adapter;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Header tap: post type 2 opens the team home, any other type the poster's player home,
 * as the adapter's header does.
 */
final class CollectionHeaderClickListener implements android.view.View.OnClickListener {
  private final com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter;
  private final CityDetailResponse.DataBean dataBean;
  private final int type;

  private CollectionHeaderClickListener(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, int type, CityDetailResponse.DataBean dataBean) {
    this.collectionAdapter = collectionAdapter;
    this.type = type;
    this.dataBean = dataBean;
  }

  @java.lang.Override public void onClick(android.view.View view) {
    // For example, type 2 with data.teamid 15 opens team 15, while type 1 builds a request whose
    // targetuserid is the bean's userid. The type 2 branch needs dataBean.data to be non-null.
    if (type == 2) {
      com.rennorex.footapp.util.common.PageRouter.getInstance().openTeamHome(collectionAdapter.context, dataBean.data.teamid);
    } else {
      com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest request = new com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest();
      request.targetuserid = dataBean.userid;
      com.rennorex.footapp.util.common.PageRouter.getInstance().openPlayerHome(collectionAdapter.context, request);
    }
  }

  public static android.view.View.OnClickListener create(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, int type,
      CityDetailResponse.DataBean dataBean) {
    return new CollectionHeaderClickListener(collectionAdapter, type, dataBean);
  }
}
