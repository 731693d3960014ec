/*
 * Runs a team's match area. It is registered with EventBus.INSTANCE from onCreate to onDestroy,
 * and on each TeamDataLoadedEvent it decides between read-only look mode and admin controls, then
 * fetches the created team's match list. The response drives the join-request banner, shown to
 * admins when checkinCount is positive. It also decides which child fragment fills R.id.container:
 * NewMatchListFragment when matches exist (followed by a MatchListLoadedEvent), or else an admin
 * or non-admin empty page. Admin status comes from SharedUtil under "create_team_isAdmin", where
 * only 1 counts as admin. onItemClick turns a list position into a finished match and opens its
 * details.
 */
package com.rennorex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.adapter.OnItemClickListener;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.UserTeamController;
import com.rennorex.entity.Match;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.MatchListLoadedEvent;
import com.rennorex.eventbus.event.TeamDataLoadedEvent;
import com.rennorex.footapp.CheckRequestListActivity;
import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.MatchDetailsActivity;
import com.rennorex.footapp.matchdetails.ReleaseMatchActivity;
import com.rennorex.footapp.team.match.fragment.MatchEmptyAdminFragment;
import com.rennorex.footapp.team.match.fragment.MatchEmptyFragment;
import com.rennorex.fragment.base.Transaction;
import com.rennorex.network.response.MatchListResponse;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.SharedUtil;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * List positions reaching onItemClick count starting matches first, then finished ones.
 */
public class RecordFragment extends Fragment implements OnItemClickListener, View.OnClickListener {
    private static final String TAG = "RecordFragment";
    public UserTeamController mUserTeamController = ControllerFactory.getController(UserTeamController.class);
    private MatchListResponse mMatchListResponse;
    private RelativeLayout rel_look_entry_btn;
    private TextView txt_look_entry_btn;
    private ImageView iv_issue_match_btn;
    private ImageView civ_entry_icon;
    /**
     * Cached only by onMatchListLoaded for choosing the empty page; the other admin checks read
     * SharedUtil directly.
     */
    private int isAdmin;
    /**
     * Count from the last non-null response; onClick uses it to decide whether the request list
     * can be opened.
     */
    private int mCheckinCount;
    /**
     * Public so it can be set before the view exists: onCreateView then hides both buttons.
     * onTeamDataLoaded also sets it from the "start" argument, and no code ever resets it to
     * false.
     */
    public boolean isLook = false;

    public RecordFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here means events can arrive before onCreateView has run, which is why
        // isAdmin() and the look branch check the button for null.
        EventBus.INSTANCE.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.record_fragment, container, false);
        rel_look_entry_btn = v.findViewById(R.id.rel_look_entry_btn);
        rel_look_entry_btn.setOnClickListener(this);
        txt_look_entry_btn = v.findViewById(R.id.txt_look_entry_btn);
        civ_entry_icon = v.findViewById(R.id.civ_entry_icon);
        //比赛
        iv_issue_match_btn = v.findViewById(R.id.iv_issue_match_btn);
        iv_issue_match_btn.setOnClickListener(this);
        // 加入无障碍控件
        ArrayList<View> arrayList = new ArrayList<View>();
        arrayList.add(new TextView(getActivity()));
        arrayList.add(new TextView(getActivity()));
        arrayList.add(new TextView(getActivity()));
        iv_issue_match_btn.addChildrenForAccessibility(arrayList);
        // Outside look mode, the issue-match button's visibility is decided by the stored admin
        // flag.
        if (isLook) {
            iv_issue_match_btn.setVisibility(View.GONE);
            rel_look_entry_btn.setVisibility(View.GONE);
        } else {
            isAdmin();
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.INSTANCE.unregister(this);
    }

    @Subscribe
    public void onTeamDataLoaded(TeamDataLoadedEvent event) {
        // Look mode needs a "start" argument equal to "look"; TextUtils.isEmpty covers a missing
        // value. Both other paths fall back to the admin check.
        Bundle extras = getArguments();
        if (extras != null) {
            String s = extras.getString("start");
            if (!TextUtils.isEmpty(s) && s.equals("look")) {
                isLook = true;
                // If the view does not exist yet, only the flag is recorded, and onCreateView
                // hides the buttons later.
                if (iv_issue_match_btn != null) {
                    iv_issue_match_btn.setVisibility(View.GONE);
                    rel_look_entry_btn.setVisibility(View.GONE);
                }
            } else {
                isAdmin();
            }
        } else {
            isAdmin();
        }

        // The list is fetched on every event, in look mode too, for the team id the controller
        // reports as created.
        mUserTeamController.getMatchList(mUserTeamController.getCreatedTeamId(), new AsyncTaskCallback<MatchListResponse>() {
            @Override
            public void onPostExecute(MatchListResponse data) {
                if (getActivity() == null || getActivity().isFinishing()) { // not attached or already die
                    return;
                }
                // A null response keeps the previous count, and both initentry and
                // onMatchListLoaded then do nothing.
                if (data != null)
                    mCheckinCount = data.checkinCount;
                RecordFragment.this.initentry(data);
                onMatchListLoaded(data);
            }
        });
    }

    /**
     * The banner needs both a positive checkinCount and an admin flag of 1. For example, with a
     * count of 3 it shows the text beginning "3" and loads checkinlogo with Picasso, or uses the
     * default drawable when the logo is empty. In every other non-null case the banner is hidden.
     */
    private void initentry(MatchListResponse data) {
        if (data != null) {
            int isAdmin = SharedUtil.getInt(getActivity(), "create_team_isAdmin");
            if (data.checkinCount > 0 && isAdmin == 1) {
                rel_look_entry_btn.setVisibility(View.VISIBLE);
                txt_look_entry_btn.setText(data.checkinCount + "人申请入队");
                if (!TextUtils.isEmpty(data.checkinlogo)) {
                    Picasso.with(getActivity()).load(data.checkinlogo).into(civ_entry_icon);
                } else {
                    civ_entry_icon.setImageResource(R.drawable.new_person_logo_default_max);
                }
            } else {
                rel_look_entry_btn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns early before the view exists. The button is shown only when the stored value is
     * exactly 1; any other value hides it.
     */
    private void isAdmin() {
        if (iv_issue_match_btn == null) {
            return;
        }
        int isAdmin = SharedUtil.getInt(getActivity(), "create_team_isAdmin");
        if (isAdmin == 1) {
            iv_issue_match_btn.setVisibility(View.VISIBLE);
        } else {
            iv_issue_match_btn.setVisibility(View.GONE);
        }
    }

    /**
     * Last non-null response from onMatchListLoaded, or null before the first load finishes.
     */
    public MatchListResponse getMatchListResponse() {
        return mMatchListResponse;
    }

    private void onMatchListLoaded(MatchListResponse data) {
        if (data != null) {
            // 处理比赛记录
            mMatchListResponse = data;
            List<Match> matches = data.matches;
            if (matches != null && !matches.isEmpty()) {
                // mMatchListResponse is set before the event is posted, so a subscriber calling
                // getMatchListResponse receives this data.
                Transaction.with(this)
                        .begin()
                        .replace(R.id.container, NewMatchListFragment.class)
                        .end();
                EventBus.INSTANCE.post(new MatchListLoadedEvent());
            } else {
                //没有比赛记录
                if (getActivity() != null) {
                    // While detached, the cached field keeps its earlier value (0 initially),
                    // which selects the non-admin empty page.
                    isAdmin = SharedUtil.getInt(getActivity(), "create_team_isAdmin");
                }
                if (isAdmin == 1) {
                    Transaction.with(this)
                            .begin()
                            .replace(R.id.container, MatchEmptyAdminFragment.class)
                            .end();
                } else {
                    Transaction.with(this)
                            .begin()
                            .replace(R.id.container, MatchEmptyFragment.class)
                            .end();
                }
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // Expects a loaded response and a position at or after the starting matches. Subtracting
        // their count gives the finished-list index, for example 2 starting matches and position 5
        // give finished index 3.
        List<Match> matches = mMatchListResponse.getFinishedMatches();
        List<Match> matchesPro = mMatchListResponse.getStartingMatches();
        Match match = matches.get(position - matchesPro.size());
        Intent i = new Intent(getActivity(), MatchDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The details screen receives the look-mode flag, the match id and the whole Serializable
        // match.
        bundle.putBoolean("isLook", isLook);
        bundle.putInt("matchId", match.getMatchId());
        bundle.putSerializable("match", match);
        i.putExtras(bundle);
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_look_entry_btn://查看入队申请
                // Uses the cached count, not a fresh request. startActivityForResult is called on
                // the activity, so its result goes to the hosting activity rather than to this
                // fragment.
                if (mCheckinCount > 0) {
                    Intent intent = new Intent(getActivity(), CheckRequestListActivity.class);
                    getActivity().startActivityForResult(intent, 0);
                } else {
                    Toast.makeText(getActivity(), "当前没有申请", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_issue_match_btn://发布比赛
                v.getContext().startActivity(new Intent(v.getContext(), ReleaseMatchActivity.class));
                break;

            default:
                break;
        }
    }
}
