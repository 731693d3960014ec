/*
 * Passes every click on a view to TeamFragment.onClick, using the fragment bound by the static
 * create factory, so the fragment makes the decisions.
 */
package com.rennorex.footapp.team.home;

import android.view.View;

final class ClickListener implements View.OnClickListener {
  private final TeamFragment fragment;

  private ClickListener(TeamFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(TeamFragment fragment) {
    return new ClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onClick(view);
  }
}
