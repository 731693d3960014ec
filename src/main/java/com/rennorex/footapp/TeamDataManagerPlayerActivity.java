/*
 * Lists the players of the team stored under "create_team_id" and opens TeamDataWriteInfoActivity
 * for the tapped one. The list is loaded through TeamController on create and again on each
 * resume, so it is refreshed when the user comes back. Each load replaces the shared
 * ProtUtil.player_list and compares the new size with the previous load; a drop makes
 * activityFinish send a broadcast.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.rennorex.adapter.TeamDataManagerAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.TeamController;
import com.rennorex.entity.AllPlayers;
import com.rennorex.entity.Enqueue;
import com.rennorex.entity.Player;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.io.Serializable;
import java.util.List;

public class TeamDataManagerPlayerActivity extends BaseActivity implements
		View.OnClickListener {

	Button btn_team_data_manager_wtite_header_left;
	ListView listview;
	TeamDataManagerAdapter adapter;
	/**
	 * Size of the last loaded list. Zero means nothing has loaded yet, which keeps the first load
	 * from counting as a change.
	 */
	private int listSize = 0;
	private boolean isPlayerMoved = false;

	private TeamController mController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.team_data_manager_player_activity);
		mController = ControllerFactory.getController(TeamController.class);

		listview = (ListView) findViewById(R.id.liv_team_data_manager_listview);
		btn_team_data_manager_wtite_header_left = (Button) findViewById(R.id.btn_team_data_manager_wtite_header_left);
		btn_team_data_manager_wtite_header_left.setOnClickListener(this);

		initData();
	}

	private void initData() {

		mController.getPlayersList(
				SharedUtil.getString(getApplicationContext(), "create_team_id"),
				"1", "1000", new AsyncTaskCallback<AllPlayers>() {

					@Override
					public void onPostExecute(AllPlayers data) {

						// A null reply or a result other than "ok" leaves the current list and
						// adapter untouched.
						if (data != null && data.result.equals("ok")) {
							afterGetAllPlayers(data);
						}
					}
				});
	}

	@Override
	protected void onResume() {

		super.onResume();

		initData();
	}

	/**
	 * 取得全部球员后的操作
	 * 
	 * @param players
	 */
	private void afterGetAllPlayers(AllPlayers players) {

		// The previous shared list object is emptied before the field points at the new one, so
		// any holder of the old reference sees it empty.
		ProtUtil.player_list.clear();
		ProtUtil.player_list = players.getPlayer();

		// A shrink between two loads marks the list as changed: 12 players before and 11 after
		// sets the flag. The flag is never cleared, so one drop is enough for the broadcast at
		// finish.
		if (listSize != 0) {
			if (listSize > players.getPlayer().size())
				isPlayerMoved = true;
		}

		final List<Player> list = players.getPlayer();
		listSize = list.size();

		adapter = new TeamDataManagerAdapter(getApplicationContext(), list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				Intent intent = new Intent();
				intent.setClass(TeamDataManagerPlayerActivity.this,
						TeamDataWriteInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("player", (Serializable) list.get(position));
				bundle.putSerializable("enqueue", new Enqueue());
				intent.putExtras(bundle);
				// The tapped player and a fresh Enqueue are also stored in ProtUtil's static
				// fields. player_list holds the same list as list, so both lookups give one
				// player.
				ProtUtil.en = new Enqueue();
				ProtUtil.player = ProtUtil.player_list.get(position);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_team_data_manager_wtite_header_left:
			activityFinish();
			break;

		}
	}

	@Override
	public void onBackPressed() {
		activityFinish();
	}

	/**
	 * 结束时的处理
	 */
	private void activityFinish() {
		// The back key and the header button both end here. The "com.rennorex.action.data" broadcast
		// goes out only after a player left the list.
		if (isPlayerMoved) {
			Intent intent = new Intent("com.rennorex.action.data");
			sendBroadcast(intent);
		}
		finish();
	}
}
