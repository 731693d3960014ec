/*
 * Loads the home team's player list for the match passed in the intent, shows it in a list view,
 * and posts the players' statuses back to the server on confirm. The players live in the shared
 * static list ProtUtil.match_player_list: the load task fills it and the confirm handler reads it.
 * After a successful post, the counts of statuses 1, 2 and 9 go back to the caller as result
 * extras and the page closes.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rennorex.adapter.TongZhiAdapter;
import com.rennorex.entity.MVPPlayer;
import com.rennorex.entity.Match;
import com.rennorex.entity.MatchPlayer;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 名单确认页面
 */
public class MatchVerifyActivity extends BaseActivity implements View.OnClickListener {

	private TextView txt_match_verify_header_right;// 右侧文字
	private Button btn_match_verify_header_left;// 左侧按钮
	private ListView lv_match_verify_list;// 比赛名单ListView
	/**
	 * Set in initData from the "match" intent extra; its matchId goes into both the load request
	 * and the update request.
	 */
	private Match mMatch;// 比赛信息封装对象
	// 装通知的列表类
	List<MatchPlayer> list_tongzhi = new ArrayList<MatchPlayer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_verify);
		// initData must run before initViewData, because the request URL reads mMatch.matchId.
		// initView must run before addListener, or the views would still be null and get no
		// listeners.
		initData();
		initView();
		addListener();
		initViewData();
	}

	private void initData() {
		// 获取比赛信息
		mMatch = (Match) getIntent().getSerializableExtra("match");
	}

	/**
	 * Builds a GET URL by plain concatenation of user_id, login_token and matchId from storage and
	 * the intent, then runs the load task on it.
	 */
	private void initViewData() {
		// 获取比赛球员名单
		new GetMatchPlayersListTask().execute(ProtUtil.PATH
				+ "mvplist?userid="
				+ SharedUtil.getString(getApplicationContext(), "user_id")
				+ "&token="
				+ SharedUtil.getString(getApplicationContext(), "login_token")
				+ "&matchid=" + mMatch.matchId);
	}

	private void addListener() {
		// Each listener is only attached if the layout produced the view, so a missing view is
		// skipped rather than throwing.
		if (null != txt_match_verify_header_right) {
			txt_match_verify_header_right.setOnClickListener(this);
		}
		if (null != btn_match_verify_header_left) {
			btn_match_verify_header_left.setOnClickListener(this);
		}
	}

	private void initView() {
		txt_match_verify_header_right = (TextView) findViewById(R.id.txt_match_verify_header_right);
		btn_match_verify_header_left = (Button) findViewById(R.id.btn_match_verify_header_left);
		lv_match_verify_list = (ListView) findViewById(R.id.lv_match_verify_list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_match_verify_header_left:// 返回键
			finish();
			break;
		case R.id.txt_match_verify_header_right:// 确认键
			// 上传参数到后台的拼接
			StringBuffer sb = new StringBuffer();
			sb.append("[");
			// Example: players (5,1) and (7,2) give
			// [{"playerid":5,"status":1},{"playerid":7,"status":2}]; an empty list gives "[]".
			for (int i = 0; i < ProtUtil.match_player_list.size(); i++) {
				// 如果不是最后一个球员信息，后面需要加上,
				if (i == ProtUtil.match_player_list.size() - 1) {
					sb.append("{\"playerid\":"
							+ ProtUtil.match_player_list.get(i).getPlayerid()
							+ ",\"status\":"
							+ ProtUtil.match_player_list.get(i).getStatus()
							+ "}");
				} else {
					sb.append("{\"playerid\":"
							+ ProtUtil.match_player_list.get(i).getPlayerid()
							+ ",\"status\":"
							+ ProtUtil.match_player_list.get(i).getStatus()
							+ "},");
				}
			}
			sb.append("]");
			// The URL and this map reach the task as params[0] and params[1], in that order.
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", SharedUtil.getString(this, "login_token"));// 登陆后获取的token
			map.put("userid", SharedUtil.getString(this, "user_id"));// 用户id
			map.put("matchid", "" + mMatch.matchId);// 比赛id
			map.put("playerlist", sb.toString());
			new RequestMatchPlayersListTask().execute(ProtUtil.PATH
					+ "updatelineup?", map);
			break;
		default:
			break;
		}
	}

	/**
	 * 向后台提交球员信息
	 * 
	 */
	class RequestMatchPlayersListTask extends AsyncTask<Object, Void, String> {
		@Override
		protected String doInBackground(Object... params) {
			String result = null;
			try {
				// Any exception is printed and result stays null, which onPostExecute handles
				// through its catch.
				result = ProtUtil.Post((String) params[0],
						(Map<String, String>) params[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// If the post failed, result is null and this throws. The catch then leaves the
				// page open and shows a message.
				JSONObject jsobj = new JSONObject(result);

				// A reply other than "ok" keeps the page open and shows the server's "message"
				// field.
				if (jsobj.getString("result").equals("ok")) {
					Intent inte = new Intent();
					int chu = 0, que = 0, kuang = 0;
					// Example: statuses 1,1,2,9,0 give chu=2, que=1, kuang=1; any other status is
					// not counted.
					for (int i = 0; i < ProtUtil.match_player_list.size(); i++) {
						switch (ProtUtil.match_player_list.get(i).status) {
						case 1:
							chu++;
							break;
						case 2:
							que++;
							break;
						case 9:
							kuang++;
							break;

						default:
							break;
						}
					}
					inte.putExtra("chuchang", chu);
					inte.putExtra("kuangsai", kuang);
					inte.putExtra("queqing", que);
					// The caller reads the three counts from this intent when the activity
					// finishes.
					MatchVerifyActivity.this.setResult(Activity.RESULT_OK,
							inte);
					finish();
				} else {
					Toast.makeText(getApplicationContext(),
							jsobj.getString("message"), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 
	 * @Description: 获取比赛信息
	 */
	class GetMatchPlayersListTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				Gson g = new Gson();
				MVPPlayer m = g.fromJson(result, MVPPlayer.class);
				// The shared list is emptied first, so a response without a home team list leaves
				// no players from an earlier load. A non-null list from the response replaces the
				// shared reference.
				ProtUtil.match_player_list.clear();
				if (null != m.getHometeamplayerlist()) {
					ProtUtil.match_player_list = m.getHometeamplayerlist();
				}

				// If the response has no home team list, the emptied list is kept and the list
				// view is hidden.
				if (ProtUtil.match_player_list.size() > 0) {

					// The adapter is cleared before a new TongZhiAdapter is set, so the list view
					// builds its rows again.
					lv_match_verify_list.setAdapter(null);
					lv_match_verify_list
							.setAdapter(new TongZhiAdapter(getApplication()));
				} else {
					lv_match_verify_list.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				// If parsing fails, the list view is left as it was and no message is shown.
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}
}
