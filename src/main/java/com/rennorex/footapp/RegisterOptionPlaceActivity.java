/*
 * Lets the user tick up to three field positions out of twelve check boxes, then either saves the
 * choice to the server or hands it back to the caller. initView collects the boxes into list and
 * attaches the checked-change listener before initData pre-ticks boxes from the "Place" extra.
 * Because of that order, those pre-ticks pass through onCheckedChanged and are counted in index.
 * In normal mode the next button and the skip link send a saveuserinfo request through
 * UserInfoTask, which opens NewLikeTeamActivity on success. With the "is_update" extra set, the
 * next button instead returns the comma-joined tags as the "place" result and finishes.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 注册选择位置界面
 *
 */
public class RegisterOptionPlaceActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private Button btn_register_option_place_next, btn_register_option_place_header_left; // 下一步按钮
	private CheckBox cbox_register_aml, cbox_register_ml, cbox_register_dl,
			cbox_register_fc, cbox_register_amc, cbox_register_mc,
			cbox_register_dm, cbox_register_dc, cbox_register_gk,
			cbox_register_amr, cbox_register_mr, cbox_register_dr;
	private TextView txt_register_option_place_jump;
	/**
	 * Number of boxes currently ticked, kept in step by onCheckedChanged; it gates the next button
	 * and enforces the limit of three.
	 */
	int index = 0;
	int listCode = 10;
	/**
	 * Boxes in the order initView finds them; only initData walks this list, matching each tag
	 * against the incoming place string.
	 */
	List<CheckBox> list = new ArrayList<CheckBox>();
	private boolean is_update;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_option_place);
		// Edit mode hides the skip link and sends the picked positions back through setResult
		// instead of to the server.
		is_update = getIntent().getBooleanExtra("is_update", false);
		initView();
		initData();
	}

	private void initData() {
		String place = getIntent().getStringExtra("Place");
		if (!TextUtils.isEmpty(place)) {
			for (CheckBox checkBox : list) {
				// Each box's tag must be a String for this cast, and matching is by substring
				// containment rather than by comparing comma-separated parts. Each
				// setChecked(true) here runs onCheckedChanged, so the cap of three also applies to
				// pre-ticked boxes.
				if (place.contains((String)checkBox.getTag())) {
					checkBox.setChecked(true);
				}
			}
		}
	}

	private void initView() {
		btn_register_option_place_next = (Button) findViewById(R.id.btn_register_option_place_next);
		if (btn_register_option_place_next != null) {
			btn_register_option_place_next.setOnClickListener(this);
		}
		btn_register_option_place_header_left = (Button) findViewById(R.id.btn_register_option_place_header_left);
		if (btn_register_option_place_header_left != null) {
			btn_register_option_place_header_left.setOnClickListener(this);
		}
		cbox_register_aml = (CheckBox) findViewById(R.id.cbox_register_aml);
		if (cbox_register_aml != null) {
			list.add(cbox_register_aml);
		}
		cbox_register_aml.setOnCheckedChangeListener(this);

		cbox_register_ml = (CheckBox) findViewById(R.id.cbox_register_ml);
		if (cbox_register_ml != null) {
			list.add(cbox_register_ml);
		}
		cbox_register_ml.setOnCheckedChangeListener(this);

		cbox_register_dl = (CheckBox) findViewById(R.id.cbox_register_dl);
		if (cbox_register_dl != null) {
			list.add(cbox_register_dl);
		}
		cbox_register_dl.setOnCheckedChangeListener(this);

		cbox_register_fc = (CheckBox) findViewById(R.id.cbox_register_fc);
		if (cbox_register_fc != null) {
			list.add(cbox_register_fc);
		}
		cbox_register_fc.setOnCheckedChangeListener(this);

		cbox_register_amc = (CheckBox) findViewById(R.id.cbox_register_amc);
		if (cbox_register_amc != null) {
			list.add(cbox_register_amc);
		}
		cbox_register_amc.setOnCheckedChangeListener(this);

		cbox_register_mc = (CheckBox) findViewById(R.id.cbox_register_mc);
		if (cbox_register_mc != null) {
			list.add(cbox_register_mc);
		}
		cbox_register_mc.setOnCheckedChangeListener(this);

		cbox_register_dm = (CheckBox) findViewById(R.id.cbox_register_dm);
		if (cbox_register_dm != null) {
			list.add(cbox_register_dm);
		}
		cbox_register_dm.setOnCheckedChangeListener(this);

		cbox_register_dc = (CheckBox) findViewById(R.id.cbox_register_dc);
		if (cbox_register_dc != null) {
			list.add(cbox_register_dc);
		}
		cbox_register_dc.setOnCheckedChangeListener(this);

		cbox_register_gk = (CheckBox) findViewById(R.id.cbox_register_gk);
		if (cbox_register_gk != null) {
			list.add(cbox_register_gk);
		}
		cbox_register_gk.setOnCheckedChangeListener(this);

		cbox_register_amr = (CheckBox) findViewById(R.id.cbox_register_amr);
		if (cbox_register_amr != null) {
			list.add(cbox_register_amr);
		}
		cbox_register_amr.setOnCheckedChangeListener(this);

		cbox_register_mr = (CheckBox) findViewById(R.id.cbox_register_mr);
		if (cbox_register_mr != null) {
			list.add(cbox_register_mr);
		}
		cbox_register_mr.setOnCheckedChangeListener(this);
		cbox_register_dr = (CheckBox) findViewById(R.id.cbox_register_dr);
		if (cbox_register_dr != null) {
			list.add(cbox_register_dr);
		}
		cbox_register_dr.setOnCheckedChangeListener(this);
		txt_register_option_place_jump = (TextView) findViewById(R.id.txt_register_option_place_jump);
		txt_register_option_place_jump.setOnClickListener(this);
		// In edit mode the skip link is hidden and the next button is relabelled as finish,
		// because the result goes back to the caller instead of continuing registration.
		if (is_update) {
			txt_register_option_place_jump.setVisibility(View.INVISIBLE);
			btn_register_option_place_next.setText("完成");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register_option_place_header_left:
			RegisterOptionPlaceActivity.this.finish();
			break;
		case R.id.txt_register_option_place_jump:
			// Skipping saves an empty position value with the stored user id and login token, then
			// follows the same success path as a normal save.
			new UserInfoTask().execute(ProtUtil.PATH
					+ "saveuserinfo?userid="
					+ SharedUtil.getString(getApplicationContext(), "user_id")
					+ "&token="
					+ SharedUtil.getString(getApplicationContext(),
							"login_token") + "&position=");
			break;
		case R.id.btn_register_option_place_next:
			// index > 0 means at least one box is ticked, which getPalceValue needs for its
			// trailing-comma trim to work on a non-empty string.
			if (index > 0) {
				if (!is_update) {
					new UserInfoTask().execute(ProtUtil.PATH
							+ "saveuserinfo?userid="
							+ SharedUtil.getString(getApplicationContext(),
									"user_id")
							+ "&token="
							+ SharedUtil.getString(getApplicationContext(),
									"login_token") + "&position="
							+ getPalceValue());
				} else {
					if (!TextUtils.isEmpty(getPalceValue())) {
						Intent data = new Intent();
						// This is the same comma-joined string the server would get; for example,
						// two ticked boxes tagged A and B give "A,B".
						data.putExtra("place", getPalceValue());
						setResult(RESULT_OK, data);
						finish();
					} else {
						ShowToastUtil.ShowMsg(RegisterOptionPlaceActivity.this, "请选择位置");
					}
				}
			} else {
				Toast.makeText(getApplicationContext(), "最少选择一个", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Saves the position on a background thread. Only a result of "ok" opens NewLikeTeamActivity.
	 * A failed request or unreadable data shows a toast to the user. This activity
	 * stays on the back stack.
	 */
	class UserInfoTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// Runs the blocking request off the main thread; the returned text is parsed in
			// onPostExecute back on the main thread.
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jsobj = new JSONObject(result);
				// getString throws when "result" is missing, which lands in the catch below and
				// shows the network toast. Any value other than "ok" leaves the screen as it is,
				// with no message.
				if (jsobj.getString("result").equals("ok")) {
					startActivity(new Intent(RegisterOptionPlaceActivity.this,
							NewLikeTeamActivity.class));
				}
				// Read after navigation has started. A missing "message" key logs an empty string
				// instead of throwing.
				Log.i("verify", jsobj.optString("message"));
			} catch (Exception e) {
				e.printStackTrace();
				ShowToastUtil.ShowMsg(RegisterOptionPlaceActivity.this, "网络异常，请稍后重试");
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Worked trace for the cap: with three boxes ticked, ticking a fourth raises index to 4.
		// setChecked(false) then fires this method again with isChecked false, which lowers index
		// back to 3, so the counter stays correct while the box is unticked.
		if (isChecked) {
			if (index <= 3) {
				if (index == 3) {
					index++;
					buttonView.setChecked(false);
					Toast.makeText(getApplicationContext(), "位置最多选择3个", Toast.LENGTH_SHORT).show();
				} else {
					index++;
					// The box is already checked at this point, so this call does not change its
					// state and does not re-trigger the listener.
					buttonView.setChecked(true);
					// Stores the box's view id under a key numbered by the new count; for example,
					// the first tick writes "Checked1" and the second writes "Checked2". Unticking
					// does not clear these keys.
					SharedUtil.putInt(getApplicationContext(), "Checked"
							+ index, buttonView.getId()); // 保存选项
				}
			} else {
				buttonView.setChecked(false);
			}
		} else {
			// Each untick, whether from the user or from the cap above, lowers the count by one.
			index--;
		}
	}

	/*
	 * 判断位置所有复选框选中情况，求出位置的值
	 */
	public String getPalceValue() {
		// Walks the twelve boxes in a fixed layout order, not in the order they were ticked, and
		// appends each ticked tag followed by a comma.
		StringBuffer sb = new StringBuffer();
		if (cbox_register_aml.isChecked()) {
			sb.append(cbox_register_aml.getTag().toString() + ",");
		}
		if (cbox_register_ml.isChecked()) {
			sb.append(cbox_register_ml.getTag().toString() + ",");
		}
		if (cbox_register_dl.isChecked()) {
			sb.append(cbox_register_dl.getTag().toString() + ",");
		}
		if (cbox_register_fc.isChecked()) {
			sb.append(cbox_register_fc.getTag().toString() + ",");
		}
		if (cbox_register_amc.isChecked()) {
			sb.append(cbox_register_amc.getTag().toString() + ",");
		}
		if (cbox_register_mc.isChecked()) {
			sb.append(cbox_register_mc.getTag().toString() + ",");
		}
		if (cbox_register_dm.isChecked()) {
			sb.append(cbox_register_dm.getTag().toString() + ",");
		}
		if (cbox_register_dc.isChecked()) {
			sb.append(cbox_register_dc.getTag().toString() + ",");
		}
		if (cbox_register_gk.isChecked()) {
			sb.append(cbox_register_gk.getTag().toString() + ",");
		}
		if (cbox_register_amr.isChecked()) {
			sb.append(cbox_register_amr.getTag().toString() + ",");
		}
		if (cbox_register_mr.isChecked()) {
			sb.append(cbox_register_mr.getTag().toString() + ",");
		}
		if (cbox_register_dr.isChecked()) {
			sb.append(cbox_register_dr.getTag().toString() + ",");
		}
		// Drops the final comma. With no box ticked the buffer is empty and substring(0, -1)
		// throws, so callers must ensure at least one box is ticked.
		return sb.toString().substring(0, sb.toString().length() - 1);
	}

}
