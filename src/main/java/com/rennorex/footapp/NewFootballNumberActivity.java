/*
 * Lets a manager pick a shirt number from 1 to 100 for one player, with numbers already in use
 * marked unavailable. onCreate reads playerid, woGroup and approveflag from the intent.
 * GetFootMemberNOTask then fetches the taken numbers, and setGridView builds the grid from them.
 * Tapping a free cell stores its number in myMemNumber. The confirm button runs setMyOkButton,
 * which either hands the number straight back to the caller when approveflag is set, or first
 * sends it with editSelectGroup to manageplayer and returns it once the server answers "ok". Each
 * result uses code 101 and, where a number was chosen, carries it as the string extra "number".
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.rennorex.adapter.FootballMemberAddGridViewAdapter;
import com.rennorex.entity.AddMemberNumber;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理模块-序号模块-设置
 *
 */
public class NewFootballNumberActivity extends BaseActivity implements View.OnClickListener{

	private TextView btn_footballnumber_header_left;//返回
	
	private TextView txt_footballnumber_header_right;//完成
	
	private GridView gridview_footballnumber_value;//编号gridview
	
	private FootballMemberAddGridViewAdapter footballMemberAddGridViewAdapter;
	
	/**
	 * myMemNumber stays 0 until a free cell is tapped, and grid numbers start at 1, so 0 means
	 * nothing has been picked. playerid is 0 when the intent extra was absent.
	 */
	private int teamId, myMemNumber = 0, playerid;//本地被选中的球员ID
	
	private String woGroup;

	/**
	 * When true, confirming returns the number without calling the server.
	 */
	private boolean approveflag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_football_number);
		
		initView();
		init();
		getList();
	}

	private void initView() {
		btn_footballnumber_header_left = (TextView) findViewById(R.id.btn_footballnumber_header_left);
		txt_footballnumber_header_right = (TextView) findViewById(R.id.txt_footballnumber_header_right);
		gridview_footballnumber_value = (GridView) findViewById(R.id.gridview_footballnumber_value);
		
		btn_footballnumber_header_left.setOnClickListener(this);
		txt_footballnumber_header_right.setOnClickListener(this);
	}
	
	private void init() {
		// Defaults to 0 when missing, and setMyOkButton rejects that value before anything else.
		playerid = getIntent().getIntExtra("playerid", 0);
		woGroup = getIntent().getStringExtra("woGroup");
		approveflag = getIntent().getBooleanExtra("approveflag", false);
	}
	
	private void getList() {
		String pathString = ProtUtil.PATH + "playernumbers?userid=" + SharedUtil.getString(this, "user_id") +
				"&token=" + SharedUtil.getString(this, "login_token") + 
				"&teamid=" + SharedUtil.getString(getApplicationContext(), "create_team_id");
		new GetFootMemberNOTask().execute(pathString);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_footballnumber_header_left:
			Intent intent = new Intent();
	        // Returns code 101 without a "number" extra.
	        setResult(101, intent);
	        finish();
			break;
		case R.id.txt_footballnumber_header_right:
			setMyOkButton();
			break;

		default:
			break;
		}
	}
	
	private void setMyOkButton() {
		
		// Checked in this order, so a missing player id is reported even when no number has been
		// picked.
		if (playerid == 0) {
			String hihtStr = "球员id有误";
			showNotification(hihtStr);
		}else if (myMemNumber == 0) {
			String hihtStr = "请选择球员号码";
			showNotification(hihtStr);
		}else {
			if (approveflag) {
				Intent intent = new Intent();
				intent.putExtra("number", String.valueOf(myMemNumber));
				setResult(101, intent);
				finish();
			}else {
				setToThread(myMemNumber);
			}
		}
		
	}

	/**
	 * The taken numbers are boxed Integers from getInt, so contains(i) autoboxes i and compares by
	 * value. For example, taken [7, 10] makes cells 7 and 10 unselectable and leaves the other 98
	 * selectable.
	 */
	private void setGridView(List myNumber) {
		List<AddMemberNumber> list = new ArrayList<AddMemberNumber>();
		
		for (int i = 1; i <= 100; i++) {
			AddMemberNumber addMemberNumber = new AddMemberNumber();
			addMemberNumber.setNumber(i);
			if (myNumber.contains(i)) {
				addMemberNumber.setFlag(false);
			}else {
				addMemberNumber.setFlag(true);
			}
			list.add(addMemberNumber);
		}
		
		footballMemberAddGridViewAdapter = new FootballMemberAddGridViewAdapter(NewFootballNumberActivity.this, list);
		gridview_footballnumber_value.setAdapter(footballMemberAddGridViewAdapter);
		// A transparent selector removes the default press highlight, leaving the adapter's
		// setSeclection as the only visible selection.
		gridview_footballnumber_value.setSelector(new ColorDrawable(0));
		
		gridview_footballnumber_value.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GridView gridView = (GridView) parent;
				AddMemberNumber addMemberNumber = (AddMemberNumber) gridView.getItemAtPosition(position);
				// A taken number shows, for example, "7不可选" and leaves myMemNumber at its previous
				// choice.
				if (addMemberNumber.isFlag()) {
					footballMemberAddGridViewAdapter.setSeclection(position);   
					footballMemberAddGridViewAdapter.notifyDataSetChanged();
					// Only free numbers reach this line, so myMemNumber is either 0 or a number
					// that was free when the grid was built.
					myMemNumber = addMemberNumber.getNumber();
				}else {
					String hihtStr = addMemberNumber.getNumber() + "不可选";
					showNotification(hihtStr);
				}
			}
		});
	}

	private void setToThread(int myNumber) {
		// Only the literal string "null" leaves out grouplist. Any other value, including a
		// missing extra, is appended encoded, its commas kept.
		if ("null".equals(woGroup)) {
			// Same request as the other branch, but with no grouplist parameter.
			String pathString = ProtUtil.PATH + "manageplayer?userid=" + SharedUtil.getString(getApplicationContext(), "user_id") + 
					"&token=" + SharedUtil.getString(getApplicationContext(), "login_token")
					+ "&targetplayerid=" + playerid + "&no=" + myNumber;
			new editSelectGroup().execute(pathString);
		}else {
			String pathString = ProtUtil.PATH + "manageplayer?userid=" + SharedUtil.getString(getApplicationContext(), "user_id") + 
					"&token=" + SharedUtil.getString(getApplicationContext(), "login_token")
					+ "&targetplayerid=" + playerid + "&no=" + myNumber + "&grouplist=" + Uri.encode(woGroup, ",");
			new editSelectGroup().execute(pathString);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent();
        setResult(101, intent);
        finish();
	}
	
	private void showNotification(String hihtString) {
		// The notification is shown inside the layout with id mLyout, which this screen's layout
		// must contain.
		NiftyNotificationView.build(this, hihtString, Effects.slideOnTop , R.id.mLyout).show();
	}
	
	//***************************************************************
	//************************AsyncTask***************************
	//****************************************************************
	
	/**
	 * 设置球员组别接口
	 *
	 */
	public class editSelectGroup extends AsyncTask<String, Void, String> {
		/**
		 * One dialog per request, shown before the call and closed in onPostExecute.
		 */
		private LoadingDialog loadingDialog = new LoadingDialog(NewFootballNumberActivity.this, R.style.MyDialog);
		@Override
		protected void onPreExecute() {
			loadingDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {

			if (!TextUtils.isEmpty(result)) {
				
				JSONObject jsobj;
				try {
					jsobj = new JSONObject(result);
					if (jsobj != null) {
						// Unlike the list task, this comparison does not trim the value, so only
						// the exact string "ok" counts as success.
						if (jsobj.getString("result").equals("ok")) {
							
							Intent intent = new Intent();
							// Sends back the number that is selected when the response arrives, as
							// a string.
							intent.putExtra("number", String.valueOf(myMemNumber));
					        setResult(101, intent);
							finish();
						}else {
							String hihtStr = jsobj.getString("message");
							showNotification(hihtStr);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				String hihtStr = "服务器异常！";
				showNotification(hihtStr);
			}
			loadingDialog.dismiss();
		}

	}
	
	/**
	 * 球员号码列表
	 *
	 */
	class GetFootMemberNOTask extends AsyncTask<String, Void, String>{
		
		private LoadingDialog loadingDialog = new LoadingDialog(NewFootballNumberActivity.this, R.style.MyDialog);
		
		@Override
		protected void onPreExecute() {
			loadingDialog.show();
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}
		
		@Override
		protected void onPostExecute(String result) {
			
			if (!TextUtils.isEmpty(result)) {
				JSONObject jsobj;
				try {
					jsobj = new JSONObject(result);
					if (jsobj.getString("result").toString().trim().equals("ok")) {
						int total = jsobj.getInt("total");
						List myNumber = new ArrayList();
						// Each element is read with getInt. A non-numeric element throws, and the
						// grid is then never built.
						JSONArray myJson = jsobj.getJSONArray("playernumbers");
						for (int i = 0; i < myJson.length(); i++) {
							myNumber.add(myJson.getInt(i));
						}
						// Runs on the UI thread, which the grid and adapter setup in setGridView
						// requires.
						setGridView(myNumber);
					}else {
						String hihtStr = jsobj.getString("message");
						showNotification(hihtStr);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}finally {
					// Closes the dialog whether parsing succeeded or failed. The empty-response
					// branch below closes it itself.
					loadingDialog.dismiss();
				}
			}else {
				String hihtStr = "服务器异常！";
				showNotification(hihtStr);
				loadingDialog.dismiss();
			}
		}
	}
	
	

}
