/*
 * Lets the user pick one football position from twelve checkboxes laid over a pitch image, then
 * either hands the pick back to the calling screen or sends it to the server. onCreate reads the
 * intent extras, binds the views, then init() sizes spacer views once the image has a measured
 * height and pre-checks boxes that match the incoming place. The list field is the shared state:
 * the checked-change listener keeps it to at most one tag, and save joins it into the value that
 * is returned or submitted. When detail is true, editSelectPosition posts the choice and, on an
 * "ok" reply, returns it the same way as the non-detail path.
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
import android.widget.Toast;

import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择位置
 **/
public class NewLikePositionOneActivity2 extends BaseActivity implements
		View.OnClickListener {
	private Button btn_newlikeposition_header_left;// 返回
	private ImageView img_newlikeposition_imageView;
	private Button btn_newlikeposition_mybutton;
	private CheckBox cbox_newlikedraw_dl, cbox_newlikedraw_dc,
			cbox_newlikedraw_dr, cbox_newlikedraw_dm, cbox_newlikedraw_ml,
			cbox_newlikedraw_mc, cbox_newlikedraw_mr, cbox_newlikedraw_amc,
			cbox_newlikedraw_aml, cbox_newlikedraw_amr, cbox_newlikedraw_fc,
			cbox_newlikedraw_gk;
	private Button bt_cancel, bt_save;
	/**
	 * Tags of the checked boxes. The listener never lets it grow past one entry, so the comma join
	 * in setFinishButton normally yields a single tag.
	 */
	private List<String> list = new ArrayList<String>();

	private RelativeLayout rel_newlikeposition_fengs;
	private TextView txt_newlikepositon_skip;
	private String place;
	/**
	 * Compared against the literal text "null" in setToThread to decide whether a grouplist
	 * parameter is sent.
	 */
	private String myGroup;
	private int index = 0;
	private boolean detail = false;
	/**
	 * Falls back to 0 when the intent has no "playerid" extra.
	 */
	private int playyerId;// 球员id
	private View like_view2, like_view3, like_view4, like_view5, like_view6,
			like_view7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newlikeposition2);
		App.register_activity.add(this);
		// The input extra is read as "Place" while the result is written as "place", so callers
		// must use both spellings.
		detail = getIntent().getBooleanExtra("detail", false);
		place = getIntent().getStringExtra("Place");
		playyerId = getIntent().getIntExtra("playerid", 0);
		myGroup = getIntent().getStringExtra("myGroup");
		initView();
		init();
	}

	private void initView() {
		cbox_newlikedraw_gk = (CheckBox) this
				.findViewById(R.id.cbox_newlikedraw_gk);
		cbox_newlikedraw_dl = (CheckBox) this
				.findViewById(R.id.cbox_newlikedraw_dl);
		cbox_newlikedraw_dc = (CheckBox) this
				.findViewById(R.id.cbox_newlikedraw_dc);
		cbox_newlikedraw_dr = (CheckBox) this
				.findViewById(R.id.cbox_newlikedraw_dr);
		cbox_newlikedraw_dm = (CheckBox) this
				.findViewById(R.id.cbox_newlikedraw_dm);
		cbox_newlikedraw_ml = (CheckBox) this
				.findViewById(R.id.cbox_newlikedraw_ml);
		cbox_newlikedraw_mc = (CheckBox) this
				.findViewById(R.id.cbox_newlikedraw_mc);
		cbox_newlikedraw_mr = (CheckBox) this
				.findViewById(R.id.cbox_newlikedraw_mr);
		cbox_newlikedraw_amc = (CheckBox) this
				.findViewById(R.id.cbox_newlikedraw_amc);
		cbox_newlikedraw_aml = (CheckBox) this
				.findViewById(R.id.cbox_newlikedraw_aml);
		cbox_newlikedraw_amr = (CheckBox) this
				.findViewById(R.id.cbox_newlikedraw_amr);
		cbox_newlikedraw_fc = (CheckBox) this
				.findViewById(R.id.cbox_newlikedraw_fc);
		btn_newlikeposition_header_left = (Button) this
				.findViewById(R.id.btn_newlikeposition_header_left);
		btn_newlikeposition_mybutton = (Button) this
				.findViewById(R.id.btn_newlikeposition_mybutton);
		img_newlikeposition_imageView = (ImageView) this
				.findViewById(R.id.img_newlikeposition_imageView);
		bt_cancel = (Button) findViewById(R.id.bt_cancel);
		bt_save = (Button) findViewById(R.id.bt_save);
		rel_newlikeposition_fengs = (RelativeLayout) this
				.findViewById(R.id.rel_newlikeposition_fengs);
		txt_newlikepositon_skip = (TextView) this
				.findViewById(R.id.txt_newlikepositon_skip);
		like_view2 = this.findViewById(R.id.like_view2);
		like_view3 = this.findViewById(R.id.like_view3);
		like_view4 = this.findViewById(R.id.like_view4);
		like_view5 = this.findViewById(R.id.like_view5);
		like_view6 = this.findViewById(R.id.like_view6);
		like_view7 = this.findViewById(R.id.like_view7);

		// One shared listener serves all twelve boxes; it tells them apart only by each box's tag.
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

		btn_newlikeposition_mybutton.setOnClickListener(this);
		bt_cancel.setOnClickListener(this);
		bt_save.setOnClickListener(this);
	}

	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
			// The cast requires every checkbox tag to be a String; that tag is what goes into list
			// and into the server request.
			String myTag = (String) ((CheckBox) buttonView).getTag();
			System.out.println(myTag);
			int chooseLength = list.size();
			// Checking a new box while another tag is already listed is refused. Example: "dc" is
			// listed and the user taps gk, so gk is unchecked again. That setChecked(false)
			// re-enters this listener with isChecked false, and because gk's tag is not in list,
			// the removal branch leaves list unchanged.
			if (isChecked && chooseLength >= 1 && !list.contains(myTag)) {
				buttonView.setChecked(false);
				Toast.makeText(NewLikePositionOneActivity2.this, "最多只能选择1个位置！", Toast.LENGTH_SHORT)
						.show();
				String hihtStr = "最多只能选择1个位置！";
				showNotification(hihtStr);
			} else {
				if (isChecked) {
					buttonView.setChecked(true);
				} else {
					buttonView.setChecked(false);
				}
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

	private void init() {
		ViewTreeObserver vto2 = img_newlikeposition_imageView
				.getViewTreeObserver();
		// The image reports a height of 0 until it has been laid out, so sizing waits for the
		// first global layout. The listener removes itself first because setLayoutParams in
		// setFootPosition starts another layout pass that would otherwise call it again.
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
		btn_newlikeposition_mybutton.setText("完成");
		// A box is pre-checked when place contains its label text or equals its tag. Each
		// setChecked(true) goes through the listener, so only the first match in myListCheck order
		// stays checked and later matches are refused with a notice.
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
				if (place.contains(checkBox.getText().toString())
						|| place.equals(checkBox.getTag())) {
					checkBox.setChecked(true);
				}
			}
		}
	}

	/** 设置位置的高度 **/
	private void setFootPosition(int height, int width) {
		int myhalfHeight = height;
		int myviewHeight = myhalfHeight;
		// Pixel arithmetic. Example: height 1200 gives 1200/6 - 42 = 158, so spacers of 158/3 = 52
		// and 158/2 = 79. Heights below 252 px give an item height of 0.
		int myviewItemHeight = Math.max(0, (myviewHeight / 6) - 42);
		// Spacers 2, 4, 6 and 7 get a third of the item height and spacers 3 and 5 get half of it.
		ViewGroup.LayoutParams params2 = like_view2.getLayoutParams();
		params2.height = myviewItemHeight / 3;
		like_view2.setLayoutParams(params2);

		ViewGroup.LayoutParams params3 = like_view3.getLayoutParams();
		params3.height = myviewItemHeight / 2;
		like_view3.setLayoutParams(params3);

		ViewGroup.LayoutParams params4 = like_view4.getLayoutParams();
		params4.height = myviewItemHeight / 3;
		like_view4.setLayoutParams(params4);

		ViewGroup.LayoutParams params5 = like_view5.getLayoutParams();
		params5.height = myviewItemHeight / 2;
		like_view5.setLayoutParams(params5);

		ViewGroup.LayoutParams params6 = like_view6.getLayoutParams();
		params6.height = myviewItemHeight / 3;
		like_view6.setLayoutParams(params6);

		ViewGroup.LayoutParams params7 = like_view7.getLayoutParams();
		params7.height = myviewItemHeight / 3;
		like_view7.setLayoutParams(params7);
	}

	// 按钮事件
	@Override
	public void onClick(View v) {
		// Only save and cancel act here. btn_newlikeposition_mybutton also reaches this method and
		// falls to default.
		switch (v.getId()) {
		case R.id.bt_save:// 保存
			setFinishButton();
			break;
		case R.id.bt_cancel:// 取消
			finish();
			break;
		default:
			break;
		}
	}

	/** 不选位置进行跳过 **/
	private void setFinishButtonSkip() {
		Intent intent = new Intent(NewLikePositionOneActivity2.this,
				NewLikeTeamActivity.class);
		startActivity(intent);
	}

	/**
	 * 完成
	 */
	private void setFinishButton() {
		// The tags are joined with a trailing comma and the last character is cut off. Example:
		// ["dc"] becomes "dc," and then "dc". An empty list only shows a prompt and stays on the
		// screen.
		int listLength = list.size();
		if (listLength > 0) {
			StringBuffer sb = new StringBuffer();
			for (String positionStr : list) {
				sb.append(positionStr + ",");
			}
			String string = sb.toString().substring(0, sb.toString().length() - 1);
			if (detail) {
				setToThread(string);
			} else {
				setFinishButtonBack(string);
			}
		} else {
			String hihtStr = "请选择您最擅长的位置";
			showNotification(hihtStr);
		}
	}

	/** 完成并返回上一个页面 **/
	private void setFinishButtonBack(String string) {
		// Hands the joined tags back to the caller under "place" with RESULT_OK and closes the
		// screen.
		Intent data = new Intent();
		data.putExtra("place", string);
		setResult(RESULT_OK, data);
		finish();
	}

	/** 提交数据给服务器 **/
	private void setToThread(String string) {
		// Only the literal string "null" leaves out grouplist. Any other value is URI-encoded with
		// commas left unescaped. The position and the stored user id and token are appended
		// without encoding.
		if ("null".equals(myGroup)) {
			new editSelectPosition(string)
					.execute(ProtUtil.PATH
							+ "manageplayer?userid="
							+ SharedUtil.getString(getApplicationContext(),
									"user_id")
							+ "&token="
							+ SharedUtil.getString(getApplicationContext(),
									"login_token") + "&targetplayerid="
							+ playyerId + "&position=" + string);
		} else {
			new editSelectPosition(string)
					.execute(ProtUtil.PATH
							+ "manageplayer?userid="
							+ SharedUtil.getString(getApplicationContext(),
									"user_id")
							+ "&token="
							+ SharedUtil.getString(getApplicationContext(),
									"login_token") + "&targetplayerid="
							+ playyerId + "&position=" + string + "&grouplist="
							+ Uri.encode(myGroup, ","));
		}
	}

	/** 修改选择的位置 **/
	public class editSelectPosition extends AsyncTask<String, Void, String> {
		private LoadingDialog loadingDialog;
		private String positionName;

		public editSelectPosition(String positionNam) {
			this.positionName = positionNam;
			loadingDialog = new LoadingDialog(NewLikePositionOneActivity2.this,
					R.style.MyDialog);
		}

		@Override
		protected void onPreExecute() {
			loadingDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread and uses only the first URL passed to execute. An empty
			// reply is later treated as a server error.
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				// A missing "result" or "message" key throws here. The exception is printed and a
				// notice is shown, and the dialog is still dismissed below.
				try {
					JSONObject jsobj = new JSONObject(result);
					if (jsobj != null) {
						// An "ok" reply shows success and returns the position exactly as the
						// non-detail path does, so the caller receives "place" either way. Any
						// other result shows the server's own message and keeps the screen open.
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
					showNotification("服务器异常！");
				}
			} else {
				String hihtStr = "服务器异常！";
				showNotification(hihtStr);
			}
			// This runs on every path, including after setFinishButtonBack has already called
			// finish.
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		setResult(101, intent);
		super.onBackPressed();
		finish();
	}

	/** 提示框 **/
	private void showNotification(String hihtString) {
		// The notification is anchored to the view R.id.mLyout, which must exist in this
		// activity's layout.
		NiftyNotificationView.build(this, hihtString, Effects.slideOnTop,
				R.id.mLyout).show();
	}

	/**
	 * Divides by screen density and adds 0.5 before the int cast truncates, which rounds positive
	 * values to the nearest dip. Example: 300 px at density 2.0 gives 150.5 and then 150, and 301
	 * px gives 151.
	 */
	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
