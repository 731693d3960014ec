/*
 * Lets the user pick which of the team's groups apply and returns the picks to the caller; it also
 * offers adding a group through a dialog or opening the group edit screen. The group list for the
 * team id saved under "create_team_id" is fetched on create and again on every resume. Each load
 * rebuilds the position-keyed check flags in map: on the first load they are seeded from the names
 * passed in under "group", and on later loads from the names checked before the reload. Confirming
 * joins the checked names with commas, passes them on through ProtUtil and returns them as the
 * "team" extra with RESULT_OK.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.adapter.TeamDataSelectGroupAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.TeamController;
import com.rennorex.entity.CommonResponse;
import com.rennorex.entity.Group;
import com.rennorex.entity.GroupResponse;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.CommonUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改成员的分组
 */
public class TeamDataSelectGroupActivity extends FragmentActivity implements
		View.OnClickListener {

	private TextView txt_option_group_header_right;
	private Button btn_option_group_header_left;
	private Button btn_team_data_option_group_add_group;
	private Button btn_team_data_option_group_update_group;

	private ListView lv_team_data_option_group_list;
	private TeamController mController;
	private String group_add_name = null;
	private List<Group> mGroups;
	/**
	 * Names to check on the next load. It is parsed from the "group" extra at start and rebuilt
	 * from map before each later reload; it is null when no extra was passed, and then every group
	 * starts unchecked.
	 */
	private List<String> list;
	private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	private TeamDataSelectGroupAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_data_select_group_activity);
		mController = ControllerFactory.getController(TeamController.class);
		// An empty or missing extra leaves list null.
		String group = getIntent().getStringExtra("group");
		if (!TextUtils.isEmpty(group))
			list = ProtUtil.strToList(group);
		initView();
		// Since onResume also calls initData, the list is fetched twice on first start; whichever
		// load finishes second carries over the checks set by the first.
		initData();
	}

	private void initData() {
		mController.getTeamGroupList(SharedUtil.getString(
				getApplicationContext(), "create_team_id"),
				new AsyncTaskCallback<GroupResponse>() {
					@Override
					public void onPostExecute(GroupResponse data) {
						// Keys of map are positions in mGroups, and the same map is handed to the
						// adapter and read back in onClick. Each load sets the flags again from
						// the names checked before it (at first, the names passed in at start),
						// so a group is checked only if its name equals one of them.
						if (null != data && data.getResult().equals("ok")) {
							List<Group> groups = data.getData();
							// A failed response, or a null or empty group list, leaves mGroups,
							// map and the shown rows as they were.
							if (null != groups && groups.size() != 0) {
								// Checks are carried over by name, not by position, because the
								// new list may have gained, lost or reordered groups: if C was
								// checked at position 2 and a group is inserted before it, C is
								// still checked at position 3. Clearing map drops flags for
								// positions the new list may not have.
								if (null != mGroups) {
									list = new ArrayList<String>();
									for (int i = 0; i < mGroups.size(); i++) {
										if (null != map.get(i) && map.get(i)) {
											list.add(mGroups.get(i).getName());
										}
									}
									map.clear();
								}
								mGroups = groups;
								// Every position gets a flag, true or false, so map.get(i) is
								// never null for i below the group count.
								for (int i = 0; i < mGroups.size(); i++) {
									if (null != list && list.size() != 0) {
										for (int j = 0; j < list.size(); j++) {
											if (mGroups.get(i).getName()
													.equals(list.get(j))) {
												map.put(i, true);
												break;

											} else {
												map.put(i, false);
											}
										}
									} else {
										map.put(i, false);
									}

								}
								// A new adapter is built on each load so the rows show the new
								// groups with the new flags.
								adapter=new TeamDataSelectGroupAdapter(
										TeamDataSelectGroupActivity.this,
										groups, map);
								lv_team_data_option_group_list
										.setAdapter(adapter);
								CommonUtil
										.setListViewHeightBasedOnChildren(lv_team_data_option_group_list);
							}

						}
					}
				});
	}

	
	@Override
	protected void onResume() {
		// Reloading here also picks up groups changed on the edit screen started from onClick.
		initData();
		super.onResume();
	}

	private void initView() {
		btn_option_group_header_left = (Button) findViewById(R.id.btn_option_group_header_left);
		if (null != btn_option_group_header_left) {
			btn_option_group_header_left.setOnClickListener(this);
		}
		txt_option_group_header_right = (TextView) findViewById(R.id.txt_option_group_header_right);
		if (null != txt_option_group_header_right) {
			txt_option_group_header_right.setOnClickListener(this);
		}
		lv_team_data_option_group_list = (ListView) findViewById(R.id.lv_team_data_option_group_list);

		btn_team_data_option_group_add_group = (Button) findViewById(R.id.btn_team_data_option_group_add_group);
		btn_team_data_option_group_update_group = (Button) findViewById(R.id.btn_team_data_option_group_update_group);
		btn_team_data_option_group_add_group.setOnClickListener(this);
		btn_team_data_option_group_update_group.setOnClickListener(this);
	}

	/**
	 * Shows a dialog built from the add_group layout; on confirm it asks the server to add the
	 * trimmed name to the team from "create_team_id", and a null reply does nothing.
	 */
	private void addDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(TeamDataSelectGroupActivity.this);
		LayoutInflater factory = LayoutInflater.from(TeamDataSelectGroupActivity.this);
		final View textEntryView = factory.inflate(R.layout.add_group, null);
		builder.setView(textEntryView);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				EditText group_name = (EditText) textEntryView
						.findViewById(R.id.etxt_add_group);
				group_add_name = group_name.getText().toString().trim();
				mController.addTeamGroup(
						SharedUtil.getString(getApplicationContext(),
								"create_team_id"), group_add_name,
						new AsyncTaskCallback<CommonResponse>() {
							@Override
							public void onPostExecute(CommonResponse data) {
								if (null != data) {
									if (data.result.equals("ok")) {
										Toast.makeText(
												getApplicationContext(),
												"添加成功", Toast.LENGTH_SHORT)
												.show();
										// Clearing the adapter hides the old rows until the reload
										// sets a new one; the checks made so far survive, because
										// map is untouched here and initData carries them over by
										// name.
										lv_team_data_option_group_list
												.setAdapter(null);
										initData();
									} else {
										ShowToastUtil.ShowMsg(TeamDataSelectGroupActivity.this, data.message);
									}
								}
							}
						});
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();

	}

	@Override
	public void onClick(View v) {
		// Used only by the edit-screen case.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_option_group_header_left:
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;
		case R.id.txt_option_group_header_right:
			StringBuffer sb = new StringBuffer();
			// 分组尚未加载时不做任何选择
			for (int i = 0; null != mGroups && i < mGroups.size(); i++) {
				if (null != map.get(i) && map.get(i)) {
					sb.append(mGroups.get(i).getName() + ",");
				}
			}
			String str = sb.toString();
			if (str.length() > 0) {
				// Nothing checked means the trailing-comma cut is skipped and the screen stays
				// open without a result. Example: with groups A, B and C, and A and C checked, the
				// buffer is "A,C," and the result is "A,C".
				str = str.substring(0, str.length() - 1);
				Intent data = new Intent();
				data.putExtra("team", str);
				ProtUtil.en.setGroup(str);
				setResult(Activity.RESULT_OK, data);
				finish();
			}

			break;
		case R.id.btn_team_data_option_group_add_group:
			addDialog();
			break;
		case R.id.btn_team_data_option_group_update_group:
			intent.setClass(this, TeamDataOptionGroupEditActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
