/*
 * Second step of the substitution flow. It shows the player going off in a header and a
 * four-column grid from which the player coming on is picked. The candidate list either comes
 * through the constructor or is fetched from the match controller, using the team id stored in
 * shared preferences. Either way, initPlayers appends a placeholder entry with id -100 and drops
 * the outgoing player before building the SelectorPlayerAdapter. Back reopens
 * SubstitutionPopupFragment, and next opens SubstitutedTimePopupFragment with the match, both
 * players and the activity tag. Each transition shows the new popup before dismissing this one.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.rennorex.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * State travels through the non-default constructors, not through arguments. If the system
 * recreates the fragment with the empty constructor, mMatch is null, and onCreateView handles that
 * case.
 */
@SuppressLint("ValidFragment")
public class SubstitutedByPopupFragment extends BasePopupFragment implements View.OnClickListener {

    private ImageView mIv_cancel;
    private RecyclerView mRecycler_goal_players;
    private RelativeLayout mRl_goal_player_tip;
    private TextView mTv_goal_main;
    private CircleImageView mIv_goal_player;
    private TextView mTv_free_kick;
    private TextView mTv_next;
    private View mV_line;

    private Match mMatch;
    private SelectorPlayerAdapter mAdapter;
    /**
     * This is the player going off. Its name and logo fill the header, and initPlayers uses its id
     * to remove it from the candidate grid.
     */
    private MatchPlayer substututed;
    private Picasso picasso;
    /**
     * This is the exact list handed to the adapter, so mAdapter.index can be used directly as a
     * position in it when next is pressed.
     */
    private List<MatchPlayer> players;

    public SubstitutedByPopupFragment() {
    }

    /**
     * When the list is already known it is passed in here, and onCreateView then skips the network
     * fetch.
     */
    public SubstitutedByPopupFragment(Match match, MatchPlayer substututed, List<MatchPlayer> players) {
        this(match, substututed);
        this.players = players;
    }

    public SubstitutedByPopupFragment(Match match, MatchPlayer substututed) {
        this.mMatch = match;
        this.substututed = substututed;
    }

    /**
     * Used by the back button of the time step. No list is passed, so the candidates are fetched
     * again.
     */
    public SubstitutedByPopupFragment(Match match, MatchPlayer matchPlayer, String tag) {
        this(match, matchPlayer);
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
        picasso = Picasso.with(mContext);
        MatchController controller = ControllerFactory.getController(MatchController.class);
        // The fetch runs only when no list was supplied. Its callback fills players later and
        // calls initPlayers, which writes into the recycler view set up in initPlayersView.
        if (players == null) {
            controller.getPlayerGroupList(SharedUtil.getString(mContext, "create_team_id"), "-work",
                    new AsyncTaskCallback<PlayerGoupResponse>() {
                        @Override
                        public void onPostExecute(PlayerGoupResponse data) {
                            // A null response, or a result other than "ok", leaves the grid empty.
                            // In that case mAdapter stays null, and next only shows the selection
                            // toast.
                            if (data != null && data.result.equals("ok")) {
                                players = data.data;
                                initPlayers(players);
                            }
                        }
                    });
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initPlayersView();
        // A list passed in is shown at once. initPlayersView has to run first, because initPlayers
        // needs mRecycler_goal_players.
        if (players != null) {
            initPlayers(players);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    private void initPlayersView() {
        createPopup(R.layout.popup_substituted_by);
        mIv_cancel = (ImageView) mView.findViewById(R.id.iv_cancel);
        RelativeLayout includeView = (RelativeLayout) mView.findViewById(R.id.include_player_msg);
        mTv_goal_main = (TextView) includeView.findViewById(R.id.tv_goal_main);
        mIv_goal_player = (CircleImageView) includeView.findViewById(R.id.iv_goal_player);
        mTv_free_kick = (TextView) includeView.findViewById(R.id.tv_free_kick);
        mRecycler_goal_players = (RecyclerView) mView.findViewById(R.id.recycler_goal_players);
        // The grid lays out the candidates four per row.
        mRecycler_goal_players.setLayoutManager(new GridLayoutManager(mContext, 4));

        LinearLayout ll_bottom = (LinearLayout) mView.findViewById(R.id.ll_bottom);
        Button leftButton = (Button) ll_bottom.findViewById(R.id.btn_bottom_leftpart);
        Button rightButton = (Button) ll_bottom.findViewById(R.id.btn_bottom_rightpart);
        ImageButton iv_back = (ImageButton) ll_bottom.findViewById(R.id.iv_back);
        if (substututed != null) {
            mTv_goal_main.setText("换 下");
            mTv_free_kick.setText(substututed.name);
            // A resize query asking for a 200 by 200 image is appended to the logo URL. The
            // default drawable shows until the image loads.
            picasso
                    .load(Uri.parse(substututed.logo + "?imageView2/1/w/200/h/200"))
                    .placeholder(R.drawable.person_logo_default_min)
                    .into(mIv_goal_player);
        }
        // In this step the left half of the bottom bar is hidden, and only back, next and cancel
        // react to clicks.
        leftButton.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
        rightButton.setText("下一步");
        mIv_cancel.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void initPlayers(List<MatchPlayer> players) {
        if (players != null) {
            // This extra entry, with id -100, is appended to the list itself.
            // SubstitutedTimePopupFragment later gives records with that id a mark.
            MatchPlayer matchPlayer = new MatchPlayer();
            matchPlayer.setName("外援");
            matchPlayer.setPlayerid(-100);
            players.add(matchPlayer);
            // Only the first entry whose id equals the outgoing player's is removed, and the break
            // stops the loop right after the removal. Example: ids [7, 9, -100] with the outgoing
            // player 9 become [7, -100].
            for (MatchPlayer player : players) {
                if (player.playerid == substututed.playerid) {
                    //移除被换下的球员
                    players.remove(player);
                    break;
                }
            }
            mAdapter = new SelectorPlayerAdapter(mContext, players);
            mRecycler_goal_players.setAdapter(mAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back rebuilds the first step from only the match and the tag. That step fetches
                // the list again, and the earlier choice is not kept.
                BasePopupFragment substitutionPopupFragment = new SubstitutionPopupFragment(mMatch, activityTag);
                showFragment(substitutionPopupFragment);
                popupDismiss();
                break;
            case R.id.btn_bottom_rightpart:   //下一步
                // An index above -1 means a cell is selected, and it is read against players, the
                // list the adapter was built from.
                if (mAdapter != null && mAdapter.index > -1) {
                    BasePopupFragment substitutedTimePopupFragment = new SubstitutedTimePopupFragment(mMatch, substututed,
                            players.get(mAdapter.index), activityTag);
                    showFragment(substitutedTimePopupFragment);
                    popupDismiss();
                } else {
                    ToastUtils.show(mContext.getApplicationContext(), "请选择换上来的球员");
                }
                break;
            case R.id.iv_cancel:
                popupDismiss();
                break;
        }
    }
}
