/*
 * Shows another player's profile page and lets the viewer invite that player to a team, or accept
 * or refuse the player's request to join. onCreate binds the views and registers click handlers,
 * then reads an OtherPlayerHomeRequest from the intent. That request decides which labels and
 * bottom buttons show, and whether the profile is fetched by user id or by player id. Each
 * successful fetch is parsed into a Mine object and passed to showPlayerInfo, which fills the
 * header, statistics, cover image and team list and keeps the object in playerInfo. The click
 * handlers read request and playerInfo to call the invite, join-check and team-list endpoints, and
 * they close the page after a successful invite or check.
 */
package com.rennorex.footapp.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.core.EventBusHelper;
import com.rennorex.footapp.core.event.UpdateEvent;
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.base.activity.LookImageActivity;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.bean.Mine;
import com.rennorex.footapp.bean.MeTeamInfo;
import com.rennorex.footapp.bean.UserInfo;
import com.rennorex.footapp.mine.adapter.TeamListAdapter;
import com.rennorex.footapp.mine.bean.InviteTeam;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.player.dialog.DeletePlayerDialog;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.ListViewUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.popup.TeamSelectPopup;
import com.rennorex.footapp.widget.common.CircleTransform;

import java.util.ArrayList;

/**
 * 其他球员主页
 */
public class OtherPlayerHomeActivity extends BaseAppCompatActivity {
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
    @BindView(R.id.bt_refuse)
    Button refuseBtn;
    @BindView(R.id.bt_pass)
    Button passBtn;
    @BindView(R.id.bt_invite)
    Button inviteBtn;
    @BindView(R.id.tv_invite_info)
    TextView inviteInfo;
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
    ListView teamList;//该球员参加的球队
    @BindView(R.id.sv_scrollview)
    ScrollView scrollview;
    @BindView(R.id.line_view2)
    View lineView2;
    @BindView(R.id.line_view1)
    View lineView1;
    @BindView(R.id.player_bg)
    ImageView playerBg;
    @BindView(R.id.tv_position)
    TextView positionText;
    /**
     * Null until showPlayerInfo first runs, so before the profile loads the invite button does
     * nothing for a non-search request.
     */
    private Mine playerInfo;//该球员信息
    /**
     * Set from the intent in readIntentData; when the extra is absent it stays null, nothing is
     * loaded and the layout defaults remain.
     */
    private OtherPlayerHomeRequest request;

    /**
     * Created on the first showPlayerInfo call and reused afterwards; later calls only replace its
     * team list.
     */
    private TeamListAdapter teamAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_otherplayer_home;
    }

    //显示图片预览界面 从那个点开始显示
    protected void openImageViewer(int position, ArrayList<String> urls) {
        // position is the index in urls where the viewer opens; showPlayerInfo passes a one-item
        // list with index 0.
        Intent intent = new Intent(this, LookImageActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * 通过用户信息
     */
    public void loadUserInfo(long userId) {
        // Used when the request carries no player id; a success goes through the same parse and
        // showPlayerInfo path as loadPlayerInfo, and a failure only shows the server message.
        HttpDataManager.getHttpManager().getUserInfo(String.valueOf(userId), new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    // A parse error shows a message, and the screen keeps its layout defaults.
                    Mine me = JsonUtils.fromJson(obj.toString(), Mine.class);
                    if (me != null) {
                        showPlayerInfo(me);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("加载失败");
                }
            }

            @Override
            public void onFailure(String message, long code) {
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * 根据playerId 获取球员基本信息
     *
     * @param playerId
     */
    public void loadPlayerInfo(long playerId) {
        // A zero id sends no request, and readIntentData already checks this before calling.
        if (playerId != 0) {
            HttpDataManager.getHttpManager().getPlayerInfo(String.valueOf(playerId), new HttpDataManager.HttpCallback() {
                @Override
                public void onSuccess(Object obj) {
                    try {
                        Mine me = JsonUtils.fromJson(obj.toString(), Mine.class);
                        if (me != null) {
                            showPlayerInfo(me);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast("加载失败");
                    }
                }

                @Override
                public void onFailure(String message, long code) {
                    ToastUtils.showToast(message);
                }
            });
        }
    }

    /**
     * 根据playerId 获取球员在队中的基本信息
     *
     * @param playerId
     */
    private void loadTeamPlayerInfo(long playerId) {
        // Sends the player id together with request.persionnoticeid, so request must already be
        // set. A success only posts an UpdateEvent on the shared bus; a failure is ignored and
        // shows no message.
        HttpDataManager.getHttpManager().getTeamPlayerInfo(String.valueOf(playerId), String.valueOf(request.persionnoticeid), true, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                EventBusHelper.bus.post(new UpdateEvent());
            }

            @Override
            public void onFailure(String message, long code) {

            }
        });
    }

    //获取球员信息并展示
    public void showPlayerInfo(final Mine me) {
        // Kept for onNoDoubleClick, which invites this profile's user id when the request did not
        // come from search.
        this.playerInfo = me;
        LogUtil.log("getUserInfo", "object", "======" + me.toString());
        // A logo URL is requested with a fixed query suffix appended and cropped to a circle; an
        // empty or null logo falls back to the bundled default icon with the same crop.
        if (!TextUtils.isEmpty(me.getUserinfo().logo))//显示球员头像
            Glide.with(this)
                    .load(me.getUserinfo().logo + "?imageView2/1/w/180/h/180")
                    .transform(new CircleTransform(OtherPlayerHomeActivity.this))
                    .into(playerLogo);
        else {
            Glide.with(this)
                    .load(R.drawable.default_header_icon)
                    .transform(new CircleTransform(OtherPlayerHomeActivity.this))
                    .into(playerLogo);
        }

        playerName.setText(me.getUserinfo().name);//显示名字
        showPosition(me);
        ageText.setText(me.getUserinfo().age + "岁");//显示年龄
        heightText.setText(me.getUserinfo().height + "cm");//显示身高
        weightText.setText(me.getUserinfo().weight + "kg");//显示体重
        // The statistics come from getPlayerdata(), separate from the personal details above; each
        // number becomes text by concatenating it with an empty string.
        appearCount.setText(me.getPlayerdata().showTimes + "");//显示出场次数
        goalCount.setText(me.getPlayerdata().goals + "");//显示进球数
        assistConut.setText(me.getPlayerdata().assists + "");//显示助攻数
        mvpCount.setText(me.getPlayerdata().mvps + "");//显示mvp数量

        UserInfo info = me.userinfo;

        // The cover is loaded as a bitmap with both caches skipped, so every visit fetches it
        // again; thumbnail(0.2f) shows a copy at a fifth of the size while the full image loads.
        if (info != null && !TextUtils.isEmpty(info.coverurl)) {
            Glide.with(OtherPlayerHomeActivity.this)
                    .load(info.coverurl + "?imageslim")
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .thumbnail(0.2f)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // One factor is used for both axes, so the cover fills the screen
                            // width and keeps its aspect ratio. For example, a 540 by 300 bitmap
                            // on a 1080-pixel-wide screen gives 2.0 and becomes 1080 by 600.
                            // Without the float cast, 1080 / 720 would truncate to 1.
                            float scaleWidth = ((float) DensityUtil.screenWidth) / width;
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleWidth);
                            Bitmap newBm = Bitmap.createBitmap(resource, 0, 0, width, height, matrix, true);
                            playerBg.setImageBitmap(newBm);
                        }
                    });
        } else {
            playerBg.setImageResource(R.drawable.default_me_bg);
        }

        // This replaces the activity as the logo's listener, which bindClickListeners set, so from
        // now on tapping the avatar opens the viewer on this profile's logo URL.
        playerLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> urls = new ArrayList<String>();
                String logo = me.getUserinfo().logo;
                urls.add(logo);
                openImageViewer(0, urls);
            }
        });

        // Both branches apply the same visibility rules, and only the first call creates the
        // adapter. notJoin changes only when the list is non-null: it is shown for an empty list
        // and hidden otherwise. The two divider lines show only for a non-empty list.
        if (teamAdapter == null) {
            teamAdapter = new TeamListAdapter(OtherPlayerHomeActivity.this);

            teamAdapter.setTeams(me.getTeamarray());
            if (me.getTeamarray() != null) {
                notJoin.setVisibility(me.getTeamarray().size() > 0 ? View.GONE : View.VISIBLE);
            }
            lineView1.setVisibility(me.getTeamarray() != null && me.getTeamarray().size() > 0 ? View.VISIBLE : View.GONE);
            lineView2.setVisibility(me.getTeamarray() != null && me.getTeamarray().size() > 0 ? View.VISIBLE : View.GONE);
        } else {
            teamAdapter.setTeams(me.getTeamarray());
            if (me.getTeamarray() != null) {
                notJoin.setVisibility(me.getTeamarray().size() > 0 ? View.GONE : View.VISIBLE);
            }
            lineView1.setVisibility(me.getTeamarray() != null && me.getTeamarray().size() > 0 ? View.VISIBLE : View.GONE);
            lineView2.setVisibility(me.getTeamarray() != null && me.getTeamarray().size() > 0 ? View.VISIBLE : View.GONE);
        }
        teamList.setAdapter(teamAdapter);
        // Runs after setAdapter, once the adapter holds this profile's teams.
        ListViewUtils.setListViewHeightWithDividers(teamList);
        // Row i maps to me.getTeamarray().get(i) because the adapter was given that same list. A
        // non-empty token from TeamController counts as logged in; without one, the login screen
        // opens and this page closes.
        teamList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                boolean isLogin = !TextUtils.isEmpty(ControllerFactory.getController(TeamController.class).getToken());
                if (isLogin) {
                    ActivityNavigator.getInstance().openOtherTeam(OtherPlayerHomeActivity.this, ((MeTeamInfo) me.getTeamarray().get(i)).teamid);
                } else {
                    ActivityNavigator.getInstance().openLogin(OtherPlayerHomeActivity.this, 0);
                    finish();
                }
            }
        });
    }

    /**
     * Only the first position entry is shown, cut at its first space: "ST striker" becomes "ST",
     * and a value with no space is shown whole. A null or empty list hides the label, and this
     * method never makes it visible again.
     */
    private void showPosition(Mine me) {
        if (me.getUserinfo().position != null && me.getUserinfo().position.size() > 0) {
            String position = me.getUserinfo().position.get(0).value;
            int index = position.indexOf(" ");
            if (index >= 0) {
                position = position.substring(0, index);
            }
            positionText.setText(position);
        } else {
            positionText.setVisibility(View.GONE);
        }
    }

    //判断邀请还是申请入队完成
    private void inviteOrApplyJoin(long teamId, String userId, String type) {
        // The loading indicator is hidden in both callbacks; on success the page then closes.
        showLoading();
        // Every caller shown passes "invit" as type. teamId comes from request.teamId or from a
        // team picked in showInviteTeamDialog.
        HttpDataManager.getHttpManager().inviteOrApplyJoinTeam(String.valueOf(teamId), userId, type, "", new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                ToastUtils.showToast("邀请成功");
                hideLoading();
                finish();
            }

            @Override
            public void onFailure(String message, long code) {
                hideLoading();
                ToastUtils.showToast(message);
            }
        });
    }

    //处理入队请求：同意或拒绝
    private void beInvitePlayer(long teamId, String type, long playerId, String IsInvitUserJoinTeam) {
        showLoading();
        // Both bottom buttons pass "check" as type; IsInvitUserJoinTeam is "1" from the pass
        // button and "0" from the refuse button. On success the page finishes before the
        // UpdateEvent is posted and the loading indicator hidden.
        HttpDataManager.getHttpManager().beInviteInterface(String.valueOf(teamId), type, String.valueOf(playerId), IsInvitUserJoinTeam, "", true, false, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                finish();
                EventBusHelper.bus.post(new UpdateEvent());

                hideLoading();
            }

            @Override
            public void onFailure(String message, long code) {
                // Every failure hides the loading indicator and shows its message.
                hideLoading();
                ToastUtils.showToast(message);
            }
        });

    }

    public void showInviteTeamDialog(final InviteTeam.TeamList teamData) {
        // Two steps: the popup lists teamData.teamlist, and picking a team opens a confirmation
        // dialog titled with the invit_inteam string before any request is sent.
        final TeamSelectPopup inviteTeamDialog = new TeamSelectPopup(OtherPlayerHomeActivity.this);
        inviteTeamDialog.showTeams(teamData.teamlist, new TeamSelectPopup.TeamSelectListener() {
            @Override
            public void onTeamSelected(final int index) {
                new DeletePlayerDialog(OtherPlayerHomeActivity.this, R.style.MyDialog, new DeletePlayerDialog.DeleteListener() {
                    @Override
                    public void onConfirm(View view) {
                        switch (view.getId()) {
                            case R.id.bt_determine:
                                // The index refers to teamData.teamlist, the list shown in
                                // TeamSelectPopup. Only the confirm button sends the invite to
                                // request.targetuserid.
                                inviteOrApplyJoin(teamData.teamlist.get(index).teamid, String.valueOf(request.targetuserid), "invit");
                                break;
                        }
                    }

                    @Override
                    public String getDialogTitle() {
                        return OtherPlayerHomeActivity.this.getText(R.string.invit_inteam).toString();
                    }
                }).show();

            }
        });
        inviteTeamDialog.showAtBottom();
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Covers the back, refuse, pass and invite ids; there is no case for the player logo id.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.bt_refuse:
                beInvitePlayer(request.teamId, "check", request.playerId, "0");
                break;
            case R.id.bt_pass:
                beInvitePlayer(request.teamId, "check", request.playerId, "1");
                break;
            case R.id.bt_invite:
                // A search request first fetches the viewer's own teams to pick from. Otherwise
                // the loaded player is invited to request.teamId, and nothing happens while
                // playerInfo is still null.
                if (request.isSearch) {
                    inviteToMyTeam();
                } else if (playerInfo != null)
                    inviteOrApplyJoin(request.teamId, playerInfo.getUserinfo().userid + "", "invit");
                break;
        }
    }

    public void inviteToMyTeam() {

        // A zero target id sends nothing. The loading indicator is hidden before parsing, and a
        // null result or null data shows neither a popup nor a message.
        if (request.targetuserid != 0) {
            showLoading();
            HttpDataManager.getHttpManager().invitmyteam(String.valueOf(request.targetuserid), new HttpDataManager.HttpCallback() {
                @Override
                public void onSuccess(Object obj) {
                    hideLoading();
                    InviteTeam team = JsonUtils.fromJson(obj.toString(), InviteTeam.class);
                    if (team != null && team.data != null) {
                        showInviteTeamDialog(team.data);
                    }
                }

                @Override
                public void onFailure(String message, long code) {
                    hideLoading();
                    ToastUtils.showToast(message);
                }
            });
        }
    }

    public void readIntentData() {
        // Every label, button and load below depends on this Serializable extra, so a missing
        // extra leaves the layout untouched.
        request = (OtherPlayerHomeRequest) getIntent().getSerializableExtra("otherPlayerHomeRequest");
        if (request != null) {
            // inviteType 0, inviteType 1 and any negative value each set a label, while values
            // above 1 keep the layout's text. The search branch below may overwrite the label with
            // the invite text.
            if (request.inviteType == 0) inviteInfo.setText(getString(R.string.invite_text));
            else if (request.inviteType < 0) inviteInfo.setText("已退出球队");
            else if (request.inviteType == 1) inviteInfo.setText("我是");

            // 在搜索-发起邀请显示底部按钮
            if (request.isSearch) {
                bottomLayout.setVisibility(View.VISIBLE);
                refuseBtn.setVisibility(View.GONE);
                passBtn.setVisibility(View.GONE);

                inviteBtn.setVisibility(View.VISIBLE);
                // ischeck 1 only changes the button text; the button stays visible and keeps its
                // click listener.
                if (request.ischeck == 1) {
                    inviteBtn.setText("已被邀请,等待球员接受");
                } else {
                    //显示邀请文本
                    inviteInfo.setText(getString(R.string.invite_text));
                }
            } else {
                // Outside search, bottomLayout keeps its layout visibility. An exited player gets
                // only the invite button, and inviteType 1 gets only pass and refuse; other cases
                // keep the layout's buttons.
                if (request.isOut) {//在队列表_退出的球员显示邀请按钮
                    refuseBtn.setVisibility(View.GONE);
                    passBtn.setVisibility(View.GONE);
                    inviteBtn.setVisibility(View.VISIBLE);
                } else {
                    if (request.inviteType == 1) {//在队列表_申请入队的球员显示接受/拒绝按钮
                        refuseBtn.setVisibility(View.VISIBLE);
                        passBtn.setVisibility(View.VISIBLE);
                        inviteBtn.setVisibility(View.GONE);
                    }
                }
            }

            // Runs after the branches above, so it overrides the VISIBLE set for search: the whole
            // bottom bar is hidden when targetuserid equals the value from getTeamId().
            long userId = ControllerFactory.getController(TeamController.class).getTeamId();
            if (request.targetuserid != 0 && request.targetuserid == userId) {
                bottomLayout.setVisibility(View.GONE);//如果是自己，隐藏底部按钮
            }

            // isPlayer chooses the lookup: without it the profile is fetched by targetuserid, and
            // with it by playerId, alongside the in-team request. The two player-id calls are
            // independent, so their responses can arrive in either order.
            if (!request.isPlayer) {//如果只有userId没有playerId
                if (request.targetuserid != 0) {
                    loadUserInfo(request.targetuserid);
                }
            } else {
                if (request.playerId != 0) {
                    loadPlayerInfo(request.playerId);
                    //如果是在队列表调转，获取邀请备注信息
                    loadTeamPlayerInfo(request.playerId);
                }
            }
        }
    }

    public void bindClickListeners() {
        // The activity itself is the listener for all five views; showPlayerInfo later replaces
        // the logo's listener.
        setTitleLayoutVisibility(View.GONE);
        backLay.setOnClickListener(this);
        playerLogo.setOnClickListener(this);

        refuseBtn.setOnClickListener(this);
        passBtn.setOnClickListener(this);
        inviteBtn.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before bindClickListeners and readIntentData, which both use the bound view
        // fields; otherwise those fields would still be null.
        ButterKnife.bind(this);
        bindClickListeners();
        readIntentData();//读取数据
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
