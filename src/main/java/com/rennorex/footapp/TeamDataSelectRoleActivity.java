/*
 * Lets the user pick one or more player roles from a list fetched from the server, and returns
 * them joined by commas. The "role" extra is split by ProtUtil.strToList and passed to
 * OptionRoleAdapter as the roles to show as chosen. Choices are kept in the static ProtUtil.map,
 * keyed by row index. Confirming walks the row indices, builds the string, clears the map, stores
 * the result on ProtUtil.en and returns it under "role".
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.adapter.OptionRoleAdapter;
import com.rennorex.adapter.TeamDataSelectRoleAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.TeamController;
import com.rennorex.entity.PlayRoleResponse;
import com.rennorex.entity.Role;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.ProtUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击队员编辑界面进入
 */
public class TeamDataSelectRoleActivity extends FragmentActivity implements
		View.OnClickListener {

	private Button btn_select_role_header_left;// 左边返回按钮
	private TextView txt_select_role_header_right;// 右边替换按钮

	TeamDataSelectRoleAdapter adapter;
	ListView lv_team_data_select_role_list;
	private List<Role> roleList = new ArrayList<Role>();
	/**
	 * Roles chosen before this screen opened, parsed from the "role" extra and handed to the
	 * adapter.
	 */
	private List<String> sele;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_data_select_role_activity);
		initView();

		String role = getIntent().getStringExtra("role");
		sele = ProtUtil.strToList(role);
		TeamController controller = ControllerFactory
				.getController(TeamController.class);
		controller
				.getPlayerRole(new AsyncTaskCallback<PlayRoleResponse>() {

					@Override
					public void onPostExecute(PlayRoleResponse data) {
						if (data != null && data.getResult().equals("ok")) {
							List<Integer> countarray = data.getCountarray();
							List<String> functions = data.getData();
							// countarray and functions are parallel lists, so entry i of each
							// makes row i. roleList is filled only here. If the reply fails it
							// stays empty, and confirming then finds nothing to return.
							for (int i = 0; i < countarray.size(); i++) {
								Role r = new Role(countarray.get(i),
										functions.get(i));
								roleList.add(r);
							}
							lv_team_data_select_role_list
									.setAdapter(new OptionRoleAdapter(roleList,
											getApplicationContext(), sele));
						}
					}
				});
	}

	private void initView() {
		btn_select_role_header_left = (Button) findViewById(R.id.btn_select_role_header_left);
		// The null checks let the layout leave out either header view without a crash.
		if (btn_select_role_header_left != null) {
			btn_select_role_header_left.setOnClickListener(this);
		}
		txt_select_role_header_right = (TextView) findViewById(R.id.txt_select_role_header_right);
		if (txt_select_role_header_right != null) {
			txt_select_role_header_right.setOnClickListener(this);
		}
		lv_team_data_select_role_list = (ListView) findViewById(R.id.lv_team_data_select_role_list);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_select_role_header_left:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.txt_select_role_header_right:
			StringBuffer sb = new StringBuffer();
			// Only row indices that have non-empty text are kept, in row order rather than click
			// order. For example, a map of {0:"A", 2:"C"} gives "A,C,".
			for (int i = 0; i < roleList.size(); i++) {
				if (!TextUtils.isEmpty(ProtUtil.map.get(i))) {
					sb.append(ProtUtil.map.get(i) + ",");
				}
			}
			String str = sb.toString();
			// Cleared on both paths because the map is static and shared, and would otherwise
			// carry these choices into the next screen that uses it.
			ProtUtil.map.clear();
			if (str.length() > 0) {
				// Drops the trailing comma, so "A,C," becomes "A,C". The length check above
				// ensures there is at least one character to remove.
				String substring = str.substring(0, str.length() - 1);
				ProtUtil.en.setRole(substring);
				Intent data = new Intent();
				data.putExtra("role", substring);
				setResult(RESULT_OK, data);
				finish();
			}else{
				// Nothing was chosen, so the activity stays open and shows the toast.
				Toast.makeText(getApplicationContext(), "里面没值", Toast.LENGTH_LONG).show();
			}

			break;
		}

	}

}
