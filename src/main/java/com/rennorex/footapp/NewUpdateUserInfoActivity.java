/*
 * Lets the signed-in user view and edit their own profile: name, birthday, height, weight, playing
 * position and avatar. onCreate fills the form from the "MeData" intent extra, if one is present.
 * It then fetches a fresh copy from the server, and addData overwrites the form with it. Touches
 * on the rows open wheel popups, a birthday dialog or the position screen, and their results flow
 * back into the EditTexts. Saving sends the profile and, if an avatar path is stored, uploads the
 * photo in parallel. The shared counter pendingSaves and the flag profileSaved decide when the
 * screen may close.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.entity.ME;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.popupwindow.SelectTextPopupWindow;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.BitmapUtil;
import com.rennorex.util.DateUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.rennorex.view.BrithdayDialog;
import com.rennorex.view.RecyclerWheelView.RecycleWheelView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity is itself the listener for clicks, touches, date sets and wheel selections, so each
 * callback below switches on the view id or request code.
 */
public class NewUpdateUserInfoActivity extends BaseActivity implements RecycleWheelView.OnSelectItemListener,
		View.OnClickListener, View.OnTouchListener, DatePickerDialog.OnDateSetListener {
	private Button btn_upd_info_header_left;
	private TextView txt_upd_info_header_right;
	private ImageView img_create_info_team_icon;
	private TextView txt_create_info_team_icon_hint;
	private RelativeLayout rel_upd_info_name;
	private RelativeLayout rel_upd_info_birthday;
	private RelativeLayout rel_upd_info_height;
	private RelativeLayout rel_upd_info_weight;
	private RelativeLayout rel_upd_info_place;
	private RelativeLayout rel_upd_info_icon;
	private EditText etxt_upd_info_name_value;
	private EditText etxt_upd_info_birthday_value;
	private EditText etxt_upd_info_height_value;
	private EditText etxt_upd_info_weight_value;
	private EditText etxt_upd_info_place_value;
	private Serializable likeTeamList;
	/**
	 * Added to the save request as "liketeam" only when it is non-null.
	 */
	private String teamID;
	private static final int Edit_LikeTeam_SUCCESS = 1;
	/**
	 * Request code for the position screen; onActivityResult reads its "place" extra.
	 */
	private static final int Edit_LikePos_SUCCESS = 2;
	/**
	 * Request code for NewFinishdataActivity, whose result fills height, weight and birthday.
	 */
	private static final int Edit_SUCCESS = 3;
	/**
	 * Last date from onDateSet; mMonth is zero-based, as DatePicker supplies it.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Request code for GetPhotoActivity; its result triggers reloading the avatar path from shared
	 * preferences.
	 */
	private static final int SAVE_SUCCESS = 5;
	private ME me;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;
	/**
	 * Local avatar file path. A non-empty value at save time starts the avatar upload.
	 */
	private String path = null;
	/**
	 * Options of the wheel popup opened most recently, rebuilt on each touch; onSelectChanged
	 * indexes into it.
	 */
	private List<String> dataList;
	private List<CompoundButton> list;
	/**
	 * Number of save requests started but not yet finished. onClick increments it and
	 * onSaveTaskDone decrements it.
	 */
	private int pendingSaves;
	/**
	 * Set only when the profile save answers "ok"; without it the screen never closes after
	 * saving.
	 */
	private boolean profileSaved;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_update_user_info);
		// Caches avatars in memory and on disk, and honours EXIF orientation.
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		// Null when the caller passed no extra; initData checks for that.
		me = (com.rennorex.entity.ME) getIntent().getSerializableExtra("MeData");
		// initView must run first, because the next three calls use the views it looks up.
		initView();
		addListener();
		// initData runs after this, so any intent data and later the server reply replace the
		// birthday restored here.
		initDate();
		initData();
	}

	/**
	 * Restores the birthday last chosen in onDateSet; a stored -1 counts as missing. With nothing
	 * stored the result is 1990-01-01, and year 2005, month 2, day 7 give "2005-03-07". A date not
	 * before now shows a toast and leaves the field as it is.
	 */
	private void initDate() {
		int year = SharedUtil.getInt(getApplicationContext(), "year");
		int mouth = SharedUtil.getInt(getApplicationContext(), "month");
		int day = SharedUtil.getInt(getApplicationContext(), "day");
		if (year == -1) {
			year = 1990;
		}
		if (mouth == -1) {
			mouth = 0;
		}
		if (day == -1) {
			day = 1;
		}
		// Month is stored zero-based, hence +1. Month and day are padded to two digits.
		String time = year + "-" + ((mouth + 1 < 10) ? ("0" + (mouth + 1)) : (mouth + 1))
				+ "-" + ((day < 10) ? "0" + day : day);
		boolean result = DateUtil.isBefore(DateUtil.getDate(time), new Date());
		if (result) {
			etxt_upd_info_birthday_value.setText(time);
		} else {
			ShowToastUtil.ShowMsg(this, "不能选择未来时间");
		}
	}

	// 控件初始化
	private void initView() {
		btn_upd_info_header_left = (Button) findViewById(R.id.btn_upd_info_header_left);
		txt_upd_info_header_right = (TextView) findViewById(R.id.txt_upd_info_header_right);
		img_create_info_team_icon = (ImageView) findViewById(R.id.img_create_info_team_icon);
		txt_create_info_team_icon_hint = (TextView) findViewById(R.id.txt_create_info_team_icon_hint);
		rel_upd_info_name = (RelativeLayout) findViewById(R.id.rel_upd_info_name);
		rel_upd_info_birthday = (RelativeLayout) findViewById(R.id.rel_upd_info_birthday);
		rel_upd_info_height = (RelativeLayout) findViewById(R.id.rel_upd_info_height);
		rel_upd_info_weight = (RelativeLayout) findViewById(R.id.rel_upd_info_weight);
		rel_upd_info_place = (RelativeLayout) findViewById(R.id.rel_upd_info_place);
		etxt_upd_info_name_value = (EditText) findViewById(R.id.etxt_upd_info_name_value);
		etxt_upd_info_birthday_value = (EditText) findViewById(R.id.etxt_upd_info_birthday_value);
		etxt_upd_info_height_value = (EditText) findViewById(R.id.etxt_upd_info_height_value);
		etxt_upd_info_weight_value = (EditText) findViewById(R.id.etxt_upd_info_weight_value);
		etxt_upd_info_place_value = (EditText) findViewById(R.id.etxt_upd_info_place_value);
		rel_upd_info_icon = (RelativeLayout) findViewById(R.id.rel_upd_info_icon);
		// Picks up a photo path that may already be in shared preferences when the screen opens.
		path = SharedUtil.getString(this, "person_filepath");
	}

	// 事件监听
	private void addListener() {
		btn_upd_info_header_left.setOnClickListener(this);
		txt_upd_info_header_right.setOnClickListener(this);
		img_create_info_team_icon.setOnClickListener(this);
		txt_create_info_team_icon_hint.setOnClickListener(this);
		rel_upd_info_name.setOnClickListener(this);
		rel_upd_info_icon.setOnClickListener(this);
		rel_upd_info_birthday.setOnTouchListener(this);
		etxt_upd_info_birthday_value.setOnTouchListener(this);
		rel_upd_info_height.setOnTouchListener(this);
		etxt_upd_info_height_value.setOnTouchListener(this);
		rel_upd_info_weight.setOnTouchListener(this);
		etxt_upd_info_weight_value.setOnTouchListener(this);
		rel_upd_info_place.setOnTouchListener(this);
		etxt_upd_info_place_value.setOnTouchListener(this);
	}

	// 加载数据
	private void initData() {
		// Shows the passed data at once, while the server request below is in flight.
		if (me != null) {
			addData();
		}
		// Asks for the user's own profile: the same user id is sent as both userid and
		// targetuserid.
		new GetUserInfoTask()
				.execute(ProtUtil.PATH
						+ "userinfo?userid="
						+ SharedUtil.getString(getApplicationContext(), "user_id")
						+ "&token="
						+ SharedUtil.getString(getApplicationContext(),
								"login_token") + "&targetuserid="
						+ SharedUtil.getString(getApplicationContext(), "user_id"));
	}

	// 获取用户个人信息的请求
	class GetUserInfoTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// An empty reply shows a toast. A parse failure is only printed, and the form keeps
			// its current values.
			if (!TextUtils.isEmpty(result)) {
				try {
					Gson g = new Gson();
					me = g.fromJson(result, ME.class);
					addData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(NewUpdateUserInfoActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_upd_info_header_left:
			finish();
			break;
		// Checks fields in the order name, birthday, height, weight, position. The first empty one
		// shows a toast and returns before anything is sent.
		case R.id.txt_upd_info_header_right:
			String name = etxt_upd_info_name_value.getText().toString();
			if (TextUtils.isEmpty(name)) {
				ShowToastUtil.ShowMsg(this, "姓名不能为空");
				return;
			}
			String birthday = etxt_upd_info_birthday_value.getText().toString();
			System.out.println(birthday);
			if (TextUtils.isEmpty(birthday)) {
				ShowToastUtil.ShowMsg(this, "生日不能为空");
				return;
			}
			// Strips the unit the picker appends, so "175cm" is sent as "175".
			String height = etxt_upd_info_height_value.getText().toString()
					.replace("cm", "");
			if (TextUtils.isEmpty(height)) {
				ShowToastUtil.ShowMsg(this, "身高不能为空");
				return;
			}
			String weight = etxt_upd_info_weight_value.getText().toString()
					.replace("kg", "");
			if (TextUtils.isEmpty(weight)) {
				ShowToastUtil.ShowMsg(this, "体重不能为空");
				return;
			}
			String position = etxt_upd_info_place_value.getText().toString().trim();
			// The placeholder that addData writes when there is no position counts as empty.
			if (TextUtils.isEmpty(position) || "该球员无位置信息".equals(position)) {
				ShowToastUtil.ShowMsg(this, "位置不能为空");
				return;
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("userid", SharedUtil.getString(getApplicationContext(), "user_id"));
			map.put("token",
					SharedUtil.getString(getApplicationContext(), "login_token"));
			map.put("name", name);
			map.put("birthday", birthday);
			map.put("height", height);
			map.put("weight", weight);
			map.put("position", position);
			System.out.println(position);
			if (teamID != null) {
				map.put("liketeam", teamID);
			}
			// Resets the flag and counts this request before it starts, so onSaveTaskDone sees the
			// right total.
			profileSaved = false;
			pendingSaves++;
			new UserInfoTask(this).execute(ProtUtil.PATH + "saveuserinfo", map);
			// The avatar is uploaded only when a photo path has been stored. It runs alongside the
			// profile save, and the screen closes once both are done and the profile save was "ok".
			if (!TextUtils.isEmpty(path)) {
				// With an avatar the counter goes from 0 to 2. If the profile answers "ok" first,
				// it drops to 1 without closing; the upload's finish brings it to 0 and finish()
				// runs. Without an avatar it goes from 1 to 0.
				pendingSaves++;
				RequestImgTask requestImgTask = new RequestImgTask();
				requestImgTask.execute(ProtUtil.PATH + "saveavatar?",
						SharedUtil.getString(getApplicationContext(), "user_id"),
						SharedUtil.getString(getApplicationContext(), "login_token"),
						path);
			}
			break;
		case R.id.rel_upd_info_icon:
		case R.id.img_create_info_team_icon:
			Intent inte = new Intent(this, GetPhotoActivity.class);
			inte.putExtra("updata", true);
			// The "updata" extra goes to the photo screen; its result returns under SAVE_SUCCESS.
			startActivityForResult(inte, SAVE_SUCCESS);
			break;
		case R.id.rel_upd_info_name:
			// Focuses the name field, puts the caret after the last character and shows the
			// keyboard.
			etxt_upd_info_name_value.requestFocus();
			etxt_upd_info_name_value.setSelection(etxt_upd_info_name_value.getText()
					.toString().length());
			ProtUtil.keyShow(getApplicationContext());
			break;
		}
	}

	/**
	 * Both tasks call this from onPostExecute on the main thread, so the counter needs no locking.
	 * A profile save that failed keeps the screen open even after the avatar upload ends.
	 */
	private void onSaveTaskDone() {
		pendingSaves--;
		if (pendingSaves <= 0 && profileSaved) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the stored avatar path, so a later instance does not find and upload this photo
		// again.
		SharedUtil.remove(getApplicationContext(), "person_filepath");
	}

	/**
	 * Posts the profile map. The progress dialog is created and shown in the constructor, which
	 * runs on the main thread from onClick.
	 */
	class UserInfoTask extends AsyncTask<Object, Void, String> {
		private ProgressDialog dialog;

		public UserInfoTask(Context context) {
			dialog = new ProgressDialog(context);
			dialog.setMessage("正在上传请稍候........");
			dialog.show();
		}

		@Override
		protected String doInBackground(Object... params) {
			String result = null;
			try {
				// Any exception leaves result null, which onPostExecute reports as a server error.
				result = ProtUtil.Post((String) params[0], (Map<String, String>) params[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			if (!TextUtils.isEmpty(result)) {
				JSONObject jsobj;
				try {
					// A reply with no "result" key, or one that is not JSON, lands in the catch
					// and leaves profileSaved false.
					jsobj = new JSONObject(result);
					if (jsobj != null) {
						// Only "ok" lets the screen close, once any avatar upload has finished too.
						// Any other result only logs the server message, so the user stays on the form.
						if (jsobj.getString("result").equals("ok")) {
							Toast.makeText(getApplicationContext(), "修改成功!", Toast.LENGTH_SHORT)
									.show();
							profileSaved = true;
						} else {
							Log.i("verify", jsobj.getString("message"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
			}
			// Runs after every outcome, so the counter is always decremented and a parallel upload
			// can still close the screen.
			onSaveTaskDone();
		}
	}

	/**
	 * Parameters in order: URL, user id, login token, local file path.
	 */
	public class RequestImgTask extends AsyncTask<Object, Void, String> {
		@Override
		protected String doInBackground(Object... params) {
			String result = null;
			try {
				result = ProtUtil.sendUpload((String) params[0], (String) params[1],
						(String) params[2], (String) params[3]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsobj = new JSONObject(result);
					if (jsobj.getString("result").equals("ok")) {
						// Marks the result for the calling screen. Closing is left to
						// onSaveTaskDone, which needs the profile save to succeed.
						setResult(Activity.RESULT_OK);
					} else {
						Log.i("verify", jsobj.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
			}
			onSaveTaskDone();
		}
	}

	// 触摸事件
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Acts only on ACTION_DOWN, so one touch opens one picker. Returning false lets the view
		// handle the event as usual.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.rel_upd_info_height:
			case R.id.etxt_upd_info_height_value:
				// 50 to 220 gives 171 entries, "50cm" to "220cm"; index 130 passed below is
				// "180cm".
				dataList = new ArrayList<String>();
				for (int i = 50; i <= 220; i++) {
					dataList.add(String.format("%dcm", i));
				}
				SelectTextPopupWindow heightPopupWindow = new SelectTextPopupWindow(this);
				heightPopupWindow.setEditText(etxt_upd_info_height_value);
				heightPopupWindow.setDateList(dataList, 130);
				heightPopupWindow.show();
				break;
			case R.id.rel_upd_info_weight:
			case R.id.etxt_upd_info_weight_value:
				dataList = new ArrayList<String>();
				// 20 to 150 gives 131 entries; index 40 passed below is "60kg".
				for (int i = 20; i <= 150; i++) {
					dataList.add(String.format("%dkg", i));
				}
				SelectTextPopupWindow weightPopupWindow = new SelectTextPopupWindow(this);
				weightPopupWindow.setEditText(etxt_upd_info_weight_value);
				weightPopupWindow.setDateList(dataList, 40);
				weightPopupWindow.show();
				break;
			case R.id.rel_upd_info_birthday:
			case R.id.etxt_upd_info_birthday_value:
				openBrithdayDialog();
				break;
			case R.id.rel_upd_info_place:
			case R.id.etxt_upd_info_place_value:
				Intent intent = new Intent(this, NewLikePositionActivity.class);
				String place = etxt_upd_info_place_value.getText().toString().trim();
				// The placeholder text is non-empty too, so it is passed on as "Place" when shown.
				if (!TextUtils.isEmpty(place)) {
					intent.putExtra("Place", place);
				}
				intent.putExtra("is_update", true);
				startActivityForResult(intent, Edit_LikePos_SUCCESS);
				break;
			}
		}
		return false;
	}

	// 跳转页面的方法
	private void setUpdateIntent() {
		// Turns the "yyyy-MM-dd" birthday into numbers, defaulting to 1990/1/1, and sends it as
		// unpadded "年月日" text: "2005-03-07" becomes "2005年3月7日".
		String myHeight = etxt_upd_info_height_value.getText().toString().trim();
		String myWeight = etxt_upd_info_weight_value.getText().toString().trim();
		String myTime = etxt_upd_info_birthday_value.getText().toString().trim();
		int year = 1990, month = 1, day = 1;
		if (!TextUtils.isEmpty(myTime)) {
			String[] time = myTime.split("-");
			if (!TextUtils.isEmpty(time[0])) {
				year = Integer.parseInt(time[0]);
			}
			if (!TextUtils.isEmpty(time[1])) {
				month = Integer.parseInt(time[1]);
			}
			if (!TextUtils.isEmpty(time[2])) {
				day = Integer.parseInt(time[2]);
			}
		}
		String birThday = year + "年" + month + "月" + day + "日";
		Intent intent = new Intent(this, NewFinishdataActivity.class);
		intent.putExtra("myHeight", myHeight);
		intent.putExtra("myWeight", myWeight);
		intent.putExtra("myTime", birThday);
		intent.putExtra("is_edit", true);
		startActivityForResult(intent, Edit_SUCCESS);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		mYear = year;
		mMonth = monthOfYear;
		mDay = dayOfMonth;
		// Stores the pick even when it is a future date, so initDate restores it and shows the
		// toast again on the next open.
		SharedUtil.putInt(getApplicationContext(), "year", mYear);
		SharedUtil.putInt(getApplicationContext(), "month", mMonth);
		SharedUtil.putInt(getApplicationContext(), "day", mDay);
		// Same formatting as initDate: month 11 becomes "12", day 3 becomes "03".
		String time = mYear + "-"
				+ ((mMonth + 1) < 10 ? ("0" + (mMonth + 1)) : (mMonth + 1)) + "-"
				+ ((mDay < 10) ? "0" + mDay : mDay);
		
		boolean result = DateUtil.isBefore(DateUtil.getDate(time), new Date());
		
		if (result) {
			
			etxt_upd_info_birthday_value.setText(time);
		} else {
			ShowToastUtil.ShowMsg(this, "不能选择未来时间");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled child screen leaves every field unchanged.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case Edit_LikePos_SUCCESS:
				String place = data.getStringExtra("place");
				etxt_upd_info_place_value.setText(place);
				break;
			case Edit_SUCCESS:
				String myHeight = data.getStringExtra("myHeight");
				String myWeight = data.getStringExtra("myWeight");
				String myTime = data.getStringExtra("myTime");
				etxt_upd_info_height_value.setText(myHeight);
				etxt_upd_info_weight_value.setText(myWeight);
				etxt_upd_info_birthday_value.setText(myTime);
				break;
			case SAVE_SUCCESS:
				// The photo screen's result carries no path; it is reread from shared preferences
				// and previewed only if it decodes to a bitmap.
				path = SharedUtil.getString(this, "person_filepath");
				if (!TextUtils.isEmpty(path)) {
					Bitmap bm = BitmapUtil.decodeFile(new File(path));
					if (bm != null) {
						img_create_info_team_icon.setImageBitmap(bm);
					}
				}
				break;
			}
		}
	}

	// 滚轮监听事件
	@Override
	public void onSelectChanged(int position) {
		// Always writes into the weight field, using whichever list dataList holds, and toasts the
		// index.
		etxt_upd_info_weight_value.setText(dataList.get(position));
		ShowToastUtil.ShowMsg(getApplicationContext(), "" + position);
	}

	// 添加数据的方法
	private void addData() {
		etxt_upd_info_name_value.setText(me.getUserinfo().getName());
		etxt_upd_info_birthday_value.setText(me.getUserinfo().getBirthday());
		etxt_upd_info_height_value.setText(me.getUserinfo().getHeight() + "cm");
		etxt_upd_info_weight_value.setText(me.getUserinfo().getWeight() + "kg");
		String position = "";
		if (me.getUserinfo().getPosition().size() > 0) {
			for (int i = 0; i < me.getUserinfo().getPosition().size(); i++) {
				int spaceIndex = me.getUserinfo().getPosition().get(i).value
						.indexOf(" ");
				position += me.getUserinfo().getPosition().get(i).value.substring(0,
						spaceIndex)
						+ ",";
			}
			// Drops the trailing comma that the loop leaves.
			if (position.length() > 0) {
				etxt_upd_info_place_value.setText(position.substring(0,
						position.length() - 1));
			} else {
				etxt_upd_info_place_value.setText("该球员无位置信息");
			}
		} else {
			etxt_upd_info_place_value.setText("该球员无位置信息");
		}
		mImageLoader.displayImage(me.userinfo.logo, img_create_info_team_icon,
				mOptions, mAnimateFirstListener);
	}
	
	private void openBrithdayDialog() {
		// The dialog returns its date as "yyyy年MM月dd日" text; it is rewritten as "yyyy-MM-dd", the
		// form the save step sends. Text that fails to parse leaves the field unchanged.
		BrithdayDialog brithdayDialog = new BrithdayDialog(this, new CallBackInterface() {
			@Override
			public void callBackFunction(String string) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
				try {
					Date date = sdf.parse(string);
					SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
					String time = sdf2.format(date);
					etxt_upd_info_birthday_value.setText(time);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		// The window is sized after show(): full screen width, half the screen height, anchored to
		// the bottom. On a 1920-pixel-tall display that is 960 pixels.
		Window w = brithdayDialog.getWindow();
		w.setWindowAnimations(R.style.ani_dialog);
		brithdayDialog.show();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = w.getAttributes(); // 获取对话框当前的参数值
		
		p.height = (int) (d.getHeight() * 0.5); // 高度设置为屏幕的0.5
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		p.gravity = Gravity.BOTTOM;
		w.setAttributes(p); // 设置生效
	}

}
