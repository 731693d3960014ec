/*
 * Lets the user tick at most three of twelve position checkboxes for the entry held in
 * ProtUtil.en. Each checkbox's tag is its value. The "location" extra, split by
 * ProtUtil.strToList, is matched against the tags to preselect boxes. On confirm the checked tags
 * are joined with commas and stored with setPlace, and RatifyEnqueueActivity is opened. The index
 * field counts checked boxes: initSelected sets it while no listener is attached, and
 * onCheckedChanged keeps it afterwards, undoing any tick past the third.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.util.ProtUtil;
import com.rennorex.util.ShowToastUtil;

import java.util.List;

/**
 * 选择位置
 *
 */
public class OptionPlaceActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Each box's tag is read both to match incoming values and to build the result, so every box
	 * needs a tag set in the layout.
	 */
	private CheckBox cbox_option_place_aml, cbox_option_place_ml,cbox_option_place_dl,cbox_option_place_fc, cbox_option_place_amc,
			cbox_option_place_mc,cbox_option_place_dm,cbox_option_place_dc, cbox_option_place_gk,cbox_option_place_amr,
			cbox_option_place_mr,cbox_option_place_dr;
	private TextView txt_option_place_ok;
	private Button btn_optioan_place_header_left;
	/**
	 * Values parsed from the "location" extra; null when that extra is missing or empty, in which
	 * case initSelected is skipped.
	 */
	private List<String> list;
	/**
	 * Number of checked boxes, which onCheckedChanged compares with the limit of three.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_option_place);
		// initView must come first because initSelected reads the views, and addListener comes
		// last so the setChecked calls in initSelected fire no callback and leave index as counted
		// there.
		initView();
		String location = getIntent().getStringExtra("location");
		if (!TextUtils.isEmpty(location)) {
			list = ProtUtil.strToList(location);
			initSelected();
		}
		addListener();
	}

	private void initSelected() {
		index = 0;
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				// Each value is compared case-insensitively with the tags in turn, and the first
				// match is checked; a value matching no tag is ignored. A value given twice counts
				// twice in index while checking one box, and preselection is not held to three.
				if (list.get(i).equalsIgnoreCase(
						cbox_option_place_aml.getTag().toString())) {
					index++;
					cbox_option_place_aml.setChecked(true);
				} else if (list.get(i).equalsIgnoreCase(
						cbox_option_place_ml.getTag().toString())) {
					index++;
					cbox_option_place_ml.setChecked(true);
				} else if (list.get(i).equalsIgnoreCase(
						cbox_option_place_dl.getTag().toString())) {
					index++;
					cbox_option_place_dl.setChecked(true);
				} else if (list.get(i).equalsIgnoreCase(
						cbox_option_place_fc.getTag().toString())) {
					index++;
					cbox_option_place_fc.setChecked(true);
				} else if (list.get(i).equalsIgnoreCase(cbox_option_place_amc.getTag().toString())) {
					index++;
					cbox_option_place_amc.setChecked(true);
				} else if (list.get(i).equalsIgnoreCase(cbox_option_place_mc.getTag().toString())) {
					index++;
					cbox_option_place_mc.setChecked(true);
				} else if (list.get(i).equalsIgnoreCase(cbox_option_place_dm.getTag().toString())) {
					index++;
					cbox_option_place_dm.setChecked(true);
				} else if (list.get(i).equalsIgnoreCase(cbox_option_place_dc.getTag().toString())) {
					index++;
					cbox_option_place_dc.setChecked(true);
				} else if (list.get(i).equalsIgnoreCase(cbox_option_place_gk.getTag().toString())) {
					index++;
					cbox_option_place_gk.setChecked(true);
				} else if (list.get(i).equalsIgnoreCase(cbox_option_place_amr.getTag().toString())) {
					index++;
					cbox_option_place_amr.setChecked(true);
				} else if (list.get(i).equalsIgnoreCase(cbox_option_place_mr.getTag().toString())) {
					index++;
					cbox_option_place_mr.setChecked(true);
				} else if (list.get(i).equalsIgnoreCase(cbox_option_place_dr.getTag().toString())) {
					index++;
					cbox_option_place_dr.setChecked(true);
				} 
			}
		}
	}

	private void addListener() {
		if (btn_optioan_place_header_left != null) {
			btn_optioan_place_header_left.setOnClickListener(this);
		}
		if (txt_option_place_ok != null) {
			txt_option_place_ok.setOnClickListener(this);
		}
		if (cbox_option_place_aml != null) {
			cbox_option_place_aml.setOnCheckedChangeListener(this);
		}
		if (cbox_option_place_ml != null) {
			cbox_option_place_ml.setOnCheckedChangeListener(this);
		}
		if (cbox_option_place_dl != null) {
			cbox_option_place_dl.setOnCheckedChangeListener(this);
		}
		if (cbox_option_place_fc != null) {
			cbox_option_place_fc.setOnCheckedChangeListener(this);
		}
		if (cbox_option_place_amc != null) {
			cbox_option_place_amc.setOnCheckedChangeListener(this);
		}
		if (cbox_option_place_mc != null) {
			cbox_option_place_mc.setOnCheckedChangeListener(this);
		}
		if (cbox_option_place_dm != null) {
			cbox_option_place_dm.setOnCheckedChangeListener(this);
		}
		if (cbox_option_place_dc != null) {
			cbox_option_place_dc.setOnCheckedChangeListener(this);
		}
		if (cbox_option_place_gk != null) {
			cbox_option_place_gk.setOnCheckedChangeListener(this);
		}
		if (cbox_option_place_amr != null) {
			cbox_option_place_amr.setOnCheckedChangeListener(this);
		}
		if (cbox_option_place_mr != null) {
			cbox_option_place_mr.setOnCheckedChangeListener(this);
		}
		if (cbox_option_place_dr != null) {
			cbox_option_place_dr.setOnCheckedChangeListener(this);
		}
	}

	private void initView() {
		btn_optioan_place_header_left = (Button) findViewById(R.id.btn_optioan_place_header_left);
		txt_option_place_ok = (TextView) findViewById(R.id.txt_option_place_ok);
		cbox_option_place_aml = (CheckBox) findViewById(R.id.cbox_option_place_aml);
		cbox_option_place_ml= (CheckBox) findViewById(R.id.cbox_option_place_ml);
		cbox_option_place_dl= (CheckBox) findViewById(R.id.cbox_option_place_dl);
		cbox_option_place_fc = (CheckBox) findViewById(R.id.cbox_option_place_fc);
		cbox_option_place_amc = (CheckBox) findViewById(R.id.cbox_option_place_amc);
		cbox_option_place_mc = (CheckBox) findViewById(R.id.cbox_option_place_mc);
		cbox_option_place_dm = (CheckBox) findViewById(R.id.cbox_option_place_dm);
		cbox_option_place_dc= (CheckBox) findViewById(R.id.cbox_option_place_dc);
		cbox_option_place_gk= (CheckBox) findViewById(R.id.cbox_option_place_gk);
		cbox_option_place_amr= (CheckBox) findViewById(R.id.cbox_option_place_amr);
		cbox_option_place_mr= (CheckBox) findViewById(R.id.cbox_option_place_mr);
		cbox_option_place_dr= (CheckBox) findViewById(R.id.cbox_option_place_dr);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_optioan_place_header_left:
			finish();
			break;
		case R.id.txt_option_place_ok:
			// getPalceValue rebuilds the string on each call, so it runs up to three times here
			// with the same result.
			Log.i("str", "选择位置" + getPalceValue());
			if (!TextUtils.isEmpty(getPalceValue())) {
				ProtUtil.en.setPlace(getPalceValue());
				startActivity(new Intent(getApplicationContext(),
						RatifyEnqueueActivity.class));
				finish();
			} else {
				ShowToastUtil.ShowMsg(this, "请选择位置");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			// Worked case: ticks made with index 0, 1 and 2 raise it to 1, 2 and 3, and
			// setChecked(true) on a box already checked fires no second callback. A fourth tick
			// with index 3 raises it to 4, then setChecked(false) calls back with false, index
			// drops to 3 and the box ends unchecked.
			if(index<=3){
				if(index==3){
					// 取消勾选会再次回调并使index减一，这里先加一抵消
					index++;
					buttonView.setChecked(false);
					Toast.makeText(getApplicationContext(), "位置最多选择3个", Toast.LENGTH_SHORT).show();
				}else{
					index++;
					buttonView.setChecked(true);
				}
			}else{
				// Reached only when preselection left index above 3; the uncheck calls back and
				// lowers index by one.
				buttonView.setChecked(false);
			}
		}else{
			// Every uncheck lowers the count, including those made by the code above.
			index--;
		}
	}

	/**
	 * Appends the tag of each checked box in a fixed order (aml, ml, dl, fc, amc, mc, dm, dc, gk,
	 * amr, mr, dr), not the order clicked, each followed by a comma. With the gk and aml boxes
	 * checked, it gives the aml tag, a comma, then the gk tag.
	 */
	public String getPalceValue() {
		StringBuffer sb = new StringBuffer();
		if (cbox_option_place_aml.isChecked()) {
			sb.append(cbox_option_place_aml.getTag().toString() + ",");
		}

		if (cbox_option_place_ml.isChecked()) {
			sb.append(cbox_option_place_ml.getTag().toString() + ",");
		}

		if (cbox_option_place_dl.isChecked()) {
			sb.append(cbox_option_place_dl.getTag().toString() + ",");
		}

		if (cbox_option_place_fc.isChecked()) {
			sb.append(cbox_option_place_fc.getTag().toString() + ",");
		}

		if (cbox_option_place_amc.isChecked()) {
			sb.append(cbox_option_place_amc.getTag().toString() + ",");
		}

		if (cbox_option_place_mc.isChecked()) {
			sb.append(cbox_option_place_mc.getTag().toString() + ",");
		}
		if (cbox_option_place_dm.isChecked()) {
			sb.append(cbox_option_place_dm.getTag().toString() + ",");
		}
		if (cbox_option_place_dc.isChecked()) {
			sb.append(cbox_option_place_dc.getTag().toString() + ",");
		}
		if (cbox_option_place_gk.isChecked()) {
			sb.append(cbox_option_place_gk.getTag().toString() + ",");
		}
		if (cbox_option_place_amr.isChecked()) {
			sb.append(cbox_option_place_amr.getTag().toString() + ",");
		}
		if (cbox_option_place_mr.isChecked()) {
			sb.append(cbox_option_place_mr.getTag().toString() + ",");
		}
		if (cbox_option_place_dr.isChecked()) {
			sb.append(cbox_option_place_dr.getTag().toString() + ",");
		}
		// No box checked gives "", which onClick treats as no choice and answers with a prompt;
		// otherwise the trailing comma is cut.
		if (sb.length() == 0) {
			return "";
		}
		return sb.toString().substring(0, sb.toString().length() - 1);
	}
}
