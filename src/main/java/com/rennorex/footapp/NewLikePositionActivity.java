/*
 * Lets the user mark up to three favoured positions on a pitch picture with twelve checkboxes,
 * then either saves them to the server or returns them to the calling screen. Each checkbox's
 * string tag stands for its position, and the shared listener keeps those tags in list in the
 * order they were checked. When is_update is true, the comma-separated Place extra pre-checks
 * matching boxes, the skip link is hidden, and the joined tags go back as the place extra with
 * RESULT_OK. Otherwise they are sent to saveuserinfo, and an "ok" reply opens the main screen.
 * After the first layout pass, spacer views are sized from the picture's measured height.
 */
package com.rennorex.footapp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class NewLikePositionActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btn_newlikeposition_header_left;
	private Button btn_newlikeposition_mybutton;
	private ImageView img_newlikeposition_imageView;
	private CheckBox cbox_newlikedraw_gk, cbox_newlikedraw_dl, cbox_newlikedraw_dc,
			cbox_newlikedraw_dr, cbox_newlikedraw_dm, cbox_newlikedraw_ml,
			cbox_newlikedraw_mc, cbox_newlikedraw_mr,
			cbox_newlikedraw_amc, cbox_newlikedraw_aml, cbox_newlikedraw_amr,
			cbox_newlikedraw_fc;
	private RelativeLayout rel_newlikeposition_fengs;
	private TextView txt_newlikepositon_skip;
	private View like_view2, like_view3, like_view4, like_view5, like_view6,
			like_view7;
	/**
	 * Read once from the is_update extra in onCreate; it decides both the pre-checking in init and
	 * where setFinishButton sends the result.
	 */
	private boolean is_update;
	/**
	 * Comma-separated position tags from the Place extra, read only in update mode; it may be null
	 * or empty, and then nothing is pre-checked.
	 */
	private String place;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newlikeposition);
		// Added to the shared App.register_activity list; App.exitRegister is called once a save
		// succeeds.
		App.register_activity.add(this);
		is_update = getIntent().getBooleanExtra("is_update", false);
		if (is_update) {
			place = getIntent().getStringExtra("Place");
		}
		initView();
		init();
	}

	private void initView() {
		cbox_newlikedraw_gk = (CheckBox) findViewById(R.id.cbox_newlikedraw_gk);
		cbox_newlikedraw_dl = (CheckBox) findViewById(R.id.cbox_newlikedraw_dl);
		cbox_newlikedraw_dc = (CheckBox) findViewById(R.id.cbox_newlikedraw_dc);
		cbox_newlikedraw_dr = (CheckBox) findViewById(R.id.cbox_newlikedraw_dr);
		cbox_newlikedraw_dm = (CheckBox) findViewById(R.id.cbox_newlikedraw_dm);
		cbox_newlikedraw_ml = (CheckBox) findViewById(R.id.cbox_newlikedraw_ml);
		cbox_newlikedraw_mc = (CheckBox) findViewById(R.id.cbox_newlikedraw_mc);
		cbox_newlikedraw_mr = (CheckBox) findViewById(R.id.cbox_newlikedraw_mr);
		cbox_newlikedraw_amc = (CheckBox) findViewById(R.id.cbox_newlikedraw_amc);
		cbox_newlikedraw_aml = (CheckBox) findViewById(R.id.cbox_newlikedraw_aml);
		cbox_newlikedraw_amr = (CheckBox) findViewById(R.id.cbox_newlikedraw_amr);
		cbox_newlikedraw_fc = (CheckBox) findViewById(R.id.cbox_newlikedraw_fc);
		btn_newlikeposition_header_left = (Button) findViewById(R.id.btn_newlikeposition_header_left);
		btn_newlikeposition_mybutton = (Button) findViewById(R.id.btn_newlikeposition_mybutton);
		img_newlikeposition_imageView = (ImageView) findViewById(R.id.img_newlikeposition_imageView);
		rel_newlikeposition_fengs = (RelativeLayout) findViewById(R.id.rel_newlikeposition_fengs);
		txt_newlikepositon_skip = (TextView) findViewById(R.id.txt_newlikepositon_skip);
		like_view2 = findViewById(R.id.like_view2);
		like_view3 = findViewById(R.id.like_view3);
		like_view4 = findViewById(R.id.like_view4);
		like_view5 = findViewById(R.id.like_view5);
		like_view6 = findViewById(R.id.like_view6);
		like_view7 = findViewById(R.id.like_view7);
		
		cbox_newlikedraw_gk.setOnCheckedChangeListener(listener);
		cbox_newlikedraw_dl.setOnCheckedChangeListener(listener);
		cbox_newlikedraw_dc.setOnCheckedChangeListener(listener);
		cbox_newlikedraw_dr.setOnCheckedChangeListener(listener);
		cbox_newlikedraw_dm.setOnCheckedChangeListener(listener);
		cbox_newlikedraw_ml.setOnCheckedChangeListener(listener);
		cbox_newlikedraw_mc.setOnCheckedChangeListener(listener);
		cbox_newlikedraw_mr.setOnCheckedChangeListener(listener);
		cbox_newlikedraw_amc.setOnCheckedChangeListener(listener);
		cbox_newlikedraw_aml.setOnCheckedChangeListener(listener);
		cbox_newlikedraw_amr.setOnCheckedChangeListener(listener);
		cbox_newlikedraw_fc.setOnCheckedChangeListener(listener);
		btn_newlikeposition_header_left.setOnClickListener(this);
		btn_newlikeposition_mybutton.setOnClickListener(this);
		txt_newlikepositon_skip.setOnClickListener(this);
	}

	private void init() {
		ViewTreeObserver vto2 = img_newlikeposition_imageView
				.getViewTreeObserver();
		// The picture has no size until it is laid out, so the spacer heights wait for the global
		// layout callback, which removes itself so setFootPosition runs only on the first pass.
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				img_newlikeposition_imageView.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
				int height = img_newlikeposition_imageView.getHeight();
				int width = img_newlikeposition_imageView.getWidth();
				setFootPosition(height, width);
			}
		});
		// Each setChecked(true) below goes through the shared listener, which is what fills list.
		// If Place holds more than three matching tags, the fourth box checked is unchecked again
		// and the three-position notice is shown.
		if (is_update) {
			txt_newlikepositon_skip.setVisibility(View.GONE);
			btn_newlikeposition_mybutton.setText("完成");
			if (!TextUtils.isEmpty(place)) {
				List<CheckBox> myListCheck = new ArrayList<CheckBox>();
				myListCheck.add(cbox_newlikedraw_gk);
				myListCheck.add(cbox_newlikedraw_dl);
				myListCheck.add(cbox_newlikedraw_dc);
				myListCheck.add(cbox_newlikedraw_dr);
				myListCheck.add(cbox_newlikedraw_dm);
				myListCheck.add(cbox_newlikedraw_ml);
				myListCheck.add(cbox_newlikedraw_mc);
				myListCheck.add(cbox_newlikedraw_mr);
				myListCheck.add(cbox_newlikedraw_amc);
				myListCheck.add(cbox_newlikedraw_aml);
				myListCheck.add(cbox_newlikedraw_amr);
				myListCheck.add(cbox_newlikedraw_fc);
				for (CheckBox checkBox : myListCheck) {
					String myTag = (String) checkBox.getTag();
					// The match is exact, so a Place of "a,b" checks only boxes tagged exactly "a"
					// or "b"; an entry with a space around it matches nothing.
					String[] myPlaceStr = place.split(",");
					for (int i = 0; i < myPlaceStr.length; i++) {
						if (myPlaceStr[i].equals(myTag)) {
							checkBox.setChecked(true);
						}
					}
				}
			}
		}
	}

	private void setFootPosition(int height, int width) {
		// The full measured height is used here, not half of it.
		int myhalfHeight = height;
		int myviewHeight = myhalfHeight;
		// Integer division: a height of 1600 px gives 1600/8 - 60 = 140, so view4 and view5 get
		// 140, view3 gets 70, and views 2, 6 and 7 get 35. The value is non-negative only when the
		// height is at least 480 px; below that it is held at 0.
		int myviewItemHeight = Math.max(0, (int) (myviewHeight / 8) - 60);
		ViewGroup.LayoutParams params2 = like_view2.getLayoutParams();
		params2.height = (int) (myviewItemHeight / 4); // 设置当前控件布局的高度
		like_view2.setLayoutParams(params2);
		
		ViewGroup.LayoutParams params3 = like_view3.getLayoutParams();
		params3.height = (int) (myviewItemHeight / 2); // 设置当前控件布局的高度
		like_view3.setLayoutParams(params3);
		
		ViewGroup.LayoutParams params4 = like_view4.getLayoutParams();
		params4.height = (int) (myviewItemHeight); // 设置当前控件布局的高度
		like_view4.setLayoutParams(params4);
		
		ViewGroup.LayoutParams params5 = like_view5.getLayoutParams();
		params5.height = (int) (myviewItemHeight); // 设置当前控件布局的高度
		like_view5.setLayoutParams(params5);
		
		ViewGroup.LayoutParams params6 = like_view6.getLayoutParams();
		params6.height = (int) (myviewItemHeight/4); // 设置当前控件布局的高度
		like_view6.setLayoutParams(params6);
		
		ViewGroup.LayoutParams params7 = like_view7.getLayoutParams();
		params7.height = (int) (myviewItemHeight/4); // 设置当前控件布局的高度
		like_view7.setLayoutParams(params7);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent();
		// super has already finished, so the caller gets RESULT_CANCELED, which the profile
		// screens take as "keep the shown position"; this 101 never reaches them.
		setResult(101, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_newlikeposition_header_left:
			// Closes the screen without calling setResult.
			finish();
			break;
		case R.id.txt_newlikepositon_skip:
			setFinishButtonSkip();
			break;
		case R.id.btn_newlikeposition_mybutton:
			setFinishButton();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the team screen without saving anything. This screen stays on the back stack.
	 */
	private void setFinishButtonSkip(){
		Intent intent = new Intent(this,NewLikeTeamActivity.class);
		startActivity(intent);
	}
	
	private void setFinishButton() {
		// Tags are joined in the order they were checked: ["a","b"] builds "a,b," and the last
		// character is cut off to give "a,b". With nothing checked, a notice is shown and the
		// screen stays open.
		int listLength = list.size();
		if (listLength > 0) {
			StringBuffer sb = new StringBuffer();
			String positionStr;
			for (Iterator<String> it1 = list.iterator(); it1.hasNext();) {
				positionStr = it1.next();
				sb.append(positionStr + ",");
			}
			String string = sb.toString().substring(0,
					sb.toString().length() - 1);
			// A first-time choice is saved to the server. An edit goes straight back to the
			// caller, which does the saving.
			if (!is_update) {
				threadUserInfo(string);
			} else {
				setFinishButtonBack(string);
			}
		} else {
			String hihtStr = "请选择您最擅长的位置";
			showNotification(hihtStr);
		}
	}

	private void setFinishButtonBack(String string) {
		Intent data = new Intent();
		data.putExtra("place", string);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * The user id and login token stored through SharedUtil are added to the URL as query
	 * parameters, followed by the joined position string as it stands.
	 */
	private void threadUserInfo(String placeValue) {
		new UserInfoTask()
				.execute(new String[] {
						ProtUtil.PATH + "saveuserinfo?userid="
								+ SharedUtil.getString(getApplicationContext(),
										"user_id")
								+ "&token="
								+ SharedUtil.getString(
										getApplicationContext(), "login_token")
								+ "&position=" + placeValue });
	}

	/**
	 * The request is fetched off the UI thread in doInBackground, and the reply is handled on the
	 * UI thread in onPostExecute.
	 */
	class UserInfoTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// Returns the response body that ProtUtil fetches for the single URL passed to
			// execute.
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				JSONObject jsobj;
				try {
					jsobj = new JSONObject(result);
					// Only an "ok" result moves on. Any other result just logs the message and
					// leaves the screen open with no notice.
					if (jsobj.getString("result").equals("ok")) {
						Intent intent = new Intent(
								NewLikePositionActivity.this,
								APPMainActivity.class);
						startActivity(intent);
						// Called right after the main screen is started, while this activity is
						// still in App.register_activity.
						App.exitRegister();
					}
					// A missing "result" or "message" key throws; the exception is printed and
					// a server error is shown.
					Log.i("verify", jsobj.getString("message"));
				} catch (Exception e) {
					e.printStackTrace();
					showNotification("服务器异常");
				}
			} else {
				String hihtStr = "服务器异常";
				showNotification(hihtStr);
			}
		}
	}

	/**
	 * The notification slides in from the top inside the view with id mLyout, so the layout must
	 * contain that id.
	 */
	private void showNotification(String hihtString) {
		NiftyNotificationView.build(this, // 上下文
				hihtString, // 提示信息
				Effects.slideOnTop, // 显示效果
				R.id.mLyout // 父布局的资源id
		).show();
	}

	/**
	 * Enforces the limit of three positions and keeps list in step with the checkboxes.
	 */
	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			CheckBox box = (CheckBox) buttonView;
			String myTag = (String) box.getTag();
			System.out.println(myTag);
			// A box may change freely while fewer than three tags are held or while its own tag is
			// already held, so unchecking always works.
			if (list.size() < 3 || list.contains(myTag)) {
				if (isChecked) {
					// These calls pass the state the box already has; setChecked only notifies
					// listeners when the state changes, so they do not call this method again.
					buttonView.setChecked(true);
				} else {
					buttonView.setChecked(false);
				}
				if (isChecked) {
					// The contains checks keep list free of duplicates even if the same state is
					// reported twice.
					if (!list.contains(myTag))
						list.add(myTag);
				} else {
					if (list.contains(myTag))
						list.remove(myTag);
				}
			} else if (isChecked) {
				// This reverses a fourth check. The reversal calls the listener again with
				// isChecked false: list still holds three other tags, so neither branch runs and
				// list is left unchanged.
				buttonView.setChecked(false);
				String hihtStr = "最多只能选择3个位置！";
				showNotification(hihtStr);
			}
		}
	};



	/**
	 * Holds the checked tags in the order they were checked. The listener above uses it only when
	 * a box changes, which happens after construction, so declaring it after the listener is
	 * harmless.
	 */
	private List<String> list = new ArrayList<String>();
	private int index = 0;

	/**
	 * Converts pixels to density-independent units by dividing by the display density and adding
	 * 0.5 before truncating: 301 px at density 2.0 gives 150.5 + 0.5, which is 151.
	 */
	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
