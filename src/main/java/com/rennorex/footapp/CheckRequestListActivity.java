/*
 * Lists pending player requests for the team stored under create_team_id, fetched with the saved
 * user id and login token as page 1 of up to 100 rows with type 0. GetHandlesTask downloads the
 * JSON off the main thread, rebuilds the shared static ProtUtil.request_list and binds it to the
 * list view through CheckRequestListAdapter. The adapter is handed no_handler, and any message
 * sent to it repeats the same query, so the list reloads after the adapter acts on a request.
 * Leaving by the header button or the back key broadcasts a result action and posts
 * TeamDataLoadedEvent before finishing, so other screens can reload team data.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.rennorex.adapter.CheckRequestListAdapter;
import com.rennorex.entity.CheckRequest;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.TeamDataLoadedEvent;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckRequestListActivity extends BaseActivity implements View.OnClickListener {

	
	private Button btn_check_request_list_header_left;
	private ListView lv_check_request_list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_request_list);
		
		initView();
		initData();
	}

	private void initView() {
		btn_check_request_list_header_left = (Button) findViewById(R.id.btn_check_request_list_header_left);
		btn_check_request_list_header_left.setOnClickListener(this);
		
		lv_check_request_list = (ListView) findViewById(R.id.lv_check_request_list);
	}

	/**
	 * Starts the first load; the same query string is built again in no_handler, so a change to
	 * the endpoint or its parameters has to be made in both places.
	 */
	private void initData() {
		new GetHandlesTask().execute(
				ProtUtil.PATH
						+ "typeplayerlist?userid="
						+ SharedUtil.getString(getApplicationContext(),
								"user_id")
						+ "&token="
						+ SharedUtil.getString(getApplicationContext(),
								"login_token")
						+ "&teamid="
						+ SharedUtil.getString(getApplicationContext(),
								"create_team_id")
						+ "&page="
						+

						"1&rows=100&type=0");

	}

	@Override
	public void onClick(View v) {
		// Same exit sequence as the back key in onKeyDown: broadcast first, then the event, then
		// finish.
		Intent inte = new Intent("com.rennorex.action.result");
		sendBroadcast(inte);
		EventBus.INSTANCE.post(new TeamDataLoadedEvent());
		finish();
	}
	/**
	 * Reload hook passed to the adapter; the message contents are never read, so any message
	 * triggers a full reload of page 1.
	 */
	public Handler no_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			new GetHandlesTask().execute(
					ProtUtil.PATH
							+ "typeplayerlist?userid="
							+ SharedUtil.getString(getApplicationContext(),
									"user_id")
							+ "&token="
							+ SharedUtil.getString(getApplicationContext(),
									"login_token")
							+ "&teamid="
							+ SharedUtil.getString(getApplicationContext(),
									"create_team_id")
							+ "&page="
							+

							"1&rows=100&type=0");
			super.handleMessage(msg);
		}
	};

	private class GetHandlesTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		

		@Override
		protected void onPostExecute(String result) {
			try {
				// Clearing first means the success, empty and error paths all start from an empty
				// shared list instead of appending to the previous load.
				ProtUtil.request_list.clear();
				JSONObject jsobj = new JSONObject(result);
				if (jsobj.getString("result").equals("ok")) {
					JSONArray ja = jsobj.getJSONArray("player");
					Log.i("request", jsobj.toString());
					if (ja.length() > 0) {
						for (int i = 0; i < ja.length(); i++) {
							JSONObject j = ja.getJSONObject(i);
							CheckRequest c = new CheckRequest();
							 // userid is required: if it is missing, getInt throws, which aborts
							 // the whole loop into the catch below, clears the list and shows the
							 // failure toast.
							 c.setUserid(j.getInt("userid"));
							 // Optional fields are set only when present, non-null and non-empty,
							 // so a blank value leaves the CheckRequest default as it is.
							 if (!j.isNull("name")&&!j.getString("name").equalsIgnoreCase("")) {
							 c.setName(j.getString("name"));
							 }
							 if (!j.isNull("logo")&&!j.getString("logo").equalsIgnoreCase("")) {
							 c.setLogo(j.getString("logo"));
							 }
							 if (!j.isNull("desc")&&!j.getString("desc").equalsIgnoreCase("")) {
							 c.setDesc(j.getString("desc"));
							 }
							 if (!j.isNull("playerid")&&!j.getString("playerid").equalsIgnoreCase("")) {
							 c.setPlayerid(j.getInt("playerid"));
							 }
							ProtUtil.request_list.add(c);
						}
						lv_check_request_list
								.setAdapter(new CheckRequestListAdapter(CheckRequestListActivity.this,
										ProtUtil.request_list, no_handler));
					} else {
						// An empty player array unbinds the adapter so no rows remain on screen,
						// then a short toast says there are no requests.
						lv_check_request_list.setAdapter(null);
						Toast.makeText(getApplicationContext(), "当前没有申请！", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					// A non-ok result only logs the server message; the shared list was already
					// cleared above and the adapter is left bound as it was.
					Log.i("verify", jsobj.getString("message"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				ProtUtil.request_list.clear();
				lv_check_request_list.setAdapter(null);
				Toast.makeText(getApplicationContext(), "加载失败！", Toast.LENGTH_SHORT)
						.show();
			}
			super.onPostExecute(result);
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key here, so the superclass handling of this key is
		// skipped and only this exit sequence runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			sendBroadcast(new Intent("com.rennorex.action.result"));
			EventBus.INSTANCE.post(new TeamDataLoadedEvent());
			finish();
			
			
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent=new Intent();
	    setResult(RESULT_OK, intent);
	}
}
