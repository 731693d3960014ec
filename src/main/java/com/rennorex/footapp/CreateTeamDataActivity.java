/*
 * Second step of team creation: it takes the TeamInfo built by the previous screen, adds match
 * place, address, host and guest team, and passes it on to CreateTeamReferralActivity. initData
 * loads the province list in the background, and only once that succeeds does a tap on the place
 * field open the SSQDialog; the dialog answers through ssqback (name) and getID (area id). The
 * address is typed as up to three chained AutoCompleteTextViews: onKey shows the next part on
 * Enter and steps back on Delete in an empty part. The next button joins the parts and copies
 * every field into TeamInfo.
 */
package com.rennorex.footapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.TeamController;
import com.rennorex.entity.Address;
import com.rennorex.entity.AllArea;
import com.rennorex.entity.TeamInfo;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.ProtUtil;
import com.rennorex.view.SSQDialog;
import com.rennorex.view.SSQDialog.OnSSQDialogListener;

import java.util.List;

/**
 * 创建球队二
 */
@SuppressLint("NewApi") public class CreateTeamDataActivity extends BaseActivity implements OnClickListener,
		OnSSQDialogListener, OnFocusChangeListener, OnKeyListener {

	private TeamController mController;
	private Button btn_create_team_data_header_left, btn_create_team_data_next; // 返回、下一步
	private RelativeLayout rel_create_team_data_place, rel_create_team_data_site, rel_create_team_data_host,
			rel_create_team_data_guest; // 场地,地址,主队,客队
	private EditText etxt_create_team_data_host_value, etxt_create_team_data_guest_value; // 主队,客队
	/**
	 * First of the three address parts; it is always visible, while parts two and three appear
	 * only through onKey.
	 */
	private AutoCompleteTextView etxt_create_team_data_site_value;
	private EditText etxt_create_team_data_place_value; // 场地
	private SSQDialog ssqDialog; // 省市区对话框
	/**
	 * Arrives from the previous screen, is filled in by onClick and is forwarded under the same
	 * "teaminfo" key.
	 */
	private TeamInfo mTeaminfo;
	/**
	 * Set only by initData's callback, and only when non-empty; SSQDialog is built from it.
	 */
	private List<Address> mProvinces;
	/**
	 * Listener for the host and guest inputs: Enter hides the keyboard, and returning false leaves
	 * the key to the EditText as well.
	 */
	View.OnKeyListener key_down = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				// 隐藏键盘
				ProtUtil.keyHide(CreateTeamDataActivity.this);
			}
			return false;
		}
	};
	/**
	 * Divider views shown between address parts one and two, and between parts two and three.
	 */
	private TextView txt_line_one, txt_line_two;
	private AutoCompleteTextView txt_team_intro_edit_activity_address_two, txt_team_intro_edit_activity_address_three;
	/**
	 * Becomes true only after the province list has loaded; until then the place dialog cannot be
	 * opened.
	 */
	private boolean isCityFinish = false;

	/**
	 * Stays 0 unless the dialog reports an id through getID.
	 */
	private int areaid;// 赛事地点地址id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_team_data);

		mController = ControllerFactory.getController(TeamController.class);
		// The key "teaminfo" must match the one used by the previous screen.
		mTeaminfo = (TeamInfo) getIntent().getSerializableExtra("teaminfo");

		// 初始化基础控件
		initView();
		// 绑定事件监听
		addListener();
		// 初始化获取省市区域
		initData();
	}

	private void initView() {

		btn_create_team_data_header_left = (Button) findViewById(R.id.btn_create_team_data_header_left);
		btn_create_team_data_next = (Button) findViewById(R.id.btn_create_team_data_next);
		etxt_create_team_data_guest_value = (EditText) findViewById(R.id.etxt_create_team_data_guest_value);
		etxt_create_team_data_host_value = (EditText) findViewById(R.id.etxt_create_team_data_host_value);
		etxt_create_team_data_site_value = (AutoCompleteTextView) findViewById(R.id.etxt_create_team_data_site_value);

		etxt_create_team_data_place_value = (EditText) findViewById(R.id.etxt_create_team_data_place_value);
		etxt_create_team_data_place_value.setOnClickListener(this);
		// Not focusable, so a tap never opens the keyboard here; the click goes to onClick, which
		// opens the dialog instead.
		etxt_create_team_data_place_value.setFocusable(false);

		txt_team_intro_edit_activity_address_two = (AutoCompleteTextView) findViewById(R.id.txt_team_intro_edit_activity_address_two);
		txt_team_intro_edit_activity_address_three = (AutoCompleteTextView) findViewById(R.id.txt_team_intro_edit_activity_address_three);

		etxt_create_team_data_site_value.setOnFocusChangeListener(this);

		txt_team_intro_edit_activity_address_two.setOnFocusChangeListener(this);
		txt_team_intro_edit_activity_address_three.setOnFocusChangeListener(this);

		etxt_create_team_data_site_value.setOnKeyListener(this);
		txt_team_intro_edit_activity_address_two.setOnKeyListener(this);
		txt_team_intro_edit_activity_address_three.setOnKeyListener(this);

		txt_line_one = (TextView) findViewById(R.id.txt_line_one);
		txt_line_two = (TextView) findViewById(R.id.txt_line_two);

		// Start state: only part one is shown, with no frame and no text; both dividers and parts
		// two and three stay hidden.
		etxt_create_team_data_site_value.setVisibility(View.VISIBLE);
		etxt_create_team_data_site_value.setBackground(null);
		etxt_create_team_data_site_value.setText("");
		txt_line_one.setVisibility(View.GONE);

		txt_team_intro_edit_activity_address_two.setVisibility(View.GONE);

		txt_line_two.setVisibility(View.GONE);
		txt_team_intro_edit_activity_address_three.setVisibility(View.GONE);

		rel_create_team_data_place = (RelativeLayout) findViewById(R.id.rel_create_team_data_place);
		rel_create_team_data_site = (RelativeLayout) findViewById(R.id.rel_create_team_data_site);
		rel_create_team_data_host = (RelativeLayout) findViewById(R.id.rel_create_team_data_host);
		rel_create_team_data_guest = (RelativeLayout) findViewById(R.id.rel_create_team_data_guest);
	}

	private void addListener() {
		// 注册监听
		btn_create_team_data_header_left.setOnClickListener(this);
		btn_create_team_data_next.setOnClickListener(this);
		rel_create_team_data_place.setOnClickListener(this);
		rel_create_team_data_site.setOnClickListener(this);
		rel_create_team_data_host.setOnClickListener(this);
		rel_create_team_data_guest.setOnClickListener(this);
		etxt_create_team_data_host_value.setOnKeyListener(key_down);
		etxt_create_team_data_guest_value.setOnKeyListener(key_down);

	}

	private void initData() {

		// 获取地址列表
		mController.getAllArea(new AsyncTaskCallback<AllArea>() {

			@Override
			public void onPostExecute(AllArea data) {

				// Any failed or empty reply leaves isCityFinish false, so the place dialog keeps
				// showing the wait toast.
				if (data != null && data.getResult().equals("ok") && data.getProvinces() != null
						&& data.getProvinces().size() > 0) {
					mProvinces = data.getProvinces();
					if (null != mProvinces && mProvinces.size() > 0) {

						isCityFinish = true;
					}
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		// The place row and the place field share one case, so tapping either one opens the same
		// dialog.
		switch (v.getId()) {
		case R.id.btn_create_team_data_header_left:// 返回
			// No extras are attached, so what was entered on this screen is not carried back to
			// the info screen.
			startActivity(new Intent(CreateTeamDataActivity.this, CreateTeamInfoActivity.class));
			finish();
			break;
		case R.id.rel_create_team_data_place: // 开赛地点
		case R.id.etxt_create_team_data_place_value:
			if (isCityFinish) {

				// The dialog is built once and then reused, so it keeps the province list it was
				// given on the first open.
				if (ssqDialog == null) {
					ssqDialog = new SSQDialog(this, mProvinces);
					ssqDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					ssqDialog.setOnSSQDialogListener(this);
				}
				ssqDialog.show();
			} else {
				Toast.makeText(getApplicationContext(), "正在获取城市列表请稍候.....", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.rel_create_team_data_site: // 地址
			// These three rows only move focus to their input and call ProtUtil.keyShow so typing
			// can begin there.
			etxt_create_team_data_site_value.requestFocus();
			ProtUtil.keyShow(getApplicationContext());
			break;
		case R.id.rel_create_team_data_host: // 主队
			etxt_create_team_data_host_value.requestFocus();
			ProtUtil.keyShow(getApplicationContext());
			break;
		case R.id.rel_create_team_data_guest: // 客队
			etxt_create_team_data_guest_value.requestFocus();
			ProtUtil.keyShow(getApplicationContext());

			break;
		case R.id.btn_create_team_data_next: // 下一步
			// Each non-empty part is trimmed and followed by a comma; for example "A", "B" and an
			// empty third part give "A,B,". Emptiness is checked before trimming, so a part made
			// only of spaces adds a lone ",".
			String space = "";
			if (!TextUtils.isEmpty(etxt_create_team_data_site_value.getText().toString()))
				space += etxt_create_team_data_site_value.getText().toString().trim() + ",";
			if (!TextUtils.isEmpty(txt_team_intro_edit_activity_address_two.getText().toString()))
				space += txt_team_intro_edit_activity_address_two.getText().toString().trim() + ",";
			if (!TextUtils.isEmpty(txt_team_intro_edit_activity_address_three.getText().toString()))
				space += txt_team_intro_edit_activity_address_three.getText().toString().trim() + ",";
			Intent inte = new Intent(this, CreateTeamReferralActivity.class);
			mTeaminfo.setTeam_place(etxt_create_team_data_place_value.getText().toString().trim());
			// The substring covers the whole string, so the trailing comma stays.
			mTeaminfo.setTeam_site(space.substring(0, space.length()));
			mTeaminfo.setTeam_host(etxt_create_team_data_host_value.getText().toString().trim());
			mTeaminfo.setTeam_guest(etxt_create_team_data_guest_value.getText().toString().trim());
			// If no place was picked in the dialog, the id sent on is 0.
			mTeaminfo.setTeam_place_id(areaid);
			Bundle bundle = new Bundle();
			bundle.putSerializable("teaminfo", mTeaminfo);
			inte.putExtras(bundle);
			startActivity(inte);

			// Finishing here means Back from the next screen does not come back to this one.
			finish();
			break;
		}

	}

	@Override
	public void ssqback(String name) { // 返回省市选择
		// The dialog's chosen name is the only way the place field gets text, since the field
		// cannot be focused.
		etxt_create_team_data_place_value.setText(name);
	}

	@Override
	public void getID(int id) {
		areaid = id;
	}

	/**
	 * <p>焦点改变监听事件</p>
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Whenever an address part loses focus, it gets the framed background, whether or not it
		// holds text.
		if (v == etxt_create_team_data_site_value && !hasFocus) {
			etxt_create_team_data_site_value.setBackgroundResource(R.drawable.addressbg);
		}
		if (v == txt_team_intro_edit_activity_address_two && !hasFocus) {
			txt_team_intro_edit_activity_address_two.setBackgroundResource(R.drawable.addressbg);
		}
		if (v == txt_team_intro_edit_activity_address_three && !hasFocus) {
			txt_team_intro_edit_activity_address_three.setBackgroundResource(R.drawable.addressbg);
		}
	}

	/**
	 * <p>按键监听</p>
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// 地址1
		if (v == etxt_create_team_data_site_value) {

			// While a part is being edited it has no background; it gets the frame once Enter
			// commits it with text.
			if (etxt_create_team_data_site_value.isFocusable()) {
				etxt_create_team_data_site_value.setBackground(null);
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& etxt_create_team_data_site_value.getText().toString().length() > 0) {
					etxt_create_team_data_site_value.setBackgroundResource(R.drawable.addressbg);
					etxt_create_team_data_site_value.clearFocus();
					// Stops touch from focusing part one again; a Delete in an empty part two
					// turns it back on.
					etxt_create_team_data_site_value.setFocusableInTouchMode(false);
					txt_team_intro_edit_activity_address_two.setVisibility(View.VISIBLE);
					txt_team_intro_edit_activity_address_two.setFocusableInTouchMode(true);
					txt_team_intro_edit_activity_address_two.requestFocus();
					txt_line_one.setVisibility(View.VISIBLE);
				}
			} else {
				// When the part can't take focus, a key only restores the frame, and only if the
				// part holds text.
				if (etxt_create_team_data_site_value.getText().toString().length() > 0) {
					etxt_create_team_data_site_value.setBackgroundResource(R.drawable.addressbg);
				}
			}
		}
		// 地址2
		if (v == txt_team_intro_edit_activity_address_two) {

			if (txt_team_intro_edit_activity_address_two.isFocusable()) {
				txt_team_intro_edit_activity_address_two.setBackground(null);
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& txt_team_intro_edit_activity_address_two.getText().toString().length() > 0) {
					txt_team_intro_edit_activity_address_two.setBackgroundResource(R.drawable.addressbg);
					txt_team_intro_edit_activity_address_two.clearFocus();
					txt_team_intro_edit_activity_address_two.setFocusableInTouchMode(false);
					txt_team_intro_edit_activity_address_three.setVisibility(View.VISIBLE);
					txt_team_intro_edit_activity_address_three.setFocusableInTouchMode(true);
					txt_team_intro_edit_activity_address_three.requestFocus();
					txt_line_two.setVisibility(View.VISIBLE);
				}
				// Delete in an empty part two steps back: it hides part two and its divider,
				// refocuses part one and puts the cursor at the end of its text.
				if (keyCode == KeyEvent.KEYCODE_DEL
						&& txt_team_intro_edit_activity_address_two.getText().toString().length() == 0) {
					txt_team_intro_edit_activity_address_two.setBackground(null);
					etxt_create_team_data_site_value.setFocusableInTouchMode(true);
					etxt_create_team_data_site_value.requestFocus();
					etxt_create_team_data_site_value.setSelection(etxt_create_team_data_site_value.getText().length());
					txt_team_intro_edit_activity_address_two.setFocusableInTouchMode(false);
					txt_team_intro_edit_activity_address_two.setVisibility(View.GONE);
					txt_line_one.setVisibility(View.GONE);
				}

			} else {
				if (txt_team_intro_edit_activity_address_two.getText().toString().length() > 0) {
					txt_team_intro_edit_activity_address_two.setBackgroundResource(R.drawable.addressbg);
				}
			}
		}
		// 地址3
		if (v == txt_team_intro_edit_activity_address_three) {
			if (txt_team_intro_edit_activity_address_three.isFocusable()) {
				txt_team_intro_edit_activity_address_three.setBackground(null);
				// Part three is the last one, so Enter only commits it and hides the keyboard; no
				// further part opens.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& txt_team_intro_edit_activity_address_three.getText().toString().length() > 0) {
					txt_team_intro_edit_activity_address_three.setBackgroundResource(R.drawable.addressbg);
					txt_team_intro_edit_activity_address_three.clearFocus();
					ProtUtil.keyHide(CreateTeamDataActivity.this);
				}
				// Same step back as in part two: part three and the second divider are hidden and
				// focus returns to the end of part two.
				if (keyCode == KeyEvent.KEYCODE_DEL
						&& txt_team_intro_edit_activity_address_three.getText().toString().length() == 0) {
					txt_team_intro_edit_activity_address_three.setBackground(null);
					txt_team_intro_edit_activity_address_two.setFocusableInTouchMode(true);
					txt_team_intro_edit_activity_address_two.requestFocus();
					txt_team_intro_edit_activity_address_two.setSelection(txt_team_intro_edit_activity_address_two
							.getText().length());
					txt_team_intro_edit_activity_address_three.setVisibility(View.GONE);
					txt_line_two.setVisibility(View.GONE);
				}

			} else {
				if (txt_team_intro_edit_activity_address_three.getText().toString().length() > 0) {
					txt_team_intro_edit_activity_address_three.setBackgroundResource(R.drawable.addressbg);
				}
			}
		}

		// Returning false never consumes the key, so the view still handles it, for example typing
		// the character or deleting it.
		return false;
	}
}
