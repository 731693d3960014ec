/*
 * Lets the user pick one on-pitch position from twelve checkboxes laid over a pitch image, and
 * returns it to the caller. The "Place" extra pre-checks matching boxes. One shared checked-change
 * listener keeps the tags of checked boxes in list and caps it at one entry. The finish button
 * joins that list with commas. When the "detail" extra is true, the choice is sent to the server
 * by the editSelectPosition task and returned only on an "ok" reply; otherwise it is returned at
 * once as RESULT_OK.
 */
package com.rennorex.footapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewLikePositionOneActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_newlikeposition_header_left;
	private Button btn_newlikeposition_mybutton;
	private TextView txt_newlikepositon_skip;
	private TextView txt_newlikeposition_header_center;
	private CheckBox cbox_newlikedraw_gk;
	private CheckBox cbox_newlikedraw_dl;
	private CheckBox cbox_newlikedraw_dc;
	private CheckBox cbox_newlikedraw_dr;
	private CheckBox cbox_newlikedraw_dm;
	private CheckBox cbox_newlikedraw_ml;
	private CheckBox cbox_newlikedraw_mc;
	private CheckBox cbox_newlikedraw_mr;
	private CheckBox cbox_newlikedraw_amc;
	private CheckBox cbox_newlikedraw_aml;
	private CheckBox cbox_newlikedraw_amr;
	private CheckBox cbox_newlikedraw_fc;
	private RelativeLayout rel_newlikeposition_fengs;
	private ImageView img_newlikeposition_imageView;
	private TextView mypositiontextview;
	private View like_view2;
	private View like_view3;
	private View like_view4;
	private View like_view5;
	private View like_view6;
	private View like_view7;

	/**
	 * Tags of the currently checked boxes, in check order; the listener keeps at most one and no
	 * duplicates, and setFinishButton joins them.
	 */
	private List<String> list = new ArrayList<String>();
	private int index = 0;
	/**
	 * When true, setFinishButton saves the choice on the server before returning it instead of
	 * returning it directly.
	 */
	private boolean detail = false;
	private String place;
	/**
	 * The literal text "null" selects the request without a grouplist parameter in setToThread.
	 */
	private String myGroup;
	/**
	 * Falls back to 0 when the caller passes no "playerid" extra.
	 */
	private int playyerId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newlikeposition);
		App.register_activity.add(this);
		// Extras are read before init runs because init uses place to pre-check boxes.
		detail = getIntent().getBooleanExtra("detail", false);
		place = getIntent().getStringExtra("Place");
		playyerId = getIntent().getIntExtra("playerid", 0);
        myGroup = getIntent().getStringExtra("myGroup");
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
		mypositiontextview = (TextView) findViewById(R.id.mypositiontextview);
		txt_newlikeposition_header_center = (TextView) findViewById(R.id.txt_newlikeposition_header_center);
		txt_newlikeposition_header_center.setText("场上位置");
		like_view2 = findViewById(R.id.like_view2);
		like_view3 = findViewById(R.id.like_view3);
		like_view4 = findViewById(R.id.like_view4);
		like_view5 = findViewById(R.id.like_view5);
		like_view6 = findViewById(R.id.like_view6);
		like_view7 = findViewById(R.id.like_view7);

		// All twelve boxes share one listener, so the one-position limit is enforced in a single
		// place; it must be attached before init pre-checks boxes so those checks also fill list.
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
		// Size the spacer views once the pitch image has been laid out
		ViewTreeObserver vto2 = img_newlikeposition_imageView.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						
						// Removing the listener first makes the sizing run once; the
						// setLayoutParams calls below request a new layout and would otherwise
						// call this again.
						img_newlikeposition_imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						int height = img_newlikeposition_imageView.getHeight();
						int width = img_newlikeposition_imageView.getWidth();
						setFootPosition(height, width);
					}
		});

		// With skip hidden, setFinishButtonSkip is reachable only through onClick, not from this
		// screen's UI.
		txt_newlikepositon_skip.setVisibility(View.GONE);
		btn_newlikeposition_mybutton.setText("完成");

		// An empty or missing place leaves every box unchecked.
		if (TextUtils.isEmpty(place)) {
		} else {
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
				// A box matches when place contains its label text or equals its tag. Each
				// setChecked fires the listener, so if two boxes match, the first in myListCheck
				// order wins and the later one is unchecked again with a notice.
				if (place.contains(checkBox.getText().toString())
						|| place.equals(checkBox.getTag())) {
					checkBox.setChecked(true);
				}
			}
		}
		
		mypositiontextview.setText("最多可选择1个场上的位置");
	}

	private void setFootPosition(int height, int width) {
		int myhalfHeight = height;
		int myviewHeight = myhalfHeight;
		// Spacer unit derived from the pitch image height. For a height of 800 px: 800 / 8 - 60 =
		// 40, giving spacers of 10, 20, 40, 40, 10 and 10 px. Heights of 480 px or less give 0.
		int myviewItemHeight = Math.max(0, myviewHeight / 8 - 60);

		ViewGroup.LayoutParams params2 = like_view2.getLayoutParams();
		params2.height = myviewItemHeight / 4;
		like_view2.setLayoutParams(params2);

		ViewGroup.LayoutParams params3 = like_view3.getLayoutParams();
		params3.height = myviewItemHeight / 2;
		like_view3.setLayoutParams(params3);

		ViewGroup.LayoutParams params4 = like_view4.getLayoutParams();
		params4.height = myviewItemHeight;
		like_view4.setLayoutParams(params4);

		ViewGroup.LayoutParams params5 = like_view5.getLayoutParams();
		params5.height = myviewItemHeight;
		like_view5.setLayoutParams(params5);

		ViewGroup.LayoutParams params6 = like_view6.getLayoutParams();
		params6.height = myviewItemHeight / 4;
		like_view6.setLayoutParams(params6);

		ViewGroup.LayoutParams params7 = like_view7.getLayoutParams();
		params7.height = myviewItemHeight / 4;
		like_view7.setLayoutParams(params7);
	}

	@Override
	public void onClick(View v) {
		// The header button finishes without setResult, so the caller gets the default cancelled
		// result.
		switch (v.getId()) {
		case R.id.btn_newlikeposition_header_left:
			finish();
			break;
		case R.id.txt_newlikepositon_skip:
			setFinishButtonSkip();
			break;
		case R.id.btn_newlikeposition_mybutton:
			setFinishButton();
			break;
		}
	}

	private void setFinishButtonSkip() {
		Intent intent =new Intent(this,NewLikeTeamActivity.class);
		startActivity(intent);
	}

	private void setFinishButton() {
		int listLength = list.size();
		if (listLength > 0) {
			StringBuffer sb = new StringBuffer();
			for (String positionStr : list) {
				sb.append(positionStr + ",");
			}
			// Drops the trailing comma: a list of ["dc"] builds "dc," and yields "dc".
			String string = sb.toString().substring(0, sb.toString().length() - 1);
			if (detail) {
				setToThread(string);
			} else {
				setFinishButtonBack(string);
			}
		} else {
			// Nothing selected: only a notice is shown and the activity stays open.
			String hihtStr = "请选择您最擅长的位置";
			showNotification(hihtStr);
		}
	}

	/**
	 * Hands the joined tags back under the lowercase "place" key and closes the activity.
	 */
	private void setFinishButtonBack(String string) {
		Intent data = new Intent();
		data.putExtra("place", string);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Shows a loading dialog, fetches the URL given to execute off the UI thread, then reads the
	 * JSON reply on the UI thread and either returns the position or shows the server's message.
	 */
	public class editSelectPosition extends AsyncTask<String, Void, String> {
		/**
		 * Kept so the position can be returned to the caller only after the server accepts it.
		 */
		private String positionName;
		private LoadingDialog loadingDialog;
		public editSelectPosition(String positionNam) {
			this.positionName = positionNam;
			loadingDialog = new LoadingDialog(NewLikePositionOneActivity.this, R.style.MyDialog);
		}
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
			// A null or empty reply is reported as a server error.
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsobj = new JSONObject(result);
					if (jsobj != null) {
						// Only a "result" value of "ok" closes the activity; any other value shows
						// the reply's "message" text and keeps the screen open.
						if (jsobj.getString("result").equals("ok")) {
							String hihtStr = "修改成功！";
							showNotification(hihtStr);
							setFinishButtonBack(positionName);
						} else {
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
			// Runs on every path, including after a parse failure.
			loadingDialog.dismiss();
		}
	}

	private void setToThread(String positionName) {
		// Compares against the literal text "null", not a null reference.
		if ("null".equals(myGroup)) {
			new editSelectPosition(positionName).execute(ProtUtil.PATH
					+ "manageplayer?userid="
					+ SharedUtil.getString(getApplicationContext(), "user_id")
					+ "&token="
					+ SharedUtil.getString(getApplicationContext(), "login_token")
					+ "&targetplayerid=" + playyerId + "&position="
					+ positionName);
		} else {
			// Uri.encode leaves commas unescaped, so the group list stays comma-separated in the
			// query.
			new editSelectPosition(positionName).execute(ProtUtil.PATH
					+ "manageplayer?userid="
					+ SharedUtil.getString(getApplicationContext(), "user_id")
					+ "&token="
					+ SharedUtil.getString(getApplicationContext(), "login_token")
					+ "&targetplayerid=" + playyerId + "&position="
					+ positionName + "&grouplist="+Uri.encode(myGroup, ","));
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// Result code 101 lets the caller tell a back press apart from RESULT_OK and from the
		// header button's default result.
		setResult(101, intent);
		super.onBackPressed();
		this.finish();
	}

	/**
	 * Shows the message sliding in from the top inside the view with id mLyout.
	 */
	private void showNotification(String hihtString) {
		NiftyNotificationView.build(this, hihtString, Effects.slideOnTop,
				R.id.mLyout).show();
	}

	/**
	 * Converts pixels to dp, rounded to nearest: 90 px at density 3.0 gives 30 + 0.5 = 30.5,
	 * truncated to 30.
	 */
	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			CheckBox box = (CheckBox) buttonView;
			// The tag is the position code stored in list and sent to the server; it must be a
			// String or the cast fails.
			String myTag = (String) box.getTag();
			System.out.println(myTag);
			int chooseLength = NewLikePositionOneActivity.this.list.size();
			// Rejects checking a new box while another is held. The setChecked(false) below fires
			// this listener again with isChecked false, and since the tag is not in list, nothing
			// is removed.
			if (isChecked && chooseLength >= 1 && !list.contains(myTag)) {
				buttonView.setChecked(false);
				String hihtStr = "最多只能选择1个位置！";
				showNotification(hihtStr);
			} else {
				// Sets the box to the state it already has, so the checked state does not change.
				if (isChecked) {
					buttonView.setChecked(true);
				} else {
					buttonView.setChecked(false);
				}
				// Keeps list in step with the boxes: checking gk gives [gk], a later tap on dc is
				// refused, unchecking gk gives [], and then checking dc gives [dc].
				if (isChecked) {
					if (!list.contains(myTag)) {
						list.add(myTag);
					}
				} else {
					if (list.contains(myTag)) {
						list.remove(myTag);
					}
				}
			}
		}
	};
}
