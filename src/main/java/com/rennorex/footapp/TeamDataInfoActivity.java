/*
 * Shows and edits the history record of the team whose id is stored under "create_team_id".
 * onCreate builds a showteamhistory URL from the stored user id, login token and team id, and runs
 * GetInfoTask. That task fetches the JSON off the main thread and fills the views in
 * onPostExecute. The submit button reads the same views back into a saveteamhistory URL run by
 * RequestInfoTask, which closes the screen when the server answers ok. Tapping either row only
 * moves focus into its edit field.
 */
package com.rennorex.footapp;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import org.json.JSONObject;

public class TeamDataInfoActivity extends FragmentActivity implements
		View.OnClickListener {
	private Button btn_team_data_left,btn_team_data_submit;
	private RelativeLayout rel_team_data_iphone, rel_team_data_linkman;
	private TextView txt_team_data_host_name, txt_team_data_establish_date_value,etxt_team_data_enter_data_value;
	private EditText etxt_team_data_iphone_value,etxt_team_data_linkman_value;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.team_data_info_activity);
		initView();
		// The task is started after initView, because onPostExecute writes into the views that
		// initView looks up.
		new GetInfoTask()
				.execute(new String[] { ProtUtil.PATH
						+ "showteamhistory?userid="
						+ SharedUtil.getString(getApplicationContext(),
								"user_id") + "&token="
						+ SharedUtil.getString(getApplicationContext(), "login_token") + "&teamid=" + SharedUtil.getString(getApplicationContext(), "create_team_id")});
	}

	private void initView() {

		rel_team_data_iphone = (RelativeLayout) findViewById(R.id.rel_team_data_iphone);
		rel_team_data_iphone.setOnClickListener(this);
		rel_team_data_linkman = (RelativeLayout) findViewById(R.id.rel_team_data_linkman);
		rel_team_data_linkman.setOnClickListener(this);

		btn_team_data_left = (Button) findViewById(R.id.btn_team_data_left);
		btn_team_data_left.setOnClickListener(this);

		txt_team_data_host_name = (TextView) findViewById(R.id.txt_team_data_host_name);

		txt_team_data_establish_date_value = (TextView) findViewById(R.id.txt_team_data_establish_date_value);

		etxt_team_data_enter_data_value = (TextView) findViewById(R.id.etxt_team_data_enter_data_value);

		etxt_team_data_linkman_value = (EditText) findViewById(R.id.etxt_team_data_linkman_value);

		etxt_team_data_iphone_value = (EditText) findViewById(R.id.etxt_team_data_iphone_value);

		btn_team_data_submit = (Button)findViewById(R.id.btn_team_data_submit);
		// The submit listener is attached only when the layout holds that button; without it,
		// onClick never sees the submit id.
		if(btn_team_data_submit!=null)
			btn_team_data_submit.setOnClickListener(this);

	}

	class GetInfoTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				JSONObject jsobj = new JSONObject(result);
				Log.i("info", jsobj.toString());
				if (jsobj.getString("result").equals("ok")) {
					// Each field is set only when its key is present, not JSON null and not empty,
					// so otherwise the layout's own text stays. The build length gets the 年 suffix
					// here, and the submit path strips it again: "3" shows as "3年" and is sent
					// back as 3.
					if(!jsobj.isNull("buildlength")&&!jsobj.getString("buildlength").equalsIgnoreCase(""))
						etxt_team_data_enter_data_value.setText(jsobj.getString("buildlength")+"年");
					if(!jsobj.isNull("phone")&&!jsobj.getString("phone").equalsIgnoreCase(""))
						etxt_team_data_iphone_value.setText(jsobj.getString("phone"));
					if(!jsobj.isNull("linkmanname")&&!jsobj.getString("linkmanname").equalsIgnoreCase(""))
						etxt_team_data_linkman_value.setText(jsobj.getString("linkmanname"));
					if(!jsobj.isNull("teamname")&&!jsobj.getString("teamname").equalsIgnoreCase(""))
						txt_team_data_host_name.setText(jsobj.getString("teamname"));
					if(!jsobj.isNull("builddate")&&!jsobj.getString("builddate").equalsIgnoreCase(""))
						txt_team_data_establish_date_value.setText(jsobj.getString("builddate"));
				} else {
					// A result other than "ok" shows the server's message. A parse error or a
					// missing key lands in the catch and is only printed.
					Toast.makeText(getApplicationContext(),
							jsobj.getString("message"), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.onPostExecute(result);
		}

	}
	
	class RequestInfoTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				
				
				JSONObject jsobj = new JSONObject(result);
				Log.i("info","提交："+jsobj.toString());
				// Only an "ok" result closes the screen. Any other result keeps it open with the
				// server message, and a reply that cannot be parsed shows a fixed failure toast.
				if (jsobj.getString("result").equals("ok")) {
					TeamDataInfoActivity.this.finish();
				}else
					Toast.makeText(getApplicationContext(), jsobj.getString("message"), Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
			}

			super.onPostExecute(result);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btn_team_data_left:
			this.finish();
			break;
		case R.id.rel_team_data_linkman:

			// Tapping the row focuses its field, puts the cursor after the last character and asks
			// ProtUtil to show the soft keyboard.
			etxt_team_data_linkman_value.requestFocus();
			etxt_team_data_linkman_value.setSelection(etxt_team_data_linkman_value.getText().length());
			ProtUtil.keyShow(getApplicationContext());
			break;
			
		case R.id.rel_team_data_iphone:
			
			etxt_team_data_iphone_value.requestFocus();
			etxt_team_data_iphone_value.setSelection(etxt_team_data_iphone_value.getText().length());
			ProtUtil.keyShow(getApplicationContext());
			break;
			
		case R.id.btn_team_data_submit:
			
			// The build length is the text before the first 年, trimmed and parsed as an int, so
			// the field must hold digits followed by 年: "5年" gives 5. Contact name and phone are
			// trimmed and passed through Uri.encode so spaces or symbols survive in the query. The
			// ids and token go in as stored.
			new RequestInfoTask().execute(
					ProtUtil.PATH
						+ "saveteamhistory?userid="
						+ SharedUtil.getString(getApplicationContext(),
								"user_id") + "&token="
						+ SharedUtil.getString(getApplicationContext(), "login_token") + "&teamid=" + SharedUtil.getString(getApplicationContext(), "create_team_id") + 
						"&buildlength=" + Integer.parseInt(etxt_team_data_enter_data_value.getText().toString().substring(0, etxt_team_data_enter_data_value.getText().toString().indexOf("年")).trim()) + 
						"&linkmanname=" + Uri.encode(etxt_team_data_linkman_value.getText().toString().trim()) + 
						"&phone=" + Uri.encode(etxt_team_data_iphone_value.getText().toString().trim()));
			break;

		default:
			break;
		}
	}
}
