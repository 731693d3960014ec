/*
 * Forwards each row click from the adapter to CityTalkFragment.onItemClick, passing the fragment
 * given to create along with the adapter, view and position unchanged.
 */
package com.rennorex.footapp.citywide.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class TalkItemClickListener implements BaseQuickAdapter.OnItemClickListener {
  private final CityTalkFragment fragment;

  private TalkItemClickListener(CityTalkFragment fragment) {
    this.fragment = fragment;
  }

  public static BaseQuickAdapter.OnItemClickListener create(CityTalkFragment fragment) {
    return new TalkItemClickListener(fragment);
  }

  @Override
   public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
    CityTalkFragment.onItemClick(fragment, adapter, v, position);
  }
}
