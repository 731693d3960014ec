/*
 * First step of the substitution flow: it fetches the team's player list and shows it in a
 * four-column grid, where the player going off is picked. Once the list arrives, a placeholder
 * entry with id -100 is appended, so an outside player can also be chosen. The single bottom
 * button opens SubstitutedByPopupFragment with the match, the chosen player and the activity tag,
 * then dismisses this popup; with nothing selected it shows a toast instead. Cancel just
 * dismisses.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

/**
 * The match and tag are passed through constructors, and a recreation through the empty
 * constructor leaves mMatch null, which onCreateView handles by dismissing.
 */
@SuppressLint("ValidFragment")
public class SubstitutionPopupFragment extends BasePopupFragment implements View.OnClickListener {

    private ImageView mIv_cancel;
    private RecyclerView mRecycler_goal_players;
    private RelativeLayout mRl_next;
    private Match mMatch;
    private SelectorPlayerAdapter mAdapter;
    /**
     * This is the list the adapter shows, so the adapter's selected index is a position in it.
     */
    private List<MatchPlayer> players;

    public SubstitutionPopupFragment() {
    }

    public SubstitutionPopupFragment(Match match) {
        this.mMatch = match;
    }

    /**
     * The tag is handed on through every step, and in the time step it decides between the event
     * bus and the server.
     */
    public SubstitutionPopupFragment(Match match, String tag) {
        this.mMatch = match;
        this.activityTag = tag;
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
        this.mContext = getContext();
        MatchController controller = ControllerFactory.getController(MatchController.class);
        // The list is fetched on every creation, for the team id stored under "create_team_id".
        // The callback fills the grid once the response arrives.
        controller.getPlayerGroupList(SharedUtil.getString(mContext, "create_team_id"), "-work",
                new AsyncTaskCallback<PlayerGoupResponse>() {
                    @Override
                    public void onPostExecute(PlayerGoupResponse data) {
                        // A null response or a result other than "ok" leaves mAdapter null. Next
                        // then only shows the selection toast.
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
        initPlayersView();
        super.onViewCreated(view, savedInstanceState);
    }

    private void initPlayersView() {
        createPopup(R.layout.popup_be_substituted);
        mIv_cancel = (ImageView) mView.findViewById(R.id.iv_cancel);
        mRecycler_goal_players = (RecyclerView) mView.findViewById(R.id.recycler_goal_players);
        LinearLayout ll_bottom = (LinearLayout) mView.findViewById(R.id.ll_bottom);
        // Unlike the later steps, this one uses the full-width bottom button and has no back
        // button.
        Button buttonWhole = (Button) ll_bottom.findViewById(R.id.btn_bottom_whole);
        buttonWhole.setText("下一步");
        buttonWhole.setOnClickListener(this);
        mIv_cancel.setOnClickListener(this);
        mRecycler_goal_players.setLayoutManager(new GridLayoutManager(mContext, 4));
    }

    private void initPlayers(List<MatchPlayer> players) {
        if (players != null) {
            MatchPlayer matchPlayer = new MatchPlayer();
            matchPlayer.setName("外援");
            matchPlayer.setPlayerid(-100);
            // The placeholder goes at the end of the list, so it is the last cell of the grid.
            players.add(matchPlayer);
            mAdapter = new SelectorPlayerAdapter(mContext, players);
            mRecycler_goal_players.setAdapter(mAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bottom_whole:
                // Only the chosen player is passed on, not the list. The next step therefore
                // fetches its own list.
                if (mAdapter != null && mAdapter.index > -1) {
                    BasePopupFragment substitutedByPopupFragment = new SubstitutedByPopupFragment(mMatch,
                            players.get(mAdapter.index), activityTag);
                    showFragment(substitutedByPopupFragment);
                    popupDismiss();
                } else {
                    ToastUtils.show(mContext.getApplicationContext(), "请选择换下的球员");
                }
                break;
            case R.id.iv_cancel:
                popupDismiss();
                break;
        }
    }

}
