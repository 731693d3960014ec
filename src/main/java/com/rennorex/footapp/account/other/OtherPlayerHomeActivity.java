/*
 * Shows another player's profile (photo, cover, name, position, body data, match counts and teams)
 * with actions to view the photo, invite the player to a team and open a private chat. onCreate
 * binds the views, wires the clicks and reads an OtherPlayerHomeRequest extra. That extra picks
 * one of two loaders by a nonzero targetuserid or playerId, and both loaders parse a Mine and pass
 * it to bindPlayer. bindPlayer stores it in playerInfo, which later drives the logo reload, the
 * invite target id and the click handlers. Inviting runs from the invite button through a team
 * request, a picker popup and a confirm dialog to the join request, which closes the screen on
 * success.
 */
package com.rennorex.footapp.account.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.activity.LookImageActivity;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.Mine;
import com.rennorex.footapp.bean.UserInfo;
import com.rennorex.footapp.mine.adapter.TeamListAdapter;
import com.rennorex.footapp.mine.bean.InviteTeam;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.player.dialog.DeletePlayerDialog;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.ListViewUtils;
import com.rennorex.footapp.widget.common.CircleCropTransform;
import com.rennorex.footapp.widget.popup.TeamSelectPopup;

import java.util.ArrayList;

/**
 * 查看其它球员信息
 */

public class OtherPlayerHomeActivity extends BaseTitleBarActivity {


    @BindView(R.id.ll_back)
    LinearLayout backLay;
    @BindView(R.id.iv_player_logo)
    ImageView playerLogo;
    @BindView(R.id.tv_player_name)
    TextView playerName;
    @BindView(R.id.tv_age)
    TextView ageText;
    @BindView(R.id.tv_height)
    TextView heightText;
    @BindView(R.id.tv_weight)
    TextView weightText;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.tv_not_join)
    TextView notJoin;
    @BindView(R.id.tv_appear_count)
    TextView appearCount;
    @BindView(R.id.tv_goal_count)
    TextView goalCount;
    @BindView(R.id.tv_assist_conut)
    TextView assistConut;
    @BindView(R.id.tv_mvp_count)
    TextView mvpCount;
    @BindView(R.id.other_team_list)
    ListView teamList;
    @BindView(R.id.line_view1)
    View lineView1;
    @BindView(R.id.player_bg)
    ImageView playerBg;
    @BindView(R.id.tv_position)
    TextView positionText;
    @BindView(R.id.tv_invite)
    TextView tv_invite;
    @BindView(R.id.tv_private_letter)
    TextView tv_private_letter;



    /**
     * Rebuilt on every bindPlayer call and filled from the player's teamarray.
     */
    private TeamListAdapter teamAdapter;
    /**
     * Null when the starting intent lacks the extra, and then nothing is loaded.
     */
    private OtherPlayerHomeRequest requestParams;
    /**
     * Null until a loader succeeds. It is set before any image load starts, because the success
     * path of loadLogo reads the logo from it.
     */
    private Mine playerInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_otherplayer_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, because setupScreen and readIntent both touch the bound views.
        ButterKnife.bind(this);
        setupScreen();
        readIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Opens LookImageActivity with the image list under "image_urls" and the start position under
     * "image_index".
     */
    protected void openImageViewer(int index, ArrayList<String> imageUrls){
        Intent intent = new Intent(this, LookImageActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", index);
        startActivity(intent);
    }
    /**
     * Fetches by user id and binds the parsed Mine. A failed request shows the error message it
     * returns.
     */
    public void loadUserInfo(long userId){
        HttpDataManager.getHttpManager().getUserInfo(String.valueOf(userId), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    // A null result is ignored and a parse error shows a message; the views keep
                    // their layout defaults.
                    Mine info = JsonUtils.fromJson(data.toString(), Mine.class);
                    if (info != null) {
                        bindPlayer(info);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtils.showToast("加载失败");
                }
            }

            @Override
            public void onFailure(String errorMsg, long responseCode) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }
    public void bindPlayer(final Mine player) {
        // Stored before loadLogo runs, since its success callback reads the logo back from
        // playerInfo.
        playerInfo = player;
        teamAdapter = new TeamListAdapter(this);
        loadLogo(player.userinfo.logo);
        playerName.setText(player.userinfo.name);
        showPosition(player);
        // Numbers get unit suffixes: for example, age 25 shows "25岁", height 180 shows "180cm" and
        // weight 70 shows "70kg".
        ageText.setText(player.userinfo.age + "岁");
        heightText.setText(player.userinfo.height + "cm");
        weightText.setText(player.userinfo.weight + "kg");
        // Appending an empty string turns each count into text, e.g. 3 goals into "3". This makes
        // setText take the CharSequence overload rather than treating the number as a resource id.
        appearCount.setText(player.playerdata.showTimes + "");
        goalCount.setText(player.playerdata.goals + "");
        assistConut.setText(player.playerdata.assists + "");
        mvpCount.setText(player.playerdata.mvps + "");
        UserInfo userInfo = player.userinfo;
        // Without a cover URL, the default background drawable is shown instead of a network load.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.coverurl)) {
            loadCover(userInfo.coverurl);
        } else {
            playerBg.setImageResource(R.drawable.default_me_bg);
        }
        teamList.setAdapter(teamAdapter);
        teamAdapter.setTeams(player.teamarray);
        // Visibility and list height change only when there is at least one team. With a null or
        // empty list, the not-joined text and the divider keep their layout state. The height
        // helper runs after setTeams so it sees the filled adapter.
        if (player.teamarray != null && player.teamarray.size() > 0) {
            notJoin.setVisibility(player.teamarray.size() > 0 ? View.GONE : View.VISIBLE);
            lineView1.setVisibility(player.teamarray.size() > 0 ? View.VISIBLE : View.GONE);
            ListViewUtils.setListViewHeightWithFooter(teamList);
        }
        // 已登录时打开球队主页，否则跳转登录
        teamList.setOnItemClickListener(PlayerHomeItemClickListener.create(this, player));
    }
    /**
     * position indexes teamarray directly, matching the order the adapter received in setTeams.
     * The login branch also closes this screen.
     */
    void handleItemClick(Mine player, AdapterView<?> parent, View view, int position, long id) {
        if (!TextUtils.isEmpty(ControllerFactory.getController(TeamController.class).getToken())) {
            ActivityNavigator.getInstance().openOtherTeam(this, player.teamarray.get(position).teamid);
        } else {
            ActivityNavigator.getInstance().openLogin(this, 0);
            finish();
        }
    }

    private void showPosition(Mine info) {
        // Shows only the first position entry, cut before its first space: "CF Center" shows "CF".
        // With no entries the label is hidden.
        if (info.userinfo.position != null && info.userinfo.position.size() > 0) {
            String positionValue = info.userinfo.position.get(0).value;
            String s = positionValue.substring(0, positionValue.indexOf(" "));
            positionText.setText(s);
        } else {
            positionText.setVisibility(View.GONE);
        }
    }

    /**
     * The popup lists the returned teams. The listener from TeamListItemClickListener.create gets
     * this activity and the record.
     */
    public void showTeamPicker(final InviteTeam.TeamList record) {
        TeamSelectPopup popup = new TeamSelectPopup(this);
        popup.showTeams(record.teamlist, TeamListItemClickListener.create(this, record));
        popup.showAtBottom();
    }

    /**
     * Asks for confirmation under the invit_inteam title. Only a click on bt_determine sends the
     * invite, using the team at position in record.teamlist and the type "invit".
     */
    void onTeamSelected(final InviteTeam.TeamList record, final int position) {
        new DeletePlayerDialog(this, R.style.MyDialog, new DeletePlayerDialog.DeleteListener() {
            @Override
            public String getDialogTitle() {
                return OtherPlayerHomeActivity.this.getText(R.string.invit_inteam).toString();
            }

            @Override
            public void onConfirm(View view) {
                switch (view.getId()) {
                    case R.id.bt_determine:
                        inviteToTeam(record.teamlist.get(position).teamid,
                                targetUserIdValue(), "invit");
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * 通过网络请求加载封面
     */
    public void loadCover(String url) {
        // The cover skips both Glide caches, so each visit downloads it again. A thumbnail at 0.2
        // of full size is requested alongside the full image.
        Glide.with(this).load(url + "?imageslim").asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .thumbnail(0.2f)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        setBitmap(resource, glideAnimation);
                    }

                    public void setBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        int bitmapWidth = bitmap.getWidth();
                        int bitmapHeight = bitmap.getHeight();
                        int screenWidth = DensityUtil.screenWidth;

                        // Scales uniformly so the width matches the screen. For example, a 540x300
                        // bitmap on a 1080-pixel-wide screen gets factor 2.0 and becomes 1080x600;
                        // a narrower screen shrinks it the same way.
                        float scaleFactor = screenWidth / (float) bitmapWidth;
                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleFactor, scaleFactor);
                        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
                        playerBg.setImageBitmap(resizedBitmap);
                    }
                });
    }
    public void setupScreen() {
        // The base title bar is hidden here, and these four views are the ones onNoDoubleClick
        // handles.
        setTitleBarVisibility(View.GONE);
        setClickListeners(backLay, playerLogo,tv_invite, tv_private_letter);
    }
    public void loadPlayerInfo(long playerId) {
        // Same parse-and-bind handling as loadUserInfo, but requested by player id through
        // getPlayerInfo.
        HttpDataManager.getHttpManager().getPlayerInfo(String.valueOf(playerId), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    Mine info = JsonUtils.fromJson(data.toString(), Mine.class);
                    if (info != null) {
                        bindPlayer(info);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtils.showToast("加载失败");
                }
            }

            @Override
            public void onFailure(String errorMsg, long responseCode) {
                ToastUtils.showToast(errorMsg);

            }
        });
    }

    /**
     * 通过网络请求加载图片
     */
    public void loadLogo(final String url) {
        // The drawable from this first load is never displayed. On success, a second request for
        // playerInfo's logo with the size suffix is drawn circle-cropped instead. A failure shows
        // the default header icon, also circle-cropped.
        Glide.with(this).load(url).into(new ImageViewTarget<GlideDrawable>(playerLogo) {
            @Override
            protected void setResource(GlideDrawable resource) {
                showLogo(resource);
            }

            protected void showLogo(GlideDrawable resource) {
                Glide.with(OtherPlayerHomeActivity.this).load(playerInfo.userinfo.logo + "?imageView2/1/w/180/h/180")
                        .transform(new CircleCropTransform(OtherPlayerHomeActivity.this))
                        .into(playerLogo);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                Glide.with(OtherPlayerHomeActivity.this).load(R.drawable.default_header_icon)
                        .transform(new CircleCropTransform(OtherPlayerHomeActivity.this))
                        .into(playerLogo);
            }
        });
    }
    public void readIntent() {
        // At most one loader runs. targetuserid wins when nonzero, playerId is used only when
        // targetuserid is 0, and with both at 0 nothing loads.
        requestParams = (OtherPlayerHomeRequest) getIntent().getSerializableExtra("otherPlayerHomeRequest");
        if (requestParams != null) {
            TeamController teamController = ControllerFactory.getController(TeamController.class);
            long currentTeamId = teamController.getTeamId();
            if (requestParams.targetuserid != 0) {
                // The target user id is compared with the current team id from TeamController, and
                // the bottom layout is hidden when they are equal.
                if (requestParams.targetuserid == currentTeamId) {
                    bottomLayout.setVisibility(View.GONE);
                }
                loadUserInfo(requestParams.targetuserid);
            } else if (requestParams.playerId != 0) {
                // An inviteType of 10 hides the invite button, but the player is still loaded.
                if (requestParams.inviteType == 10) {
                    tv_invite.setVisibility(View.GONE);
                }
                loadPlayerInfo(requestParams.playerId);
            }
        }
    }
    private void inviteToTeam(long teamId, String targetUserId, String inviteType) {
        // The loading indicator is hidden on both outcomes, and success also closes the screen. An
        // empty string is passed as the fourth request argument.
        showLoading();
        HttpDataManager.getHttpManager().inviteOrApplyJoinTeam(String.valueOf(teamId), targetUserId, inviteType, "", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast("邀请成功");
                hideLoading();
                finish();
            }

            @Override
            public void onFailure(String errorMsg, long responseCode) {
                hideLoading();
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    private String targetUserIdValue() {
        // Falls back to the loaded player's own user id when the screen was opened by playerId:
        // targetuserid 0 with userid 42 gives "42". Before any player is loaded, this returns "0".
        if (requestParams.targetuserid == 0 && playerInfo != null && playerInfo.userinfo != null) {
            return String.valueOf(playerInfo.userinfo.userid);
        }
        return String.valueOf(requestParams.targetuserid);
    }

    public void invitePlayerToMyTeam() {
        showLoading();
        // Requests team data for this player. A response without data shows neither a picker nor a
        // message.
        HttpDataManager.getHttpManager().invitmyteam(targetUserIdValue(),
                new HttpDataManager.DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        hideLoading();
                        InviteTeam result = JsonUtils.fromJson(data.toString(), InviteTeam.class);
                        if (result != null && result.data != null) {
                            showTeamPicker(result.data);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, long responseCode) {
                        hideLoading();
                        ToastUtils.showToast(errorMsg);
                    }
                });
    }
    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_player_logo:
                // The viewer receives only the logo URL, opened at index 0.
                if (playerInfo != null && playerInfo.userinfo != null && playerInfo.userinfo.logo != null) {
                    ArrayList<String> images = new ArrayList<>();
                    images.add(playerInfo.userinfo.logo);
                    openImageViewer(0, images);
                }
                break;
            case R.id.tv_invite:
                //邀请队员加入自己的队伍
                if (!ActivityNavigator.getInstance().requireLogin(this, true)) {
                    return;
                }
                invitePlayerToMyTeam();
                break;
            case R.id.tv_private_letter:
                //私信
                if (!ActivityNavigator.getInstance().requireLogin(this, true)) {
                    return;
                }
                if (playerInfo != null && playerInfo.userinfo != null) {
                    // The chat id is the user id prefixed with "u": userid 42 gives "u42".
                    ActivityNavigator.getInstance().openChat(this,
                            String.valueOf("u" + playerInfo.userinfo.userid), playerInfo.userinfo.name);
                }
                break;
            default:
                break;
        }
    }

}
