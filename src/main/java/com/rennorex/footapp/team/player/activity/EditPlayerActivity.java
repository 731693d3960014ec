/*
 * Shows one player's details and lets the user change them. onCreate registers on the event bus,
 * builds the views, and renders the detail passed in the "detailData" extra. While filling the
 * rows, showPlayerDetail also writes the parsed position, second position tag and joined roles
 * back into that shared detail. Tapping a row opens a separate editor screen that receives the
 * detail. Those editors, like this screen's admin toggle, save through editTeamPlayer and post a
 * NoticeEvent. That event reaches refresh, which reloads the player from the server so the rows
 * show the saved values.
 */
package com.rennorex.footapp.team.player.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.TeamPlayerDetail;
import com.rennorex.footapp.bean.TeamPlayerDetailInfo;
import com.rennorex.footapp.bean.TeamPosition;
import com.rennorex.footapp.bean.TeamRole;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.event.FeedbackEvent;
import com.rennorex.footapp.event.NoticeEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.view.ToggleButton;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 编辑球员首页
 */
public class EditPlayerActivity extends BaseTitleBarActivity implements ToggleButton.OnToggleChangedListener{
    private TextView nameText;
    private TextView statusText;
    private ImageView logoImage;
    private RelativeLayout remarksLayout;
    private TextView remarksText;
    private RelativeLayout numberLayout;
    private TextView numberText;
    private RelativeLayout positionLayout;
    private TextView positionText;
    private RelativeLayout roleLayout;
    private TextView roleText;
    private RelativeLayout linkPhoneLayout;
    private TextView linkPhoneText;
    private RelativeLayout adminLayout;
    private TextView baseInfoText;
    private ToggleButton adminToggle;
    android.widget.Button bt_delete;
    /**
     * Shared with the editor screens opened from the rows. Because parsePosition and
     * showPlayerDetail write position, positionTag2 and role into it, those screens receive the
     * parsed values.
     */
    public TeamPlayerDetail.TeamPlayerDetailData playerDetail;
    /**
     * Copied from the detail on every display. It is the id used for reloads and for admin toggle
     * requests.
     */
    public int playerId;
    /**
     * First word of the player's first position, or empty. It is passed to the position editor.
     */
    public String position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_player;
    }

    public void initView() {
        setCenterTitle(R.string.players);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        nameText = (TextView) this.findViewById(R.id.tv_player_name);
        statusText = (TextView) this.findViewById(R.id.tv_team_status);
        logoImage = (ImageView) this.findViewById(R.id.iv_player_logo);
        remarksLayout = (RelativeLayout) this.findViewById(R.id.rl_remarks_name);
        remarksText = (TextView) this.findViewById(R.id.tv_remarks_name);
        numberLayout = (RelativeLayout) this.findViewById(R.id.rl_clothes_number);
        numberText = (TextView) this.findViewById(R.id.tv_polo_shirt_number);
        positionLayout = (RelativeLayout) this.findViewById(R.id.rl_field_position);
        positionText = (TextView) this.findViewById(R.id.tv_field_position);
        roleLayout = (RelativeLayout) this.findViewById(R.id.rl_team_role);
        roleText = (TextView) this.findViewById(R.id.tv_team_role);
        linkPhoneLayout = (RelativeLayout) this.findViewById(R.id.rl_link_phone);
        linkPhoneText = (TextView) this.findViewById(R.id.tv_link_phone);
        adminLayout = (RelativeLayout) this.findViewById(R.id.rl_admin);
        baseInfoText = (TextView) this.findViewById(R.id.tv_base_info);
        adminToggle = (ToggleButton) this.findViewById(R.id.tb_isAdmin);
        // Each toggle change is reported to onToggleChanged, which sends the new admin value to
        // the server.
        adminToggle.setOnToggleChanged(this);

        setClickListeners(remarksLayout, numberLayout, positionLayout, roleLayout, linkPhoneLayout);
    }

    public void initData() {
        this.playerDetail = (TeamPlayerDetail.TeamPlayerDetailData) this.getIntent().getSerializableExtra("detailData");
        showPlayerDetail(this.playerDetail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views are built and kept until onDestroy. This lets NoticeEvents
        // posted by editor screens opened on top of this one reach refresh while this screen waits
        // in the back stack.
        BusHelper.instance.register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    /**
     * 格式化信息
     */
    private String formatBaseInfo(int age, int height, int weight) {
        // Example: age 25, height 180 and weight 70 give "25岁 | 180cm | 70kg".
        StringBuilder builder = new StringBuilder();
        builder.append(age + "岁 | ");
        builder.append(height + "cm | ");
        builder.append(weight + "kg");
        return builder.toString();
    }

    /**
     * Every row is redrawn from the given detail, so calling this again after a reload replaces
     * all shown values.
     */
    private void showPlayerDetail(final TeamPlayerDetail.TeamPlayerDetailData detail) {
        TeamPlayerDetailInfo playerDetailInfo = detail.player;

        // 管理员权限
        long playerUserID = playerDetailInfo.getUserid();
        // The admin row is hidden when the stored user's remoteId equals this player's user id, or
        // when the player's type is 2. Otherwise it shows only when the detail's isadmin value is
        // 2. With no stored user, the row keeps its current visibility.
        NewsItem userInfo = null;
        if (DbManager.getInstance().getUser() != null) {
            userInfo = DbManager.getInstance().getUser();
        }
        if (userInfo != null) {
            if (userInfo.remoteId == playerUserID || playerDetailInfo.getType() == 2) {
                adminLayout.setVisibility(View.GONE);
            } else {
                adminLayout.setVisibility(detail.getIsadmin() == 2
                        ? View.VISIBLE : View.GONE);
            }
        }

        playerId = playerDetailInfo.getPlayerid();
        nameText.setText(playerDetailInfo.getName());
        if (!TextUtils.isEmpty(playerDetailInfo.getLogo())) {
            // A fixed query suffix is appended to the logo URL. An empty logo falls back to the
            // default header icon.
            Glide.with(this).load(playerDetailInfo.getLogo() + "?imageView2/1/w/180/h/180").into(logoImage);
        } else {
            logoImage.setImageResource(R.drawable.default_header_icon);
        }
        remarksText.setText(playerDetailInfo.getRemarkname());

        // 球衣号码
        numberText.setText(playerDetailInfo.getNo() == 0 ? "无" : (playerDetailInfo.getNo() + "号"));
        // 场上位置
        position = parsePosition(playerDetailInfo.getPosition());
        // An empty position shows 无, as a jersey number of 0 does above; a number of 10 is shown
        // as 10号.
        positionText.setText(TextUtils.isEmpty(position) ? "无" : position);

        // 联系方式
        linkPhoneText.setText(playerDetailInfo.getPhone() + "");

        // Roles are joined with commas, and no roles falls back to 队员. The result is also stored
        // in detail.role so the role editor receives the same text.
        String role = joinRoles(playerDetailInfo.getRole());
        role = TextUtils.isEmpty(role) ? "队员" : role;
        roleText.setText(role);
        detail.role = role;

        // 基本信息
        baseInfoText.setText(formatBaseInfo(playerDetailInfo.getAge(),
                playerDetailInfo.getHeight(), playerDetailInfo.getWeight()));

        // Any admin value above 0 turns the toggle on, so both the admin tag (1) and the creator
        // tag (2) show it as on.
        if (playerDetailInfo.getAdmin() > 0) {
            adminToggle.open();
        } else {
            adminToggle.close();
        }

        // 管理员或创建者标签
        switch (playerDetailInfo.getAdmin()) {
            // Values other than 0, 1 and 2 match no case and leave the tag as it was.
            case 0:
                statusText.setVisibility(View.INVISIBLE);
                break;
            case 1:
                statusText.setText(R.string.admin);
                statusText.setBackgroundResource(R.drawable.button_blue_round_background);
                statusText.setVisibility(View.VISIBLE);
                break;
            case 2:
                statusText.setText(R.string.creater);
                statusText.setBackgroundResource(R.drawable.button_yellow_round_background);
                statusText.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Only the first entry is used, and its value is split on spaces. A value "X Y" stores X in
     * position and Y in positionTag2, then returns X. It writes to the playerDetail field rather
     * than a parameter; both callers have just set that field to the detail being shown. A null or
     * empty list, or a null value, returns "" and leaves the fields untouched.
     */
    private String parsePosition(List<TeamPosition> list) {
        if (list != null && list.size() > 0) {
            TeamPosition tp = list.get(0);
            if (tp.getValue() != null) {
                this.playerDetail.position = tp.getValue().split(" ")[0];
                this.playerDetail.positionTag2 = tp.getValue().split(" ")[1];
                return tp.getValue().split(" ")[0];
            }
        }
        return "";
    }

    /**
     * Fetches the player by the given id string; callers pass playerId. On success it replaces
     * playerDetail with the fresh data before redrawing, so later row clicks pass the new detail.
     * A failure shows the server message and keeps the old data.
     */
    private void loadPlayer(String userID) {
        showLoading();
        HttpDataManager.getHttpManager().getTeamPlayerInfo(userID, "", false,
                new HttpDataManager.DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        hideLoading();
                        TeamPlayerDetail detail = (TeamPlayerDetail) data;
                        EditPlayerActivity.this.playerDetail = detail.data;
                        showPlayerDetail(playerDetail);
                    }

                    @Override
                    public void onFailure(String msg, long errorCode) {
                        hideLoading();
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * Used for admin changes. On success it posts NoticeEvent, which this activity also receives
     * in refresh and so reloads itself, and it also posts FeedbackEvent.
     */
    private void submitEdit(Map<String, String> params) {
        showLoading();
        HttpDataManager.getHttpManager().editTeamPlayer(params,
                new HttpDataManager.DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        hideLoading();
                        BusHelper.instance.postEvent(new NoticeEvent());
                        BusHelper.instance.postEvent(new FeedbackEvent());
                    }

                    @Override
                    public void onFailure(String msg, long errorCode) {
                        // A 401 shows a permission message. Any other failure shows the server
                        // message and reloads the player so the rows match the server again.
                        hideLoading();
                        // 401 shows a permission message; other failures show the message and
                        // reload the player so the rows match the server again.
                        if (errorCode == 401L) {
                            ToastUtils.showToast("您没有修改权限");
                        } else {
                            ToastUtils.showToast(msg);
                            loadPlayer(playerId + "");
                        }
                    }

                });
    }

    /**
     * 拼接球员身份
     */
    private String joinRoles(List<TeamRole> roles) {
        // Each value gets a leading comma, and the first character is then dropped. For example,
        // roles "A" and "B" build ",A,B" and return "A,B". An empty list returns "".
        StringBuilder builder = new StringBuilder();
        Iterator<TeamRole> iterator = roles.iterator();
        while (iterator.hasNext()) {
            builder.append("," + iterator.next().getValue());
        }
        return builder.length() > 0 ? builder.deleteCharAt(0).toString() : "";
    }

    /**
     * 设置点击监听
     */
    public void setClickListeners(View... views) {
        // Each view gets this activity as its click listener, so row clicks arrive in
        // onNoDoubleClick, which dispatches by view id.
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Each row opens its editor with the shared playerDetail. After saving, the editors post
        // NoticeEvent, which triggers refresh here.
        switch (v.getId()) {
            case R.id.rl_remarks_name:
                ActivityNavigator.getInstance().openEditRemarksName(this, playerDetail);
                break;
            case R.id.rl_clothes_number:
                numberText.getText().toString();
                ActivityNavigator.getInstance().openEditPlayerNumber(this, playerDetail);
                break;
            case R.id.rl_field_position:
                ActivityNavigator.getInstance().openEnterTeamPosition(this, playerDetail, position);
                break;
            case R.id.rl_team_role:
                ActivityNavigator.getInstance().openSelectTeamRoleForPlayer(this, playerDetail);
                break;
            case R.id.rl_link_phone:
                ActivityNavigator.getInstance().openEditLinkPhone(this, playerDetail);
                break;

            default:
                break;
        }
    }

    @Override
    public void onToggleChanged(boolean on) {
        // Both branches send the same keys and differ only in the admin value: 1 for on, 0 for
        // off.
        Map<String,String> params= new HashMap<>();
        if (on) {
            params.put("admin", "1");
            params.put("playerid", playerId + "");
            submitEdit(params);
        } else {
            params.put("admin", "0");
            params.put("playerid", playerId + "");
            submitEdit(params);
        }
    }

    /**
     * Reloads by the stored playerId rather than reading the event. Any NoticeEvent therefore
     * refetches the player, including the one posted by this activity's own submitEdit.
     */
    @Subscribe
    public void refresh(NoticeEvent event) {
        String playerid = playerId + "";
        loadPlayer(playerid);
    }


}
