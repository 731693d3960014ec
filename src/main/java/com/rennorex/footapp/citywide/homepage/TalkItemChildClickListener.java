/*
 * Forwards each child click from the adapter to CityTalkFragment.onItemChildClick, passing the
 * fragment given to create along with the adapter, view and position unchanged.
 */
package com.rennorex.footapp.citywide.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class TalkItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
  private final CityTalkFragment fragment;

  private TalkItemChildClickListener(CityTalkFragment fragment) {
    this.fragment = fragment;
  }

  public static BaseQuickAdapter.OnItemChildClickListener create(CityTalkFragment fragment) {
    return new TalkItemChildClickListener(fragment);
  }

  @Override
   public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
    CityTalkFragment.onItemChildClick(fragment, adapter, v, position);
  }
}
