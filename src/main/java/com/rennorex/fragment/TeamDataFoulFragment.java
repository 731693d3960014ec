/*
 * Lists foul data per player and sends a tap on a row to that player's page. It opens MeActivity
 * for the signed-in user and AccessedTeamActivity for anyone else. setFoulList must run before
 * setTextInView, which builds the adapter over that list. onItemClick reads the same list by row
 * position.
 */
package com.rennorex.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rennorex.adapter.TeamDataFoulAdapter;
import com.rennorex.entity.Foul;
import com.rennorex.footapp.AccessedTeamActivity;
import com.rennorex.footapp.MeActivity;
import com.rennorex.footapp.R;
import com.rennorex.fragment.base.BaseFragment;
import com.rennorex.util.SharedUtil;

import java.util.List;

public class TeamDataFoulFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private List<Foul> mFoulList;
    private ListView team_data_listview_foul_fragment;
    private TeamDataFoulAdapter adapter;
    private Intent intent;

    @Override
    protected void setTextInView() {
        // The adapter receives the list held at this moment. Replacing the list later with
        // setFoulList leaves this adapter on the old one.
        adapter = new TeamDataFoulAdapter(getActivity(), mFoulList);
        team_data_listview_foul_fragment.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes mFoulList directly, so the list must be in the order the
        // adapter shows.
        long mUserid = mFoulList.get(position).getPlayer().getUserid();
        // The stored "user_id" must be numeric text, or parseLong throws. A match with the tapped
        // player opens MeActivity; any other id opens AccessedTeamActivity.
        long user_id = Long.parseLong(SharedUtil.getString(getActivity(), "user_id"));
        if (user_id == mUserid) {
            intent = new Intent(getActivity(), MeActivity.class);
        } else {
            intent = new Intent(getActivity(), AccessedTeamActivity.class);
        }
        // isOther is set to true on both branches.
        intent.putExtra("targetuserid", mUserid);
        intent.putExtra("isOther", true);
        getActivity().startActivity(intent);
    }

    @Override
    protected void initInflateView() {
        mView = mInflater.inflate(R.layout.team_data_listview_foul_fragment, (ViewGroup) getActivity().findViewById(R.id.viewpager), false);
    }

    @Override
    protected String getAction() {
        // This is the same action string as the other team data fragments in this package.
        return "com.rennorex.action.f";
    }

    @Override
    protected void initListview() {
        team_data_listview_foul_fragment = (ListView) mView.findViewById(R.id.team_data_listview_foul_fragment);
        team_data_listview_foul_fragment.setOnItemClickListener(this);
    }

    /**
     * Takes a raw List. Its items are cast to Foul when a row is tapped.
     */
    public void setFoulList(List mFoulList) {
        this.mFoulList = mFoulList;
    }
}
