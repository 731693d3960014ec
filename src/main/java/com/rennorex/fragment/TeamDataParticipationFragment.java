/*
 * Lists attendance entries per player and opens a player's page when a row is tapped. It opens
 * MeActivity for the signed-in user and AccessedTeamActivity otherwise. The list starts as an
 * empty immutable list and is replaced by setList. setTextInView logs the list size, then hands
 * the list to the adapter.
 */
package com.rennorex.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rennorex.adapter.TeamDataParticipationAdapter;
import com.rennorex.entity.MyTeamDataEntity;
import com.rennorex.footapp.AccessedTeamActivity;
import com.rennorex.footapp.MeActivity;
import com.rennorex.footapp.R;
import com.rennorex.fragment.base.BaseFragment;
import com.rennorex.util.LogUtil;
import com.rennorex.util.SharedUtil;

import java.util.Collections;
import java.util.List;

public class TeamDataParticipationFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * The list starts empty rather than null, so an adapter built before setList gets a list with
     * no rows.
     */
    private List<MyTeamDataEntity.Attendances> list = Collections.emptyList();
    private ListView team_data_listview_participation_fragment;
    private TeamDataParticipationAdapter adapter;
    private Intent intent;

    @Override
    protected void setTextInView() {
        // Only setList(null) can make the list null here. The check keeps the size log from
        // failing in that case.
        if (list != null) {
            LogUtil.d("pmk", "-----" + list.size());
        }
        // Later setList calls do not change the list this adapter was built with.
        adapter = new TeamDataParticipationAdapter(getActivity(), list);
        team_data_listview_participation_fragment.setAdapter(adapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The stored "user_id" must be numeric text, or parseLong throws. A match with the tapped
        // player opens MeActivity; any other id opens AccessedTeamActivity.
        long mUserid = list.get(position).getPlayer().getUserid();
        long user_id = Long.parseLong(SharedUtil.getString(getActivity(), "user_id"));
        if (user_id == mUserid) {
            intent = new Intent(getActivity(), MeActivity.class);
        } else {
            intent = new Intent(getActivity(), AccessedTeamActivity.class);
        }
        // Both MeActivity and AccessedTeamActivity receive the player's user id and isOther set to
        // true.
        intent.putExtra("targetuserid", mUserid);
        intent.putExtra("isOther", true);
        getActivity().startActivity(intent);
    }

    @Override
    protected void initInflateView() {
        // Not attached to the viewpager, which only supplies layout parameters.
        mView = mInflater.inflate(R.layout.team_data_listview_participation_fragment, (ViewGroup) getActivity().findViewById(R.id.viewpager), false);
    }

    @Override
    protected String getAction() {
        return "com.rennorex.action.f";
    }

    @Override
    protected void initListview() {

        team_data_listview_participation_fragment = (ListView) mView.findViewById(R.id.team_data_listview_participation_fragment);
        team_data_listview_participation_fragment.setOnItemClickListener(this);
    }

    /**
     * The new list is read by the next setTextInView and by onItemClick.
     */
    public void setList(List<MyTeamDataEntity.Attendances> list) {
        this.list = list;
    }
}
