/*
 * Every case first logs an event_clickmenu tracking event with its own label, then acts. Most
 * cases open a page through ActivityNavigator, and one shares through ShareHelper after Glide has
 * loaded the team logo. The label numbers do not follow the index: index 5 logs label_7 and index
 * 6 logs label_6. Indexes outside 0 to 6 match no case and do nothing. Cases 4 to 6 read
 * fragment.teamInfo, so it must be non-null before those items can be picked; a null teamInfo
 * throws NullPointerException.
 */
package com.rennorex.footapp.team.home;

import com.rennorex.footapp.account.popupmenu.HomePopupMenu;

/**
 * Handles the index chosen in the home popup menu: it tracks the choice and opens the matching
 * page, or shares the team, for the fragment given at creation.
 */
final class HomeMenuItemListener implements HomePopupMenu.OnMenuItemListener {
  private final TeamFragment fragment;

  private HomeMenuItemListener(TeamFragment fragment) {
    this.fragment = fragment;
  }

  public static HomePopupMenu.OnMenuItemListener create(TeamFragment fragment) {
    return new HomeMenuItemListener(fragment);
  }

  @Override
  public void onItemSelected(int index) {
    switch (index) {
      case 0:
        fragment.trackLabeledEvent(fragment.getString(com.rennorex.footapp.R.string.event_clickmenu), fragment.getString(com.rennorex.footapp.R.string.event_clickmenu_label_1));
        // The casts on the null arguments fix their static types, which selects the openTeamFee
        // parameter types at compile time.
        com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openTeamFee((android.app.Activity) fragment.getActivity(), (com.rennorex.footapp.team.teamfee.bean.TeamFeeData) null, (java.util.HashMap) null);
        break;
      case 1:
        fragment.trackLabeledEvent(fragment.getString(com.rennorex.footapp.R.string.event_clickmenu), fragment.getString(com.rennorex.footapp.R.string.event_clickmenu_label_2));
        com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openCreateTeam(fragment.getActivity(), "0");
        break;
      case 2:
        fragment.trackLabeledEvent(fragment.getString(com.rennorex.footapp.R.string.event_clickmenu), fragment.getString(com.rennorex.footapp.R.string.event_clickmenu_label_3));
        com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openInviteCode(fragment.getActivity(), "");
        break;
      case 3:
        fragment.trackLabeledEvent(fragment.getString(com.rennorex.footapp.R.string.event_clickmenu), fragment.getString(com.rennorex.footapp.R.string.event_clickmenu_label_4));
        com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openQrcodeScan(fragment.getActivity());
        break;
      case 4:
        fragment.trackLabeledEvent(fragment.getString(com.rennorex.footapp.R.string.event_clickmenu), fragment.getString(com.rennorex.footapp.R.string.event_clickmenu_label_5));
        com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openPublishNotice(fragment.getActivity(), fragment.teamInfo.teamid);
        break;
      case 5:
        fragment.trackLabeledEvent(fragment.getString(com.rennorex.footapp.R.string.event_clickmenu), fragment.getString(com.rennorex.footapp.R.string.event_clickmenu_label_7));
        // Glide loads the logo asynchronously as a Bitmap, so this handler returns before any
        // sharing happens. shareTeam runs only in onResourceReady, which means that if the load
        // fails, nothing is shared. getActivity and teamInfo are read again inside the callback,
        // not at selection time.
        com.bumptech.glide.Glide.with(fragment.getActivity()).load(fragment.teamInfo.logo).asBitmap().into(new com.bumptech.glide.request.target.SimpleTarget<android.graphics.Bitmap>() {
            @Override
            public void onResourceReady(android.graphics.Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super android.graphics.Bitmap> glideAnimation) {
                com.rennorex.footapp.util.share.ShareHelper.getInstance().shareTeam(fragment.getActivity(), fragment.teamInfo, resource);
            }
        });
        break;
      case 6:
        fragment.trackLabeledEvent(fragment.getString(com.rennorex.footapp.R.string.event_clickmenu), fragment.getString(com.rennorex.footapp.R.string.event_clickmenu_label_6));
        // openLaunchVote is called statically on ActivityNavigator, not through getInstance like
        // the other cases.
        com.rennorex.footapp.util.common.ActivityNavigator.openLaunchVote(fragment.getActivity(), fragment.teamInfo.teamid, 0, 0);
        break;
    }
  }
}
