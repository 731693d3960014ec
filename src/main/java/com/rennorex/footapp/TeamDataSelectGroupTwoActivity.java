/*
 * Lets the user choose groups for the player whose id arrives in the "palyerid" extra, and sends
 * that choice to the server. Groups for the team id saved under "create_team_id" are loaded on
 * create and on every resume. Each load resets all check flags in map to false; map is handed to
 * the adapter and read by position in onClick. Confirming joins the checked names with commas and
 * calls joinGroup, and the screen closes only on an "ok" reply.
 */
package com.rennorex.footapp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.rennorex.adapter.TeamDataSelectGroupAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.TeamController;
import com.rennorex.entity.CommonResponse;
import com.rennorex.entity.Group;
import com.rennorex.entity.GroupResponse;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择球员的分组
 */
public class TeamDataSelectGroupTwoActivity extends FragmentActivity implements
		View.OnClickListener {

	private Button btn_team_data_not_group_select;
	ListView lv_team_data_option_group_list;
	private TextView txt_option_group_header_right;
	private TeamController mController;
	private List<Group> mGroups;
	/**
	 * Stays -1 when the extra is missing; it is sent as a string either way.
	 */
	int palyerid = -1;
	/**
	 * Comma-joined names from the last confirm.
	 */
	String str = "";
	private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_data_option_group_activity_two);
		mController = ControllerFactory.getController(TeamController.class);
		palyerid = getIntent().getIntExtra("palyerid", -1);
		initView();
		addListener();
		initData();
	}

	private void initData() {
		mController.getTeamGroupList(SharedUtil.getString(
				getApplicationContext(), "create_team_id"),
				new AsyncTaskCallback<GroupResponse>() {
					@Override
					public void onPostExecute(GroupResponse data) {
						// A null or non-ok response leaves the shown rows unchanged.
						if (null != data && data.getResult().equals("ok")) {
							afterGetGoups(data);
						}
					}
				});
	}

	private void afterGetGoups(GroupResponse data) {
		mGroups = data.getData();
		// Every position is reset to false, so checks made before leaving the screen are lost on
		// resume. It also means map.get(i) in onClick is never null for i below the group count.
		// Keys left over from a longer earlier list stay in map, but onClick never reads past
		// mGroups.size().
		for (int i = 0; i < mGroups.size(); i++) {
			map.put(i, false);
		}
		lv_team_data_option_group_list.setAdapter(null);
		lv_team_data_option_group_list
				.setAdapter(new TeamDataSelectGroupAdapter(
						getApplicationContext(), mGroups, map));

	}

	@Override
	protected void onResume() {
		initData();
		super.onResume();
	}

	/**
	 * 添加监听
	 */
	private void addListener() {
		btn_team_data_not_group_select.setOnClickListener(this);
		txt_option_group_header_right.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		btn_team_data_not_group_select = (Button) findViewById(R.id.btn_team_data_not_group_select);
		lv_team_data_option_group_list = (ListView) findViewById(R.id.lv_team_data_option_group_list);
		txt_option_group_header_right = (TextView) findViewById(R.id.txt_option_group_header_right);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_option_group_header_right:// 确定添加员到所选择的组里
			StringBuffer sb = new StringBuffer();
			// An empty list, or one not loaded yet, only shows a notice.
			if (null != mGroups && mGroups.size() != 0) {
				for (int i = 0; i < mGroups.size(); i++) {
					if (map.get(i)) {
						sb.append(mGroups.get(i).getName() + ",");
					}
				}
				str = sb.toString();
				// With nothing checked nothing is sent and the screen stays open. Example: of
				// groups A and B, only B checked gives "B," and then "B".
				if (str.length() > 0) {
					str = str.substring(0, str.length() - 1);
					mController.joinGroup(SharedUtil.getString(
							getApplicationContext(), "create_team_id"),
							str, String.valueOf(palyerid),
							new AsyncTaskCallback<CommonResponse>() {

								@Override
								public void onPostExecute(CommonResponse data) {
									// A null reply is treated as a network failure.
									if (null==data) {
										ToastUtils.show(TeamDataSelectGroupTwoActivity.this, "网络故障，请重试");
										return;
									}
									if (data.result.equals("ok")) {
										// Closes without setting a result.
										finish();
									}else {
										ToastUtils.show(TeamDataSelectGroupTwoActivity.this, data.message);
									}

								}
							});

				}
			} else {
				ToastUtils.show(this, "没有分组可选");
			}
			break;
		case R.id.btn_team_data_not_group_select:
			finish();//取消就关闭界面
			break;
		default:
			break;
		}
	}
}
