/*
 * Lets the user pick a number from 0 to 99 for the entry held in ProtUtil.en. onCreate reads the
 * "num" extra and builds one NumberOption per number, with that number checked. GetTeamNumber then
 * fetches the team's playernumbers list into the shared ProtUtil.number_list and binds an
 * OptionNumberDataAdapter over the options. The current choice lives in ProtUtil.mId, which
 * confirming writes to ProtUtil.en as a string before opening RatifyEnqueueActivity.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.rennorex.adapter.OptionNumberDataAdapter;
import com.rennorex.entity.NumberOption;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionNumberActivity extends Activity implements View.OnClickListener {

	private ArrayList<NumberOption> numberOptions = new ArrayList<NumberOption>();
	private Button btn_option_number_header_left;
	private TextView txt_option_number_header_right;
	private GridView grid_option_number_list_item;
	private OptionNumberDataAdapter mAdapter;
	/**
	 * -1 means no number was passed in.
	 */
	private int num = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_option_number);
		ProtUtil.mId = -1;
		num = getIntent().getIntExtra("num", -1);
		// Start from the number passed in, so confirming without a tap keeps it.
		ProtUtil.mId = num;
		// getItems reads num, so it must run after the extra is read.
		getItems();
		initView();
		new GetTeamNumber()
				.execute(ProtUtil.PATH
						+ "playernumbers?userid="
						+ SharedUtil.getString(getApplicationContext(),
								"user_id")
						+ "&token="
						+ SharedUtil.getString(getApplicationContext(),
								"login_token")
						+ "&teamid="
						+ SharedUtil.getString(getApplicationContext(),"create_team_id"));

	}

	/**
	 * 生成0到99的号码选项，传入的号码默认选中
	 */
	private void getItems() {
		// With num 7 only position 7 is checked; with -1, or any value outside 0 to 99, none is.
		for (int i = 0; i < 100; i++) {
			NumberOption n = new NumberOption();
			if (num != -1 && num == i) {
				n.setCheck(true);
			} else {
				n.setCheck(false);
			}
			n.setPosition(i);
			numberOptions.add(n);
		}
	}

	private void initView() {
		btn_option_number_header_left = (Button) findViewById(R.id.btn_option_number_header_left);
		if (btn_option_number_header_left != null) {
			btn_option_number_header_left.setOnClickListener(this);
		}
		txt_option_number_header_right = (TextView) findViewById(R.id.txt_option_number_header_right);
		if (txt_option_number_header_right != null) {
			txt_option_number_header_right.setOnClickListener(this);
		}
		grid_option_number_list_item = (GridView) findViewById(R.id.grid_option_number_list_item);
		if (grid_option_number_list_item != null) {
			// The grid stays empty until GetTeamNumber gets an ok reply.
			grid_option_number_list_item.setAdapter(null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_option_number_header_left:
			finish();
			break;
		case R.id.txt_option_number_header_right:
			Intent inte = new Intent(this, RatifyEnqueueActivity.class);
			// With nothing passed in and nothing chosen this stores "-1". The activity is not
			// finished, so it stays on the back stack.
			ProtUtil.en.setNumber(ProtUtil.mId + "");
			startActivity(inte);
			break;
		default:
			break;
		}
	}

	public class GetTeamNumber extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// number_list is refilled on every load. The grid gets an adapter whenever
				// the result is ok, even when "playernumbers" is absent.
				ProtUtil.number_list.clear();
				JSONObject jsobj = new JSONObject(result);
				if (jsobj.getString("result").equals("ok")) {
					if (!jsobj.isNull("playernumbers")) {
						JSONArray ja_number = jsobj
								.getJSONArray("playernumbers");
						for (int i = 0; i < ja_number.length(); i++) {
							// getInt throws on an entry that is not a number, which skips the
							// adapter setup below.
							ProtUtil.number_list.add(ja_number.getInt(i));
						}
					}
					mAdapter = new OptionNumberDataAdapter(numberOptions, OptionNumberActivity.this);
					grid_option_number_list_item.setAdapter(mAdapter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
