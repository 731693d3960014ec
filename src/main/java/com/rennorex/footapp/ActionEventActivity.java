/*
 * Shows a list of events fetched from the server. onCreate binds the views, starts
 * GetActionEventTask with an activitylist URL built from the stored user_id and login_token, and
 * sets the list's item listener. The task shows a loading dialog, fetches the JSON, parses it into
 * ActionEventBean and keeps its items in mDatas. It then either fills the list or, when there are
 * no items, shows the rl_no panel. Tapping a row opens WebViewPlayActivity with that item's url,
 * but only when the url is non-empty.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.internal.Finder;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rennorex.adapter.ActionEventAdapter;
import com.rennorex.entity.ActionEventBean;
import com.rennorex.util.ListViewForScrollView;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;

import java.util.List;

/**
 * 活动
 * 
 */
public class ActionEventActivity extends FragmentActivity implements
 View.OnClickListener {
	@BindView(R.id.lv_event)
	ListViewForScrollView lv_event;
	@BindView(R.id.bt_action_event_left)
	Button bt_action_event_left;

	/**
	 * Holds only the URL of the most recently tapped row.
	 */
	private String eventUrl;
	private List<ActionEventBean.ActionEventItem> mDatas;
	
	Handler handler = new Handler();

	@BindView(R.id.rl_no)
	RelativeLayout rl_no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action_evnet);
		new ActionEventActivity$$ViewBinder<ActionEventActivity>().bind(Finder.ACTIVITY, this, this);
		initData();
		initListener();
	}

	private void initListener() {

		// Rows exist only after the task has set an adapter built from mDatas, so mDatas is filled
		// whenever this runs.
		lv_event.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				eventUrl = mDatas.get(position).getUrl();
				if (!TextUtils.isEmpty(eventUrl)) {
					Intent intent = new Intent(
							ActionEventActivity.this.getApplicationContext(),
							WebViewPlayActivity.class);
					intent.putExtra("url", eventUrl);
					startActivity(intent);
				}
			}
		});
	}

	private void initData() {
		String url = ProtUtil.PATH
				+ "activitylist?userid="
				+ SharedUtil.getString(getApplicationContext(), "user_id")
				+ "&token=" + SharedUtil.getString(getApplicationContext(), "login_token");
		new GetActionEventTask().execute(url);

	}

	@OnClick({R.id.bt_action_event_left})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_action_event_left:
			finish();
			break;
		}

	}

	/**
	 * Each task creates its own loading dialog, shown in onPreExecute and dismissed in
	 * onPostExecute.
	 */
	class GetActionEventTask extends AsyncTask<String, Void, String> {
		
		private LoadingDialog loadingDialog = new LoadingDialog(ActionEventActivity.this, R.style.MyDialog);
		public GetActionEventTask() {

		}

		@Override
		protected void onPreExecute() {
			loadingDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// 请求服务器得到json
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {

			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				ActionEventBean actionEventBean = gson.fromJson(result,
						ActionEventBean.class);
				// A null parse result leaves the list and the empty panel untouched and shows no
				// toast.
				if (actionEventBean != null) {
					mDatas = actionEventBean.getData();
					// A null or empty item list shows the rl_no panel in place of the list.
					if (mDatas != null && mDatas.size() > 0) {
						rl_no.setVisibility(View.GONE);
						ActionEventAdapter adapter = new ActionEventAdapter(
								ActionEventActivity.this, mDatas, R.layout.item_event);
						lv_event.setAdapter(adapter);
					} else {
						rl_no.setVisibility(View.VISIBLE);
					}
				}

			} else {
				Toast.makeText(getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT)
						.show();
			}
			// Dismissed after a success, an empty list or an empty response alike.
			loadingDialog.dismiss();
		}
	}

}
