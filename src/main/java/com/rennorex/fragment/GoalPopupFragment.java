/*
 * First step of recording a goal: the user picks one of four goal types from tabs, then either a
 * scorer from the team grid or, for type 3, a typed number. The tab listener keeps GOALTYPE and
 * the tab styling in step through setGoalType, which also switches between the grid and the number
 * field. The "next" button builds the scorer and opens GoalAssistPopupFragment with it, the goal
 * type and the tag, then dismisses this popup. The player list arrives asynchronously and is shown
 * through initPlayers.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.adapter.SelectorPlayerAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.MatchController;
import com.rennorex.entity.Match;
import com.rennorex.entity.MatchPlayer;
import com.rennorex.entity.PlayerGoupResponse;
import com.rennorex.footapp.R;
import com.rennorex.fragment.base.BasePopupFragment;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ToastUtils;

import java.util.List;

@SuppressLint("ValidFragment")
public class GoalPopupFragment extends BasePopupFragment {
    public static final String TAG = GoalPopupFragment.class
            .getSimpleName();
    private ImageView mIv_cancel;
    private TextView mTv_own_goal;
    private TextView mTv_ordinary_goal;
    private TextView mTv_penalty_kick;
    private TextView mTv_free_kick;
    private RecyclerView mRecycler_goal_players;
    private RelativeLayout mRl_next;
    private SelectorPlayerAdapter mAdapter;
    private List<MatchPlayer> players;
    /**
     * Matches the tvs order: 0 tv_ordinary_goal, 1 tv_penalty_kick, 2 tv_free_kick, 3 tv_own_goal;
     * also passed downstream as the goal type.
     */
    private int GOALTYPE = 0;//0 1 2 3
    private LinearLayout ll_edit;
    /**
     * initPlayers runs after the fetch and again each time type 3 is chosen; this flag makes sure
     * the -100 entry is appended only once.
     */
    private boolean isHelperAdd = false;
    private EditText et_num_other;
    private View.OnClickListener goalListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_bottom_whole:
                    String num = et_num_other.getText().toString().trim();
                    // Type 3 builds a new scorer from the typed text instead of the grid. Empty
                    // text gives playerid -1 and no name. "12" gives playerid 12 and the name
                    // "12号". Text that is not an int makes Integer.parseInt throw
                    // NumberFormatException. The time step later marks a positive id and -1
                    // differently.
                    if (GOALTYPE == 3) {
                        goaler = new MatchPlayer();
                        if (TextUtils.isEmpty(num)) {
                            goaler.playerid = -1;
                        } else {
                            goaler.playerid = Integer.parseInt(num);
                            goaler.name = num + "号";
                        }
                    } else if (GOALTYPE == 3 || (mAdapter != null && mAdapter.index > -1)) {
                        goaler = players.get(mAdapter.index);
                    } else {
                        // Shows the toast and leaves the popup open without moving on.
                        ToastUtils.show(mContext.getApplicationContext(),"请选择射手");
                        break;
                    }

                    // Passes the match, scorer, goal type and tag to the assist step.
                    BasePopupFragment popupFragment = new GoalAssistPopupFragment(mMatch,goaler,GOALTYPE,activityTag);
                    showFragment(popupFragment);
                    popupDismiss();

                    break;
                case R.id.tv_free_kick:
                    // Each tab click stores its type and then restyles all four tabs.
                    GOALTYPE = 2;
                    setGoalType(GOALTYPE);
                    break;
                case R.id.iv_cancel:
                    popupDismiss();
                    break;
                case R.id.tv_ordinary_goal:
                    GOALTYPE = 0;
                    setGoalType(GOALTYPE);
                    break;
                case R.id.tv_penalty_kick:
                    GOALTYPE = 1;
                    setGoalType(GOALTYPE);
                    break;
                case R.id.tv_own_goal:
                    GOALTYPE = 3;
                    setGoalType(GOALTYPE);
                    break;
            }
        }
    };
    private TextView[] tvs;
    private Match mMatch;
    private MatchPlayer goaler;

    /**
     * Used when the fragment is restored; mMatch stays null, so onCreateView dismisses it.
     */
    public GoalPopupFragment() {
    }

    public GoalPopupFragment(Match match) {
        this.mMatch = match;
    }

    public GoalPopupFragment(Match match, String tag) {
        this(match);
        activityTag = tag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMatch == null) {
            // Restored without its match: no popup is shown, and the fragment removes itself.
            mManager = getFragmentManager();
            dismiss();
            return null;
        }
        mView = inflater.inflate(R.layout.fragment_popup_goal, container, false);
        mContext = getContext();

        MatchController controller = ControllerFactory.getController(MatchController.class);
        // Same fetch as the assist step, but with "-goals" as the second argument where that step
        // uses "-assists".
        controller.getPlayerGroupList(SharedUtil.getString(mContext, "create_team_id"), "-goals", new AsyncTaskCallback<PlayerGoupResponse>() {
            @Override
            public void onPostExecute(PlayerGoupResponse data) {
                if (data != null && data.result.equals("ok")) {
                    players = data.data;
                    initPlayers(players);
                }
            }
        });

        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Builds the popup content before the base class's onViewCreated runs.
        initGoalView();
        super.onViewCreated(view, savedInstanceState);
    }

    private void initGoalView() {
        createPopup(R.layout.popup_goal);


        mIv_cancel = (ImageView) mView.findViewById(R.id.iv_cancel);
        mTv_ordinary_goal = (TextView) mView.findViewById(R.id.tv_ordinary_goal);
        mTv_penalty_kick = (TextView) mView.findViewById(R.id.tv_penalty_kick);
        mTv_free_kick = (TextView) mView.findViewById(R.id.tv_free_kick);
        mTv_own_goal = (TextView) mView.findViewById(R.id.tv_own_goal);
        tvs = new TextView[]{mTv_ordinary_goal, mTv_penalty_kick, mTv_free_kick, mTv_own_goal};
        ll_edit = (LinearLayout) mView.findViewById(R.id.ll_edit);
        et_num_other = (EditText) mView.findViewById(R.id.et_num_other);
        mRecycler_goal_players = (RecyclerView) mView.findViewById(R.id.recycler_goal_players);
        mRl_next = (RelativeLayout) mView.findViewById(R.id.rl_next);
        LinearLayout ll_bottom = (LinearLayout) mView.findViewById(R.id.ll_bottom);

        Button btn_next = (Button) ll_bottom.findViewById(R.id.btn_bottom_whole);
        // This step has a single bottom button.
        btn_next.setText("下一步");
        mIv_cancel.setOnClickListener(goalListener);
        mTv_ordinary_goal.setOnClickListener(goalListener);
        mTv_penalty_kick.setOnClickListener(goalListener);
        mTv_free_kick.setOnClickListener(goalListener);
        mTv_own_goal.setOnClickListener(goalListener);
        btn_next.setOnClickListener(goalListener);

        mRecycler_goal_players.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Applies the initial type 0 styling and shows the grid before any players have arrived.
        setGoalType(GOALTYPE);
    }

    private void initPlayers(List<MatchPlayer> players) {
        // A null list, such as before the fetch returns, leaves the grid unchanged.
        if (players == null) return;
        if (!isHelperAdd) {
            MatchPlayer matchPlayer = new MatchPlayer();
            matchPlayer.setName("外援");
            matchPlayer.setPlayerid(-100);
            players.add(matchPlayer);
            isHelperAdd = true;
        }

        // A new adapter is created on every call, including each switch to type 3.
        mAdapter = new SelectorPlayerAdapter(mContext, players);
        mRecycler_goal_players.setAdapter(mAdapter);
    }

    private void setGoalType(int goaltype) {
        // The tab whose index equals goaltype gets a filled background and white text, and the
        // others get a border and the goal colour. A null tab ends the method before the
        // visibility switch.
        for (int i = 0; i < tvs.length; i++) {
            if (tvs[i] == null) return;

            if (goaltype == i) {
                tvs[i].setBackgroundResource(R.color.bg_goal);
                tvs[i].setTextColor(getResources().getColor(R.color.white));
            } else {
                tvs[i].setBackgroundResource(R.drawable.tv_blue_border);
                tvs[i].setTextColor(getResources().getColor(R.color.bg_goal));
            }
        }
        // Type 3 hides the grid and shows the number field; the check reads the GOALTYPE field,
        // which every caller sets to the argument's value just before calling.
        if (GOALTYPE != 3) {
            mRecycler_goal_players.setVisibility(View.VISIBLE);
            ll_edit.setVisibility(View.GONE);
        } else {
            mRecycler_goal_players.setVisibility(View.GONE);
            ll_edit.setVisibility(View.VISIBLE);
            initPlayers(players);
        }
    }

}
