/*
 * Shows the players that TeamController returns for the stored team under the group value "none",
 * and opens TeamDataSelectGroupTwoActivity for a tapped player. The list is requested on create
 * and on each resume, so it is fetched again after returning from the group screen. On the first
 * start both callbacks run, which gives two requests.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.rennorex.adapter.TeamDataManagerAdapter;
import com.rennorex.adapter.TeamDataNotManagerAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.TeamController;
import com.rennorex.entity.Player;
import com.rennorex.entity.PlayerInGroup;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.SharedUtil;

import java.util.List;

public class TeamDataNotGroupActivity extends FragmentActivity implements
		View.OnClickListener {

	Button btn_team_data_not_group_wtite_header_left;
	ListView liv_team_data_not_group_listview;
	TeamDataManagerAdapter adapter;

	private TeamController mController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_data_not_group_activity);
		mController = ControllerFactory.getController(TeamController.class);

		initView();
		addListener();
		initData();
	}

	@Override
	protected void onResume() {

		initData();
		super.onResume();
	}

	private void initData() {

		mController.getPlayersListByGroup(SharedUtil.getString(
				getApplicationContext(), "create_team_id"), "none",
				new AsyncTaskCallback<PlayerInGroup>() {

					@Override
					public void onPostExecute(PlayerInGroup data) {

						// A null reply or a result other than "ok" leaves the list as it was.
						if (data != null && data.result.equals("ok")) {
							afterGetPlayer(data);
						}
					}
				});
	}

	private void addListener() {

		btn_team_data_not_group_wtite_header_left.setOnClickListener(this);
	}

	private void initView() {

		btn_team_data_not_group_wtite_header_left = (Button) findViewById(R.id.btn_team_data_not_group_wtite_header_left);
		liv_team_data_not_group_listview = (ListView) findViewById(R.id.liv_team_data_not_group_listview);
	}

	@Override
	public void onClick(View v) {

		// Only the header button is registered with this listener, so any click here closes the
		// screen.
		this.finish();
	}

	/**
	 * 到达列表后的处理
	 * 
	 * @param players
	 */
	private void afterGetPlayer(PlayerInGroup players) {

		// The click listener captures this list, so positions map to the players of the load that
		// set it. Each reload replaces both the adapter and the listener.
		final List<Player> list = players.getData();
		liv_team_data_not_group_listview
				.setAdapter(new TeamDataNotManagerAdapter(
						getApplicationContext(), list));

		liv_team_data_not_group_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							final int position, long id) {

						Intent intent = new Intent();
						intent.setClass(getApplicationContext(),
								TeamDataSelectGroupTwoActivity.class);
						// The player id is cast to int and passed under the key "palyerid".
						intent.putExtra("palyerid",
								(int) list.get(position).getPlayerid());
						startActivity(intent);
					}
				});
	}
}
