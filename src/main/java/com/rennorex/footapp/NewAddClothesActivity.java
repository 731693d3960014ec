/*
 * Lets the user pick up to two jersey colors from a grid built out of ProtUtil's color and jersey
 * arrays. Taps toggle color names in selectList. The confirm button then either returns the list
 * to the caller as a result or, when the "flag" extra is "release", posts the colors joined by
 * commas to the modifyteam endpoint. In that case it returns the same list only after the server
 * answers "ok".
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.footapp.matchdetails.fragment.MatchDetailsBaseActivity;
import com.rennorex.footapp.matchdetails.fragment.adapter.NewAddClothesAdapter;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 选择队服颜色（最多两个），可直接修改球队的队服颜色
 *
 */
public class NewAddClothesActivity extends MatchDetailsBaseActivity implements View.OnClickListener {

	private TextView btn_addclothes_header_left;
	private GridView addclothes_gridView;
	private Button btn_newaddclothes_ok;   //确定按钮

	private NewAddClothesAdapter newAddClothesAdapter;
	/**
	 * Color names in the order they were chosen, at most two; sent back under the "list" extra by
	 * both confirm paths.
	 */
	public ArrayList<String> selectList = null;

	private RelativeLayout rel_clothercolor_relative;   //灰色透明布局最底层
	/**
	 * Set from the "flag" extra; the value "release" sends the choice to the server before
	 * closing.
	 */
	private String myClothesStr = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newaddclothes);
		myClothesStr = this.getIntent().getStringExtra("flag");
		initView();
		initData();
	}
	
	private void initView() {
		addclothes_gridView = (GridView) findViewById(R.id.addclothes_gridView);
		btn_addclothes_header_left = (TextView) findViewById(R.id.btn_addclothes_header_left);
		rel_clothercolor_relative = (RelativeLayout) findViewById(R.id.rel_clothercolor_relative);
		btn_newaddclothes_ok = (Button) findViewById(R.id.btn_newaddclothes_ok);
		// Alpha runs from 0 to 255, so 8 leaves the background about 3 percent opaque.
		rel_clothercolor_relative.getBackground().setAlpha(8);
		
		btn_addclothes_header_left.setOnClickListener(this);
		btn_newaddclothes_ok.setOnClickListener(this);

		selectList = new ArrayList<String>();    //颜色名称集合
	}

	//先静态写死数据 (List<Map<String,Integer>>)
	private void initData() {
		// Each map holds one entry, color name to jersey drawable id; both arrays are read at the
		// same index, so teamJersey needs at least as many items as teamColor.
		List<Map<String, Integer>> lists = new ArrayList<Map<String, Integer>>();    //用于存放颜色  和   对应衣服图片
		//---->>>> 添加进集合中
		for (int i = 0; i < ProtUtil.teamColor.length; i++) {
			Map<String, Integer> map = new HashMap<String, Integer>();
			map.put(ProtUtil.teamColor[i], ProtUtil.teamJersey[i]);
			lists.add(map);
		}
		//使用适配器
		newAddClothesAdapter = new NewAddClothesAdapter(NewAddClothesActivity.this, lists);
		addclothes_gridView.setAdapter(newAddClothesAdapter);
		// A transparent selector hides the default press highlight; the adapter draws the
		// selection from setMyPosition instead.
		addclothes_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		//----->>>> 给 队服颜色 GridView进行 item 监听
		addclothes_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// 颜色显示设置，并通知适配器改变
				GridView gridView = (GridView) parent;
				Map<String, Integer> map = (Map<String, Integer>) gridView.getItemAtPosition(position); //获得该条目
				// The map has a single entry, so this loop runs once per tap.
				for (Map.Entry<String, Integer> entry : map.entrySet()) {
					String key = entry.getKey();  //得到 颜色信息
					//<<<<<<------- 如果选择的颜色已有两个颜色，则提示最多只能选两个
					if (selectList.size() >= 2 && !selectList.contains(key)) {
						Toast.makeText(NewAddClothesActivity.this, "最多只能选择2个", Toast.LENGTH_SHORT).show();
					} else {
						//---->>>> 如果当前已选中，再次点击 为删除
						if (selectList.contains(key)) {
							selectList.remove(key);
						} else { //---->>>> 如果当前未选中，则添加
							selectList.add(key);
						}
					}
				}
				// The adapter is told the tapped position on every tap, including one turned away
				// by the limit.
				newAddClothesAdapter.setMyPosition(position);
				newAddClothesAdapter.notifyDataSetChanged();  //更新数据及显示
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_addclothes_header_left:
				finish();
				break;
			case R.id.btn_newaddclothes_ok:
				if (selectList.size() > 0) {
					// myClothesStr comes from the intent, so the launching screen decides which
					// path runs.
					if (myClothesStr.equals("release")) {
						modefyTeamColor();
					} else {
						Intent intent = new Intent();
						intent.putStringArrayListExtra("list", selectList);
						setResult(RESULT_OK, intent);
						finish();
					}
				} else {
					Toast.makeText(this, "您还没有选择队服", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}


	/**
	 *
	 * 修改主队的球队信息（ 现在是队服颜色）
	 */
	private void modefyTeamColor() {
		//---->>>>>> 将数据转变为正确的 String字符串
		String myStr = "";
		for (int i = 0; i < selectList.size(); i++) {
			myStr += selectList.get(i) + ",";
		}
		// Drops the trailing comma: ["red","blue"] builds "red,blue," and ends as "red,blue"; the
		// list is never empty here because onClick checks its size first.
		myStr = myStr.substring(0, myStr.length() - 1);   //--------------得到最终的 集合字符串
		//<<<<<<-------- 将上述内容 传到服务器
		Map<String, String> map = new HashMap<String, String>();
		map.put("homecolor", myStr);   //--1.队伍颜色
		map.put("userid", SharedUtil.getString(getApplicationContext(), "user_id"));  //--2.id
		map.put("token", SharedUtil.getString(getApplicationContext(), "login_token")); //--3.token
		// The team changed is the one saved under create_team_id, not one passed in the intent.
		map.put("teamid", SharedUtil.getString(getApplicationContext(), "create_team_id"));     //--4.队伍id
		TeamIntroEditAsyncTask mTask = new TeamIntroEditAsyncTask();
		// Argument order matters: doInBackground casts params[0] to the URL and params[1] to the
		// form map.
		mTask.execute(ProtUtil.PATH + "modifyteam?", map);

	}

	/**
	 * 球队信息修改的异步任务
	 *
	 */
	class TeamIntroEditAsyncTask extends AsyncTask<Object, Object, String> {
		@Override
		protected String doInBackground(Object... params) {   //params是一个Object数组
			String json = null;
			try {
				json = ProtUtil.Post((String) params[0], (Map<String, String>) params[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Stays null when Post throws, which onPostExecute reports as a server error.
			return json;  //将返回值json数据，传到onPostExecute
		}

		@Override
		protected void onPostExecute(String result) {
			//--------将 json-->String 数据解析出来
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsobj = new JSONObject(result);
					if (jsobj.getString("result").equals("ok")) {
						Intent intent = new Intent();
						intent.putStringArrayListExtra("list", selectList);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						Log.i("verify", jsobj.getString("message"));
						Toast.makeText(getApplicationContext(), jsobj.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
