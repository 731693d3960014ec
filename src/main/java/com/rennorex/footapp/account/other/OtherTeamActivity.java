/*
 * Shows another team's home page as one RecyclerView list filled by OtherTeamAdapter. The data
 * comes from a chain of requests, each started from the previous success callback: team info, then
 * the team index, then the vote list, then the player list, whose success hands the collected
 * pageData to the adapter with setBean. Adapter callbacks let the user comment on, reply to,
 * delete or praise zone posts and open match, training or event details. Each action sets
 * needRefresh, so the loadIndex after it redraws only adapter position 3 instead of rerunning the
 * chain. Scrolling recolors the title bar, and the join and contact buttons need a login.
 */
package com.rennorex.footapp.account.other;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.TeamInfoResponse;
import com.rennorex.footapp.bean.TeamPlayer;
import com.rennorex.footapp.bean.TeamPlayerInfo;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.bean.TeamIndex;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchInfoResponse;
import com.rennorex.footapp.team.space.bean.SpaceComment;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.team.vote.bean.VoteList;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.common.RecycleDecoration;
import com.rennorex.footapp.widget.dialog.CommentDialogBase;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.dialog.DialogHolder2;
import com.rennorex.footapp.widget.observablescrollview.ColorUtils;

import java.util.List;

public class OtherTeamActivity extends BaseTitleBarActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.join_team_layout)
    LinearLayout joinTeamLayout; //点击申请加入战队布局
    @BindView(R.id.apply_join_team)
    TextView applyJoinTeam; //申请加入战队 文字
    @BindView(R.id.line_team_admin)
    TextView lineTeamAdmin; //联系队长

    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.team_text)
    TextView teamText;

    @BindView(R.id.back_layout)
    LinearLayout backLayout; //返回按钮


    /**
     * Set from the last player in the player list whose admin value is 2. It stays 0, and
     * adminName stays null, while that list is not loaded or has no such player. Both are used by
     * the contact button.
     */
    private int adminUserId;
    private String adminName;
    private OtherTeamAdapter adapter;
    /**
     * Scroll distance in pixels, read from R.dimen.demen165dp, over which the title bar ratio
     * rises from 0 to 1.
     */
    private int titleFadeDistance; //整头顶部隐藏距离
    /**
     * Read from the "teamid" intent extra. Every request on this screen and the join application
     * use it.
     */
    private long teamId; //战队id
    /**
     * Passed unchanged to the match, training and event detail screens.
     */
    public int teamRole;

    /**
     * Collects the responses of the loading chain: teamData from team info, data from the index,
     * voteList from the vote list and playerData from the players. The adapter and the click
     * handlers read it, so each part is null until its request has succeeded.
     */
    OtherTeamAdapterBean pageData = new OtherTeamAdapterBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        BusHelper.instance.register(this);
        // Must run before setupScreen and initData, which use the bound recyclerView
        // and title views.
        ButterKnife.bind(this);
        setupScreen();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_team_home;
    }

    @Override
    protected void onDestroy() {
        BusHelper.instance.unregister(this);
        super.onDestroy();
    }

    /**
     * Creates and attaches the adapter before the first request, so every later callback has one
     * to fill. It then starts the chain with loadTeamInfo and attaches both adapter listeners.
     */
    public void initData() {
        adapter = new OtherTeamAdapter(this);
        recyclerView.setAdapter(adapter);

        // The default is -1 when the extra is missing, and -1 is then sent to the server as the
        // team id.
        teamId = getIntent().getLongExtra("teamid", -1);
        loadTeamInfo(teamId);
        /**
         * 绑定事件
         */
        adapter.setListener((zoneId, position, commentIndex, list, content, type) -> {
            needRefresh = true;
            switch (type) {
                case 1:
                    showCommentDialog(0, String.valueOf(zoneId), 1, "", "");
                    break;
                case 2:
                    // position picks the post in pageData.data.zone and commentIndex picks the
                    // comment inside it, so the index must already have loaded.
                    onCommentClick(pageData.data.zone, position, commentIndex, String.valueOf(zoneId));
                    break;
                case 3:
                    sendPraise(String.valueOf(zoneId), "1");
                    break;
                case 4:
                    sendPraise(String.valueOf(zoneId), "2");
                    break;
                default:
                    break;
            }
        });
        // Type 0 is a match, which is fetched in full before its detail opens; types 1 and 2 open
        // training and event details directly. All three read the team area from
        // pageData.teamData, so team info must have loaded.
        adapter.setMatchListener((view, type, item) -> {
            switch (type) {
                case 0:
                    trackEventWithLabel(getString(R.string.event_lookmatch), getString(R.string.label_home));
                    openMatchDetail((Match) item, true, pageData.teamData.areaname);
                    break;
                case 1:
                    trackEventWithLabel(getString(R.string.event_looktrain), getString(R.string.label_home));
                    ActivityNavigator.getInstance().openTrainDetail(this, (Match) item, pageData.teamData.teamid,
                        teamRole, pageData.teamData.areaname, pageData.data.fake, true);
                    break;
                case 2:
                    trackEventWithLabel(getString(R.string.event_lookevent), getString(R.string.label_home));
                    ActivityNavigator.getInstance().openEventDetail(this, (Match) item, pageData.teamData.teamid,
                        teamRole, pageData.teamData.areaname, true);
                    break;
                default:
                    break;
            }
        });
    }

    public void setupScreen() {
        titleFadeDistance = getResources().getDimensionPixelSize(R.dimen.demen165dp);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        RecycleDecoration decoration = new RecycleDecoration(this, 0, R.drawable.divider_schdule);
        recyclerView.addItemDecoration(decoration);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager1 = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager1.findFirstVisibleItemPosition();
                View childAt = layoutManager1.findViewByPosition(position);
                int top = childAt.getTop();
                int pos = childAt.getHeight();
                // Estimates the scrolled distance by assuming every row above the first visible
                // one is as tall as it is. For example, position 2 with height 300 and top -100
                // gives 2*300+100 = 700 px, and with a fade distance of 495 px the alpha is min(1,
                // 700/495) = 1. Position 0 with top -99 gives 99/495 = 0.2.
                int distance = position * pos - top;
                int baseColor = getResources().getColor(R.color.c_292929);
                float alpha = Math.min(1, (float) distance / (float) titleFadeDistance);
                // The team name shows only once the list has left its very top, where distance and
                // alpha are exactly 0.
                if (alpha == 0) {
                    teamText.setVisibility(View.GONE);
                } else {
                    teamText.setVisibility(View.VISIBLE);
                }
                // The ratio and the base color go to ColorUtils.blendColors, whose result becomes
                // the title bar background for this scroll position.
                titleLayout.setBackgroundColor(ColorUtils.blendColors(alpha, baseColor));
                LogUtil.log("onScrolled", "", "distance:" + distance);
            }
        });

        // Registers the three views whose ids onNoDoubleClick handles.
        setClickListeners(backLayout, applyJoinTeam, lineTeamAdmin);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                OtherTeamActivity.this.finish();
                break;
            case R.id.apply_join_team: //申请加入战队
                // After the login check, opens the application screen with this team's id together
                // with the current user's own team id and code from TeamController.
                if (ActivityNavigator.getInstance().requireLogin(this, true)) {
                    ActivityNavigator.getInstance().openApplyTeam(this, teamId,
                        ControllerFactory.getController(TeamController.class).getTeamId(),
                        ControllerFactory.getController(TeamController.class).getTeamCode());
                }
                break;
            case R.id.line_team_admin:
                if (ActivityNavigator.getInstance().requireLogin(this, true)) {
                    // The chat target is "u" followed by the captain id found in loadTeamPlayers.
                    // Before the player list has loaded, it is "u0" with a null name.
                    ActivityNavigator.getInstance().openChat(this, "u" + adminUserId, adminName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callers pass the team's area name as deadline. The detail screen opens only after
     * loadMatchInfo has fetched the match.
     */
    public void openMatchDetail(Match item, boolean bPrivilege, String deadline) {
        loadMatchInfo(item, bPrivilege, deadline);
    }

    /**
     * First step of the chain. A null response ends the chain quietly, and any exception while
     * parsing or applying it is printed and also ends the chain. A failure only shows a toast. In
     * each of these cases nothing reaches the adapter.
     */
    private void loadTeamInfo(long id) {
        HttpDataManager.getHttpManager().teamInfo(String.valueOf(id), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    if (data == null) return;
                    TeamInfoResponse response = JsonUtils.fromJson(data.toString(), TeamInfoResponse.class);
                    if (response.isjoin == 1) {
                        //已加入队伍后隐藏 申请加入该队 和 联系队长按钮
                        joinTeamLayout.setVisibility(View.GONE);
                    } else {
                        joinTeamLayout.setVisibility(View.VISIBLE);
                    }
                    pageData.teamData = response;
                    // The chain goes on only after teamData is stored, because the match callbacks
                    // read its area name.
                    loadIndex(teamId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message, long error) {
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * Serves both as the second step of the chain and as the reload after a praise, comment, reply
     * or delete; needRefresh tells the two uses apart.
     */
    public void loadIndex(long id) {
        HttpDataManager.getHttpManager().index(String.valueOf(id), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                TeamIndex bean = JsonUtils.fromJson(data.toString(), TeamIndex.class);
                pageData.data = bean.data;

                if (needRefresh) {
                    // A refresh redraws only adapter position 3 from the new pageData.data and
                    // stops here, so votes and players stay as they were.
                    adapter.notifyItemChanged(3);
                    needRefresh = false;
                }else{
                    // On the first load, the chain continues with the vote list for the stored
                    // teamId.
                    loadVoteList(teamId);
                }

            }

            @Override
            public void onFailure(String message, long error) {
                ToastUtils.showToast(message);
            }
        });

    }

    private void loadVoteList(long id) {
        HttpDataManager.getHttpManager().votelist(id, 10, 1, "", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson gson = new Gson();
                VoteList list = gson.fromJson(data.toString(), VoteList.class);
                pageData.voteList = list;
                // A failed vote list request shows a toast and the chain goes on without votes,
                // so setBean is still reached.
                loadTeamPlayers(id);
            }

            @Override
            public void onFailure(String message, long error) {
                ToastUtils.showToast(message);
                loadTeamPlayers(id);
            }
        });

    }

    /**
     * Last step of the chain, and the only place setBean is called, so a failure here leaves the
     * adapter without pageData.
     */
    private void loadTeamPlayers(long id) {
        showLoading();
        HttpDataManager.getHttpManager().getTeamPlayerList(String.valueOf(id), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                // Unlike the other callbacks, data is cast straight to TeamPlayer instead of being
                // parsed from its string form.
                TeamPlayer bean = (TeamPlayer) data;
                pageData.playerData = bean.data;
                // setBean runs before the captain scan, which only fills fields that are read when
                // a button is tapped.
                adapter.setBean(pageData);
                List<TeamPlayerInfo> playerList = bean.data.playerList;
                for (TeamPlayerInfo temp : playerList) {
                    int admin = temp.getAdmin();
                    if (admin == 2) {
                        adminUserId = temp.getUserid();
                        adminName = temp.getName();
                    }
                }

                OtherTeamActivity.this.scrollToTopDelayed();
            }

            @Override
            public void onFailure(String message, long error) {
                hideLoading();
                ToastUtils.showToast(message);
            }

        });

    }

    /**
     * Runs the smooth scroll to row 0 500 ms later, through a Handler on the calling thread's
     * looper.
     */
    public void scrollToTopDelayed() {
        new Handler().postDelayed(() -> recyclerView.smoothScrollToPosition(0), 500);
    }

    /**
     * Fetches the full match by item.matchid, then opens its detail with the response's match and
     * that match's fake flag. The loading indicator is hidden on both outcomes.
     */
    public void loadMatchInfo(Match item, boolean bPrivilege, String deadline) {

        showLoading();
        HttpDataManager.getHttpManager().matchInfo("" + item.matchid, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                MatchInfoResponse response = JsonUtils.fromJson(data.toString(), MatchInfoResponse.class);
                ActivityNavigator.getInstance().openMatchDetail(OtherTeamActivity.this, bPrivilege, teamRole,
                    deadline, response.match, response.match.fake);
            }

            @Override
            public void onFailure(String message, long error) {
                hideLoading();
                ToastUtils.showToast(message);
            }
        });

    }

    /**
     * targetId is "1" to praise and "2" to take the praise back. Success reloads the index.
     */
    public void sendPraise(String zoneId, String targetId) {
        // No loading indicator is shown here. A failure only shows a toast, and the list is not
        // reloaded.
        HttpDataManager.getHttpManager().addPraise(zoneId, targetId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                loadIndex(teamId);
            }

            @Override
            public void onFailure(String message, long error) {
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * Chooses between deleting and replying by comparing the tapped comment's author id with the
     * id of the user stored in DbManager. position and info index the post and the comment. An
     * index out of range throws, and the catch below only prints it.
     */
    public void onCommentClick(List<TeamZoneDynamic.TeamZoneData> list, int position, int info, String zoneId) {
        try {
            TeamZoneDynamic.TeamZoneData zone = list.get(position);
            SpaceComment currUser = new SpaceComment();
            // The stored user item maps remoteId to id, title to name and description to avatar.
            // With no stored user, currUser keeps its default field values.
            NewsItem item = null;
            if (DbManager.getInstance().getUser() != null) {
                item = DbManager.getInstance().getUser();
            }
            if (item != null) {
                currUser.id = item.remoteId;
                currUser.frompersonname = item.title;
                currUser.frompersonavator = item.description;
            }
            if (zone == null) return;
            List<SpaceComment> comments = zone.comment;
            // A post without comments ends here with no action.
            if (comments == null || comments.isEmpty()) return;
            SpaceComment target = comments.get(info);
            if (target.frompersonid == currUser.id) {
                confirmDeleteComment(String.valueOf(target.id), position, info);
            } else {
                //点击别人的名字或者评论,回复别人的名字
                showCommentDialog(info, zoneId, 2, target.frompersonname, String.valueOf(target.frompersonid));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Empty or whitespace-only text shows a toast and keeps the dialog open. Otherwise the dialog
     * is dismissed right after the request is started, before the server answers.
     */
    void showCommentDialog(final int info, final String zoneId, final int mode, final String name,
        final String replyId) {
        CommentDialogBase base = new CommentDialogBase(OtherTeamActivity.this, R.layout.dialog_keyboard) {
            @Override
            public void bindViews(DialogHolder2 holder) {
                holder.setOnClickListener(R.id.publish_btn, view -> {
                    String content = ((EditText) holder.getView(R.id.edit_text)).getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast(R.string.input_comment_c);
                    } else {
                        // mode 1 adds a new comment, otherwise replies to an existing one
                        if (mode == 1) {
                            sendComment(String.valueOf(zoneId), content);
                        } else {
                            replyComment(info, zoneId, content, name, replyId);
                        }
                        dismiss();
                    }
                });
            }
        };
        base.show();
    }

    /**
     * Set by every adapter action and cleared by the next successful loadIndex, which then
     * refreshes one row instead of continuing the chain.
     */
    boolean needRefresh;

    /**
     * Sends the reply for zoneId addressed to replyId; info and name are not part of the request.
     * Success reloads the index, and failure only shows a toast.
     */
    public void replyComment(int info, String zoneId, String content, String name, String replyId) {
        showLoading();
        HttpDataManager.getHttpManager().spaceReplyComment(zoneId, content, replyId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                loadIndex(teamId);
            }

            @Override
            public void onFailure(String message, long error) {
                hideLoading();
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * The dialog's result value is not checked: whenever the confirm callback runs, it goes on to
     * deleteComment.
     */
    public void confirmDeleteComment(String id, final int position, final int info) {
        //点击自己的名字或者评论，删除评论
        ConfirmDialog confirmDialog = new ConfirmDialog(OtherTeamActivity.this, getString(R.string.tip), getString(R.string.sure_delete),
            getString(R.string.ok_str), result -> deleteComment(id, position, info));
        confirmDialog.show();
    }

    /**
     * Deletes by comment id only; position and info are not sent. Success reloads the index.
     */
    public void deleteComment(String id, final int position, final int info) {
        showLoading();
        HttpDataManager.getHttpManager().deleteZoneComment(id, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                loadIndex(teamId);
            }

            @Override
            public void onFailure(String message, long error) {
                hideLoading();
                ToastUtils.showToast(message);
            }
        });

    }

    /**
     * Adds a new comment to zoneId. Success reloads the index, and failure only shows a toast.
     */
    public void sendComment(String zoneId, String content) {
        showLoading();
        HttpDataManager.getHttpManager().addComment(zoneId, content, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                loadIndex(teamId);
            }

            @Override
            public void onFailure(String message, long error) {
                hideLoading();
                ToastUtils.showToast(message);
            }
        });

    }
}
