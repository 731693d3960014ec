/*
 * Shows a dialog where the user enters a player's name and mobile number and picks a jersey number
 * from 1 to 100 for the owning FootballMemberList's team. On creation it clears the inputs, resets
 * the owner's myNumber to 0 and fetches the numbers already taken, which are then marked
 * unselectable in the grid. Tapping a free number stores it in myMemNumber. Confirming validates
 * name, then phone, then copies name, phone and number back to the owner, passes the name to the
 * callback and closes.
 */
package com.rennorex.footapp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.adapter.FootballMemberAddGridViewAdapter;
import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.entity.AddMemberNumber;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FootballMemberAdd extends Dialog implements View.OnClickListener {
	private View localView;
	private ProgressBar progressbar;
	private FootballMemberList context;
	private Toast toast;
	private GridView gridview_football_add_value;
	private FootballMemberAddGridViewAdapter footballMemberAddGridViewAdapter;
	private Button btn_footballmemberadd_back;
	private TextView txt_football_add_daoru;
	private Button btn_footballmember_add;
	/**
	 * Jersey number picked in the grid; stays 0 when the user confirms without picking one, and
	 * that 0 is what the owner receives.
	 */
	private int myMemNumber = 0;
	private EditText edit_football_add_name;
	private EditText edit_football_add_phone;
	private CallBackInterface callBackInterface;

	protected FootballMemberAdd(FootballMemberList context,
			CallBackInterface callBackInterface) {
		super(context, R.style.dialog_add);
		this.context = context;
		this.callBackInterface = callBackInterface;
		
	}

	/**
	 * Fills both inputs; the EditText fields are only assigned in initView during onCreate, so
	 * calling this earlier throws NullPointerException.
	 */
	public  void setValue(String names, String phone){
		edit_football_add_name.setText(names);
		edit_football_add_phone.setText(phone);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		localView = context.getLayoutInflater().inflate(
				R.layout.activity_footballmemberadd, null);
		setContentView(localView);
		// 初始化控件
		initView();
		// 清空输入
		init();
		// 获取可选的球衣号码
		getList();
	}

	/**
	 * 初始化控件
	 * 
	 */
	private void initView() {

		gridview_football_add_value = (GridView) localView
				.findViewById(R.id.gridview_football_add_value);

		btn_footballmemberadd_back = (Button) localView
				.findViewById(R.id.btn_footballmemberadd_back);
		btn_footballmemberadd_back.setOnClickListener(this);

		txt_football_add_daoru = (TextView) localView
				.findViewById(R.id.txt_football_add_daoru);
		txt_football_add_daoru.setOnClickListener(this);

		edit_football_add_name = (EditText) localView
				.findViewById(R.id.edit_football_add_name);

		edit_football_add_phone = (EditText) localView
				.findViewById(R.id.edit_football_add_phone);

		btn_footballmember_add = (Button) localView
				.findViewById(R.id.btn_footballmember_add);
		btn_footballmember_add.setOnClickListener(this);

		progressbar = (ProgressBar) localView.findViewById(R.id.progressbar);
	}

	/**
	 * 初始化
	 * 
	 */
	private void init() {

		edit_football_add_name.getText().clear();
		edit_football_add_phone.getText().clear();
		// Resets the owner's chosen number so that closing with the back button leaves 0 rather
		// than an earlier choice.
		context.myNumber = 0;

	}

	private void getList() {
		GetFootMemberNOTask footBallTask = new GetFootMemberNOTask();
		// The query carries the stored user id, login token and the owner's team id, and the
		// request runs off the UI thread in the task below.
		footBallTask.execute(ProtUtil.PATH
				+ "playernumbers?userid="
				+ SharedUtil.getString(context.getApplicationContext(),
						"user_id")
				+ "&token="
				+ SharedUtil.getString(context.getApplicationContext(),
						"login_token") + "&teamid=" + context.teamId);
	}

	class GetFootMemberNOTask extends AsyncTask<String, Void, String> {

		public GetFootMemberNOTask() {
		}

		@Override
		protected void onPreExecute() {
			progressbar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs on a background thread; an empty or null reply is handled as a server failure
			// in onPostExecute.
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {

			if (!TextUtils.isEmpty(result)) {

				try {
					JSONObject jsonObject = new JSONObject(result);
					// Only a "result" of "ok" is parsed, and any other value shows the server's
					// message; a missing key throws JSONException, which is only printed while
					// finally still hides the progress bar.
					if (jsonObject.getString("result").toString().trim()
							.equals("ok")) {
						jsonObject.getInt("total");

						List<Integer> myNumber = new ArrayList<Integer>();
						// Each array entry is a taken jersey number, e.g. [7, 10] gives a list of
						// those two Integers.
						JSONArray jo = jsonObject.getJSONArray("playernumbers");
						for (int i = 0; i < jo.length(); i++) {
							myNumber.add(jo.getInt(i));
						}
						setGridView(myNumber);

					} else {
						Log.i("verify", jsonObject.getString("message"));
						Toast.makeText(context.getApplicationContext(),
								jsonObject.getString("message"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					progressbar.setVisibility(View.GONE);

				}
			} else {
				// The bar is hidden here as well because the finally block above covers only the
				// non-empty branch.
				progressbar.setVisibility(View.GONE);
				// network exception
				Toast.makeText(context.getApplicationContext(), "服务器异常！",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 设置可选的球衣号码
	 */
	private void setGridView(List myNumber) {

		List<AddMemberNumber> MemNumber = new ArrayList<AddMemberNumber>();
		// Builds exactly 100 entries numbered 1 to 100; with taken numbers [7, 10], entries 7 and
		// 10 get flag false and the other 98 stay selectable.
		for (int i = 1; i < 101; i++) {
			AddMemberNumber number = new AddMemberNumber();
			number.setNumber(i);
			// i is autoboxed to Integer, so contains matches the Integer values parsed from the
			// server reply.
			if (myNumber.contains(i))
				number.setFlag(false);
			else
				number.setFlag(true);
			MemNumber.add(number);
		}

		footballMemberAddGridViewAdapter = new FootballMemberAddGridViewAdapter(
				context, MemNumber);
		gridview_football_add_value.setAdapter(footballMemberAddGridViewAdapter);

		// Color 0 is fully transparent, so the grid draws no default selection highlight.
		gridview_football_add_value.setSelector(new ColorDrawable(0));
		gridview_football_add_value.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GridView gridView = (GridView) parent;
				AddMemberNumber number = (AddMemberNumber) gridView
						.getItemAtPosition(position);
				// Only free numbers can be chosen; tapping a taken one just shows a toast and
				// keeps the previous choice in myMemNumber.
				if (number.isFlag()) {
					footballMemberAddGridViewAdapter.setSeclection(position);
					footballMemberAddGridViewAdapter.notifyDataSetChanged();
					myMemNumber = number.getNumber();

				} else {
					Toast.makeText(context, number.getNumber() + "不可选",
							Toast.LENGTH_SHORT).show();
				}
			}

		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_footballmemberadd_back:

			dismiss();
			break;

		case R.id.btn_footballmember_add:
			String str = edit_football_add_name.getText().toString();
			// Checks run name, then non-empty phone, then mobile-number format; the first failure
			// shows its centered toast and keeps the dialog open.
			if (!TextUtils.isEmpty(str))// 如果名字不为空
			{
				String str1 = edit_football_add_phone.getText().toString();
				if (str1.length() > 0)// 如果电话不为空
				{
					if (ProtUtil.isMobileNum(str1)) {
						context.setNamePhone(
								edit_football_add_name.getText().toString(),
								edit_football_add_phone.getText().toString());
						context.myNumber = myMemNumber;

						// The callback gets only the name; phone and number reach the owner
						// through setNamePhone and myNumber just before it.
						callBackInterface.callBackFunction(edit_football_add_name
								.getText().toString());
						dismiss();// 关闭对话框
					} else {
						toast = Toast.makeText(context, "请输入正确的手机号码",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				} else {
					toast = Toast.makeText(context, "请输入11位的手机号", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			} else {
				toast = Toast.makeText(context, "请输入球员姓名", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

			break;
		case R.id.txt_football_add_daoru:
			Intent intent = new Intent(context, ContactListActivity.class);
			// Started from the owner activity, so the result for request code REQUEST_CONTACT is
			// delivered to FootballMemberList, not to this dialog.
			context.startActivityForResult(intent,REQUEST_CONTACT);

			break;

		default:
			break;
		}
	}
	private static final int REQUEST_CONTACT = 1;
	@Override
	public void dismiss() {
		super.dismiss();
	}
}
