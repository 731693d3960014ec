/*
 * Shows another team's home page: header, schedule, zone posts, season record, players and votes,
 * plus ways to ask to join. initData reads the team id from the intent and loadTeamInfo fetches
 * the header. bindTeamInfo stores it in the teamInfo and adminStatus fields, then starts three
 * more loads: the team index, the player list and the vote list. Each comment, reply, delete or
 * praise call goes to the server and, on success, reloads the team index, so the schedule, zone
 * and data sections are redrawn from new data rather than edited in place. A scroll listener fades
 * the title bar in as the page moves.
 */
package com.rennorex.footapp.team.other;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rennorex.footapp.R;
import com.rennorex.footapp.core.ActivityRegistry;
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.base.callback.ConfirmCallback;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.TeamInfoResponse;
import com.rennorex.footapp.bean.TeamPlayer;
import com.rennorex.footapp.bean.TeamPlayerInfo;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.UserEntity;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.adapter.MatchListAdapter;
import com.rennorex.footapp.team.adapter.TeamPlayerAdapter;
import com.rennorex.footapp.team.adapter.TeamZoneAdapter;
import com.rennorex.footapp.team.bean.TeamIndex;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchInfoResponse;
import com.rennorex.footapp.team.match.matchdetail.view.CommentInputDialog;
import com.rennorex.footapp.team.space.bean.SpaceComment;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.team.vote.bean.VoteList;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.Navigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.common.NoScrollGridView;
import com.rennorex.footapp.widget.common.NoScrollListView;
import com.rennorex.footapp.widget.common.NumberCircleProgressBar;
import com.rennorex.footapp.widget.common.ScrollviewChildRect;
import com.rennorex.footapp.widget.common.RoundedCornersTransform;
import com.rennorex.footapp.widget.observablescrollview.ScrollUtils;
import com.rennorex.footapp.widget.view.RecentMatchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Relies on its base class for showLoading, hideLoading, setClickListeners, getLayoutId and the
 * onNoDoubleClick callback that receives the registered clicks.
 */
public class OtherTeamActivity extends BaseAppCompatActivity {

    /**
     * Its scroll listener drives the title bar fade, and loadPlayers scrolls it back to the top.
     */
    @BindView(R.id.scroll)
    ScrollviewChildRect scroll;
    @BindView(R.id.body)
    LinearLayout body;
    @BindView(R.id.apply_join_team)
    TextView applyJoinTeam;
    @BindView(R.id.apply_join_team_invitcode)
    TextView applyJoinTeamInvitcode;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.team_banner_img)
    ImageView teamBannerImg;
    @BindView(R.id.team_logo)
    ImageView teamLogo;
    @BindView(R.id.team_name)
    TextView teamName;
    @BindView(R.id.team_text)
    TextView teamText;
    @BindView(R.id.build_date)
    TextView buildDate;
    @BindView(R.id.team_address)
    TextView teamAddress;
    @BindView(R.id.age_average)
    TextView ageAverage;
    @BindView(R.id.team_player_num)
    TextView teamPlayerNum;
    /**
     * Shown only when the team index carries season data; hidden otherwise in bindData.
     */
    @BindView(R.id.team_data_layout)
    LinearLayout teamDataLayout;
    @BindView(R.id.vote_list)
    NoScrollListView voteListview;
    /**
     * Hidden when the header reports isjoin == 1, shown for any other value.
     */
    @BindView(R.id.join_team_layout)
    LinearLayout joinTeamLayout;
    /**
     * Holds -1 when the intent has no "teamid" extra. The -1 check stops the follow-up loads in
     * bindTeamInfo and the join action in onNoDoubleClick.
     */
    private long teamId;
    /**
     * Copied from teamInfo.isadmin in bindTeamInfo and handed on to the match detail, action and
     * menu screens; it keeps the int default of 0 until the header arrives.
     */
    public int adminStatus;
    /**
     * Replaced on every showCommentDialog call. The delayed keyboard task reads this field when it
     * fires, so it acts on whichever dialog is current at that moment.
     */
    private CommentInputDialog commentDialog;
    /**
     * Assigned only in bindTeamInfo and null before that. The local of the same name in
     * loadTeamInfo does not set it. Several click handlers read it at click time.
     */
    private TeamInfoResponse teamInfo;

    /**
     * Opens the bottom comment bar. A type of 1 posts a new comment through sendComment; any other
     * type replies to the comment by name and userId through replyComment.
     */
    private void showCommentDialog(final int zoneIndex, final int commentIndex, final String commentId, final int type,
                                   final String name, final String userId) {
        // The callback receives the typed text once the user confirms in the input bar.
        commentDialog = new CommentInputDialog(OtherTeamActivity.this, new ConfirmCallback() {
            @Override
            public void onConfirm(String s) {
                if (type == 1) {
                    // sendComment takes (zoneIndex, str, targetId), so the typed text goes in as its
                    // second argument and commentId as its third.
                    sendComment(zoneIndex, s, commentId);
                } else {
                    replyComment(zoneIndex, commentIndex, commentId, s,
                            name, userId);
                }
            }
        });
        // New comments pass an empty name from bindSpace; replies pass the comment author's name.
        commentDialog.setReplyName(name);
        Window window = commentDialog.getWindow();
        // The animation is set before show so it applies to the opening transition.
        window.setWindowAnimations(R.style.ani_dialog);
        commentDialog.show();
        // Size and position are applied after show, to the window that is now showing. The height
        // is 8% of the screen: a 1920 px screen gives 153.6, truncated to 153 px. It spans the
        // full width and sits at the bottom.
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = (int) ((DensityUtil.screenHeight) * 0.08);
        params.width = DensityUtil.screenWidth;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // A one-shot Timer waits 200 ms before asking for the keyboard, giving the dialog time to
        // appear. Calling cancel inside run ends the timer's thread after that single run.
        final Timer timer2 = new Timer();
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                timer2.cancel();
                commentDialog.showKeyboard();
            }
        }, 200);
        //对话框关闭后收起键盘
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                // Same 200 ms delay on dismiss before hiding the keyboard, again with a timer that
                // cancels itself after one run.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        KeyboardUtil.hideKeyboard(OtherTeamActivity.this);
                    }
                }, 200);
            }
        });
    }

    private void loadTeamInfo(final long teamid) {
        // The team id goes to the server as a string, so -1 from a missing extra is sent as "-1".
        HttpDataManager.getHttpManager().teamInfo(String.valueOf(teamid), new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                // A null result is ignored. Parse or bind exceptions are only printed, which
                // leaves the header empty and starts no further loads.
                if (result != null) {
                    try {
                        String info = result.toString();
                        // Parsed from the result's string form and passed straight on.
                        // bindTeamInfo is where it is stored in the field.
                        final TeamInfoResponse teamInfo = JsonUtils.fromJson(info, TeamInfoResponse.class);
                        bindTeamInfo(teamInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String message, long code) {
                // Failures only show the server message; nothing is retried.
                ToastUtils.showToast(message);
            }
        });
    }

    private void loadPlayers(long teamid) {
        // The spinner is hidden on both the success and the failure path.
        showLoading();
        HttpDataManager.getHttpManager().getTeamPlayerList(String.valueOf(teamid), new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                // This callback casts the result straight to TeamPlayer instead of parsing a
                // string, unlike the other loads.
                final TeamPlayer teamPlayer = (TeamPlayer) result;
                if (teamPlayer != null) {
                    if (teamPlayer.data != null) {
                        // A null player list still reaches showPlayers, which then skips the
                        // adapter.
                        showPlayers(teamPlayer.data.playerList);
                    }
                }
            }

            @Override
            public void onFailure(String message, long code) {
                hideLoading();
                ToastUtils.showToast(message);
            }
        });
        // Runs as soon as the request is queued, not when the response arrives.
        scroll.scrollTo(0, 0);
    }

    private void loadVotes(long teamId) {
        // Sends the team id with the fixed arguments 10, 1 and an empty string; no spinner is
        // shown for this load.
        HttpDataManager.getHttpManager().votelist(teamId, 10, 1, "", new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // If the result is null, toString throws; the catch below then hides the list,
                    // just as for bad JSON.
                    VoteList votelist = new Gson().fromJson(result.toString(), VoteList.class);
                    if (votelist != null) {
                        if (votelist.data != null) {
                            // Only a non-empty list shows the view, with a new adapter each time.
                            // A null body, null data or zero entries all hide it.
                            if (votelist.data.size() > 0) {
                                voteListview.setVisibility(View.VISIBLE);
                                VoteListAdapter adapter = new VoteListAdapter(OtherTeamActivity.this);
                                adapter.setData(votelist.data);
                                voteListview.setAdapter(adapter);
                            } else {
                                voteListview.setVisibility(View.GONE);
                            }
                        } else {
                            voteListview.setVisibility(View.GONE);
                        }
                    } else {
                        voteListview.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    voteListview.setVisibility(View.GONE);
                }
            }

            // On failure nothing changes, so the list keeps the visibility it already had.
            @Override
            public void onFailure(String message, long code) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_team;
    }

    /**
     * Only commentId, the text and userId reach the server. On success the whole team index is
     * reloaded so the reply shows up.
     */
    public void replyComment(int zoneIndex, int commentIndex, String commentId, String str, String name, String userId) {
        showLoading();
        HttpDataManager.getHttpManager().spaceReplyComment(commentId, str, userId, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                loadTeamIndex(teamId);
            }

            @Override
            public void onFailure(String message, long code) {
                hideLoading();
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * Posts the text against targetId, then reloads the team index. On failure it only shows a
     * toast.
     */
    public void sendComment(int zoneIndex, final String str, final String targetId) {
        showLoading();
        HttpDataManager.getHttpManager().addComment(str, targetId, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                loadTeamIndex(teamId);
            }

            @Override
            public void onFailure(String message, long code) {
                hideLoading();
                ToastUtils.showToast(message);
            }
        });
    }

    public void setupViews() {
        final int primaryColor = getResources().getColor(R.color.c_292929);
        // The scroll distance over which the title bar goes from transparent to fully opaque.
        final int noTitleHeight = getResources().getDimensionPixelSize(R.dimen.demen165dp);
        scroll.setScrollViewListener(new ScrollviewChildRect.ScrollListener() {
            @Override
            public void onScrollChanged(ScrollviewChildRect scrollView, int x, int y, int oldx, int oldy) {
                if (y >= 0) {
                    // At the exact top the team name in the title is hidden; any positive offset
                    // shows it.
                    if (y == 0) {
                        //...隐藏队名
                        teamText.setVisibility(View.GONE);
                    } else {
                        //显示队名
                        teamText.setVisibility(View.VISIBLE);
                    }
                    // Alpha is the share of the fade distance scrolled, capped at 1. With a fade
                    // distance of 500 px, y = 100 gives 0.2 and any y of 500 or more gives full
                    // colour.
                    final float scale = Math.min(1, (float) y / noTitleHeight);
                    //更改标题栏透明度
                    titleLayout.setBackgroundColor(ScrollUtils.getColorWithAlpha(scale, primaryColor));
                } else {
                    //隐藏队名
                    teamText.setVisibility(View.GONE);
                    //更改标题栏
                    titleLayout.setBackgroundColor(ScrollUtils.getColorWithAlpha(1, primaryColor));
                }
                LogUtil.log("scrollscroll", "scroll", "y: " + y);
            }
        });
        // Clicks on these four views arrive at onNoDoubleClick.
        setClickListeners(findViewById(R.id.team_logo),
                findViewById(R.id.back_layout),
                findViewById(R.id.apply_join_team),
                findViewById(R.id.apply_join_team_invitcode));
    }

    public void initData() {
        // -1 when the extra is missing. loadTeamInfo is still called, but bindTeamInfo skips the
        // follow-up loads for that value.
        teamId = getIntent().getLongExtra("teamid", -1);
        loadTeamInfo(teamId);
    }

    public void loadMatchInfo(final Match match, final boolean hasScrollPattern, final String teamAreaName) {
        showLoading();
        // Fetches the full match by its id, then opens the detail screen with the parsed response,
        // the scroll flag, adminStatus and the area name.
        HttpDataManager.getHttpManager().matchInfo("" + match.matchid, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                MatchInfoResponse response = JsonUtils.fromJson(result.toString(), MatchInfoResponse.class);
                Navigator.getInstance().openMatchDetail(OtherTeamActivity.this, hasScrollPattern, adminStatus, teamAreaName, response);
            }

            @Override
            public void onFailure(String message, long code) {
                hideLoading();
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the pair matches the activity's
        // lifetime.
        ActivityRegistry.EventBusHelper.register(OtherTeamActivity.this);
        // Binding has to come before setupViews and initData, which both touch bound views.
        ButterKnife.bind(OtherTeamActivity.this);
        setupViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        ActivityRegistry.EventBusHelper.unregister(OtherTeamActivity.this);
        super.onDestroy();
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.team_logo:
                // Taps on the logo do nothing until the header has loaded.
                if (teamInfo != null) {
                    Navigator.getInstance().openTeamDetail(OtherTeamActivity.this, teamInfo.teamid);
                }
                break;
            case R.id.back_layout:
                finish();
                break;
            case R.id.apply_join_team:
                // The join request needs both a real team id and a signed-in user. Without either,
                // the tap is silently ignored.
                if (teamId != -1) {
                    UserEntity currentUser = null;
                    if (DbManager.getInstance().getCurrentUser() != null) {
                        currentUser = DbManager.getInstance().getCurrentUser();
                    }
                    if (currentUser != null) {
                        Navigator.getInstance().openApplyJoinTeam(this, teamId,
                                currentUser.userId,
                                currentUser.userName);
                    }
                }
                break;
            case R.id.apply_join_team_invitcode:
                // Opens the invite-code screen with an empty code for the user to fill in.
                Navigator.getInstance().openInviteCodeJoin(this, "");
                break;
        }
    }


    public void bindData(TeamIndex teamIndex) {
        LinearLayout matchLayout = (LinearLayout) findViewById(R.id.recent_match);
        RecentMatchView view;
        TextView dataText = (TextView) findViewById(R.id.team_data_year);
        TextView lookMore = (TextView) findViewById(R.id.look_more_data);
        // Uses the "GMT+8" zone, read now; its year prefixes the match count label only when the
        // season data binds without error.
        Time time = new Time("GMT+8");
        time.setToNow(); // 取得系统时间。
        dataText.setText(getString(R.string.team_data));

        // Null and empty recentSituation both get the same 42 dp placeholder text. Only a
        // non-empty list builds a RecentMatchView.
        if (teamIndex.data.recentSituation != null) {
            if (teamIndex.data.recentSituation.size() > 0) {
                view = new RecentMatchView(OtherTeamActivity.this, teamIndex.data.recentSituation);
                // The container is cleared first, because this runs again after every index reload
                // and would otherwise stack views.
                matchLayout.removeAllViews();
                matchLayout.addView(view);
            } else {
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dp2px(42));
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColor(R.color.c999999));
                // -1 as an ARGB int is 0xFFFFFFFF, opaque white.
                textView.setBackgroundColor(-1);
                textView.setTextSize(14);
                textView.setLayoutParams(params);
                textView.setText(R.string.not_have_match);
                matchLayout.removeAllViews();
                matchLayout.addView(textView);
            }
        } else {
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dp2px(42));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(R.color.c999999));
            textView.setBackgroundColor(-1);
            textView.setTextSize(14);
            textView.setLayoutParams(params);
            textView.setText(R.string.not_have_match);
            matchLayout.removeAllViews();
            matchLayout.addView(textView);
        }

        if (teamIndex.data.seasondata != null) {
            teamDataLayout.setVisibility(View.VISIBLE);
            NumberCircleProgressBar winBar = (NumberCircleProgressBar) findViewById(R.id.win_bar);
            NumberCircleProgressBar flatBar = (NumberCircleProgressBar) findViewById(R.id.flat_bar);
            NumberCircleProgressBar loseBar = (NumberCircleProgressBar) findViewById(R.id.lose_bar);
            TextView winPrecentText = (TextView) findViewById(R.id.win_precent_text);
            TextView winText = (TextView) findViewById(R.id.win_text);
            TextView flatPrecentText = (TextView) findViewById(R.id.flat_precent_text);
            TextView flatText = (TextView) findViewById(R.id.flat_text);
            TextView losePrecentText = (TextView) findViewById(R.id.lose_precent_text);
            TextView loseText = (TextView) findViewById(R.id.lose_text);
            TextView matchNum = (TextView) findViewById(R.id.match_num);
            // Each rate feeds both a progress ring and a percent label: wins_rate 60 gives a 60%
            // ring and the text "60%". The counts go after the localized win, draw and loss
            // labels.
            try {
                winBar.setProgress(teamIndex.data.seasondata.wins_rate);
                winPrecentText.setText(teamIndex.data.seasondata.wins_rate + "%");
                winText.setText(getString(R.string.win) + teamIndex.data.seasondata.wins);

                flatBar.setProgress(teamIndex.data.seasondata.draws_rate);
                flatPrecentText.setText(teamIndex.data.seasondata.draws_rate + "%");
                flatText.setText(getString(R.string.flat) + teamIndex.data.seasondata.draws);

                loseBar.setProgress(teamIndex.data.seasondata.fails_rate);
                losePrecentText.setText(teamIndex.data.seasondata.fails_rate + "%");
                loseText.setText(getString(R.string.lose) + teamIndex.data.seasondata.fails);

                matchNum.setText(time.year + getString(R.string.match_count_2) + teamIndex.data.seasondata.matchNum);
            } catch (Exception e) {
                e.printStackTrace();
                winBar.setProgress(0);
                winPrecentText.setText(0 + "%");
                winText.setText(getString(R.string.win) + 0);

                flatBar.setProgress(0);
                flatPrecentText.setText(0 + "%");
                flatText.setText(getString(R.string.flat) + 0);

                loseBar.setProgress(0);
                losePrecentText.setText(0 + "%");
                loseText.setText(getString(R.string.lose) + 0);

                matchNum.setText(getString(R.string.match_count_1) + 0);
            }
        } else {
            teamDataLayout.setVisibility(View.GONE);
        }

        // teamInfo is read when the link is clicked, not when it is bound.
        lookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.getInstance().openTeamData(OtherTeamActivity.this, teamInfo.teamid, teamInfo.isadmin);
            }
        });
    }

    public void bindSpace(TeamIndex teamIndex) {
        NoScrollListView zoneList = (NoScrollListView) findViewById(R.id.space_list);
        LinearLayout noLayout = (LinearLayout) findViewById(R.id.no_lately_space);
        TextView lookMore = (TextView) findViewById(R.id.look_more_space);
        TeamZoneAdapter adapter;
        if (teamIndex.data.zone != null && teamIndex.data.zone.size() > 0) {
            // For each zone entry that has a non-empty urls list, imageUrls is rebuilt from the
            // url of each bean. Entries with no zone body or no urls keep their imageUrls
            // untouched.
            for (int i = 0; i < teamIndex.data.zone.size(); i++) {
                TeamZoneDynamic.TeamZone teamZone1 = teamIndex.data.zone.get(i).teamzone;
                if (teamZone1 != null) {
                    if (teamZone1.urls.size() > 0) {
                        teamZone1.imageUrls = new ArrayList<>();
                        for (TeamZoneDynamic.UrlBean bean : teamZone1.urls) {
                            teamZone1.imageUrls.add(bean.url);
                        }
                    }
                }
            }
            zoneList.setVisibility(View.VISIBLE);
            noLayout.setVisibility(View.GONE);
            lookMore.setVisibility(View.VISIBLE);
            // A new adapter is created on each bind, which happens again after every reload
            // triggered by a comment or praise.
            adapter = new TeamZoneAdapter(OtherTeamActivity.this);
            zoneList.setAdapter(adapter);
            adapter.setOtherTeam(true);
            adapter.setData(teamIndex.data.zone);
            adapter.notifyDataSetChanged();

            adapter.setOnCommentClickListener(new TeamZoneAdapter.ZoneCommentClickListener() {
                @Override
                public void onCommentClick(int zoneIndex, int commentIndex) {
                    // Opens a new-comment dialog (type 1). The adapter's second value is sent, as
                    // a string, as the target id; the comment index passed is 0 and the name and
                    // user id are empty.
                    showCommentDialog(zoneIndex, 0, "" + commentIndex, 1, "", "");
                }
            });
            adapter.setOnCommentReplyListener(new TeamZoneAdapter.ZoneCommentReplyListener() {
                @Override
                public void onCommentReply(int zoneIndex, int commentIndex, int teamId1) {
                    // Uses the zone list captured from this bind, so the indexes must refer to
                    // that same list.
                    replyToZoneComment(teamIndex.data.zone, zoneIndex, commentIndex, "" + teamId1);
                }
            });
            adapter.setOnPraiseListener(new TeamZoneAdapter.ZonePraiseListener() {
                @Override
                public void onPraise(int zoneIndex, boolean isAdd, int teamId1) {
                    // Adding a praise sends type "1" and removing one sends "2"; the adapter's id
                    // goes in as the dynamic id.
                    if (isAdd) {
                        sendPraise("" + teamId1, "1");
                    } else {
                        sendPraise("" + teamId1, "2");
                    }
                }
            });
        } else {
            zoneList.setVisibility(View.GONE);
            noLayout.setVisibility(View.VISIBLE);
            lookMore.setVisibility(View.GONE);
        }
        // Set on both branches, but the link is only visible when there are zone posts. A teamid
        // of 0 makes the click do nothing.
        lookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (teamInfo.teamid != 0) {
                    Navigator.getInstance().openTeamSpace(OtherTeamActivity.this, teamInfo.teamid);
                }
            }
        });
    }

    /**
     * The list parameter is the zone list, despite its name. A comment by the signed-in user opens
     * the delete confirmation; any other comment opens a reply dialog (type 2) addressed to that
     * author.
     */
    public void replyToZoneComment(List<TeamZoneDynamic.TeamZoneData> teamIndex, int zoneIndex, int commentIndex, String commentId) {
        try {
            TeamZoneDynamic.TeamZoneData zoneData = teamIndex.get(zoneIndex);
            SpaceComment commentData = new SpaceComment();
            UserEntity entity = null;
            // Only the user id is used below, to compare with the comment's author. The name and
            // avatar are filled but not sent anywhere here.
            if (DbManager.getInstance().getCurrentUser() != null) {
                entity = DbManager.getInstance().getCurrentUser();
            }
            if (entity != null) {
                commentData.id = entity.userId;
                commentData.frompersonname = entity.userName;
                commentData.frompersonavator = entity.avatar;
            }
            if (zoneData != null) {
                if (zoneData.comment != null) {
                    // The zone entry and its comment list are checked for null and empty. An
                    // out-of-range index still throws, and the catch below only prints it.
                    if (zoneData.comment.size() > 0) {
                        if (zoneData.comment.get(commentIndex).frompersonid == commentData.id) {
                            confirmDeleteComment(String.valueOf(zoneData.comment.get(commentIndex).id), zoneIndex, commentIndex);
                        } else {
                            showCommentDialog(zoneIndex, commentIndex, commentId, 2,
                                    zoneData.comment.get(commentIndex).frompersonname, String.valueOf(zoneData.comment.get(commentIndex).frompersonid));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void confirmDeleteComment(final String commentId, final int zoneIndex, final int commentIndex) {
        // Nothing is deleted unless the user confirms; cancelling just closes the dialog.
        new ConfirmDialog(OtherTeamActivity.this, getString(R.string.tip),
                getString(R.string.sure_delete), getString(R.string.ok_str), new ConfirmCallback() {
            @Override
            public void onConfirm(String s) {
                deleteComment(commentId, zoneIndex, commentIndex);
            }
        }).show();
    }

    public void deleteComment(String commentId, int zoneIndex, final int commentIndex) {
        showLoading();
        // Deletes by comment id alone; zoneIndex and commentIndex are not used. The list changes
        // only through the reload on success.
        HttpDataManager.getHttpManager().deleteZoneComment(commentId, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                loadTeamIndex(teamId);
            }

            @Override
            public void onFailure(String message, long code) {
                hideLoading();
                ToastUtils.showToast(message);
            }
        });
    }

    public void sendPraise(String dynamicId, String type) {
        showLoading();
        // The type string is passed through unchanged; a successful call reloads the team index so
        // the praise state is redrawn from the server.
        HttpDataManager.getHttpManager().addPraise(dynamicId, type, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                loadTeamIndex(teamId);
            }

            @Override
            public void onFailure(String message, long code) {
                hideLoading();
                ToastUtils.showToast(message);
            }
        });
    }

    public void showPlayers(final List<TeamPlayerInfo> players) {
        NoScrollGridView list = (NoScrollGridView) findViewById(R.id.player_list);
        TextView teamPlayerCount = (TextView) findViewById(R.id.player_num);
        // A null or empty list leaves both count labels and the grid untouched. The click listener
        // is still attached below.
        if (players != null) {
            if (players.size() > 0) {
                // The count is written to both the header and the section title, so 11 players
                // show "11人" in each place.
                teamPlayerCount.setText(players.size() + "人");
                teamPlayerNum.setText(players.size() + "人");
                TeamPlayerAdapter adapter = new TeamPlayerAdapter(OtherTeamActivity.this);
                list.setAdapter(adapter);

                adapter.setData(players);
                adapter.notifyDataSetChanged();
            }
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position indexes the list captured here, which matches the adapter's
                // data.
                OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
                request.targetuserid = players.get(i).userid;
                request.isAdmin = players.get(i).admin;
                request.isSearch = true;
                Navigator.getInstance().openPlayerHome(OtherTeamActivity.this, request);
            }
        });
    }

    public void bindSchedule(final TeamIndex teamIndex) {
        TextView lookMore;
        MatchListAdapter adapter;
        NoScrollListView matchList = (NoScrollListView) findViewById(R.id.schedule_list);
        RelativeLayout noLayout = (RelativeLayout) findViewById(R.id.no_lately_schedule);
        lookMore = (TextView) findViewById(R.id.look_more_schedule);
        // A null or empty matchlist hides the list and "look more" and shows the placeholder
        // layout.
        if (teamIndex.data.matchlist != null) {
            if (teamIndex.data.matchlist.size() > 0) {
                noLayout.setVisibility(View.GONE);
                matchList.setVisibility(View.VISIBLE);
                lookMore.setVisibility(View.VISIBLE);
                // Made visible here, then decided again after the adapter is set up.
                lookMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigator.getInstance().openSchedule(OtherTeamActivity.this, teamInfo.teamid, teamInfo.areaname);
                    }
                });
                adapter = new MatchListAdapter(OtherTeamActivity.this);
                adapter.setOtherTeam(true);
                List<Match> haveFinishedMatch = new ArrayList<>();
                List<Match> notStartMatch = new ArrayList<>();
                if (teamIndex.data.matchlist != null) {
                    if (teamIndex.data.matchlist.size() > 0) {
                        for (Match match : teamIndex.data.matchlist) {
                            // A match counts as finished if either matchstatus or status is 2, so
                            // matchstatus 1 with status 2 is finished. Every other match goes to
                            // the not-started list.
                            if (match.matchstatus == 2 || match.status == 2) {
                                haveFinishedMatch.add(match);
                            } else {
                                notStartMatch.add(match);
                            }
                        }
                    }
                }
                adapter.setNotStartMatches(notStartMatch);
                adapter.setFinishedMatches(haveFinishedMatch);
                matchList.setAdapter(adapter);
                adapter.setOnMatchClickListener(new MatchListAdapter.MatchClickListener() {
                    @Override
                    public void onMatchClick(Match match) {
                        // Tapping a match fetches its details first through openMatch, then
                        // navigates to the detail screen.
                        openMatch(match, true, teamInfo.areaname);
                    }
                });
                adapter.setOnMatchActionListener(new MatchListAdapter.MatchActionListener() {
                    @Override
                    public void onMatchAction(Match match) {
                        // Action and long-press both pass teamInfo fields, adminStatus and a
                        // trailing true to the navigator.
                        Navigator.getInstance().openMatchAction(OtherTeamActivity.this, match,
                                teamInfo.teamid, adminStatus, teamInfo.areaname, true);
                    }
                });
                adapter.setOnMatchLongClickListener(new MatchListAdapter.MatchLongClickListener() {
                    @Override
                    public void onMatchLongClick(Match match) {
                        Navigator.getInstance().openMatchMenu(OtherTeamActivity.this, match,
                                teamInfo.teamid, adminStatus, teamInfo.areaname, true);
                    }
                });
                if (teamIndex.data.matchlist != null) {
                    // "Look more" stays only with three or more matches: two matches show the list
                    // but hide the link.
                    if (teamIndex.data.matchlist.size() >= 3) {
                        lookMore.setVisibility(View.VISIBLE);
                    } else {
                        lookMore.setVisibility(View.GONE);
                    }
                }
            } else {
                matchList.setVisibility(View.GONE);
                noLayout.setVisibility(View.VISIBLE);
                lookMore.setVisibility(View.GONE);
            }
        } else {
            matchList.setVisibility(View.GONE);
            noLayout.setVisibility(View.VISIBLE);
            lookMore.setVisibility(View.GONE);
        }
    }

    public void openMatch(final Match match, final boolean hasScrollPattern, final String teamAreaName) {
        // Delegates to loadMatchInfo; the detail screen opens only after the fetch succeeds.
        loadMatchInfo(match, hasScrollPattern, teamAreaName);
    }

    public void bindTeamInfo(TeamInfoResponse teamInfo) {
        // Every step is inside one try, so an exception part way through leaves the later fields
        // unbound and is only printed.
        try {
            if (teamInfo != null) {
                if (teamInfo.isjoin == 1) {
                    joinTeamLayout.setVisibility(View.GONE);
                } else {
                    joinTeamLayout.setVisibility(View.VISIBLE);
                }
                // Stored before the loads start, so their callbacks and the click handlers can
                // read it.
                this.teamInfo = teamInfo;
                // The three loads run in parallel, and their responses may come back in any order.
                if (teamId != -1) {
                    loadTeamIndex(teamId);
                    loadPlayers(teamId);
                    loadVotes(teamId);
                }
                if (!TextUtils.isEmpty(teamInfo.logo)) {
                    // A fixed image-processing query is appended to the logo URL and the image
                    // gets rounded corners with radius 10. With no logo, a bundled default image
                    // is shown instead.
                    Glide.with(this)
                            .load(teamInfo.logo + "?imageView2/1/w/180/h/180")
                            .transform(new RoundedCornersTransform(this, 10))
                            .into(teamLogo);
                } else {
                    Glide.with(this)
                            .load(R.drawable.new_team_logo_default_normal)
                            .transform(new RoundedCornersTransform(this))
                            .into(teamLogo);
                }

                if (!TextUtils.isEmpty(teamInfo.coverurl)) {
                    // Glide's thumbnail(0.1f) shows a tenth-size preview until the full cover
                    // loads. With no cover URL, a bundled banner is decoded and set directly.
                    Glide.with(this).load(teamInfo.coverurl + "?imageslim")
                            .thumbnail(0.1f).into(teamBannerImg);
                } else {
                    Bitmap blurBmp = BitmapFactory.decodeResource(getResources(),
                            R.drawable.team_banner_bg);
                    teamBannerImg.setImageBitmap(blurBmp);
                }

                adminStatus = teamInfo.isadmin;
                if (teamInfo.iscreater == 1 || adminStatus == 1) {
                } else {
                }
                teamName.setText(teamInfo.name);
                if (!TextUtils.isEmpty(teamInfo.areaname)) {
                    // With exactly two parts both are shown. More parts show the second and third
                    // parts, so "A-B-C" becomes "B-C"; a single part is shown as it is.
                    String[] areaname = teamInfo.areaname.split("-");
                    if (areaname.length == 2) {
                        teamAddress.setText(areaname[0] + "-" + areaname[1]);
                    } else if (areaname.length > 2) {
                        teamAddress.setText(areaname[1] + "-" + areaname[2]);
                    } else {
                        teamAddress.setText(teamInfo.areaname);
                    }
                }
                if (!TextUtils.isEmpty(teamInfo.buildlength)) {
                    // Spaces are stripped from the build length text, so "3 years" shows as
                    // "3years".
                    buildDate.setText(teamInfo.buildlength.replace(" ", ""));
                }
                // Set without an empty check, unlike the build length and area name above.
                ageAverage.setText(teamInfo.avgage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindTeamIndex(TeamIndex teamIndex) {
        // A null response or null data skips all three sections, which keep what they showed
        // before.
        if (teamIndex != null) {
            if (teamIndex.data != null) {
                // The sections are rebound in this order each time the index reloads.
                bindSchedule(teamIndex);
                bindSpace(teamIndex);
                bindData(teamIndex);
            }
        }
    }

    public void loadTeamIndex(long teamId) {
        // No spinner is shown here. The actions that call it hide their own spinner before the
        // reload starts.
        HttpDataManager.getHttpManager().index(String.valueOf(teamId), new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                // Parsed from the result's string form; a null parse result is skipped by
                // bindTeamIndex.
                TeamIndex teamIndex = JsonUtils.fromJson(result.toString(), TeamIndex.class);
                bindTeamIndex(teamIndex);
            }

            @Override
            public void onFailure(String message, long code) {
                ToastUtils.showToast(message);
            }
        });
    }
}
