/*
 * Shows a team's roster in a pull-to-refresh list inside a nested scroll view, with rows for new,
 * created and departed teammates, invite rows and a screenshot button. createContentView wires the
 * views first, then setTeamParams stores the team id, admin level and read-only flag and starts
 * loadPlayerList. The same load runs again on pull-to-refresh and on each FeedbackEvent from the
 * bus. Each successful load is kept in teamPlayerData and playerList, which the click handlers
 * read later. Scrolling past the recorded list bottom hides the screenshot icon.
 */
package com.rennorex.footapp.team.player.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.event.FeedbackEvent;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.base.listener.ItemClickCallback;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bean.TeamPlayer;
import com.rennorex.footapp.bean.TeamPlayerInfo;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.player.adapter.PlayerListAdapter;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.ScreenShotUtil;
import com.rennorex.footapp.widget.view.MyNestedScrollView;

import java.util.List;

/**
 * 球队队员列表
 */

public class TeamFragmentPlayer extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ItemClickCallback, MyNestedScrollView.OnScrollListener {

    private RelativeLayout newTeammateLayout;
    private ImageView newTeammateIcon;
    private RelativeLayout createTeammateLayout;
    private ImageView createTeammateIcon;
    private RelativeLayout quitTeamLayout;
    private ImageView quitTeamIcon;
    private TextView newPlayerCountText;
    private TextView quitTeamCountText;
    private RelativeLayout invitePlayerLayout;
    private RelativeLayout inviteAdminLayout;
    private RelativeLayout buttonLayout;
    public SwipeRefreshLayout refreshLayout;
    private RecyclerView playerRecyclerView;
    public PlayerListAdapter playerListAdapter;
    private MyNestedScrollView scrollView;
    private ImageView screenShotIcon;

    private long teamId;
    /**
     * Admin level from the caller; any value above 0 shows the admin button row and hides the
     * plain invite row.
     */
    private int isAdmin;
    /**
     * Null until the first successful load, which is why the invite click checks it before reading
     * the invite code.
     */
    public TeamPlayer.TeamPlayerData teamPlayerData;
    /**
     * Players from the last successful load, indexed by onItemClick; a failed load keeps the
     * earlier list.
     */
    public List<TeamPlayerInfo> playerList;
    /**
     * When true, rows show no arrow, row taps do nothing and the plain invite row stays hidden.
     */
    private boolean readOnly = false;
    /**
     * Bottom edge of the player list in pixels, relative to its parent, recorded on the first
     * layout pass; it stays 0 until then.
     */
    private int listBottom = 0;

    /**
     * Loads the team's players, then updates the two badge counts and the adapter. The
     * pull-to-refresh spinner is cleared when the request ends.
     */
    private void loadPlayerList(final long teamId) {
        showLoadingDialog();
        HttpDataManager.getHttpManager().getTeamPlayerList(String.valueOf(teamId),
                new HttpDataManager.DataCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        hideLoadingDialog();
                        TeamPlayer result = (TeamPlayer) object;
                        teamPlayerData = result.data;
                        int leavePlayerCount = teamPlayerData.getLeavePlayerCount();
                        int newPlayerCount = teamPlayerData.getNewPlayerCount();
                        // A zero count hides the badge with INVISIBLE, which keeps its layout
                        // space, rather than showing 0.
                        if (newPlayerCount == 0) {
                            newPlayerCountText.setVisibility(View.INVISIBLE);
                        } else {
                            newPlayerCountText.setVisibility(View.VISIBLE);
                            // The concatenation makes a String, so the text overload of setText is
                            // used; passing the int would make it look the number up as a string
                            // resource id.
                            newPlayerCountText.setText("" + newPlayerCount);
                        }
                        if (leavePlayerCount == 0) {
                            quitTeamCountText.setVisibility(View.INVISIBLE);
                        } else {
                            quitTeamCountText.setText("" + leavePlayerCount);
                            quitTeamCountText.setVisibility(View.VISIBLE);
                        }

                        playerList = teamPlayerData.getPlayerList();
                        // The adapter's flags are set before setPlayers so the rows are bound with
                        // the current read-only state, team and admin level.
                        playerListAdapter.setHideArrow(readOnly);
                        playerListAdapter.setTeamId(teamId);
                        playerListAdapter.setTeamStatus(isAdmin);
                        playerListAdapter.setPlayers(playerList);
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(String errorMsg, long errorCode) {
                        // On failure teamPlayerData and playerList keep their earlier values; only
                        // the message, dialog and spinner are handled.
                        ToastUtils.showToast(errorMsg);
                        hideLoadingDialog();
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Handles the rows and the screenshot icon registered in initViews. Both invite rows open the
     * same screen with the invite code from the last successful load, or none before one.
     */
    @Override
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rl_new_teammate:
                ActivityNavigator.getInstance().openNewTeamMate(getActivity(), teamId, isAdmin);
                break;
            case R.id.rl_create_teammate:
                ActivityNavigator.getInstance().openCreateTeamMate(getActivity(), teamId);
                break;
            case R.id.rl_quit_team:
                ActivityNavigator.getInstance().openAlreadyQuitTeam(getActivity(), teamId);
                break;
            case R.id.rl_invite_player:
            case R.id.rl_invite_player_admin:
                ActivityNavigator.getInstance().openInvitePlayer(getActivity(), teamId, isAdmin, teamPlayerData != null ? teamPlayerData.getTeamInviteCode() : null);
                break;
            case R.id.iv_screen_shot_icon:
                // The icon is made invisible only for the duration of the capture call and shown
                // again right after it.
                screenShotIcon.setVisibility(View.INVISIBLE);
                ScreenShotUtil.capture(getActivity(), scrollView);
                screenShotIcon.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // In read-only mode row taps are ignored; otherwise position indexes playerList from the
        // last load and the player id is passed on as a string.
        if(!readOnly) {
            TeamPlayerInfo player = playerList.get(position);
            ActivityNavigator.getInstance().openPlayerDetail(getContext(), player.getPlayerid() + "", "", false);
        }
    }

    @Override
    public void onRefresh() {
        // Reloads with the team id stored by setTeamParams; it is 0 if that was never called.
        loadPlayerList(teamId);
    }

    @Override
    public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Hides the icon once scrolled more than 100 pixels past the list bottom: with listBottom
        // 800, scrollY 901 hides it and 900 shows it. Before the first layout listBottom is 0, so
        // the cutoff is 101.
        if (scrollY > listBottom + 100) {
            screenShotIcon.setVisibility(View.GONE);
        } else {
            screenShotIcon.setVisibility(View.VISIBLE);
        }
    }

    private void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.c009F5C);
        refreshLayout.setOnRefreshListener(this);

        invitePlayerLayout = (RelativeLayout) view.findViewById(R.id.rl_invite_player);
        inviteAdminLayout = (RelativeLayout) view.findViewById(R.id.rl_invite_player_admin);
        buttonLayout = (RelativeLayout) view.findViewById(R.id.rl_player_button_layout);
        createTeammateLayout = (RelativeLayout) view.findViewById(R.id.rl_create_teammate);
        createTeammateIcon = (ImageView) view.findViewById(R.id.iv_create_teammate);
        newTeammateLayout = (RelativeLayout) view.findViewById(R.id.rl_new_teammate);
        newPlayerCountText = (TextView) view.findViewById(R.id.tv_new_player_count);
        newTeammateIcon = (ImageView) view.findViewById(R.id.iv_new_teammate);
        quitTeamLayout = (RelativeLayout) view.findViewById(R.id.rl_quit_team);
        quitTeamCountText = (TextView) view.findViewById(R.id.tv_quit_team_count);
        quitTeamIcon = (ImageView) view.findViewById(R.id.iv_quit_team);
        screenShotIcon = (ImageView) view.findViewById(R.id.iv_screen_shot_icon);
        scrollView = (MyNestedScrollView) view.findViewById(R.id.scroll_view);
        scrollView.setOnScrollListener(this);

        playerRecyclerView = (RecyclerView) view.findViewById(R.id.rv_player_list);
        playerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        playerListAdapter = new PlayerListAdapter(getContext());
        playerListAdapter.setOnItemClickListener(this::onItemClick);
        playerRecyclerView.setAdapter(playerListAdapter);
        // Nested scrolling is off so the list moves with the outer MyNestedScrollView instead of
        // scrolling on its own.
        playerRecyclerView.setNestedScrollingEnabled(false);

        // Registers this fragment as the click listener of each row and the screenshot icon;
        // onViewClicked switches on their ids.
        setClickListeners5(newTeammateLayout, createTeammateLayout, quitTeamLayout, invitePlayerLayout, inviteAdminLayout, screenShotIcon);

        playerRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = playerRecyclerView.getViewTreeObserver();
                // The listener removes itself on its first call, so listBottom reflects only the
                // first layout pass and later size changes after reloads are not recorded.
                obs.removeOnGlobalLayoutListener(this);
                //记录队员列表底部的位置，用于控制截图按钮的显示
                listBottom = playerRecyclerView.getBottom();
            }
        });
    }

    /**
     * Needs initViews to have run, because it sets buttonLayout and invitePlayerLayout and the
     * load's callbacks update the badge views and adapter.
     */
    public void setTeamParams(long tid, int admin, boolean readOnly) {
        this.teamId = tid;
        this.isAdmin = admin;
        this.readOnly = readOnly;
        loadPlayerList(tid);
        buttonLayout.setVisibility(admin > 0 ? View.VISIBLE : View.GONE);

        if (readOnly) {
            invitePlayerLayout.setVisibility(View.GONE);
        } else {
            invitePlayerLayout.setVisibility(View.VISIBLE);
        }
        // This last assignment decides the plain invite row: admin 1 or readOnly true hides it,
        // and only admin 0 or less with readOnly false shows it.
        invitePlayerLayout.setVisibility(admin > 0 || readOnly ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets this fragment as the click listener of every view passed in.
     */
    private void setClickListeners5(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    protected View createContentView() {
        View rootView = View.inflate(getContext(), R.layout.fragment_team_player, null);
        initViews(rootView);
        // Without arguments nothing is loaded until a caller invokes setTeamParams; arguments
        // always give an editable, not read-only, roster.
        Bundle extras = getArguments();
        if (extras != null) {
            long tid = extras.getLong("teamid");
            int admin = extras.getInt("isadmin");
            setTeamParams(tid, admin, false);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle responseHandler) {
        super.onCreate(responseHandler);
        // Bus registration spans onCreate to onDestroy, and refreshPlayerList receives
        // FeedbackEvent posts only within that window.
        BusHelper.bus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHelper.bus.unregister(this);
    }

    /**
     * 收到事件后刷新队员列表
     */
    @Subscribe
    public void refreshPlayerList(FeedbackEvent event) {
        loadPlayerList(teamId);
    }
}
