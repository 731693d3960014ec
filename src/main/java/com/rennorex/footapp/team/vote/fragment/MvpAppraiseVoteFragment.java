/*
 * Loads a team's recent matches from the server, lets the user pick one from a wheel popup, shows
 * that match's lineup in a five-column grid and publishes a vote whose candidates are the picked
 * match's lineup players. Data flows from loadNearSevenMatches through requestNearSevenMatches
 * into the matches field, then showMatches builds the titles, selector items, grid and matchId.
 * The selector listener and showMatches share matches, matchTitles, matchIndex, matchTitle and
 * matchId, which submitVote later reads. onViewCreated must run before loading, since it binds the
 * views and creates the adapter and selector.
 */
package com.rennorex.footapp.team.vote.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.event.BackEvent;
import com.rennorex.footapp.event.BundleEvent;
import com.rennorex.footapp.event.RefreshEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.vote.activity.LaunchVoteActivity;
import com.rennorex.footapp.team.vote.adapter.MvpAppraiseVotePlayerAdapter;
import com.rennorex.footapp.team.vote.bean.MatchLineupPerson;
import com.rennorex.footapp.team.vote.bean.NearSevenMatch;
import com.rennorex.footapp.team.vote.bean.PublishVote;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.popup.TextWheelPopup;

import java.util.ArrayList;
import java.util.List;

public class MvpAppraiseVoteFragment extends BaseFragment {

    @BindView(R.id.rv_player_list)
    RecyclerView rvPlayerList;
    @BindView(R.id.ll_not_select)
    LinearLayout ll_not_select;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.ll_mvp_layout)
    LinearLayout ll_mvp_layout;
    @BindView(R.id.tv_appraise_hint)
    TextView tvAppraiseHint;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_not_data)
    RelativeLayout rl_not_data;

    /**
     * Grid adapter; its player list is replaced whenever a match is shown or selected.
     */
    public MvpAppraiseVotePlayerAdapter playerAdapter;
    /**
     * Null until the first successful load; matchIndex indexes into it and into matchTitles in the
     * same order.
     */
    public List<NearSevenMatch.MatchList> matches;
    /**
     * Both scores are sent as strings in the publish request and are not changed within this
     * class.
     */
    private int scoreOne = 1;
    private int scoreTwo = 1;
    private String matchTitle ="最佳球员评选";
    /**
     * Sent as the group case argument of the publish request.
     */
    private int voteType = 2;
    /**
     * Stays 0 until a match is shown or selected, then holds that match's id for submitVote.
     */
    private int matchId = 0;
    /**
     * Read from the fragment arguments; when it is 1, a successful publish also posts a
     * RefreshEvent.
     */
    public int from;
    public TextWheelPopup matchSelector;
    /**
     * Built in showMatches so that entry i describes matches entry i.
     */
    public List<String> matchTitles=new ArrayList<>();
    /**
     * Sent as the remark of the publish request; empty in all the shown code.
     */
    String remark = "";

    /**
     * Starts at 0, so the first match is shown after the first load; a reload keeps the previous
     * index.
     */
    public int matchIndex=0;


    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_mvp_appraise_vote, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with the unregister call in onDestroy.
        BusHelper.instance.register(this);
        ButterKnife.bind(this, view);
        // The font tag colours part of the hint; tapping the hint opens the attendance screen for
        // the current match.
        tvAppraiseHint.setText(Html.fromHtml("没有显示的队员<font color=\"#009F5C\">确认出勤</font>后可显示"));
        setClickListeners(tv_title, tvAppraiseHint,ll_title);
        initViews();
        Bundle bundle = getArguments();
        // getArguments must not be null here; a missing "from" key reads as 0.
        from = bundle.getInt("from");
    }

    private void initViews() {
        rvPlayerList.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        playerAdapter = new MvpAppraiseVotePlayerAdapter(getContext());
        rvPlayerList.setAdapter(playerAdapter);

        matchSelector = new TextWheelPopup(getActivity());
        matchSelector.setListener(new TextWheelPopup.WheelSelectListener() {
            @Override
            public void onItemSelected(String title) {
                // The index is recovered by title lookup, so two identical titles resolve to the
                // first matching entry.
                matchIndex = matchTitles.indexOf(title);
                tv_title.setText(title);
                matchTitle =title;
                if(matches !=null&& matches.size()>0){
                    List<MatchLineupPerson> coachPersons = matches.get(matchIndex).matchLineupList;
                    // Both branches hand the lineup to the adapter, so an empty lineup clears the
                    // grid; only the not-selected hint differs.
                    if(coachPersons !=null && coachPersons.size()>0){
                        playerAdapter.setPlayers(matches.get(matchIndex).matchLineupList);
                        ll_not_select.setVisibility(View.GONE);
                    }else{
                        playerAdapter.setPlayers(matches.get(matchIndex).matchLineupList);
                        ll_not_select.setVisibility(View.VISIBLE);
                    }
                    // Updating matchId here makes the next submitVote target the newly picked
                    // match.
                    matchId = matches.get(matchIndex).match.matchid;
                }else{
                    ll_not_select.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void loadNearSevenMatches(long teamId) {
        requestNearSevenMatches(teamId + "");
    }

    /**
     * 发起或修改投票
     **/
    public void submitVote(long teamId,boolean isLaunch) {
        // An empty string means no lineup players, which shows a toast instead of sending a
        // request.
        String playersJson = getSelectedPlayersJson(isLaunch);
        if (!TextUtils.isEmpty(playersJson)) {
            // Match flag and opponent id are passed as empty strings.
            publishVote(teamId, voteType, matchId + "", matchTitle, "", "", scoreOne, scoreTwo, playersJson);
        } else {
            ToastUtils.showToast("请确认出勤后发布投票");
        }
    }


    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
            case R.id.tv_title:
                matchSelector.showAtBottom();
                break;
            case R.id.tv_appraise_hint:
                // Uses the currently shown match; a status of 2 opens attendance in "mvpVote"
                // mode, any other status in "normal" mode.
                NearSevenMatch.MatchList senvenMatch=matches.get(matchIndex);
                if(senvenMatch.match.status==2){
                    ActivityNavigator.getInstance().openMatchAttendanceForResult(getActivity(),senvenMatch.match.matchid,"mvpVote");
                }else{
                    ActivityNavigator.getInstance().openMatchAttendanceForResult(getActivity(),senvenMatch.match.matchid,"normal");
                }
                break;
            default:
                break;
        }
    }

    private void showMatches() {
        if (matches != null && matches.size() > 0) {
            ll_mvp_layout.setVisibility(View.VISIBLE);
            rl_not_data.setVisibility(View.GONE);
            matchTitles.clear();
            for(int i=0;i<matches.size();i++){
                NearSevenMatch.MatchList senvenMatch = matches.get(i);
                Match match=senvenMatch.match;
                StringBuilder builder = new StringBuilder();
                // For name "Cup", goals 3, loses 1, rivalname "Lions" this yields "Cup 3:1 Lions".
                builder.append(match.name+" ").append(match.goals+":"+match.loses).append(" "+match.rivalname);
                matchTitles.add(builder.toString());
            }
            if(matchTitles.size()>0){
                matchSelector.setItems(matchTitles);
                // Title, stored matchTitle and wheel position are all restored from matchIndex.
                tv_title.setText(matchTitles.get(matchIndex));
                matchTitle = matchTitles.get(matchIndex);
                matchSelector.scrollToPosition(matchIndex);
            }

            if(matches!=null&& matches.size()>0){
                List<MatchLineupPerson> coachPersons = matches.get(matchIndex).matchLineupList;
                if(coachPersons !=null && coachPersons.size()>0){
                    // Unlike the selector listener, an empty lineup here leaves the adapter's
                    // current players untouched and only shows the hint.
                    playerAdapter.setPlayers(matches.get(matchIndex).matchLineupList);
                    ll_not_select.setVisibility(View.GONE);
                }else{
                    ll_not_select.setVisibility(View.VISIBLE);
                }
                matchId = matches.get(matchIndex).match.matchid;
            }else{
                ll_not_select.setVisibility(View.VISIBLE);
            }
        } else {
            ll_mvp_layout.setVisibility(View.GONE);
            rl_not_data.setVisibility(View.VISIBLE);
            ((LaunchVoteActivity) getActivity()).view_line.setVisibility(View.GONE);
        }
    }

    public void requestNearSevenMatches(String teamId) {
        HttpDataManager.getHttpManager().getNearSevenMatch(teamId, new HttpDataManager.DataCallback() {

            @Override
            public void onSuccess(Object data) {
                NearSevenMatch match = JsonUtils.fromJson(data.toString(), NearSevenMatch.class);
                matches = match.matchList;
                // On failure only a toast appears and matches keeps its earlier value.
                showMatches();
            }

            @Override
            public void onFailure(String ret_code, long code) {
                ToastUtils.showToast("加载失败");
            }
        });
    }

    private String getSelectedPlayersJson(boolean isLaunch) {
        String result = "";
        if(matches!=null&&matches.size()>0){
            // Candidates are always the lineup of the match at matchIndex.
            List<MatchLineupPerson> players = matches.get(matchIndex).matchLineupList;
            if (players == null) {
                return result;
            }
            JSONArray jsonArray = new JSONArray();
            for (MatchLineupPerson mlp : players) {
                JSONObject object = new JSONObject();
                // Each element carries only the player id, e.g. ids 7 and 9 give
                // [{"playerid":7},{"playerid":9}].
                object.put("playerid", mlp.playerid);
                jsonArray.add(object);
            }
            // An empty lineup yields "" just like a null one, so submitVote refuses to publish.
            if (jsonArray.size() < 1) {
                return result;
            }
            result = jsonArray.toString();
        }
        return result;
    }

    private void publishVote(long teamId, int groupCase, String matchId, String matchTitle,
                             String matchFlag, String oponentId, int scoreOne, int scoreTwo, String playersJson) {
        // The dialog is hidden in both callbacks before any toast.
        showLoadingDialog();
        HttpDataManager.getHttpManager().launchOrModificationVote(
                teamId + "", remark, groupCase+"", matchId, matchTitle, "", matchFlag, oponentId,
                scoreOne+"", scoreTwo+"", playersJson, new HttpDataManager.DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        hideLoadingDialog();
                        ToastUtils.showToast(R.string.publish_success);
                        // Events are posted before finish so listeners receive them while the
                        // activity is still alive.
                        postVoteEvent(data.toString());
                        BusHelper.instance.postEvent(new BackEvent());
                        if (from==1){
                            BusHelper.instance.postEvent(new RefreshEvent());
                        }
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(String ret_code, long code) {
                        hideLoadingDialog();
                        ToastUtils.showToast("发布失败");
                    }
                });
    }

    public void postVoteEvent(String resultStr) {
        Gson gson = new Gson();
        // A response without a data part posts no BundleEvent.
        PublishVote publishVote = gson.fromJson(resultStr, PublishVote.class);
        if (publishVote != null && publishVote.data != null) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "vote");
            bundle.putString("voteTitle", getString(R.string.mvp_vote_title));
            // The subtitle and vote id come from the vote the server returned, not from local
            // fields.
            bundle.putString("subTitle", publishVote.data.vote.title);
            bundle.putLong("voteid", publishVote.data.vote.id);
            BusHelper.instance.postEvent(new BundleEvent(bundle));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onViewCreated so the bus holds no reference after
        // destruction.
        BusHelper.instance.unregister(this);
    }
}
