/*
 * Popup listing the teams that may sign up for a competition; it hands the tapped team to a
 * listener. The constructor starts the request for the list right after the base constructor. The
 * success callback fills the list view and may show the empty hint, using the views that initViews
 * looks up from contentView. A tap on a team reports it and closes the popup, and cancel only
 * closes it.
 */
package com.rennorex.footapp.competition.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.footapp.R;
import com.rennorex.footapp.competition.adapter.CanApplyTeamAdapter;
import com.rennorex.footapp.competition.bean.CanApplyTeamList;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.widget.popup.BasePopupWindow;

import java.util.List;

/**
 * 功能：选择报名球队
 */

public class SelectApplyTeamPopup extends BasePopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Activity activity2;
	private String competitionId;
	public ListView teamListView;
	public CanApplyTeamAdapter teamAdapter;
	public List<CanApplyTeamList.CanApplyTeam> teams;
	private OnTeamSelectedListener listener;
	public TextView emptyView;

	public void setListener(OnTeamSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnTeamSelectedListener{
		void onTeamSelected(CanApplyTeamList.CanApplyTeam teams);
	}

	public SelectApplyTeamPopup(Activity activity, String competitionId) {
		super(activity);
		this.activity2 = activity;
		this.competitionId = competitionId;
		loadTeams();
	}

	private void loadTeams() {
		CompetitionHttpManager.getHttpManager().getCanApplyTeamList(competitionId, new CompetitionHttpManager.ResponseCallback() {
			@Override
			public void onSuccess(Object object) {
				CanApplyTeamList list = (CanApplyTeamList) object;
				teamAdapter = new CanApplyTeamAdapter(activity2);
				teamListView.setAdapter(teamAdapter);
				// A new adapter is made on each success, and teams is replaced by the response
				// list. Item taps index into this same list, so it must match what the adapter
				// shows.
				teams = list.data;
				teamAdapter.setTeams(teams);
				// The empty hint is only ever made visible here, for a zero-length list.
				if (teams.size()==0) {
					emptyView.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onError(String message, long resultCode) {
				Toast.makeText(activity2, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pop_select_apply_team;
	}

	@Override
	protected void initViews() {
		teamListView = (ListView) contentView.findViewById(R.id.lv_apply_team);
		TextView cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
		emptyView = (TextView) contentView.findViewById(R.id.tv_not_apply_team);
		teamListView.setOnItemClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_cancel:
				dismiss();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CanApplyTeamList.CanApplyTeam teams = this.teams.get(position);
		// Without a listener a tap does nothing, and the popup stays open.
		if (listener!=null) {
			listener.onTeamSelected(teams);
			dismiss();
		}
	}
}
