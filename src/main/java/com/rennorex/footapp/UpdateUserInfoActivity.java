/*
 * Lets the signed-in user edit their profile: name, birthday, height, weight, playing positions,
 * favourite teams and avatar. The fields are first filled from the ME object passed as the
 * "MeData" extra, then refilled from a userinfo request. Height, weight, birthday, position and
 * team are not typed here. Touching any of them opens a picker activity, and onActivityResult
 * writes the picker's answer back into the field. Tapping the header's right text checks the six
 * fields, posts the profile and, when an avatar file path is stored, uploads the avatar at the
 * same time; pendingSaves and profileSaved decide when the activity closes.
 */
package com.rennorex.footapp;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rennorex.footapp.bean.LikeTeam;
import com.rennorex.entity.ME;
import com.rennorex.entity.Player;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.BitmapUtil;
import com.rennorex.util.DateUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UpdateUserInfoActivity extends BaseActivity implements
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
	private RelativeLayout rel_upd_info_like;

	private EditText etxt_upd_info_name_value;
	private EditText etxt_upd_info_birthday_value;
	private EditText etxt_upd_info_height_value;
	private EditText etxt_upd_info_weight_value;
	private EditText etxt_upd_info_place_value;
	private EditText etxt_upd_info_like_value;

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them to tell which
	 * picker answered.
	 */
	private static final int Edit_LikeTeam_SUCCESS = 1;
	private static final int Edit_LikePos_SUCCESS = 2;
	private static final int Edit_SUCCESS = 3;
	private static final int SAVE_SUCCESS = 5;
	/**
	 * Local avatar file path read from the shared "person_filepath" key; when it is non-empty, a
	 * save also uploads that file.
	 */
	private String path = null;
	/**
	 * Team ID returned by the team picker. It stays null until a team is chosen, and the save
	 * sends liketeam only when it is set.
	 */
	private String teamID;
	private List<CompoundButton> list;
	private Serializable likeTeamList;
	/**
	 * Profile shown in the fields. It starts as the intent extra and is replaced by the parsed
	 * userinfo response.
	 */
	private ME me;

	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_user_info);

		// Avatars are cached in memory and on disk, and EXIF orientation is honoured when
		// decoding.
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.build();
		me = (ME) getIntent().getSerializableExtra("MeData");
		// Order matters: views must be found before listeners and texts are set. initData comes
		// last so the server response overwrites the birthday that initDate fills from saved
		// preferences.
		initView();
		addListener();
		initDate();
		initData();
	}
	/**
	 * Fills the birthday field from the year, month and day stored by onDateSet, treating -1 as
	 * unset. With nothing stored this gives year 1990, month 0 and day 1, and builds "1990-1-1";
	 * the month is stored zero-based, hence the +1. The text is set only when DateUtil.isBefore
	 * reports the date as earlier than now; otherwise a toast is shown.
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
		String time = year + "-" + ((mouth + 1) < 10 ? mouth + 1 + 0 : ((mouth + 1))) + "-";
		if (day < 10) {
			day += 0;
		}
		time += day;
		// 判断选择的日期是否是未来
		if (DateUtil.isBefore(DateUtil.getDate(time),
				new Date())) {
			etxt_upd_info_birthday_value.setText(time);
		} else {
			ShowToastUtil.ShowMsg(this, "不能选择未来时间");
		}
	}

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
		rel_upd_info_like = (RelativeLayout) findViewById(R.id.rel_upd_info_like);

		etxt_upd_info_name_value = (EditText) findViewById(R.id.etxt_upd_info_name_value);
		etxt_upd_info_birthday_value = (EditText) findViewById(R.id.etxt_upd_info_birthday_value);
		etxt_upd_info_height_value = (EditText) findViewById(R.id.etxt_upd_info_height_value);
		etxt_upd_info_weight_value = (EditText) findViewById(R.id.etxt_upd_info_weight_value);
		etxt_upd_info_place_value = (EditText) findViewById(R.id.etxt_upd_info_place_value);
		etxt_upd_info_like_value = (EditText) findViewById(R.id.etxt_upd_info_like_value);
		path = SharedUtil.getString(this, "person_filepath");
	}

	private void addListener() {

		btn_upd_info_header_left.setOnClickListener(this);
		txt_upd_info_header_right.setOnClickListener(this);
		
		img_create_info_team_icon.setOnClickListener(this);
		txt_create_info_team_icon_hint.setOnClickListener(this);
		rel_upd_info_name.setOnClickListener(this);
		rel_upd_info_birthday.setOnTouchListener(this);
		
		etxt_upd_info_birthday_value.setOnTouchListener(this);
		rel_upd_info_height.setOnTouchListener(this);
		etxt_upd_info_height_value.setOnTouchListener(this);
		rel_upd_info_weight.setOnTouchListener(this);
		etxt_upd_info_weight_value.setOnTouchListener(this);
		rel_upd_info_place.setOnTouchListener(this);
		etxt_upd_info_place_value.setOnTouchListener(this);
		rel_upd_info_like.setOnTouchListener(this);
		etxt_upd_info_like_value.setOnTouchListener(this);
	}

	/**
	 * Shows the passed-in profile at once when there is one, then asks the server for the user's
	 * info. userid and targetuserid are both the stored user_id, so the response describes the
	 * current user.
	 */
	private void initData() {
		if(me!=null){
			addData();
		}
		new GetUserInfoTask().execute(ProtUtil.PATH + "userinfo?" + "userid="
				+ SharedUtil.getString(getApplicationContext(), "user_id")
				+ "&token="
				+ SharedUtil.getString(getApplicationContext(), "login_token")
				+ "&targetuserid="
				+ SharedUtil.getString(getApplicationContext(), "user_id"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_upd_info_header_left:// 返回
			this.finish();
			break;
		case R.id.txt_upd_info_header_right:// 完成
			String name = etxt_upd_info_name_value.getText().toString();
			if (TextUtils.isEmpty(name)) {
				ShowToastUtil.ShowMsg(this, "姓名不能为空");
				break;
			}
			String birthday = etxt_upd_info_birthday_value.getText().toString();
			if (TextUtils.isEmpty(birthday)) {
				ShowToastUtil.ShowMsg(this, "生日不能为空");
				break;
			}
			// addData appends "cm" and "kg" for display; they are stripped here so only the number
			// is sent.
			String height = etxt_upd_info_height_value.getText().toString()
					.replace("cm", "");
			if (TextUtils.isEmpty(height)) {
				ShowToastUtil.ShowMsg(this, "身高不能为空");
				break;
			}
			String weight = etxt_upd_info_weight_value.getText().toString()
					.replace("kg", "");
			if (TextUtils.isEmpty(weight)) {
				ShowToastUtil.ShowMsg(this, "体重不能为空");
				break;
			}
			String position = etxt_upd_info_place_value.getText().toString()
					.trim();
			// Also rejects the placeholder that addData writes when the user has no positions, so
			// that text is never saved as a position.
			if (TextUtils.isEmpty(position) || "该球员无位置信息".equals(position)) {
				ShowToastUtil.ShowMsg(this, "位置不能为空");
				break;
			}
			String liketeam = etxt_upd_info_like_value.getText().toString();
			if (TextUtils.isEmpty(liketeam)) {
				ShowToastUtil.ShowMsg(this, "喜欢的球队不能为空");
				break;
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("userid", SharedUtil.getString(getApplicationContext(),
					"user_id"));
			map.put("token", SharedUtil.getString(getApplicationContext(),
					"login_token"));
			map.put("name", name);
			map.put("birthday", birthday);
			map.put("height", height);
			map.put("weight", weight);
			map.put("position", position);
			System.out.println(position);
			// teamID is set only by the team picker, so the team is sent only after the user picks
			// one in this screen.
			if (teamID != null) {
				map.put("liketeam", teamID);
			}
			// The profile save and the avatar upload run in parallel. The activity finishes once
			// both are done and the profile save was "ok".
			profileSaved = false;
			// Each task launched adds one, and each task's onPostExecute subtracts it through
			// onSaveTaskDone. With an avatar, the count goes from 0 to 2 here and back to 0 after
			// both tasks end; the activity then closes only if the profile answer was "ok".
			pendingSaves++;
			userInfoTask = new UserInfoTask(this);
			userInfoTask.execute(ProtUtil.PATH + "saveuserinfo", map);
			if (!TextUtils.isEmpty(path)) {
				// path为空不处理
				pendingSaves++;
				RequestImgTask requestImgTask = new RequestImgTask();
				// Arguments are the URL, user ID, token and file path, in the order RequestImgTask
				// reads them.
				requestImgTask.execute(ProtUtil.PATH
						+ "saveavatar?",
						SharedUtil.getString(getApplicationContext(),
								"user_id"), SharedUtil.getString(
								getApplicationContext(), "login_token"), path);

			}

			break;
		case R.id.img_create_info_team_icon:// 选择头像
			// onActivityResult later reads the chosen image path from the shared "person_filepath"
			// key, not from the result intent.
			Intent inte = new Intent(this, GetPhotoActivity.class);
			inte.putExtra("updata", true);
			startActivityForResult(inte, SAVE_SUCCESS);
			break;
		case R.id.rel_upd_info_name:// 姓名
			etxt_upd_info_name_value.requestFocus();
			// Puts the cursor after the existing text before the keyboard opens.
			etxt_upd_info_name_value.setSelection(etxt_upd_info_name_value.getText().toString().length());
			// 弹出键盘
			ProtUtil.keyShow(getApplicationContext());
			break;
		}

	}
	
	/**
	 * Called once per finished save task. Closing needs both the count at zero and a successful
	 * profile save, so a failed profile post keeps the activity open even after the avatar upload
	 * ends.
	 */
	private void onSaveTaskDone() {
		pendingSaves--;
		if (pendingSaves <= 0 && profileSaved) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		if (userInfoTask != null) {
			// The progress dialog belongs to this activity's window, so it is dismissed before the
			// activity is destroyed.
			userInfoTask.dialog.dismiss();
		}
		super.onDestroy();
		// Clears the stored avatar path, which initView reads, so a later visit starts with no
		// pending avatar.
		SharedUtil.remove(getApplicationContext(), "person_filepath");
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN opens a picker, so one touch starts one activity rather than one per
		// move or up event.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			switch (v.getId()) {
			
			case R.id.rel_upd_info_height:// 身高
			case R.id.etxt_upd_info_height_value:
				// Height, weight and birthday share one editor screen, so touching any of the
				// three opens the same activity.
				setUpdateIntent();
				break;
			case R.id.rel_upd_info_weight:// 体重
			case R.id.etxt_upd_info_weight_value:
				setUpdateIntent();
				break;
			case R.id.rel_upd_info_birthday:// 生日
			case R.id.etxt_upd_info_birthday_value:
				setUpdateIntent();
				break;
			case R.id.rel_upd_info_place:// 踢球位置
			case R.id.etxt_upd_info_place_value:
				Intent intent = new Intent(this, NewLikePositionActivity.class);
				String place = etxt_upd_info_place_value.getText().toString()
						.trim();
				if (!TextUtils.isEmpty(place)) {
					intent.putExtra("Place", place);
				}
				intent.putExtra("is_update", true);
				startActivityForResult(intent, Edit_LikePos_SUCCESS);
				break;
			case R.id.rel_upd_info_like:// 球队
			case R.id.etxt_upd_info_like_value:
				Intent intent_like = new Intent(this, NewLikeTeamActivity.class);
				String likeTeam = etxt_upd_info_like_value.getText().toString()
						.trim();
				if (!TextUtils.isEmpty(likeTeam)) {
					intent_like.putExtra("LikeTeam", likeTeam);
				}
				intent_like.putExtra("is_update", true);
				startActivityForResult(intent_like, Edit_LikeTeam_SUCCESS);
				break;

			}
		}
		// Returning false leaves the event unconsumed, so the view still handles the touch itself.
		return false;
	}
	/**
	 * Opens NewFinishdataActivity with the current height, weight and birthday, and the answer
	 * arrives as Edit_SUCCESS. The birthday text must be empty or three dash-separated numbers; if
	 * it is empty, 1990, 1 and 1 are kept. For "2001-03-05" it sends "2001年3月5日", because parseInt
	 * drops the leading zeros.
	 */
	private void setUpdateIntent(){
		String myHeight = etxt_upd_info_height_value.getText().toString().trim();
		String myWeight = etxt_upd_info_weight_value.getText().toString().trim();
		String myTime = etxt_upd_info_birthday_value.getText().toString().trim();
		int year=1990;
		int month=1;
		int day =1;
		if(!TextUtils.isEmpty(myTime)){
			String[] time = myTime.split("-");
			if(!TextUtils.isEmpty(time[0])){
				year = Integer.parseInt(time[0]);
			}
			if(!TextUtils.isEmpty(time[1])){
				month = Integer.parseInt(time[1]);
			}
			if(!TextUtils.isEmpty(time[2])){
				day = Integer.parseInt(time[2]);
			}
		}
		String birThday= year+"年"+month+"月"+day+"日";
		Intent intent = new Intent(this, NewFinishdataActivity.class);
		intent.putExtra("myHeight", myHeight);
		intent.putExtra("myWeight", myWeight);
		intent.putExtra("myTime", birThday);
		intent.putExtra("is_edit", true);
		startActivityForResult(intent, Edit_SUCCESS);
	}
	/**
	 * DatePickerDialog callback, where monthOfYear is zero-based. The values are saved for
	 * initDate and then formatted with zero padding, so 2001, 2, 5 becomes "2001-03-05". The date
	 * is shown only if it lies before now.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		mYear = year;
		mMonth = monthOfYear;
		mDay = dayOfMonth;

		SharedUtil.putInt(getApplicationContext(), "year", mYear);
		SharedUtil.putInt(getApplicationContext(), "month", mMonth);
		SharedUtil.putInt(getApplicationContext(), "day", mDay);

		String time = mYear + "-"
				+ (((mMonth + 1) < 10) ? "0" + (mMonth + 1) : (mMonth + 1))
				+ "-" + ((mDay < 10) ? "0" + mDay : mDay);

		if (DateUtil.isBefore(DateUtil.getDate(time),new Date())) {
			etxt_upd_info_birthday_value.setText(time);
		} else {
			ShowToastUtil.ShowMsg(this, "不能选择未来时间");
		}

	}

	/**
	 * Last date picked in onDateSet.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private UserInfoTask userInfoTask;
	/**
	 * Number of save tasks still running; see onSaveTaskDone.
	 */
	private int pendingSaves;
	/**
	 * Becomes true only after the profile post answers "ok"; reset on each save tap.
	 */
	private boolean profileSaved;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns here before data is read, since data can be null then.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case Edit_LikeTeam_SUCCESS:
			// The team picker returns both the display name and the ID that is sent on save.
			String team = data.getStringExtra("team");
			teamID = data.getStringExtra("teamID");
			etxt_upd_info_like_value.setText(team);
			break;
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

		case SAVE_SUCCESS:// 图片处理
			// The image path is re-read from shared storage and previewed if the file decodes; the
			// same path is uploaded on the next save.
			path = SharedUtil.getString(this, "person_filepath");
			if (!TextUtils.isEmpty(path)) {
				Bitmap bm = (BitmapUtil.decodeFile(new File(path)));
				if (bm != null) {
					img_create_info_team_icon.setImageBitmap(bm);
				}
			}
			break;
		}
	}

	// 异步上传头像
	public class RequestImgTask extends AsyncTask<Object, Void, String> {

		/**
		 * Takes the URL, user ID, token and file path. An exception leaves the result null, and
		 * onPostExecute reports that as a server error.
		 */
		@Override
		protected String doInBackground(Object... params) {
			String s = null;
			try {
				s = ProtUtil.sendUpload((String) params[0],
						(String) params[1], (String) params[2],
						(String) params[3]);
			} catch (Exception e) {
				// 异常
				e.printStackTrace();
			}
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			// 获得结果
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsobj = new JSONObject(result);
					if(jsobj.getString("result").equals("ok")){
						// RESULT_OK tells the caller the avatar was saved; a non-ok answer only
						// logs the server message.
						setResult(RESULT_OK);
					}else{
						Log.i("verify",jsobj.getString("message"));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getApplicationContext(), "服务器异常！",
						Toast.LENGTH_SHORT).show();
			}
			// Reached whatever the outcome, including parse errors, so this task's count is always
			// given back.
			onSaveTaskDone();
		}
	}

	class UserInfoTask extends AsyncTask<Object, Void, String> {
		/**
		 * The progress dialog is shown from the constructor, so the task must be created on the UI
		 * thread; onDestroy also dismisses it.
		 */
		private ProgressDialog dialog;
		public UserInfoTask(Context context) {
			dialog = new ProgressDialog(context);
			dialog.setMessage("正在上传请稍候........");
			dialog.show();
		}

		@Override
		protected String doInBackground(Object... params) {
			String s = null;
			try {
				// params are the URL and the form-field map built in onClick.
				s = ProtUtil.Post((String) params[0],
						(Map<String, String>) params[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsobj = new JSONObject(result);
					if (jsobj != null) {
						if(jsobj.getString("result").equals("ok")){
							Toast.makeText(getApplicationContext(), "修改成功!",
									Toast.LENGTH_SHORT).show();
							// Only an "ok" answer lets onSaveTaskDone finish the activity.
							profileSaved = true;
						}else{
							Log.i("verify",jsobj.getString("message"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getApplicationContext(), "服务器异常！",
						Toast.LENGTH_SHORT).show();
			}
			onSaveTaskDone();
		}
	}

	/**
	 * Loads the current user's profile and refills the fields with it.
	 */
	class GetUserInfoTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {

				try {
					Gson g = new Gson();
					// Replaces the intent's profile, so the server version wins over the passed-in
					// one.
					me = g.fromJson(result, ME.class);
					addData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(UpdateUserInfoActivity.this, "服务器异常", Toast.LENGTH_SHORT)
						.show();
			}
		}

	}
	/**
	 * Writes me into the fields, adding the cm and kg units that onClick strips again. Positions
	 * are joined by commas and the trailing comma is cut, so types A and B become "A,B". An empty
	 * position list shows the no-position placeholder, while an empty team list leaves the team
	 * field as it was.
	 */
	private void addData(){
		etxt_upd_info_name_value.setText(me.getUserinfo().getName());
		etxt_upd_info_birthday_value.setText(me.getUserinfo().getBirthday());
		etxt_upd_info_height_value.setText(me.getUserinfo().getHeight()+"cm");
		etxt_upd_info_weight_value.setText(me.getUserinfo().getWeight()+"kg");
		
		String position = "";
		if (me.getUserinfo().getPosition().size() > 0) {
			for (int i = 0; i < me.getUserinfo().getPosition().size(); i++) {
				position = position + ((Player.pos) me.getUserinfo().getPosition().get(i)).type+",";
			}
			if(position.length()>0){
				etxt_upd_info_place_value.setText(position.substring(0,position.length()-1)); 			
			}else{
				etxt_upd_info_place_value.setText("该球员无位置信息");
			}
		}else{
			etxt_upd_info_place_value.setText("该球员无位置信息");
		}
		String like = "";
		if (me.getUserinfo().getLiketeam().size() > 0) {
			for (int i = 0; i < me.getUserinfo().getLiketeam().size(); i++) {
				like = like + ((LikeTeam) me.getUserinfo().getLiketeam().get(i)).getName()+",";
			}
			if(like.length()>0){
				etxt_upd_info_like_value.setText(like.substring(0, like.length()-1)); 			
			}else{
				etxt_upd_info_like_value.setText("该球员无偏爱球队");
			}
			
			
		}
		
		// The avatar URL goes through the shared ImageLoader with the caching options set in
		// onCreate.
		mImageLoader.displayImage(me.userinfo.logo,
				img_create_info_team_icon, mOptions, mAnimateFirstListener);

		
	}
}
