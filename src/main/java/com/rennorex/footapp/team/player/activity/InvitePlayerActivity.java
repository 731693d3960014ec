/*
 * Offers four ways to invite players to a team: searching for a player, sharing the team's
 * two-dimension code, sharing a download code, or sharing an invite link. onCreate runs initView,
 * which wires the click targets, then readIntentExtras, which reads teamId, isAdmin and inviteCode
 * and starts loadInviteInfo. That request's success stores twoDimensionCode and teamInviteUrl
 * through applyInviteData. All button clicks reach onNoDoubleClick. shareInvite does nothing until
 * teamInviteUrl has been loaded.
 */
package com.rennorex.footapp.team.player.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bean.InvitePlayer;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.MatchInfo;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.share.ShareHelper;

public class InvitePlayerActivity extends BaseTitleBarActivity {


    /**
     * Stays -1 when the teamId extra is missing; the request is then still sent with "-1".
     */
    private long teamId = -1;
    private int isAdmin;
    /**
     * Filled only by a successful Glide load in shareInvite. It is kept afterwards, so a later
     * share whose load fails reuses the earlier bitmap.
     */
    private Bitmap logoBitmap;
    private String inviteCode = "";
    private LinearLayout searchPlayerLayout;
    private TextView searchPlayerText;
    private TextView inviteButton;
    private TextView shareTeamButton;
    private TextView shareDownloadButton;
    public String twoDimensionCode;
    //邀请链接
    public String teamInviteUrl;
    /**
     * On success the result is cast to InvitePlayer and its data stored. On failure the server
     * message is toasted and both link fields stay null.
     */
    private void loadInviteInfo(long teamId) {
        HttpDataManager.getHttpManager().getInviteInfo(String.valueOf(teamId), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                InvitePlayer.InvitePlayerData invitePlayerData = ((InvitePlayer) object).data;
                applyInviteData(invitePlayerData);
                hideLoading();
            }

            @Override
            public void onFailure(String msg, long code) {
                hideLoading();
                Toast.makeText(InvitePlayerActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void applyInviteData(InvitePlayer.InvitePlayerData data) {
        twoDimensionCode = data.getTwoDimensionCode();
        teamInviteUrl = data.getTeamInviteURL();
    }

    /**
     * Each view gets this activity as its listener, so clicks are dispatched by view id in
     * onNoDoubleClick.
     */
    public void setClickListeners(View ... views) {
        for(View v:views) {
            v.setOnClickListener(this);
        }
    }

    private void initTitleBar() {
        setCenterTitle(R.string.yaoqingduiyou);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_player;
    }

    public void initView() {
        // The loading view shown here is hidden in loadInviteInfo's callbacks.
        showLoading();
        initTitleBar();

        searchPlayerLayout = (LinearLayout)findViewById(R.id.ll_search_player);
        searchPlayerText = (TextView)findViewById(R.id.tv_search_player);
        inviteButton = (TextView)findViewById(R.id.bt_invite_player);
        shareTeamButton = (TextView)findViewById(R.id.bt_share_team_richscan);
        shareDownloadButton = (TextView)findViewById(R.id.bt_share_download_richscan);

        setClickListeners(searchPlayerLayout,searchPlayerText,shareDownloadButton,inviteButton,shareTeamButton);
    }

    public void readIntentExtras() {
        inviteCode = getIntent().getStringExtra("inviteCode");
        teamId = getIntent().getLongExtra("teamId", -1);
        isAdmin = getIntent().getIntExtra("isAdmin", 0);
        loadInviteInfo(teamId);
    }


    @Override
    public void onNoDoubleClick(View v) {
        // The text and its surrounding layout share one case, so tapping either opens the same
        // search.
        switch (v.getId()){
            case R.id.tv_search_player:
            case R.id.ll_search_player:
                ActivityNavigator.getInstance().openSearchPlayer(this,teamId,isAdmin);
                break;
            case R.id.bt_share_team_richscan:
                // twoDimensionCode is null until loadInviteInfo succeeds.
                ActivityNavigator.getInstance().openShareRichScan(this,twoDimensionCode);
                break;
            case R.id.bt_invite_player:
                shareInvite();
                break;
            case R.id.bt_share_download_richscan:
                ActivityNavigator.getInstance().openShareRichScan(this,"");
                break;

        }
    }

    /**
     * Glide fills logoBitmap asynchronously. The share is made once the load has finished or
     * failed.
     */
    public void shareInvite() {
        // With no stored team, the share title is empty and no logo is loaded.
        MatchInfo matchInfo = null;
        if(DbManager.getInstance().getTeam() != null) {
            matchInfo = DbManager.getInstance().getTeam();
        }
        final String title = matchInfo != null ? matchInfo.title : "";
        final String targetUrl = teamInviteUrl;
        // Returns silently while invite info is still loading or after it failed.
        if (targetUrl == null) {
            return;
        }
        if (matchInfo != null) {
            // The logo is loaded from matchInfo.homeName plus a fixed query suffix.
            Glide.with(this).load(matchInfo.homeName+"?imageView2/1/w/180/h/180"
            ).asBitmap().into(new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, GlideAnimation animation) {
                    logoBitmap = (Bitmap) resource;
                    shareLink(title, targetUrl);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    shareLink(title, targetUrl);
                }
            });
        } else {
            shareLink(title, targetUrl);
        }
    }

    /**
     * Always shares the fixed description text. The logo is whatever logoBitmap holds at that
     * moment, which may be null.
     */
    private void shareLink(String title, String targetUrl) {
        ShareHelper.getInstance().shareLinkWithStyle(this,
                title,
                "兄弟们在等你加入",
                targetUrl,
                logoBitmap);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        readIntentExtras();
    }
}
