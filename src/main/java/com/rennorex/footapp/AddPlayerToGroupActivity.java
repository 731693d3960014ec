/*
 * Lets the user add players to a named group of the team stored as create_team_id. onCreate finds
 * the views and sets the title from the group_name extra, then hooks up both header buttons and
 * asks TeamController for the players not yet in that group, showing them through
 * OptionPlayerAdapter. The adapter is handed the shared map, and the confirm button reads that map
 * by list position, joins the non-empty values with commas and sends them to joinGroup. initView
 * must run first because addListener and initData use the views it finds.
 */
package com.rennorex.footapp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.adapter.OptionPlayerAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.TeamController;
import com.rennorex.entity.CommonResponse;
import com.rennorex.entity.Player;
import com.rennorex.entity.PlayerInGroup;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.LogUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddPlayerToGroupActivity extends BaseActivity implements
		View.OnClickListener {

	private ListView lv_team_data_add_player;
	private Button btn_team_data_add_player_header_right;
	private Button btn_team_data_add_player_header_left;

	private TextView txt_team_data_add_player_header_center;

	private TeamController mController;
	private List<Player> mPlayers = new ArrayList<Player>();
	
	/**
	 * Keys are read as positions 0 to mPlayers.size() - 1, and the values are joined into the
	 * comma list that joinGroup receives; the same instance is passed to the adapter.
	 */
	private Map<Integer, String> map = new HashMap<Integer, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_player_to_group);

		mController = ControllerFactory.getController(TeamController.class);

		initView();
		addListener();
		initData();

	}

	private void initData() {
		mController.getPlayerNotInGroup(SharedUtil.getString(
				getApplicationContext(), "create_team_id"), getIntent()
				.getStringExtra("group_name"),
				new AsyncTaskCallback<PlayerInGroup>() {
					@Override
					public void onPostExecute(PlayerInGroup data) {
						// Only an "ok" result updates the list; any other result, or a null
						// response, is ignored silently.
						if (data != null && data.getResult().equals("ok")) {
							mPlayers = data.getData();
							if(mPlayers.size()>0){
							lv_team_data_add_player
							.setAdapter(null);

							lv_team_data_add_player
									.setAdapter(new OptionPlayerAdapter(
											mPlayers,
											getApplicationContext(),map));
							}else{
								// With no candidates the list keeps no adapter and only this toast
								// appears.
								Toast.makeText(getApplicationContext(), "沒有不属于这个球队的成员！", Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
	}

	private void addListener() {
		// A header button missing from the layout leaves that action without a listener, so no
		// click can reach onClick.
		if (btn_team_data_add_player_header_right != null) {
			btn_team_data_add_player_header_right.setOnClickListener(this);
		}
		if (btn_team_data_add_player_header_left != null) {
			btn_team_data_add_player_header_left.setOnClickListener(this);
		}
	}

	private void initView() {
		lv_team_data_add_player = (ListView) findViewById(R.id.lv_team_data_add_player);
		btn_team_data_add_player_header_right = (Button) findViewById(R.id.btn_team_data_add_player_header_right);
		btn_team_data_add_player_header_left = (Button) findViewById(R.id.btn_team_data_add_player_header_left);
		txt_team_data_add_player_header_center = (TextView) findViewById(R.id.txt_team_data_add_player_header_center);

		txt_team_data_add_player_header_center.setText(getIntent()
				.getStringExtra("group_name"));

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_team_data_add_player_header_left:
			finish();
			break;
		case R.id.btn_team_data_add_player_header_right:

			StringBuffer sb = new StringBuffer();
			String str;

			// For 3 players and map {0:"12", 2:"30"} this builds "12,30,"; null or empty values
			// and keys at or beyond the list size are skipped.
			for (int i = 0; i < mPlayers.size(); i++) {
				if (map.get(i) != null && !map.get(i).equalsIgnoreCase("")) {
					sb.append(map.get(i) + ",");
				}
			}

			str = sb.toString();

			// Kept until the join succeeds, so a failed request can be retried.
			if (str.length() > 0) {
				// Drops the trailing comma, so the example becomes "12,30"; with nothing selected
				// no request is sent.
				str = str.substring(0, str.length() - 1);

				mController.joinGroup(SharedUtil.getString(
						getApplicationContext(), "create_team_id"),
						getIntent().getStringExtra("group_name"), str,
						new AsyncTaskCallback<CommonResponse>() {

							@Override
							public void onPostExecute(CommonResponse data) {
								// A null response is logged and reported to the user; an "ok"
								// closes the screen and any other result shows the server message.
								if (data == null) {
									LogUtil.d("pmk", "heheda");
									ToastUtils.show(
											AddPlayerToGroupActivity.this,
											"网络错误，请重试！");
								} else if (data.result.equals("ok")) {
									// The selection is cleared before the screen closes.
									map.clear();
									finish();
								} else {
									ToastUtils.show(
											AddPlayerToGroupActivity.this,
											data.message);
								}
							}
						});
			}

			break;
		}
	}
}
