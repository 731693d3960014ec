/*
 * First step of recording a foul: the user picks the team, the card colour and the player who
 * fouled. Next then opens a FoulTimePopupFragment and passes it those choices together with the
 * match and activityTag. Players of our side come from an asynchronous MatchController request
 * made in onCreateView and appear in a four-column selectable grid with one extra entry added. For
 * the other side only a shirt number can be typed in. The booleans isOurTeam and isYellowCard hold
 * the current choices, and selectTeamAndCard repaints both toggles from them after every change.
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
import android.widget.LinearLayout;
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
public class FoulPopupFragment extends BasePopupFragment implements View.OnClickListener {
    /**
     * Both flags start true, so the popup opens on our team with a yellow card.
     */
    private boolean isOurTeam = true;
    private boolean isYellowCard = true;
    private TextView mTv_our_team;
    private TextView mTv_other_team;
    private TextView mTv_card_yellow;
    private TextView mTv_card_red;
    private EditText otherFoulerNum;
    private LinearLayout ll_edit;
    private RecyclerView mRecycler_goal_players;
    private Match mMatch;
    /**
     * Set only when Next is pressed. If it is still null after the team branch, moving on is
     * blocked.
     */
    private MatchPlayer fouler;
    private List<MatchPlayer> players;
    private SelectorPlayerAdapter mAdapter;
    /**
     * Makes sure the extra entry is added at most once per fragment instance.
     */
    private boolean isSuberAdd;

    public FoulPopupFragment() {
    }

    public FoulPopupFragment(Match match) {
        mMatch = match;
    }

    /**
     * activityTag is passed unchanged to the time popup.
     */
    public FoulPopupFragment(Match match, String tag) {
        mMatch = match;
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
        // The team id comes from shared preferences. A null response or any result other than "ok"
        // returns silently and leaves the grid without an adapter, so Next on our side then shows
        // the "select a player" toast.
        controller.getPlayerGroupList(SharedUtil.getString(mContext, "create_team_id"), "-yellows", new AsyncTaskCallback<PlayerGoupResponse>() {
            @Override
            public void onPostExecute(PlayerGoupResponse data) {
                if (data == null || !data.result.equals("ok")) {
                    return;
                } else {
                    players = data.data;
                    initPlayers(players);
                }
            }
        });
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Builds the popup views before the base onViewCreated runs.
        initPlayersView();
        super.onViewCreated(view, savedInstanceState);
    }

    private void initPlayersView() {
        createPopup(R.layout.popup_foul);
        TextView tv_popup_title = (TextView) mView.findViewById(R.id.tv_popup_title);
        tv_popup_title.setText("犯规了");
        mTv_our_team = (TextView) mView.findViewById(R.id.tv_our_team);
        mTv_other_team = (TextView) mView.findViewById(R.id.tv_other_team);
        mTv_card_red = (TextView) mView.findViewById(R.id.tv_card_red);
        mTv_card_yellow = (TextView) mView.findViewById(R.id.tv_card_yellow);
        mRecycler_goal_players = (RecyclerView) mView.findViewById(R.id.recycler_goal_players);
        ll_edit = (LinearLayout) mView.findViewById(R.id.ll_edit);
        otherFoulerNum = (EditText) mView.findViewById(R.id.et_num_fouler);
        // Applies the default choices so that the toggles, the grid and the number field start out
        // matching the flags.
        selectTeamAndCard(isOurTeam, isYellowCard);
        //下一步按钮
        LinearLayout ll_bottom = (LinearLayout) mView.findViewById(R.id.ll_bottom);
        Button wholeButton = (Button) ll_bottom.findViewById(R.id.btn_bottom_whole);
        wholeButton.setText("下一步");
        wholeButton.setOnClickListener(this);
        mTv_our_team.setOnClickListener(this);
        mTv_other_team.setOnClickListener(this);
        mTv_card_red.setOnClickListener(this);
        mTv_card_yellow.setOnClickListener(this);
        // Four players per row. The adapter is set later by initPlayers.
        mRecycler_goal_players.setLayoutManager(new GridLayoutManager(mContext, 4));
    }

    private void initPlayers(List<MatchPlayer> players) {
        if(players==null){
            return;
        }
        // Appends an entry named 外援 with player id -100 to the fetched list so it can be picked
        // like any player. It goes into the same list that Next indexes into.
        if (!isSuberAdd) {
            MatchPlayer matchPlayer = new MatchPlayer();
            matchPlayer.setName("外援");
            matchPlayer.setPlayerid(-100);
            players.add(matchPlayer);
            isSuberAdd = true;
        }
        // Each call replaces any earlier adapter. Next treats an adapter index above -1 as the
        // chosen row.
        mAdapter = new SelectorPlayerAdapter(mContext, players);
        mRecycler_goal_players.setAdapter(mAdapter);
    }

    /**
     * Our team shows the player grid and hides the number field, and the other team does the
     * reverse. In each pair of buttons the chosen one is filled and the other gets a border.
     * Example: isOurTeam=false with isYellowCard=true fills the other-team and yellow buttons.
     */
    private void selectTeamAndCard(boolean isOurTeam, boolean isYellowCard) {
        if (isOurTeam) {
            mTv_our_team.setBackgroundResource(R.color.bg_goal);
            mTv_our_team.setTextColor(getResources().getColor(R.color.white));
            mTv_other_team.setBackgroundResource(R.drawable.tv_blue_border);
            mTv_other_team.setTextColor(getResources().getColor(R.color.bg_goal));
            ll_edit.setVisibility(View.GONE);
            mRecycler_goal_players.setVisibility(View.VISIBLE);
        } else {
            mTv_other_team.setBackgroundResource(R.color.bg_goal);
            mTv_other_team.setTextColor(getResources().getColor(R.color.white));
            mTv_our_team.setBackgroundResource(R.drawable.tv_blue_border);
            mTv_our_team.setTextColor(getResources().getColor(R.color.bg_goal));
            ll_edit.setVisibility(View.VISIBLE);
            mRecycler_goal_players.setVisibility(View.GONE);
        }
        if (isYellowCard) {
            mTv_card_yellow.setBackgroundResource(R.color.card_yellow);
            mTv_card_yellow.setTextColor(getResources().getColor(R.color.white));
            mTv_card_red.setBackgroundResource(R.drawable.tv_red_border);
            mTv_card_red.setTextColor(getResources().getColor(R.color.card_red));
        } else {
            mTv_card_red.setBackgroundResource(R.color.card_red);
            mTv_card_red.setTextColor(getResources().getColor(R.color.white));
            mTv_card_yellow.setBackgroundResource(R.drawable.tv_yellow_border);
            mTv_card_yellow.setTextColor(getResources().getColor(R.color.card_yellow));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bottom_whole://下一步,进入罚牌时间选择界面
                // The grid choice is read first. For the other team it is then replaced by a
                // player built from the typed number.
                if (mAdapter != null && mAdapter.index > -1) {
                    fouler = players.get(mAdapter.index);
                }
                //其他球队不会选择组织球员，只能输入
                if(!isOurTeam) {
                    // Example: an input of " 7 " is trimmed to "7", which gives playerid 7 and the
                    // name "7号". An empty entry stops here with a toast.
                    String num = otherFoulerNum.getText().toString().trim();
                    if (TextUtils.isEmpty(num)) {
                        ToastUtils.show(mContext.getApplicationContext(), "请输入犯规球员球号！");
                        return;
                    }
                    fouler  = new MatchPlayer();
                    fouler.playerid = TextUtils.isEmpty(num)?-1:Integer.parseInt(num);
                    fouler.name = num+"号";
                }
                if(fouler==null){
                    ToastUtils.show(mContext.getApplicationContext(), "请选择犯规球员!");
                    return;
                }
                // The time popup is shown first, and then this popup is dismissed.
                BasePopupFragment foulTimePopupFragment = new FoulTimePopupFragment(mMatch, fouler, isYellowCard, isOurTeam, activityTag);
                showFragment(foulTimePopupFragment);
                popupDismiss();
                break;

            // Changing the card only repaints the buttons and leaves the player choice alone.
            case R.id.tv_card_yellow:
                isYellowCard = true;
                selectTeamAndCard(isOurTeam, isYellowCard);
                break;

            case R.id.tv_card_red:
                isYellowCard = false;
                selectTeamAndCard(isOurTeam, isYellowCard);
                break;

            case R.id.iv_cancel:
                popupDismiss();
                break;

            // Switching team only changes what is visible. A grid selection or a typed number is
            // kept and read again when Next is pressed.
            case R.id.tv_our_team:
                isOurTeam = true;
                selectTeamAndCard(isOurTeam, isYellowCard);
                break;

            case R.id.tv_other_team:
                isOurTeam = false;
                selectTeamAndCard(isOurTeam, isYellowCard);
                break;

            default:
                break;
        }
    }
}
