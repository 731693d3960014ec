/*
 * Shares a QR code picture for one team to QQ. The fragment builds the bitmap and ShareHelper
 * receives it together with the channel key.
 */
package com.rennorex.footapp.team.home;

import android.view.View;

import com.rennorex.footapp.team.bean.CreateTeam;

/**
 * Binds one CreateTeam at creation. Every click shares that team's QR code picture to QQ_FRIEND.
 */
final class QqQrcodeShareClickListener implements View.OnClickListener {
  private final CreateTeam createTeam;
  private final TeamFragment fragment;

  private QqQrcodeShareClickListener(TeamFragment fragment, CreateTeam createTeam) {
    this.fragment = fragment;
    this.createTeam = createTeam;
  }

  public static View.OnClickListener create(TeamFragment fragment, CreateTeam createTeam) {
    return new QqQrcodeShareClickListener(fragment, createTeam);
  }

  @Override
  public void onClick(View view) {
    // createQrcodeBitmap runs on every click, so each share builds a fresh bitmap from the bound
    // CreateTeam instead of reusing an earlier one.
    com.rennorex.footapp.util.share.ShareHelper.getInstance().sharePicToChannel(fragment.getActivity(), fragment.createQrcodeBitmap(createTeam), "QQ_FRIEND");
  }
}
