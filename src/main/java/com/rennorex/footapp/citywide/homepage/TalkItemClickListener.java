package com.rennorex.footapp.citywide.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Forwards item clicks to CityTalkFragment.onItemClick. Holds a strong reference to the fragment.
 */
final class TalkItemClickListener implements BaseQuickAdapter.b {
  private final CityTalkFragment fragment;

  private TalkItemClickListener(CityTalkFragment fragment) {
    this.fragment = fragment;
  }

  public static BaseQuickAdapter.b create(CityTalkFragment fragment) {
    return new TalkItemClickListener(fragment);
  }

  @Override
   public void a(BaseQuickAdapter adapter, View v, int position) {
    CityTalkFragment.onItemClick(fragment, adapter, v, position);
  }
}
