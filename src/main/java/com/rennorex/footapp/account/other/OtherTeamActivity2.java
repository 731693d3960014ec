/*
 * Shows another team's public home page. onCreate binds the views, setupScreen wires the
 * scroll-driven title bar and the vote list, and initData reads the "teamid" extra and requests
 * the team info. When that info arrives, bindTeamInfo fills the header and, for a valid id, starts
 * three more requests: the team index (schedule, recent posts, season stats), the player roster
 * and the vote list. Comment, reply, praise and delete actions each call the server and, on
 * success, reload the team index, so the lists are rebuilt from fresh data. Fields such as teamId,
 * teamInfo, isAdmin and the admin's id and name are filled by these callbacks and later read by
 * the click handlers.
 */
package com.rennorex.footapp.account.other;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.callback.StringCallback;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.TeamInfoResponse;
import com.rennorex.footapp.bean.TeamPlayer;
import com.rennorex.footapp.bean.TeamPlayerInfo;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.net.HttpDataManager.DataCallback;
import com.rennorex.footapp.team.adapter.LatelySpaceAdapter;
import com.rennorex.footapp.team.adapter.PlayerListAdapter2;
import com.rennorex.footapp.team.adapter.TeamReMatchListAdapter;
import com.rennorex.footapp.team.bean.TeamIndex;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchInfoResponse;
import com.rennorex.footapp.team.space.bean.SpaceComment;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.team.vote.bean.VoteList;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.common.NoScrollGridView;
import com.rennorex.footapp.widget.common.NumberCircleProgressBar;
import com.rennorex.footapp.widget.common.RecycleDecoration;
import com.rennorex.footapp.widget.common.RoundedCornersTransformation;
import com.rennorex.footapp.widget.common.ScrollviewChildRect;
import com.rennorex.footapp.widget.dialog.CommentInputDialog;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.observablescrollview.ScrollUtils;
import com.rennorex.footapp.widget.view.RecentSituationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Uses the layout returned by getLayoutId and registers four header views in setupScreen. Their
 * clicks are handled by view id in onNoDoubleClick.
 */
public class OtherTeamActivity2 extends BaseTitleBarActivity {
    @BindView(R.id.team_banner_img)
    ImageView teamBannerImg;
    @BindView(R.id.vote_list)
    RecyclerView voteListview;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.team_logo)
    ImageView teamLogo;
    @BindView(R.id.team_name)
    TextView teamName;
    @BindView(R.id.team_address)
    TextView teamAddress;
    @BindView(R.id.team_player_num)
    TextView teamPlayerNum;
    @BindView(R.id.build_date)
    TextView buildDate;
    @BindView(R.id.age_average)
    TextView ageAverage;
    @BindView(R.id.team_text)
    TextView teamText;
    @BindView(R.id.team_data_layout)
    LinearLayout teamDataLayout;
    @BindView(R.id.body)
    LinearLayout body;
    @BindView(R.id.scroll)
    ScrollviewChildRect scroll;
    @BindView(R.id.join_team_layout)
    LinearLayout joinTeamLayout;
    @BindView(R.id.vote_layout)
    LinearLayout voteLayout;
    @BindView(R.id.apply_join_team)
    TextView applyJoinTeam;
    @BindView(R.id.line_team_admin)
    TextView lineTeamAdmin;
    /**
     * Team id from the launching intent's "teamid" extra, or -1 when the extra is missing. With
     * -1, bindTeamInfo skips the follow-up loads and the join button does nothing.
     */
    private long teamId;
    /**
     * Set by bindPlayers to the user id of the player whose admin value is 2. It stays 0 until the
     * roster loads, and the contact-admin click builds the chat id from it as "u" plus this value.
     */
    private int adminUserId;
    /**
     * Holds the most recently created comment dialog. The keyboard timer in showCommentDialog
     * reads it 200 ms after the dialog is shown.
     */
    private CommentInputDialog commentDialog;
    /**
     * Last info passed to bindTeamInfo, and null until the first response. The logo, schedule,
     * space and data click handlers read the team id, area name and admin flag from it.
     */
    TeamInfoResponse teamInfo;
    /**
     * These two flags make each list's divider decoration get added only once. bindIndex runs
     * again after every comment, reply, praise or delete, and each added decoration would draw
     * another divider.
     */
    private boolean scheduleDecorated;
    private boolean spaceDecorated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the custom-layout flag is already set when the base
        // onCreate runs.
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        // Registered on the bus here and unregistered in onDestroy; the two calls must stay
        // paired.
        BusHelper.INSTANCE.register(this);
        // Binding needs the content view, so it follows super.onCreate. setupScreen
        // and initData both touch bound views, so they must stay after this line.
        ButterKnife.bind(this);
        setupScreen();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_team;
    }

    /**
     * Name of the admin found by bindPlayers. It is passed, together with adminUserId, to the chat
     * screen.
     */
    private String adminName;
    /**
     * Copied from the team info's isadmin in bindTeamInfo. It is passed on to the match, event,
     * training and team data screens, and is 0 until team info arrives.
     */
    public int isAdmin;

    //    添加评论
    public void addComment3(final int position, final String teamzoneid, String content) {
        // Success reloads the whole team index rather than patching the list, so the new comment
        // appears only after that second round trip. Failure toasts the server's message.
        showLoading();
        HttpDataManager.getHttpManager().addComment(teamzoneid, content, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                loadTeamIndex(teamId);
            }

            @Override
            public void onFailure(String error, long code) {
                hideLoading();
                ToastUtils.showToast(error);
            }
        });
    }

    //  评论输入框：type 为 1 时添加评论，否则回复评论
    void showCommentDialog(int position, int subPosition, String teamzoneid, int type, String nickname, String replyId) {
        // The dialog is created anew on every call, and the callback receives the text the user
        // typed.
        commentDialog = new CommentInputDialog(this, new StringCallback() {
            @Override
            public void onResult(String content) {

                if (type == 1) {
                    addComment3(position, teamzoneid, content);
                } else {
                    replyComment(position, subPosition, teamzoneid, content, nickname, replyId);
                }
            }
        });
        // For a new comment the caller passes an empty nickname, so the hint shows only for
        // replies.
        commentDialog.setHint(nickname);
        Window window = commentDialog.getWindow();
        window.setWindowAnimations(R.style.ani_dialog);
        // Size and gravity are read from the window after show() and pushed back with
        // setAttributes.
        commentDialog.show();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is 8% of the screen height at full width, pinned to the bottom. For example,
        // a 2000 px tall screen gives a 160 px dialog.
        lp.height = (int) (DensityUtil.screenHeight * 0.08);
        lp.width = DensityUtil.screenWidth;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        // The keyboard opens 200 ms after show() on a one-shot timer. The timer cancels itself
        // after firing, so its thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                commentDialog.showKeyboard();
                timer.cancel();
            }
        }, 200);

        // On dismiss, a second one-shot timer hides the keyboard for the activity 200 ms later.
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        KeyboardUtil.hideKeyboard(OtherTeamActivity2.this);
                        timer.cancel();
                    }
                }, 200);
            }
        });

    }

    //    评论回复
    public void replyComment(final int position, final int subPosition, String teamzoneid, String content, String commentto, String replyto) {
        // Sends content as a reply to the user id in replyto on the given post. Success reloads
        // the team index so the reply shows up; failure toasts the error.
        showLoading();
        HttpDataManager.getHttpManager().spaceReplyComment(teamzoneid, content, replyto, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                loadTeamIndex(teamId);
            }

            @Override
            public void onFailure(String error, long code) {
                hideLoading();
                ToastUtils.showToast(error);
            }
        });

    }

    private void loadTeamInfo(long teamid) {
        // Passes the parsed info to bindTeamInfo, which starts the other loads. A null result does
        // nothing, and a parse or bind exception is only printed, leaving the page unfilled.
        HttpDataManager.getHttpManager().teamInfo(String.valueOf(teamid), new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    try {
                        TeamInfoResponse teamInfo = JsonUtils.fromJson(result.toString(), TeamInfoResponse.class);
                        bindTeamInfo(teamInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(String error, long code) {
                ToastUtils.showToast(error);
            }
        });
    }

    public void loadTeamIndex(long teamid) {
        // Public because every comment, reply, praise and delete callback calls it again. The
        // parsed index goes to bindIndex, which rebuilds all three panels.
        HttpDataManager.getHttpManager().index(String.valueOf(teamid), new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                TeamIndex teamIndex = JsonUtils.fromJson(result.toString(), TeamIndex.class);
                bindIndex(teamIndex);
            }

            @Override
            public void onFailure(String error, long code) {
                ToastUtils.showToast(error);
            }
        });
    }

    private void loadVotes(long teamid) {
        // Requests the first page of 10 votes with an empty fourth argument. The vote section is
        // shown only when the list has at least one entry, and is hidden when the list is empty,
        // missing or fails to parse. A network failure leaves the visibility as it was.
        HttpDataManager.getHttpManager().votelist(teamid, 10, 1, "", new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    VoteList tempVoteList = new Gson().fromJson(result.toString(), VoteList.class);
                    if (tempVoteList != null && tempVoteList.data != null && tempVoteList.data.size() > 0) {
                        voteLayout.setVisibility(View.VISIBLE);
                        voteListview.setVisibility(View.VISIBLE);
                        // A new adapter is made on each load, replacing any earlier one.
                        OtherVoteAdapter adapter = new OtherVoteAdapter(OtherTeamActivity2.this);
                        adapter.setData(tempVoteList.data);
                        voteListview.setAdapter(adapter);
                    } else {
                        voteLayout.setVisibility(View.GONE);
                        voteListview.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    voteListview.setVisibility(View.GONE);
                    voteLayout.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(String error, long code) {
            }
        });
    }

    private void loadTeamPlayers(long teamid) {
        showLoading();
        HttpDataManager.getHttpManager().getTeamPlayerList(String.valueOf(teamid), new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                // Unlike the other calls, this result is cast to TeamPlayer rather than parsed
                // from JSON. A null body or null data returns early and leaves the roster as it
                // was.
                TeamPlayer teamPlayer = (TeamPlayer) result;
                if (teamPlayer == null || teamPlayer.data == null) {
                    return;
                }
                List<TeamPlayerInfo> playerList = teamPlayer.data.playerList;
                bindPlayers(playerList);
            }

            @Override
            public void onFailure(String error, long code) {
                hideLoading();
                ToastUtils.showToast(error);
            }
        });
        // Runs right after the request is queued, not when it returns, so the page jumps to the
        // top as loading starts.
        scroll.scrollTo(0, 0);
    }

    public void initData() {
        // The value is -1 when the extra is absent, and loadTeamInfo is still called with it.
        teamId = getIntent().getLongExtra("teamid", -1);
        loadTeamInfo(teamId);

    }

    public void setupScreen() {
        // color is the title bar's full colour, and thresholdHeight is the scroll distance over
        // which its alpha rises from 0 to 1.
        final int color = getResources().getColor(R.color.c_292929);
        int thresholdHeight = getResources().getDimensionPixelSize(R.dimen.demen165dp);
        // 标题栏背景随滚动距离渐变
        scroll.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            // teamText shows once the page has scrolled down at all. A negative y hides it and
            // keeps the bar fully opaque.
            if (y >= 0) {
                if (y == 0) {
                    teamText.setVisibility(View.GONE);
                } else {
                    teamText.setVisibility(View.VISIBLE);
                }
                // Example: if the threshold is 495 px, y = 99 gives alpha 0.2, and any y of 495 or
                // more is capped at 1.
                float alpha = Math.min(1.0f, (float) y / thresholdHeight);
                titleLayout.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, color));
            } else {
                teamText.setVisibility(View.GONE);
                titleLayout.setBackgroundColor(ScrollUtils.getColorWithAlpha(1.0f, color));
            }
            LogUtil.log("scrollscroll", "scroll", "y: " + y);
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Nested scrolling is off so the vote list moves with the outer scroll view instead of
        // scrolling on its own.
        voteListview.setNestedScrollingEnabled(false);
        voteListview.setLayoutManager(layoutManager);
        voteListview.addItemDecoration(new RecycleDecoration(this, 0, R.drawable.divider));

        setClickListeners(teamLogo, findViewById(R.id.back_layout), applyJoinTeam, lineTeamAdmin);
    }

    public void showMatchInfo(final Match match, final boolean isSetup, final String homeTeamName) {
        // Fetches the full match details by match id and opens the detail screen. It passes the
        // current isAdmin and the fake flag taken from the response's match.
        showLoading();
        HttpDataManager.getHttpManager().matchInfo(match.matchid + "", new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                MatchInfoResponse response = JsonUtils.fromJson(result.toString(), MatchInfoResponse.class);
                ActivityNavigator.getInstance().openMatchDetail(OtherTeamActivity2.this, isSetup, isAdmin, homeTeamName, response.match, response.match.fake);
            }

            @Override
            public void onFailure(String error, long code) {
                hideLoading();
                ToastUtils.showToast(error);
            }
        });
    }

    /**
     * Used as the event click of the schedule adapter in bindScheduleList; it forwards to
     * showMatchInfo unchanged.
     */
    public void showMatch(Match match, boolean isSetup, String homeTeamName) {
        showMatchInfo(match, isSetup, homeTeamName);
    }

    public void bindTeamInfo(final TeamInfoResponse teamInfo1) {
        // All steps share one try block, so an exception from any of them stops the remaining
        // header updates and is only printed.
        try {
            if (teamInfo1 == null) {
                return;
            }
            // isjoin equal to 1 hides the join bar; any other value shows it.
            if (teamInfo1.isjoin == 1) {
                joinTeamLayout.setVisibility(View.GONE);
            } else {
                joinTeamLayout.setVisibility(View.VISIBLE);
            }
            teamInfo = teamInfo1;
            // The index, roster and vote requests go out only after team info has arrived and only
            // for a real id. This order lets their click handlers rely on teamInfo being set.
            if (teamId != -1) {
                loadTeamIndex(teamId);
                loadTeamPlayers(teamId);
                loadVotes(teamId);
            }

            if (!TextUtils.isEmpty(teamInfo1.logo)) {
                // The logo URL gets a query suffix asking for 180 by 180 and is drawn with rounded
                // corners. An empty logo falls back to the bundled default image.
                Glide.with(this).load(teamInfo1.logo + "?imageView2/1/w/180/h/180").transform(new RoundedCornersTransformation(this, 10)).into(teamLogo);
            } else {
                Glide.with(this).load(R.drawable.default_team_logo).transform(new RoundedCornersTransformation(this)).into(teamLogo);
            }
            if (!TextUtils.isEmpty(teamInfo1.coverurl)) {
                // The cover loads with a 10% thumbnail first. With no cover URL, a bundled banner
                // bitmap is decoded and set directly.
                Glide.with(this).load(teamInfo1.coverurl + "?imageslim").thumbnail(0.1f).into(teamBannerImg);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.team_banner_bg);
                teamBannerImg.setImageBitmap(bitmap);
            }
            isAdmin = teamInfo1.isadmin;
            if (teamInfo1.iscreater == 1 || isAdmin != 1) {
            }
            teamName.setText(teamInfo1.name);
            String areaname = teamInfo1.areaname;
            if (!TextUtils.isEmpty(areaname)) {
                String[] array = areaname.split("-");
                if (array.length == 2) {
                    teamAddress.setText(array[0] + "-" + array[1]);
                } else if (array.length > 2) {
                    // A two-part area shows both parts; more parts show parts 1 and 2, so
                    // "X-Y-Z" becomes "Y-Z". A single part is shown as it is.
                    teamAddress.setText(array[1] + "-" + array[2]);
                } else {
                    teamAddress.setText(areaname);
                }
            }
            if (!TextUtils.isEmpty(teamInfo1.buildlength)) {
                // Spaces are stripped from buildlength before display, e.g. "3 years" becomes
                // "3years".
                buildDate.setText(teamInfo1.buildlength.replace(" ", ""));
            }
            ageAverage.setText(teamInfo1.avgage);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void replyZoneComment(final List<TeamZoneDynamic.TeamZoneData> zone, final int position, final int childPosition, String teamzoneid) {
        // Decides what tapping a comment does. If the comment's author id equals the logged-in
        // user's remote id, a delete confirmation opens; otherwise a reply dialog opens, hinted
        // with the author's name and aimed at the author's id. Any exception, such as an index out
        // of range, is printed and nothing opens.
        try {
            TeamZoneDynamic.TeamZoneData teamZone = zone.get(position);


            // Holds the current user's fields; its id is what the author check below compares
            // against.
            SpaceComment spaceComment = new SpaceComment();
            NewsItem user = null;
            if (DbManager.getInstance().getUser() != null) {
                user = DbManager.getInstance().getUser();
            }
            if (user != null) {
                spaceComment.id = user.remoteId;
                spaceComment.frompersonname = user.title;
                spaceComment.frompersonavator = user.description;
            }

            if (teamZone != null) {
                List<SpaceComment> comment = teamZone.comment;
                // A missing or empty comment list ends the method without opening any dialog.
                if (comment != null && comment.size() > 0) {
                    SpaceComment comment1 = comment.get(childPosition);
                    if (comment1.frompersonid == spaceComment.id) {
                        confirmDeleteComment(String.valueOf(comment1.id), position, childPosition);
                    } else {
                        showCommentDialog(position, childPosition, teamzoneid, 2, comment1.frompersonname, String.valueOf(comment1.frompersonid));

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records the admin and, for a non-empty list, shows the count with the 人 suffix in two places
     * and fills the grid. If several players have admin value 2, the last one in the list wins. An
     * empty or null list leaves the counts and grid unchanged.
     */
    public void bindPlayers(final List<TeamPlayerInfo> playerList) {
        TextView playerNum = this.findViewById(R.id.player_num);
        NoScrollGridView playerList0 = this.findViewById(R.id.player_list);


        if (playerList != null) {
            for (TeamPlayerInfo playerInfo : playerList) {
                if (playerInfo.getAdmin() == 2) {
                    adminUserId = playerInfo.getUserid();
                    adminName = playerInfo.getName();
                }
            }
        }
        if (playerList != null && playerList.size() > 0) {
            playerNum.setText(playerList.size() + "人");
            teamPlayerNum.setText(playerList.size() + "人");
            PlayerListAdapter2 playerAdapter = new PlayerListAdapter2(this);
            playerList0.setAdapter(playerAdapter);
            playerAdapter.setPlayers(playerList);
            playerAdapter.notifyDataSetChanged();
        }
        // Each tap uses the tapped position to pick the user id from playerList, then opens that
        // player's home page for logged-in users.
        playerList0.setOnItemClickListener((parent, view, position, id) -> {
            OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
            request.targetuserid = playerList.get(position).userid;
            ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(this, request);
        });
    }

    public void bindIndex(TeamIndex teamIndex) {
        // A null index or null data returns early and leaves the three panels as they were.
        // Otherwise the schedule, space and data panels are rebuilt in that order.
        if (teamIndex == null || teamIndex.data == null) {
            return;
        }
        bindScheduleList(teamIndex);
        bindSpaceList(teamIndex);
        bindDataPanel(teamIndex);
    }

    @Override
    public void onNoDoubleClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.team_logo:
                if (teamInfo != null) {
                    ActivityNavigator.getInstance().openTeamInfo(this, teamInfo.teamid);
                }
                break;
            case R.id.back_layout:
                finish();
                break;
            case R.id.apply_join_team:
                // Join does nothing at all while the team id is -1.
                if (teamId != -1) {
                    NewsItem user = null;
                    if (DbManager.getInstance().getUser() != null) {
                        user = DbManager.getInstance().getUser();
                    }
                    if (user != null) {
                        ActivityNavigator.getInstance().openApplyTeam(this, teamId, user.remoteId, user.title);
                    } else {
                        ActivityNavigator.getInstance().openLoginFinishing(this, 0);
                        finish();
                    }
                }
                break;
            case R.id.line_team_admin:
                if (DbManager.getInstance().getUser() != null) {
                    // The chat id is "u" followed by adminUserId, e.g. 42 gives "u42". Before the
                    // roster loads the id is "u0".
                    ActivityNavigator.getInstance().openChat(this, "u" + adminUserId, adminName);
                } else {
                    ActivityNavigator.getInstance().openLoginFinishing(this, 0);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    public void sendPraise(String teamzoneid, String type) {
        // type is "1" to add a praise and "2" to remove it, as chosen in bindSpaceList. Success
        // reloads the index so the count refreshes.
        showLoading();
        HttpDataManager.getHttpManager().addPraise(teamzoneid, type, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                loadTeamIndex(teamId);
            }

            @Override
            public void onFailure(String error, long code) {
                hideLoading();
                ToastUtils.showToast(error);
            }
        });

    }

    public void confirmDeleteComment(final String id, final int position, final int childPosition) {
        //提示框
        ConfirmDialog confirmDialog = new ConfirmDialog(this,
                getString(R.string.tip),
                getString(R.string.sure_delete),
                getString(R.string.ok_str),
                new StringCallback() {
                    @Override
                    public void onResult(String str) {
                        deleteComment(id, position, childPosition);
                    }
                });
        confirmDialog.show();
    }

    //    删除评论
    public void deleteComment(String id, int position, int childPosition) {
        // Deletes by comment id. On success the index is reloaded, so the comment disappears from
        // the rebuilt list.
        showLoading();
        HttpDataManager.getHttpManager().deleteZoneComment(id, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                loadTeamIndex(teamId);
            }

            @Override
            public void onFailure(String error, long code) {
                hideLoading();
                ToastUtils.showToast(error);
            }
        });

    }

    //    最近比赛数据集合
    public void bindScheduleList(final TeamIndex teamIndex) {
        // Splits the recent matches into ended ones (matchstatus or status equal to 2) and all
        // others, and passes both lists to an adapter with its actions hidden. Example: statuses
        // 2, 1 and 2 give two ended matches and one other. A new layout manager and adapter are
        // set on every call.
        RecyclerView lvSchdule = (RecyclerView) this.findViewById(R.id.schedule_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvSchdule.setNestedScrollingEnabled(false);
        lvSchdule.setLayoutManager(layoutManager);
        if (!scheduleDecorated) {
            lvSchdule.addItemDecoration(new RecycleDecoration(this, 0, R.drawable.divider_schdule));
            scheduleDecorated = true;
        }
        RelativeLayout noSchdule = this.findViewById(R.id.no_lately_schedule);
        TextView lookMoreSchdule = this.findViewById(R.id.look_more_schedule);
        if (teamIndex.data.matchlist != null && teamIndex.data.matchlist.size() > 0) {
            noSchdule.setVisibility(View.GONE);
            lvSchdule.setVisibility(View.VISIBLE);
            lookMoreSchdule.setVisibility(View.VISIBLE);
            // Reads teamInfo when clicked; it is set before bindTeamInfo starts the index load.
            lookMoreSchdule.setOnClickListener(v -> ActivityNavigator.getInstance().openOtherTeamSchedule(this, teamInfo.teamid, teamInfo.areaname));
            TeamReMatchListAdapter teamMatchAdapter = new TeamReMatchListAdapter(this);
            teamMatchAdapter.setHideActions(true);
            List<Match> endMatchs = new ArrayList<>();
            List<Match> matchs = new ArrayList<>();
            if (teamIndex.data.matchlist != null && teamIndex.data.matchlist.size() > 0) {
                for (Match match : teamIndex.data.matchlist) {
                    if (match.matchstatus == 2 || match.status == 2) {
                        endMatchs.add(match);
                    } else {
                        matchs.add(match);
                    }
                }
            }
            teamMatchAdapter.setMatches(matchs);
            teamMatchAdapter.setEndMatches(endMatchs);
            lvSchdule.setAdapter(teamMatchAdapter);
            // Ended matches open event detail. Other matches open training detail with the index's
            // fake flag. An event click first fetches the match info through showMatch.
            teamMatchAdapter.setEndMatchClickListener((position, match) ->
                    ActivityNavigator.getInstance().openEventDetail(this, match, teamInfo.teamid, isAdmin, teamInfo.areaname, true));
            teamMatchAdapter.setMatchClickListener((position, match) ->
                    ActivityNavigator.getInstance().openTrainDetail(this, match, teamInfo.teamid, isAdmin, teamInfo.areaname, teamIndex.data.fake, true));

            teamMatchAdapter.setEventClickListener((position, match) -> showMatch(match, true, teamInfo.areaname));

            // Overrides the VISIBLE set above: the more link stays only with three or more
            // matches, so two matches hide it.
            if (teamIndex.data.matchlist != null && teamIndex.data.matchlist.size() >= 3) {
                lookMoreSchdule.setVisibility(View.VISIBLE);
            } else {
                lookMoreSchdule.setVisibility(View.GONE);
            }
        } else {
            lvSchdule.setVisibility(View.GONE);
            noSchdule.setVisibility(View.VISIBLE);
            lookMoreSchdule.setVisibility(View.GONE);
        }
    }

    //    最近动态数据加载
    public void bindSpaceList(TeamIndex teamIndex) {
        // Before binding, builds each post's imageUrls from the url field of its url entries, so
        // the adapter gets plain strings. imageUrls is replaced with a fresh list on every
        // rebuild, so the entries do not pile up across reloads.
        RecyclerView lvSpace = (RecyclerView) this.findViewById(R.id.space_list);
        LinearLayout noSpaceLayout = this.findViewById(R.id.no_lately_space);
        TextView lookMoreSpace = this.findViewById(R.id.look_more_space);
        if (teamIndex.data.zone != null && teamIndex.data.zone.size() > 0) {
            for (int i = 0; i < teamIndex.data.zone.size(); i++) {
                TeamZoneDynamic.TeamZone teamZone = teamIndex.data.zone.get(i).teamzone;

                // A post with a null teamzone or an empty urls list keeps its imageUrls as they
                // were.
                if (teamZone != null && teamZone.urls.size() > 0) {
                    teamZone.imageUrls = new ArrayList<>();
                    for (TeamZoneDynamic.UrlBean urlBean : teamZone.urls) {
                        teamZone.imageUrls.add(urlBean.url);
                    }
                }
            }
            lvSpace.setVisibility(View.VISIBLE);
            noSpaceLayout.setVisibility(View.GONE);
            lookMoreSpace.setVisibility(View.VISIBLE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            lvSpace.setNestedScrollingEnabled(false);
            lvSpace.setLayoutManager(layoutManager);
            if (!spaceDecorated) {
                lvSpace.addItemDecoration(new RecycleDecoration(this, 0, R.drawable.divider_schdule));
                spaceDecorated = true;
            }
            final LatelySpaceAdapter latelySpaceAdapter = new LatelySpaceAdapter(this);
            lvSpace.setAdapter(latelySpaceAdapter);
            // Read-only mode is set, but comment, reply and praise still reach this activity
            // through the listeners below.
            latelySpaceAdapter.setReadOnly(true);
            latelySpaceAdapter.setItems(teamIndex.data.zone);
            latelySpaceAdapter.notifyDataSetChanged();
            latelySpaceAdapter.setCommentListener((position, teamzoneid) ->
                    showCommentDialog(position, 0, "" + teamzoneid, 1, "", ""));
            latelySpaceAdapter.setReplyListener((position, childPosition, teamzoneid) ->
                    replyZoneComment(teamIndex.data.zone, position, childPosition, "" + teamzoneid));
            // praise true sends type "1" and false sends "2".
            latelySpaceAdapter.setPraiseListener((position, praise, teamzoneid) -> {
                if (praise) {
                    sendPraise("" + teamzoneid, "1");
                } else {
                    sendPraise("" + teamzoneid, "2");
                }
            });

        } else {
            lvSpace.setVisibility(View.GONE);
            noSpaceLayout.setVisibility(View.VISIBLE);
            lookMoreSpace.setVisibility(View.GONE);
        }
        //        查看最新动态
        lookMoreSpace.setOnClickListener(v -> ActivityNavigator.getInstance().openTeamSpace(this, teamInfo.teamid, teamInfo.isadmin));


    }


    //    最近状态
    public void bindDataPanel(final TeamIndex teamIndex) {
        // Shows recent results as a RecentSituationView. When there are none, it shows a centred
        // 42 dp white placeholder with the no-match text instead. Either way, whatever the layout
        // held before is removed. Season stats fill three circle progress bars with rates and
        // counts, and a null seasondata hides that whole block.
        LinearLayout recentLayout = this.findViewById(R.id.recent_match);
        TextView year = this.findViewById(R.id.team_data_year);
        TextView lookMoreData = this.findViewById(R.id.look_more_data);
        // Only the year is used, taken in the GMT+8 zone, and it prefixes the match count line.
        Time time = new Time("GMT+8");
        time.setToNow();


        year.setText(getString(R.string.team_data));

        if (teamIndex.data.recentSituation != null && teamIndex.data.recentSituation.size() > 0) {

            RecentSituationView recentSituationView = new RecentSituationView(this, teamIndex.data.recentSituation);
            recentLayout.removeAllViews();
            recentLayout.addView(recentSituationView);
        } else {
            TextView tv = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(42.0f));
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getResources().getColor(R.color.c999999));
            tv.setBackgroundColor(Color.WHITE);
            tv.setTextSize(14);
            tv.setLayoutParams(layoutParams);
            tv.setText(R.string.not_have_match);
            recentLayout.removeAllViews();
            recentLayout.addView(tv);
        }
        if (teamIndex.data.seasondata != null) {
            teamDataLayout.setVisibility(View.VISIBLE);
            NumberCircleProgressBar winProgress = this.findViewById(R.id.win_bar);
            NumberCircleProgressBar flatProgress = this.findViewById(R.id.flat_bar);
            NumberCircleProgressBar loseProgress = this.findViewById(R.id.lose_bar);

            TextView winPerText = this.findViewById(R.id.win_precent_text);
            TextView winNum = this.findViewById(R.id.win_text);

            TextView flatPerText = this.findViewById(R.id.flat_precent_text);
            TextView flatNum = this.findViewById(R.id.flat_text);

            TextView losePerText = this.findViewById(R.id.lose_precent_text);
            TextView loseNum = this.findViewById(R.id.lose_text);

            TextView matchNum = this.findViewById(R.id.match_num);
            try {
                // Each rate is shown both as bar progress and as a percent label, e.g. a rate of
                // 60 shows "60%". If any step throws, every figure is reset to zero, and the match
                // count switches to the match_count_1 string without the year.
                winProgress.setProgress(teamIndex.data.seasondata.wins_rate);
                winPerText.setText(teamIndex.data.seasondata.wins_rate
                        + "%");
                winNum.setText(getString(R.string.win)
                        + teamIndex.data.seasondata.wins);

                flatProgress.setProgress(teamIndex.data.seasondata.draws_rate);
                flatPerText.setText(teamIndex.data.seasondata.draws_rate
                        + "%");
                flatNum.setText(getString(R.string.flat)
                        + teamIndex.data.seasondata.draws);

                loseProgress.setProgress(teamIndex.data.seasondata.fails_rate);
                losePerText.setText(teamIndex.data.seasondata.fails_rate
                        + "%");
                loseNum.setText(getString(R.string.lose)
                        + teamIndex.data.seasondata.fails);

                matchNum.setText(time.year + getString(R.string.match_count_2)
                        + teamIndex.data.seasondata.matchNum);
            } catch (Exception e) {
                e.printStackTrace();

                winProgress.setProgress(0);
                winPerText.setText("0%");
                winNum.setText(getString(R.string.win) + 0);

                flatProgress.setProgress(0);
                flatPerText.setText( "0%");
                flatNum.setText(getString(R.string.flat) + 0);

                loseProgress.setProgress(0);
                losePerText.setText( "0%");
                loseNum.setText(getString(R.string.lose) + 0);

                matchNum.setText(getString(R.string.match_count_1) + 0);
            }
        } else {
            teamDataLayout.setVisibility(View.GONE);
        }

        //点击查看更多
        lookMoreData.setOnClickListener(v -> {
            // A team id of 0 makes the click do nothing; otherwise the team data screen opens with
            // the current isAdmin.
            if (teamInfo.teamid != 0L) {
                ActivityNavigator.getInstance().openTeamData(this, teamInfo.teamid, isAdmin);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Paired with the register call in onCreate, and done before the base class tears down.
        BusHelper.INSTANCE.unregister(this);
        super.onDestroy();
    }

}
