/*
 * Shares one team's QR code picture to WeChat.
 */
package com.rennorex.footapp.team.home;

import android.view.View;

import com.rennorex.footapp.team.bean.CreateTeam;

/**
 * Binds one CreateTeam at creation. Every click shares that team's QR code picture to
 * WEIXIN_FRIEND.
 */
final class WeixinQrcodeShareClickListener implements View.OnClickListener {
  private final CreateTeam createTeam;
  private final TeamFragment fragment;

  private WeixinQrcodeShareClickListener(TeamFragment fragment, CreateTeam createTeam) {
    this.fragment = fragment;
    this.createTeam = createTeam;
  }

  public static View.OnClickListener create(TeamFragment fragment, CreateTeam createTeam) {
    return new WeixinQrcodeShareClickListener(fragment, createTeam);
  }

  @Override
  public void onClick(View view) {
    // A new bitmap is built from the bound CreateTeam on every click and passed with the
    // "WEIXIN_FRIEND" channel key.
    com.rennorex.footapp.util.share.ShareHelper.getInstance().sharePicToChannel(fragment.getActivity(), fragment.createQrcodeBitmap(createTeam), "WEIXIN_FRIEND");
  }
}
