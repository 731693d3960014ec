/*
 * Shows the team's groups so the user can pick which ones to invite to a match, and returns the
 * chosen names. Names chosen earlier arrive as the "text" extra and are split by
 * ProtUtil.strToList. The groups are then fetched for the stored "create_team_id". A
 * position-to-selected map marks each group, and the same map is handed to InviteGroupAdapter. On
 * confirm, the selected names are joined with commas and returned under "ok" with RESULT_OK.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.rennorex.adapter.InviteGroupAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.TeamController;
import com.rennorex.entity.Group;
import com.rennorex.entity.GroupResponse;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.LogUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchInviteActivity extends Activity implements View.OnClickListener{

	 private Button btn_option_group_header_left;//头部左边按钮
	 private TextView txt_option_group_header_right;//右边文本
	 private ListView lv_option_group_list;//分组列表
	 private List<Group> mGroups = new ArrayList<Group>();//分组信息
	 private List<String> list;
	 /**
	  * Keys are the group positions 0 to n-1, filled in initData; onClick reads this map to build
	  * the result.
	  */
	 private Map<Integer,Boolean> map = new HashMap<Integer,Boolean>();
	  
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_yao_qing);
		String group = getIntent().getStringExtra("text");
		// If the extra is missing or empty, list stays null and every group starts unselected.
		if (!TextUtils.isEmpty(group)) {
			list =  ProtUtil.strToList(group);
		}
		initView();
		// initView must run first, because the listeners are attached to the views it finds.
		addListener();
		initData();
		
	}
	//请求数据
	private void initData() {
		TeamController controller = ControllerFactory.getController(TeamController.class);
		controller.getTeamGroupList(SharedUtil.getString(getApplicationContext(), "create_team_id"),true,new AsyncTaskCallback<GroupResponse> () {
			@Override
			public void onPostExecute(GroupResponse data) {
				if (data != null && data.getResult().equals("ok")) {
					
					mGroups = data.getData();
					if (mGroups != null && mGroups.size()>0) {
						// The first group is relabelled, and its count is replaced further down by
						// the total of all groups.
						mGroups.get(0).setName("所有球员");
						int num = 0;
						for (int i = 0 ; i < mGroups.size() ; i ++) {
							// An earlier name that does not match writes false, and a later match
							// overwrites it with true, so the final flag is true only if some name
							// matches.
							if (null!=list && list.size()!=0) {
								for (int j = 0; j <list.size() ; j++) {
									if (mGroups.get(i).getName().equals(list.get(j))) {
										map.put(i, true);
										break;
									}
									map.put(i, false);
								}
							}else {
								map.put(i, false);
							}
								// The sum includes the first group's own original number. Counts
								// 5, 3 and 2 make the first group show 10. parseInt throws on text
								// that is not a number.
								num+=Integer.parseInt(mGroups.get(i).getNumber());
						}
						for (int i = 0 ; i < map.size() ; i++) {
							LogUtil.d("pmk", i +" + "+map.get(i));
						}
						mGroups.get(0).setNumber(num+"");//刷新所有球员的人数 
						InviteGroupAdapter adapter = new InviteGroupAdapter(mGroups,getApplicationContext(),map);
						lv_option_group_list.setAdapter(adapter);
					}
				}
			}
		});
		
	}
	//添加点击监听
	private void addListener() {
		if (btn_option_group_header_left!=null) {
			btn_option_group_header_left.setOnClickListener(this);
		}
		if (txt_option_group_header_right!=null) {
			txt_option_group_header_right.setOnClickListener(this);
		}
	}
	//初始化布局
	private void initView() {
		btn_option_group_header_left = (Button) findViewById(R.id.btn_option_group_header_left);
		txt_option_group_header_right = (TextView) findViewById(R.id.txt_option_group_header_right);
		lv_option_group_list = (ListView) findViewById(R.id.lv_option_group_list);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//头部左边的按钮
		case R.id.btn_option_group_header_left:
			finish();
			break;
		//头部右边的文字
		case R.id.txt_option_group_header_right:
			//点击右边确定按钮，返回选中的分组
			StringBuffer sb = new StringBuffer();
			for (int i = 0 ; i < map.size() ; i++) {
				if (map.get(i)==true) {
					sb.append(mGroups.get(i).getName() + ",");
				}
			}
			String str = sb.toString();
			// If nothing is selected, the screen stays open and no result is set.
			if (str.length()>0) {
				// Drops the trailing comma, so "A,B," becomes "A,B".
				str= str.substring(0, str.length()-1);
				Intent inte = new Intent();
				inte.putExtra("ok", str);
				setResult(RESULT_OK,inte);
				finish();
			}
			
			break;
		default:
			break;
		}
	}
}
