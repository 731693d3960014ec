/*
 * Does its layout work in the PathImageView height callback, so the container follows the measured
 * banner height rather than the bind. Until the view first reports a height, nothing here touches
 * the badge, title text or logo layout.
 */
package com.rennorex.footapp.team.adapter;

import android.view.View;
import com.rennorex.footapp.bean.TeamInfoResponse;
import com.rennorex.footapp.team.widget.PathImageView;

/**
 * Holds the title holder and team response captured at creation. Each height change places the
 * team container under the banner and shows the creator or admin badge for that response.
 */
final class TeamAdapterHeightChangeListener implements PathImageView.OnHeightChangeListener {
  private final TeamFragmentAdapter adapter;
  private final TeamFragmentAdapter.TitleHolder holder;
  private final TeamInfoResponse response;

  private TeamAdapterHeightChangeListener(TeamFragmentAdapter adapter, TeamFragmentAdapter.TitleHolder holder,
      TeamInfoResponse response) {
    this.adapter = adapter;
    this.holder = holder;
    this.response = response;
  }

  public static PathImageView.OnHeightChangeListener create(TeamFragmentAdapter adapter,
      TeamFragmentAdapter.TitleHolder holder, TeamInfoResponse response) {
    return new TeamAdapterHeightChangeListener(adapter, holder, response);
  }

  @Override public void onHeightChanged(int height) {
    // A new params object on each call replaces whatever layout params the container had, with
    // full width and wrapped height.
    android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
        android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    // The top margin is the banner height less 45dp, so the container overlaps the banner's lower
    // edge. If dp2px(45f) returned 90, a height of 600 gives a margin of 510; a height under 45dp
    // gives a negative margin.
    params.setMargins(0, height - com.rennorex.footapp.util.common.DensityUtil.dp2px(45f), 0, 0);
    holder.teamContainer.setLayoutParams(params);
    // Creator is checked first, so a response with both flags at 1 shows the creator badge; only
    // the value 1 counts as set.
    if (response.iscreater == 1) {
      holder.adminImage.setBackgroundResource(com.rennorex.footapp.R.drawable.team_creater_icon);
      holder.adminImage.setVisibility(View.VISIBLE);
      holder.adminImage.setText(adapter.context.getString(com.rennorex.footapp.R.string.creater));
    } else if (response.isadmin == 1) {
      holder.adminImage.setBackgroundResource(com.rennorex.footapp.R.drawable.icon_admin);
      holder.adminImage.setVisibility(View.VISIBLE);
      holder.adminImage.setText(adapter.context.getString(com.rennorex.footapp.R.string.admin));
    } else {
      // GONE rather than INVISIBLE, so the badge takes no space when the user has neither role.
      holder.adminImage.setVisibility(View.GONE);
    }
    // Asks for a redraw after the background and text changes.
    holder.adminImage.postInvalidate();
    holder.titleText.setVisibility(View.VISIBLE);
    holder.logoLayout.setVisibility(View.VISIBLE);
  }
}
