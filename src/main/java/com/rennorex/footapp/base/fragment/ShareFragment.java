/*
 * Headless fragment that runs one share each time it is shown. show adds it to the manager,
 * onStart performs the share and then removes the fragment again. If it is already added, show
 * shares right away. sharePicture, set by the two public methods, chooses between sharing the
 * picture and sharing the team.
 */
package com.rennorex.footapp.base.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.rennorex.footapp.bean.TeamInfoResponse;
import com.rennorex.footapp.util.share.ShareHelper;

/**
 * 分享面板。参数 "type" 为 "teaminfo" 时分享球队（teamName、teamBuild、teamArea、teamGround、
 * teamId、teamLogo），为 "isTeamRichScan" 时分享二维码图片（richScanBitmap）。
 * 加到页面后弹出分享面板，随即移除自己，同一个实例可以再次使用。
 */
public class ShareFragment extends Fragment {

    private static final String TAG = "ShareFragment";

    /**
     * Set before show and read in share, so it must be set before onStart runs.
     */
    private boolean sharePicture;

    /**
     * 分享球队
     */
    public void showShare(FragmentManager fragmentManager, View anchorView) {
        sharePicture = false;
        show(fragmentManager);
    }

    /**
     * 分享二维码图片
     */
    public void showSharePicture(FragmentManager fragmentManager, View anchorView) {
        sharePicture = true;
        show(fragmentManager);
    }

    private void show(FragmentManager fragmentManager) {
        // While still attached, onStart will not run again, so the share happens directly.
        if (isAdded()) {
            share();
        } else {
            fragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        share();
        // Removing itself after sharing means the next show adds it again, so onStart fires again.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    private void share() {
        // Without arguments an empty bundle is used, so the type is null and the team branch does
        // nothing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        if (sharePicture) {
            Bitmap bitmap = args.getParcelable("richScanBitmap");
            ShareHelper.getInstance().sharePic(getActivity(), bitmap);
        } else if ("teaminfo".equals(args.getString("type"))) {
            TeamInfoResponse team = new TeamInfoResponse();
            team.name = args.getString("teamName");
            team.builddate = args.getString("teamBuild");
            team.areaname = args.getString("teamArea");
            team.ground = args.getString("teamGround");
            team.logo = args.getString("teamLogo");
            // teamId must be a decimal string; a missing or non-numeric value makes parseLong
            // throw NumberFormatException.
            team.teamid = Long.parseLong(args.getString("teamId"));
            ShareHelper.getInstance().shareTeam(getActivity(), team, null);
        }
    }
}
