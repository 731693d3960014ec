/*
 * Lets the user mark playing positions with twelve check boxes, allowing no more than three new
 * checks, and returns the choice as a comma-separated string of the boxes' tags. Positions passed
 * in under "location" are matched case-insensitively against the tags to pre-check boxes. The
 * field index counts checked boxes; initSelected keeps it at start and onCheckedChanged keeps it
 * afterwards. Saving needs at least one position; the string is passed on through ProtUtil and
 * returned as the "palcevalue" extra with RESULT_OK.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.util.ProtUtil;
import com.rennorex.util.ShowToastUtil;

import java.util.List;

public class TeamDataSelectLocationActivity extends FragmentActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private Button btn_team_data_option_place_header_left;// 取消
	private TextView btn_team_data_write_header_right;// 保存
	private CheckBox cbox_team_data_aml;// 前场左
	private CheckBox cbox_team_data_ml;// 左锋
	private CheckBox cbox_team_data_dl;// 后卫左
	private CheckBox cbox_team_data_fc;// 中前卫
	private CheckBox cbox_team_data_amc;// 前腰
	private CheckBox cbox_team_data_mc;// 中场
	private CheckBox cbox_team_data_dm;// 后腰
	private CheckBox cbox_team_data_dc;// 中后卫
	private CheckBox cbox_team_data_gk;// 门将
	private CheckBox cbox_team_data_amr;// 前场右
	private CheckBox cbox_team_data_mr;// 右锋
	private CheckBox cbox_team_data_dr;// 右后卫

	/**
	 * Position tags parsed from the "location" extra; null when none was passed.
	 */
	private List<String> list;

	/**
	 * Count of checked boxes as tracked by this screen; a new check is allowed only while it is
	 * below 3.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_data_register_option_place_activity);
		initView();
		String location = getIntent().getStringExtra("location");
		// An empty or missing extra leaves every box unchecked and index at 0.
		if (!TextUtils.isEmpty(location)) {
			list = ProtUtil.strToList(location);
			// Must run before addListener: no listener is attached yet, so setChecked here does
			// not reach onCheckedChanged, and index is counted inside initSelected itself.
			initSelected();

		}
		addListener();
	}

	/**
	 * 初始化位置选择的状态
	 */
	private void initSelected() {
		// Each token checks only the first box whose tag matches it, ignoring case, and a token
		// that matches no tag is skipped. The same tag given twice checks one box but adds 2 to
		// index, and more than three matching tokens leave index above 3.
		index = 0;
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).equalsIgnoreCase(
						cbox_team_data_aml.getTag().toString())) {// 前场左
					index++;
					cbox_team_data_aml.setChecked(true);
				} else if (list.get(i).equalsIgnoreCase(
						cbox_team_data_ml.getTag().toString())) {// 左锋
					index++;
					cbox_team_data_ml.setChecked(true);
				} else if (list.get(i).equalsIgnoreCase(
						cbox_team_data_dl.getTag().toString())) {// 后卫左
					index++;
					cbox_team_data_dl.setChecked(true);
				} else if (list.get(i).equalsIgnoreCase(
						cbox_team_data_fc.getTag().toString())) {// 中前卫
					index++;
					cbox_team_data_fc.setChecked(true);

				} else if (list.get(i).equalsIgnoreCase(
						cbox_team_data_amc.getTag().toString())) {// 前腰
					index++;
					cbox_team_data_amc.setChecked(true);

				} else if (list.get(i).equalsIgnoreCase(
						cbox_team_data_mc.getTag().toString())) {// 中场

					index++;
					cbox_team_data_mc.setChecked(true);

				} else if (list.get(i).equalsIgnoreCase(
						cbox_team_data_dm.getTag().toString())) {// 后腰

					index++;
					cbox_team_data_dm.setChecked(true);

				} else if (list.get(i).equalsIgnoreCase(
						cbox_team_data_dc.getTag().toString())) {// 中后卫

					index++;
					cbox_team_data_dc.setChecked(true);

				} else if (list.get(i).equalsIgnoreCase(
						cbox_team_data_gk.getTag().toString())) {// 门将

					index++;
					cbox_team_data_gk.setChecked(true);

				} else if (list.get(i).equalsIgnoreCase(
						cbox_team_data_amr.getTag().toString())) {// 前场右

					index++;
					cbox_team_data_amr.setChecked(true);

				} else if (list.get(i).equalsIgnoreCase(
						cbox_team_data_mr.getTag().toString())) {// 右锋

					index++;
					cbox_team_data_mr.setChecked(true);

				} else if (list.get(i).equalsIgnoreCase(
						cbox_team_data_dr.getTag().toString())) {// 右后卫

					index++;
					cbox_team_data_dr.setChecked(true);
				}

			}

		}

	}

	/**
	 * 添加监听
	 */
	private void addListener() {
		if (null != btn_team_data_option_place_header_left) {
			btn_team_data_option_place_header_left.setOnClickListener(this);
		}
		if (null != btn_team_data_write_header_right) {
			btn_team_data_write_header_right.setOnClickListener(this);
		}
		if (null != cbox_team_data_aml) {
			cbox_team_data_aml.setOnCheckedChangeListener(this);
		}
		if (null != cbox_team_data_ml) {
			cbox_team_data_ml.setOnCheckedChangeListener(this);
		}
		if (null != cbox_team_data_dl) {
			cbox_team_data_dl.setOnCheckedChangeListener(this);
		}
		if (null != cbox_team_data_fc) {
			cbox_team_data_fc.setOnCheckedChangeListener(this);
		}
		if (null != cbox_team_data_amc) {
			cbox_team_data_amc.setOnCheckedChangeListener(this);
		}
		if (null != cbox_team_data_mc) {
			cbox_team_data_mc.setOnCheckedChangeListener(this);
		}
		if (null != cbox_team_data_dm) {
			cbox_team_data_dm.setOnCheckedChangeListener(this);
		}
		if (null != cbox_team_data_dc) {
			cbox_team_data_dc.setOnCheckedChangeListener(this);
		}
		if (null != cbox_team_data_gk) {
			cbox_team_data_gk.setOnCheckedChangeListener(this);
		}
		if (null != cbox_team_data_amr) {
			cbox_team_data_amr.setOnCheckedChangeListener(this);
		}
		if (null != cbox_team_data_mr) {
			cbox_team_data_mr.setOnCheckedChangeListener(this);
		}
		if (null != cbox_team_data_dr) {
			cbox_team_data_dr.setOnCheckedChangeListener(this);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		btn_team_data_option_place_header_left = (Button) findViewById(R.id.btn_team_data_option_place_header_left);
		btn_team_data_write_header_right = (TextView) findViewById(R.id.btn_team_data_write_header_right);
		cbox_team_data_aml = (CheckBox) findViewById(R.id.cbox_team_data_aml);
		cbox_team_data_ml = (CheckBox) findViewById(R.id.cbox_team_data_ml);
		cbox_team_data_dl = (CheckBox) findViewById(R.id.cbox_team_data_dl);
		cbox_team_data_fc = (CheckBox) findViewById(R.id.cbox_team_data_fc);
		cbox_team_data_amc = (CheckBox) findViewById(R.id.cbox_team_data_amc);
		cbox_team_data_mc = (CheckBox) findViewById(R.id.cbox_team_data_mc);
		cbox_team_data_dm = (CheckBox) findViewById(R.id.cbox_team_data_dm);
		cbox_team_data_dc = (CheckBox) findViewById(R.id.cbox_team_data_dc);
		cbox_team_data_gk = (CheckBox) findViewById(R.id.cbox_team_data_gk);
		cbox_team_data_amr = (CheckBox) findViewById(R.id.cbox_team_data_amr);
		cbox_team_data_mr = (CheckBox) findViewById(R.id.cbox_team_data_mr);
		cbox_team_data_dr = (CheckBox) findViewById(R.id.cbox_team_data_dr);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_team_data_option_place_header_left:
			setResult(Activity.RESULT_CANCELED);
			finish();

			break;
		case R.id.btn_team_data_write_header_right:
			// getPalceValue reads the boxes again on each call, so the checked state at click time
			// decides the result; with nothing checked a notice is shown and the screen stays
			// open.
			if (TextUtils.isEmpty(getPalceValue())) {
				ShowToastUtil.ShowMsg(TeamDataSelectLocationActivity.this,
						"请选择位置");
			} else {
				ProtUtil.en.setPlace(getPalceValue());
				Intent data = new Intent();
				data.putExtra("palcevalue", getPalceValue());
				setResult(Activity.RESULT_OK, data);
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 选择位置最多选择3个
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Worked case: with three boxes checked, index is 3. Checking a fourth box reaches the
		// index == 3 branch, which unchecks it again and shows the notice. Unchecking any box then
		// brings index to 2, so another box may be checked.
		if (isChecked == true) {
			if (index <= 3) {
				if (index == 3) {
					// 取消勾选时不触发本监听，避免计数被减掉
					buttonView.setOnCheckedChangeListener(null);
					buttonView.setChecked(false);
					buttonView.setOnCheckedChangeListener(this);
					Toast.makeText(getApplicationContext(), "位置最多选择3个",
							Toast.LENGTH_SHORT).show();
				} else {
					// The box is already checked when this listener runs, so setChecked(true)
					// changes nothing and does not call back.
					index++;
					buttonView.setChecked(true);
				}

			} else {
				// Reached only when index is above 3, which initSelected can cause. Unchecking
				// here calls this listener again with false, which lowers index by one, so each
				// refused check moves index one step closer to 3.
				buttonView.setChecked(false);
			}

		} else {
			// Every uncheck that passes through the listener lowers the count, including the one
			// made at the index-above-3 branch; the revert in the index == 3 branch is hidden from
			// it because the listener is detached.
			--index;

		}
	}

	/**
	 * Collects tags in the fixed field order from aml to dr, not in the order the boxes were
	 * checked, with a comma after each.
	 */
	public String getPalceValue() {
		StringBuffer sb = new StringBuffer();
		if (cbox_team_data_aml.isChecked()) {
			sb.append(cbox_team_data_aml.getTag().toString() + ",");
		}

		if (cbox_team_data_ml.isChecked()) {
			sb.append(cbox_team_data_ml.getTag().toString() + ",");
		}

		if (cbox_team_data_dl.isChecked()) {
			sb.append(cbox_team_data_dl.getTag().toString() + ",");
		}

		if (cbox_team_data_fc.isChecked()) {
			sb.append(cbox_team_data_fc.getTag().toString() + ",");
		}

		if (cbox_team_data_amc.isChecked()) {
			sb.append(cbox_team_data_amc.getTag().toString() + ",");
		}

		if (cbox_team_data_mc.isChecked()) {
			sb.append(cbox_team_data_mc.getTag().toString() + ",");
		}

		if (cbox_team_data_dm.isChecked()) {
			sb.append(cbox_team_data_dm.getTag().toString() + ",");
		}

		if (cbox_team_data_dc.isChecked()) {
			sb.append(cbox_team_data_dc.getTag().toString() + ",");
		}

		if (cbox_team_data_gk.isChecked()) {
			sb.append(cbox_team_data_gk.getTag().toString() + ",");
		}

		if (cbox_team_data_amr.isChecked()) {
			sb.append(cbox_team_data_amr.getTag().toString() + ",");
		}

		if (cbox_team_data_mr.isChecked()) {
			sb.append(cbox_team_data_mr.getTag().toString() + ",");
		}

		if (cbox_team_data_dr.isChecked()) {
			sb.append(cbox_team_data_dr.getTag().toString() + ",");
		}
		// The length minus one is negative only for an empty buffer, which gives "". Otherwise the
		// last comma is cut: with the dc and gk boxes checked, the result is dc's tag, a comma,
		// then gk's tag.
		return (sb.toString().length() - 1) >= 0 ? sb.toString().substring(0,
				sb.toString().length() - 1) : "";
	}

}
