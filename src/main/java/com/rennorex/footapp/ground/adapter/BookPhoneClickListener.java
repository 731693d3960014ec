package com.rennorex.footapp.ground.adapter;

import android.view.View;

/**
 * Offers to call the ground's first contact, if it has one. Instances are built only through
 * create.
 */
final class BookPhoneClickListener implements View.OnClickListener {
  private final GroundBookAdapter adapter;

  private BookPhoneClickListener(GroundBookAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(GroundBookAdapter adapter) {
    return new BookPhoneClickListener(adapter);
  }

  @Override public void onClick(View view) {
    if (adapter.groundDetail.linkmanlist != null && adapter.groundDetail.linkmanlist.size() > 0) {
      adapter.callPhone(adapter.groundDetail.linkmanlist.get(0).phone);
    }
  }
}
