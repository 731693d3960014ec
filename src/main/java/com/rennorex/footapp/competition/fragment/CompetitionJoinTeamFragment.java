/*
 * Lists the teams that applied to a competition and drives the apply controls from the competition
 * status. createContentView wires the list and then calls loadArguments. That reads the
 * Competition, builds an overlay hint window only for status 0, sets which apply controls show,
 * and loads the teams. Pull-to-refresh, onReady and any FollowEvent all call loadApplyTeams again.
 * When a response carries hint text, the overlay is attached once at the bottom of the screen
 * through WindowManager. It is hidden on pause, shown on resume, and removed on the close click or
 * on destroy.
 */
package com.rennorex.footapp.competition.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.event.FollowEvent;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.competition.adapter.JoinTeamAdapter;
import com.rennorex.footapp.competition.bean.Competition;
import com.rennorex.footapp.competition.bean.CompetitionTeamList;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.MyLinearLayoutManager;
import com.rennorex.footapp.util.common.PreferenceStore;

public class CompetitionJoinTeamFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView teamRecyclerView;
    public TextView stopApplyHint;
    public RelativeLayout applyLayout;
    public Button applyButton;
    public SwipeRefreshLayout refreshLayout;
    public JoinTeamAdapter teamAdapter;
    /**
     * Competition status: 0 shows the apply button and the hint overlay, 3 shows the
     * stopped-applying hint, and other values show neither.
     */
    public int status;
    public Competition competition;
    public String competitionName;
    /**
     * Filled from TeamController.getTeamName(). A non-empty value sends the apply click straight
     * to the apply screen; an empty one routes through login.
     */
    public String userToken;
    private WindowManager windowManager;
    private WindowManager.LayoutParams overlayParams;
    public View hintView;
    public RelativeLayout hintLayout;
    public TextView hintText;

    private void initRefresh() {
        refreshLayout.setColorSchemeResources(R.color.c009F5C);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Example: status 0 shows applyLayout, 3 shows stopApplyHint, and a value such as 1 hides
     * both.
     */
    private void updateApplyVisibility(int status) {
        if (status == 0) {
            applyLayout.setVisibility(View.VISIBLE);
            stopApplyHint.setVisibility(View.GONE);
        } else if (status == 3) {
            applyLayout.setVisibility(View.GONE);
            stopApplyHint.setVisibility(View.VISIBLE);
        } else {
            applyLayout.setVisibility(View.GONE);
            stopApplyHint.setVisibility(View.GONE);
        }
    }

    /**
     * A null response only stops the spinner. hintView is non-null only when showHintWindow ran,
     * meaning status 0.
     */
    private void loadApplyTeams(final String id) {
        CompetitionHttpManager.getHttpManager().getCompetitionApplyTeam(id, new CompetitionHttpManager.ResponseCallback() {
            @Override
            public void onSuccess(Object responseData) {
                CompetitionTeamList list = (CompetitionTeamList) responseData;
                if (list != null) {
                    CompetitionTeamList.CompetitionTeamListData data = list.data;
                    teamAdapter.setData(data);
                    String hintStr = data.getTeamtext();
                    if (hintView != null && !TextUtils.isEmpty(hintStr)) {
                        hintText.setText(hintStr);
                        try {
                            // The parent check keeps later refreshes from adding the same view
                            // twice. Any exception from addView is caught, so the list still shows
                            // and the spinner still stops.
                            if (hintView.getParent() == null) {
                                windowManager.addView(hintView, overlayParams);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String msg, long code) {
                refreshLayout.setRefreshing(false);
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Opens the system screen where the user grants this package permission to draw over other
     * apps.
     */
    private void openOverlaySettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + getContext().getPackageName()));
        startActivity(intent);
    }

    /**
     * On Android 6.0 and later without overlay permission it shows a toast and opens the settings
     * screen. It still goes on to build the window either way; attaching happens later in
     * loadApplyTeams.
     */
    private void showHintWindow() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            if (!Settings.canDrawOverlays(getContext())) {
                ToastUtils.showToast("请手动添加悬浮框权限");
                openOverlaySettings();
            }
        }

        // Uses the application context's WindowManager, so the overlay is not part of the
        // activity's own window and must be removed explicitly.
        windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        overlayParams = new WindowManager.LayoutParams();
        overlayParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        overlayParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps the overlay from taking key focus, so input stays with the
        // screen underneath. The window is full width, as tall as its content, and pinned to the
        // bottom.
        overlayParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        overlayParams.x = 0;
        overlayParams.y = 0;
        overlayParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        overlayParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        overlayParams.gravity = Gravity.BOTTOM;
        hintView = View.inflate(getContext(), R.layout.view_competition_hint, null);

        hintLayout = hintView.findViewById(R.id.rel_hint_text);
        hintText = hintView.findViewById(R.id.tv_hint_text);
        ImageView close = hintView.findViewById(R.id.iv_colse);
        // The close icon goes through onViewClicked, which removes the overlay.
        close.setOnClickListener(this);

    }

    /**
     * Expects "cupid" and a serializable "competition" in the arguments. The adapter receives the
     * bundle's cupid, while every load uses competition.getCupid(). teamAdapter must already
     * exist.
     */
    private void loadArguments() {
        userToken = ControllerFactory.getController(TeamController.class).getTeamName();
        Bundle bundle = getArguments();
        String cupid = bundle.getString("cupid");
        teamAdapter.setCupId(cupid);
        competition = (Competition) bundle.getSerializable("competition");
        competitionName = competition.getName();
        status = competition.getStatus();
        if (status == 0) {
            showHintWindow();
        }
        updateApplyVisibility(status);
        teamAdapter.setMode(status);
        teamAdapter.setCompetitionName(competitionName);
        //初始化球队数据
        loadApplyTeams(competition.getCupid() + "");
    }

    @Override
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.bt_apply_competition:
                if (!TextUtils.isEmpty(userToken)) {
                    // Logged-in case: opens the apply screen with the cup id and name.
                    ActivityNavigator.getInstance().openApplyCompetition(getActivity(), competition.getCupid() + "", competition.getName());
                } else {
                    // Otherwise the competition is saved under "Competition" in PreferenceStore
                    // before opening the login screen with mode 2.
                    PreferenceStore.getInstance(getContext()).put("Competition", competition);
                    ActivityNavigator.getInstance().openLoginFinishing(getActivity(), 2);
                }
                break;
            case R.id.iv_colse:
                if (hintView != null) {
                    // Removes the overlay whenever hintView exists, whether or not it is currently
                    // attached.
                    windowManager.removeView(hintView);
                }
                break;
        }
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.fragment_competition_jointeam, null);
        teamRecyclerView = (RecyclerView) view.findViewById(R.id.rv_jointeam);
        stopApplyHint = (TextView) view.findViewById(R.id.tv_stop_apply_hint);
        applyLayout = (RelativeLayout) view.findViewById(R.id.rel_apply);
        applyButton = (Button) view.findViewById(R.id.bt_apply_competition);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        applyButton.setOnClickListener(this);
        teamRecyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // Nested scrolling is off and focus is disabled on the team list.
        teamRecyclerView.setNestedScrollingEnabled(false);
        teamRecyclerView.setFocusable(false);
        teamAdapter = new JoinTeamAdapter(getContext());
        teamRecyclerView.setAdapter(teamAdapter);
        initRefresh();
        // Must follow the adapter and refresh setup, because loadArguments configures teamAdapter
        // and starts a load whose callback stops refreshLayout.
        loadArguments();

        return view;
    }

    @Override
    public void onReady() {
        super.onReady();
        // The spinner is shown after layout via post, while onRefresh starts a load right away,
        // alongside the one from loadArguments.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        onRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
        // The overlay lives in the WindowManager, not the fragment's view tree. It is removed here
        // only if still attached, since the close button may already have removed it.
        if (hintView != null && hintView.getParent()!=null) {
            windowManager.removeView(hintView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hintView != null) {
            // Hides the overlay while the fragment is paused so it does not stay over other
            // screens; onResume shows it again.
            hintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        loadApplyTeams(competition.getCupid() + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hintView != null) {
            hintView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void refreshTeamList(FollowEvent followEvent) {
        loadApplyTeams(competition.getCupid() + "");
    }

}
