/*
 * Second step of recording a goal: it shows the scorer and goal type picked in the first step,
 * loads the team's players into a four-column selectable grid, and lets the user pick an optional
 * assisting player. onCreateView starts the asynchronous player fetch and onViewCreated builds the
 * popup, so the grid only gets its adapter when the fetch callback delivers the list. Publishing
 * opens GoalTimePopupFragment with the chosen assist. The back arrow reopens GoalPopupFragment.
 * Both actions then dismiss this popup.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.rennorex.util.ConstantUtil;
import com.rennorex.footapp.util.common.MyGridLayoutManager;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

@SuppressLint("ValidFragment")
public class GoalAssistPopupFragment extends BasePopupFragment implements View.OnClickListener {
    /**
     * Fetched player list with the id -100 entry appended and the scorer removed; the adapter's
     * selected index points into this exact list, so the two must stay in step.
     */
    private List<MatchPlayer> players;
    private RecyclerView mRecycler_goal_players;
    private SelectorPlayerAdapter mAdapter;
    /**
     * Index into ConstantUtil.goalTypes for the header label, passed on unchanged to the next
     * step.
     */
    private int goalType;
    private ImageView mIv_cancel;
    private MatchPlayer goaler;
    /**
     * Stays null unless a grid item is selected at publish time; null means the time popup hides
     * its assist block and no assist record is built.
     */
    private MatchPlayer assist;
    private TextView mTv_goal_main;
    private CircleImageView mIv_goal_player;
    private TextView mTv_free_kick;
    private TextView mTv_next;
    private Match mMatch;
    private final Picasso picasso;

    /**
     * For restoring only: there is no context yet for Picasso, and onCreateView removes the
     * fragment before anything is shown.
     */
    public GoalAssistPopupFragment() {
        picasso = null;
    }

    /**
     * Used going forward from GoalPopupFragment and going back from GoalTimePopupFragment; both
     * supply the scorer and goal type so the header can be redrawn.
     */
    public GoalAssistPopupFragment(Match match, MatchPlayer player, int goalType) {
        mMatch = match;
        this.goaler = player;
        this.goalType = goalType;
        picasso = Picasso.with(getContext());
    }

    public GoalAssistPopupFragment(Match match, MatchPlayer goaler, int goaltype, String tag) {
        this(match, goaler, goaltype);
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
        mContext = getContext();

        MatchController controller = ControllerFactory.getController(MatchController.class);
        // The team id is read from shared preferences under "create_team_id"; a null response or a
        // result other than "ok" leaves the grid without an adapter, and publishing then proceeds
        // with no assist.
        controller.getPlayerGroupList(SharedUtil.getString(mContext, "create_team_id"), "-assists", new AsyncTaskCallback<PlayerGoupResponse>() {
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
        // Runs before the base class's onViewCreated, so the popup content and listeners exist
        // first.
        initAssistView();
        super.onViewCreated(view, savedInstanceState);
    }

    private void initAssistView() {
        createPopup(R.layout.popup_goal_assist);

        mIv_cancel = (ImageView) mView.findViewById(R.id.iv_cancel);
        mRecycler_goal_players = (RecyclerView) mView.findViewById(R.id.recycler_goal_players);

        RelativeLayout rl_include = (RelativeLayout) mView.findViewById(R.id.include_player_msg);
        LinearLayout ll_bottom_parts = (LinearLayout) mView.findViewById(R.id.ll_bottom_parts);

        Button leftButton = (Button) ll_bottom_parts.findViewById(R.id.btn_bottom_leftpart);
        Button rightButton = (Button) ll_bottom_parts.findViewById(R.id.btn_bottom_rightpart);
        ImageView iv_back = (ImageView) ll_bottom_parts.findViewById(R.id.iv_back);

        // Four players per row.
        mRecycler_goal_players.setLayoutManager(new MyGridLayoutManager(mContext, 4));
        mTv_goal_main = (TextView) rl_include.findViewById(R.id.tv_goal_main);
        mIv_goal_player = (CircleImageView) rl_include.findViewById(R.id.iv_goal_player);
        mTv_free_kick = (TextView) rl_include.findViewById(R.id.tv_free_kick);

        // A fixed resize query is appended to the logo URL, e.g. "x.png" becomes
        // "x.png?imageView2/1/w/200/h/200"; the default person image shows until loading
        // completes.
        picasso.load(Uri.parse(goaler.logo+"?imageView2/1/w/200/h/200")).placeholder(R.drawable.person_logo_default_min).into(mIv_goal_player);
        // goalType must be a valid array index; GoalPopupFragment only sends 0 to 3.
        mTv_goal_main.setText(ConstantUtil.goalTypes[goalType]);
        mTv_free_kick.setText(goaler.name);

        // Hides the left button and shows the back arrow, so the bar offers only back and publish.
        leftButton.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);

        rightButton.setText("发布");

        rightButton.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        mIv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Reopens the first step with the same match and tag; the scorer and goal type
                // chosen there are not carried back.
                BasePopupFragment goalPopupFragment = new GoalPopupFragment(mMatch,activityTag);
                showFragment(goalPopupFragment);
                popupDismiss();
                break;
            case R.id.btn_bottom_rightpart:
                // An index above -1 counts as a selection; e.g. index 2 picks the third entry of
                // the list after the scorer was removed.
                if(mAdapter!=null&&mAdapter.index>-1){
                    assist = players.get(mAdapter.index);
                }

                // Hands over the scorer, the possibly null assist, the goal type and the tag.
                BasePopupFragment goalTimePopupFragment =new GoalTimePopupFragment( mMatch, goaler,assist,goalType,activityTag);
                showFragment(goalTimePopupFragment);
                popupDismiss();
                break;
            case R.id.iv_cancel:
                popupDismiss();
                break;

        }
    }

    private void initPlayers(List<MatchPlayer> players) {
        if (players == null) return;

        // Extra entry with id -100; GoalTimePopupFragment gives a goal by this id its own mark.
        MatchPlayer matchPlayer = new MatchPlayer();
        matchPlayer.setName("外援");
        matchPlayer.setPlayerid(-100);
        players.add(matchPlayer);

        // Removes the scorer so they cannot also be the assist. Example: scorer id 7 drops the
        // entry with id 7, while a scorer that is the -100 entry drops the one just added. The
        // break right after remove stops iteration over the changed list, which would otherwise
        // throw ConcurrentModificationException.
        for (MatchPlayer player : players) {
            if (player.getPlayerid() == goaler.getPlayerid()) {
                players.remove(player);
                break;
            }
        }

        mAdapter = new SelectorPlayerAdapter(mContext, players);
        mRecycler_goal_players.setAdapter(mAdapter);
    }

}
