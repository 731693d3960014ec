/*
 * Lets the user choose the MVP of a match and submits that choice. Because onCreate reads the
 * match first, its id is available for the mvplist URL built from the stored user id and token.
 * GetMatchPlayersListTask then loads the players in the background and fills the grid. The player
 * list is kept in the static ProtUtil.match_player_list and the selection in the static
 * MatchPalyerAdapter.posi, so both the adapter and this activity use them. Confirm posts setmvp
 * through xUtils HttpUtils, and an "ok" result sets RESULT_OK and closes.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rennorex.adapter.MatchPalyerAdapter;
import com.rennorex.entity.MVPPlayer;
import com.rennorex.entity.Match;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

public class MatchMVPActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btn_match_mvp_header_left;
	private TextView txt_match_mvp_header_right;
	private GridView grid_match_mvp_persons;
	private Match mMatch;
	private HttpUtils httpUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_mvp);
		httpUtils = new HttpUtils();
		// initData has to run before the URL is built, because the URL reads mMatch.matchId.
		initData();
		initView();
		new GetMatchPlayersListTask().execute(ProtUtil.PATH
				+ "mvplist?userid="
				+ SharedUtil.getString(getApplicationContext(),
						"user_id") + "&token="
				+ SharedUtil.getString(getApplicationContext(),
						"login_token") + "&matchid="
				+ mMatch.matchId);

	}

	private void initData() {
		mMatch = (Match) getIntent().getSerializableExtra("match");
	}

	private void initView() {
		btn_match_mvp_header_left = (Button) findViewById(R.id.btn_match_mvp_header_left);
		if (btn_match_mvp_header_left != null) {
			btn_match_mvp_header_left.setOnClickListener(this);
		}
		txt_match_mvp_header_right = (TextView) findViewById(R.id.txt_match_mvp_header_right);
		if (txt_match_mvp_header_right != null) {
			txt_match_mvp_header_right.setOnClickListener(this);
		}

		grid_match_mvp_persons = (GridView) findViewById(R.id.grid_match_mvp_persons);//gridview列表

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_match_mvp_header_left:
			finish();
			break;
		case R.id.txt_match_mvp_header_right://发送MVP球员
			// A negative posi means no player has been picked. Any other value indexes the same
			// static list the grid adapter was built from.
			if (MatchPalyerAdapter.posi < 0) {
				ToastUtils.show(this, "您还没有选择MVP球员！");
			} else {
				ProtUtil.mvp_player = ProtUtil.match_player_list
						.get(MatchPalyerAdapter.posi);
				// A null entry at the chosen position closes the screen without sending anything.
				if (null != ProtUtil.mvp_player) {
					String url = ProtUtil.PATH+
							"setmvp?&token="+SharedUtil.getString(getApplicationContext(), "login_token")+
							"&userid=" +SharedUtil.getString(getApplicationContext(), "user_id")+
							"&matchid="+mMatch.matchId+"&mvpplayerid="+ProtUtil.mvp_player.getPlayerid();
					httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							ToastUtils.show(MatchMVPActivity.this, "提交失败，请稍后重试！");
						}
						@Override
						public void onSuccess(ResponseInfo<String> result) {

							try {
								// The comment list is cleared as soon as any reply arrives, before
								// it is parsed.
								ProtUtil.comment_list.clear();
								JSONObject jsobj = new JSONObject(result.result);
								// Only "ok" returns RESULT_OK. Any other result is just logged,
								// and the screen stays open.
								if (jsobj.getString("result").equals("ok")) {
									Intent intent = new Intent();
									setResult(RESULT_OK, intent);
									finish();
								} else {
									Log.i("verify", jsobj.getString("message"));
								}
							} catch (Exception e) {
								e.printStackTrace();
								ToastUtils.show(MatchMVPActivity.this, "提交失败，请稍后重试！");
							}
						
						}
					});
				
				} else {
					finish();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Posts to the URL passed as its first parameter and returns null if that throws. Its reply
	 * handling matches the HttpUtils path, but errors are only printed and show no toast.
	 */
	public class RequestMVPTask extends AsyncTask<Object, Void, String> {
		/**
		 * 在后台执行的具体方法。
		 */
		@Override
		protected String doInBackground(Object... params) {
			try {
				return ProtUtil.postJsonString(params[0].toString());
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * 在doInBackground 执行完成后，onPostExecute 方法将被UI 线程调用， 后台的计算结果将通过该方法传递到UI
		 * 线程，并且在界面上展示给用户。
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				ProtUtil.comment_list.clear();
				JSONObject jsobj = new JSONObject(result);
				if (jsobj.getString("result").equals("ok")) {
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Log.i("verify", jsobj.getString("message"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	class GetMatchPlayersListTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// Runs on a background thread; the result is handled in onPostExecute on the UI
			// thread.
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				Gson g = new Gson();
				MVPPlayer m = g.fromJson(result, MVPPlayer.class);
				// The old list is cleared and then swapped for the parsed one, unless the reply has
				// no home team list. Any parse error leaves the grid without an adapter.
				ProtUtil.match_player_list.clear();
				if (null != m.getHometeamplayerlist()) {
					ProtUtil.match_player_list = m.getHometeamplayerlist();
				}
				for (int i = 0; i < ProtUtil.match_player_list.size(); i++) {
					// Every player starts unchecked, so no earlier selection shows in the grid.
					ProtUtil.match_player_list.get(i).setCheck(false);
				}
				grid_match_mvp_persons
						.setAdapter(new MatchPalyerAdapter(ProtUtil.match_player_list,
								getApplicationContext(),"mvp"));
				grid_match_mvp_persons.setSelector(new ColorDrawable(0));// 去掉GridView选中效果
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}
}
