/*
 * Lists the stored team's groups and lets the user add one through a dialog. TeamController fills
 * mGroups, which backs both the list adapter and the item click handler, and the list's height is
 * set from its rows. Tapping row 0 opens TeamDataNotGroupActivity; any other row opens
 * TeamDataAddDelPlayerActivity with that group's name. A successful add reloads the list.
 */
package com.rennorex.footapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.rennorex.adapter.TeamDataSelectGroupEditAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.TeamController;
import com.rennorex.entity.CommonResponse;
import com.rennorex.entity.Group;
import com.rennorex.entity.GroupResponse;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.CommonUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamDataOptionGroupEditActivity extends FragmentActivity implements
		View.OnClickListener {

	private TeamController mController;
	private TeamDataSelectGroupEditAdapter adapter;
	private Intent intent = null;
	private Button btn_team_data_option_group_header_left;
	private Button btn_add_option_group_next;
	private ListView liv_team_data_option_group_listview;
	private String group_add_name = null;
	/**
	 * Replaced as a whole on each successful load. The click handler reads it by row position, so
	 * it must stay the same list the adapter was given.
	 */
	private List<Group> mGroups = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_data_option_group_edit_activity);

		mController = ControllerFactory.getController(TeamController.class);

		initView();
		addListener();
		initData();
	}

	private void initData() {

		mController.getTeamGroupList(SharedUtil.getString(
				getApplicationContext(), "create_team_id"), true,
				new AsyncTaskCallback<GroupResponse>() {

					@Override
					public void onPostExecute(GroupResponse data) {

						// The list and its height are updated only when the reply is ok and
						// carries data; otherwise the previous rows stay.
						if (data != null && data.getResult().equals("ok")
								&& data.getData() != null) {
							mGroups = data.getData();
							liv_team_data_option_group_listview
									.setAdapter(new TeamDataSelectGroupEditAdapter(
											getApplicationContext(), mGroups));
							// Called right after the new adapter is set, so it measures the new
							// rows.
							CommonUtil
									.setListViewHeightBasedOnChildren(liv_team_data_option_group_listview);
						}
					}
				});
	}

	/**
	 * 做添加分组的操作
	 */
	private void addDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final View textEntryView = LayoutInflater.from(this).inflate(
				R.layout.add_group, null);

		builder.setIcon(R.drawable.icon);
		builder.setTitle("添加分组");
		builder.setView(textEntryView);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {

				// The field is looked up in the inflated dialog view, not the activity, because it
				// belongs to the add_group layout.
				EditText group_name = (EditText) textEntryView
						.findViewById(R.id.etxt_add_group);
				// The trimmed name is sent as it is; an empty entry still goes to the server,
				// whose reply decides success.
				group_add_name = group_name.getText().toString().trim();

				mController.addTeamGroup(
						SharedUtil.getString(getApplicationContext(),
								"create_team_id"), group_add_name,
						new AsyncTaskCallback<CommonResponse>() {

							@Override
							public void onPostExecute(CommonResponse data) {

								// A null reply shows a network-failure toast. An ok result reloads
								// the groups so the new one appears, and any other result shows
								// the server's message.
								if (data == null) {
									ToastUtils.show(
											TeamDataOptionGroupEditActivity.this,
											"网络故障");
									return;
								}
								if (data.result.equals("ok")) {
									Toast.makeText(getApplicationContext(),
											"添加成功", Toast.LENGTH_SHORT).show();
									initData();
								} else {
									ToastUtils.show(
											TeamDataOptionGroupEditActivity.this,
											data.message);
								}
							}
						});
			}
		});

		// Cancel has an empty handler, so the dialog just closes.
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});
		builder.create().show();
	}

	@Override
	protected void onResume() {

		// On a first start, onCreate and onResume both call initData, so the groups are requested
		// twice.
		initData();
		super.onResume();
	}

	private void addListener() {

		btn_add_option_group_next.setOnClickListener(this);
		btn_team_data_option_group_header_left.setOnClickListener(this);
		liv_team_data_option_group_listview.setOnItemClickListener(listener);
	}

	private void initView() {

		btn_team_data_option_group_header_left = (Button) findViewById(R.id.btn_team_data_option_group_header_left);
		liv_team_data_option_group_listview = (ListView) findViewById(R.id.liv_team_data_option_group_listview);
		btn_add_option_group_next = (Button) findViewById(R.id.btn_add_option_group_next);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_team_data_option_group_header_left:
			this.finish();
			break;
		case R.id.btn_add_option_group_next:
			addDialog();
			break;
		}
	}

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {

			final Intent intent = new Intent();

			// Row 0 opens TeamDataNotGroupActivity whatever group it shows. Other rows pass
			// mGroups.get(position).getName() under "group_name", so row 2 sends the third group's
			// name.
			if (position == 0) {
				intent.setClass(TeamDataOptionGroupEditActivity.this,
						TeamDataNotGroupActivity.class);
				startActivity(intent);
			} else {
				Intent intent2 = new Intent(getApplicationContext(),
						TeamDataAddDelPlayerActivity.class);
				intent2.putExtra("group_name", mGroups.get(position).getName());
				startActivity(intent2);
			}
		}
	};
}
