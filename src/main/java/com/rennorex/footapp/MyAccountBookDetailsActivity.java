/*
 * Shows one account book entry: its category, description and signed amount, plus a list of the
 * users attached to it. onCreate looks up the views, reads the entry's "id" extra in init and only
 * then calls getList, which starts a getMyDetails task against the detail endpoint. The task
 * parses the "moneybook" object into a MyAccountBookDetail holding its MoneyUser list.
 * setMyDetails then fills the header, and a new list adapter shows the users.
 */
package com.rennorex.footapp;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennorex.adapter.MyAccountBookDetailsListViewItemAdapter;
import com.rennorex.footapp.bean.MoneyUser;
import com.rennorex.entity.MyAccountBookDetail;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账单详情页
 */
public class MyAccountBookDetailsActivity extends BaseActivity implements View.OnClickListener{
	
	//账单详情列表list
	private ListView lv_accountdetails_list;
	//账单详情列表item适配器
	private MyAccountBookDetailsListViewItemAdapter myAccountBookDetailsListViewItemAdapter;

	//账单详情无数据时提示框
	private TextView txt_accountdetails_textno,btn_accountdetails_header_left,txt_myduifeidetails;
	private TextView txt_myduifei,txt_myduifeidetails_jine;
	/**
	 * Entry id taken from the "id" extra; it stays 0 when the extra is missing and is sent as is.
	 */
	private int myId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaccountbook_details);
		initView();
		init();
		// Must follow init, which sets myId.
		getList(myId);
	}
	/**
	 * 初始化
	 */
	private void initView() {
		 //账单详情列表
		lv_accountdetails_list= (ListView) findViewById(R.id.lv_accountdetails_list);
		//返回按钮
		btn_accountdetails_header_left=(TextView) findViewById(R.id.btn_accountdetails_header_left);
		//账单详情无数据时提示框
		txt_accountdetails_textno=(TextView) findViewById(R.id.txt_accountdetails_textno);
		/**
		 * * 钱金额
		 */
		txt_myduifei = (TextView) findViewById(R.id.txt_myduifei);//收入类型
		txt_myduifeidetails = (TextView) findViewById(R.id.txt_myduifeidetails);//描述
		txt_myduifeidetails_jine = (TextView) findViewById(R.id.txt_myduifeidetails_jine);//金额
		btn_accountdetails_header_left.setOnClickListener(this);
	}
	/**
	 * 初始化数据
	 */
	private void init() {
		// Falls back to 0 when the caller passes no id.
		myId = getIntent().getIntExtra("id", 0);
		/**
		 * 列表点击
		 */
		lv_accountdetails_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ListView listview = (ListView) parent;
				// Resolves the tapped row to its MoneyUser through the list's adapter.
				MoneyUser moneyUser = (MoneyUser) listview.getItemAtPosition(position);
			}
		});
	}
	/**
	 * 获取账单详情列表数据
	 */
	private void getList(int id) {
		StringBuffer buffer=new StringBuffer();
		buffer.append(ProtUtil.PATH);
		buffer.append("v6/moneybook/detail?");
		buffer.append("userid=");
		// Preferences are read through the application context, and the user id and token are
		// appended as stored.
		buffer.append(SharedUtil.getString(getApplicationContext(),"user_id"));
		buffer.append("&token=");
		buffer.append(SharedUtil.getString(getApplicationContext(), "login_token"));
		buffer.append("&id=" + id);
		// Runs the request off the main thread; getMyDetails.onPostExecute handles the response.
		new getMyDetails().execute(buffer.toString());
	}
	
	/**
	 * 赋值
	 * 
	 * @param myAccountBookDetail 账单详情
	 */
	private void setMyDetails(MyAccountBookDetail myAccountBookDetail) {
		// Any positive type counts as income. Zero or a negative value counts as an expense, and
		// that includes the 0 produced by a missing "type".
		int myTeype = myAccountBookDetail.getType();
		if (myTeype > 0) {
			//收入
			txt_myduifei.setText(myAccountBookDetail.getIntype());
			txt_myduifeidetails.setText(myAccountBookDetail.getDesc());
			String oneIn ="";
			// The amount gets a '+' prefix and its last two characters are drawn at half size. The
			// span needs getStringTwo to return at least one character, so the prefixed string has
			// two.
			oneIn = "+" + getStringTwo(myAccountBookDetail.getIn());
			SpannableStringBuilder intotalssb = new SpannableStringBuilder(oneIn);
			intotalssb.setSpan(new RelativeSizeSpan(0.5f),
					oneIn.length() - 2, oneIn.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			txt_myduifeidetails_jine.setMovementMethod(LinkMovementMethod
					.getInstance());
			txt_myduifeidetails_jine.setText(intotalssb);
		}else {
			// Expenses use outtype and out with a '-' prefix, shaped the same way as income.
			txt_myduifei.setText(myAccountBookDetail.getOuttype());
			txt_myduifeidetails.setText(myAccountBookDetail.getDesc());
			String oneOut ="";
			oneOut = "-" + getStringTwo(myAccountBookDetail.getOut());
			SpannableStringBuilder oneOutssb = new SpannableStringBuilder(oneOut);
			oneOutssb.setSpan(new RelativeSizeSpan(0.5f),
					oneOut.length() - 2, oneOut.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			txt_myduifeidetails_jine.setMovementMethod(LinkMovementMethod
					.getInstance());
			txt_myduifeidetails_jine.setText(oneOutssb);
		}
	}
	
	/**
	 * 按钮监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.btn_accountdetails_header_left:
			finish();
			break;
		
		}
	}
	/**
	 * 通知
	 * 
	 * @param hihtString
	 *            提示语句
	 */
	private void showNotification(String hihtString) {
		NiftyNotificationView.build(MyAccountBookDetailsActivity.this,
				hihtString, Effects.slideOnTop, R.id.mLyout)
		.show();
	}
	public class getMyDetails extends AsyncTask<String, Void, String>{
		//加载中状态
		private LoadingDialog loadingDialog = new LoadingDialog(
				MyAccountBookDetailsActivity.this, R.style.MyDialog);
		@Override
		protected void onPreExecute() {
			loadingDialog.show();
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread; an empty or null string counts as a server failure.
			return ProtUtil.getJsonString(params[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			if (TextUtils.isEmpty(result)) {
				// Empty responses use a toast, while parse failures below use the in-layout
				// notification.
				ShowToastUtil.ShowMsg(MyAccountBookDetailsActivity.this, "服务器异常");
			} else {
				try {
					JSONObject jsobj = new JSONObject(result);
					String myString = jsobj.getString("result");
					// Only "ok" is handled; any other result leaves the screen unchanged apart
					// from closing the dialog.
					if (myString.equals("ok")) {
						// A missing "moneybook" object gives null, so the next call throws and the
						// catch shows the server error notification.
						JSONObject jsBook = jsobj.optJSONObject("moneybook");
						MyAccountBookDetail myAccountBookDetail = new MyAccountBookDetail();
						myAccountBookDetail.setDateorder(jsBook.optString("dateorder"));
						myAccountBookDetail.setBalance(jsBook.optDouble("balance"));
						myAccountBookDetail.setDesc(jsBook.optString("desc"));
						myAccountBookDetail.setId(jsBook.optInt("id"));
						myAccountBookDetail.setIn(jsBook.optDouble("in"));
						myAccountBookDetail.setInsum(jsBook.optDouble("insum"));
						myAccountBookDetail.setIntype(jsBook.optString("intype"));
						myAccountBookDetail.setOut(jsBook.optDouble("out"));
						myAccountBookDetail.setOutsum(jsBook.optDouble("outsum"));
						myAccountBookDetail.setOuttype(jsBook.optString("outtype"));
						myAccountBookDetail.setPaydate(jsBook.optString("paydate"));
						myAccountBookDetail.setTeamid(jsBook.optInt("teamid"));
						myAccountBookDetail.setTeamname(jsBook.optString("teamname"));
						myAccountBookDetail.setType(jsBook.optInt("type"));
						myAccountBookDetail.setDays(jsBook.optString("days"));
						JSONArray userJsonArray = jsBook.optJSONArray("users");
						List<MoneyUser> moneyUserList = new ArrayList<MoneyUser>();
						// A missing "users" array shows the no-data hint, while an array that is
						// present but empty still shows the list with no rows.
						if (userJsonArray != null) {
							for (int k = 0; k < userJsonArray.length(); k++) {
								JSONObject userJsonObc = userJsonArray.optJSONObject(k);
								double in = userJsonObc.optDouble("in");
								String logo = userJsonObc.optString("logo");
								String name = userJsonObc.optString("name");
								int userid = userJsonObc.optInt("userid");
								MoneyUser moneyUser = new MoneyUser();
								moneyUser.setIn(in);
								moneyUser.setLogo(logo);
								moneyUser.setName(name);
								moneyUser.setUserid(userid);
								moneyUserList.add(moneyUser);
							}
							//显示列表
							txt_accountdetails_textno.setVisibility(View.GONE);
							lv_accountdetails_list.setVisibility(View.VISIBLE);
						}else {
							//显示提示
							txt_accountdetails_textno.setVisibility(View.VISIBLE);
							lv_accountdetails_list.setVisibility(View.GONE);
						}
						// The list is attached even when it is empty, so the adapter below gets a
						// non-null list.
						myAccountBookDetail.setMoneyUserList(moneyUserList);
						// The header is filled before the list adapter is replaced.
						setMyDetails(myAccountBookDetail);
						//列表适配器
						myAccountBookDetailsListViewItemAdapter=new MyAccountBookDetailsListViewItemAdapter(MyAccountBookDetailsActivity.this, myAccountBookDetail.getMoneyUserList());
						//设置列表适配器
						lv_accountdetails_list.setAdapter(myAccountBookDetailsListViewItemAdapter);
					} 
				} catch (Exception e) {
					e.printStackTrace();
					showNotification("服务器异常");
				}
			}
			// Reached on every path, because the catch covers any exception from parsing or
			// display.
			loadingDialog.dismiss();
		}
		
	}
}
