/*
 * Shows a grid of the jersey numbers 0 to 99 and returns the one the user confirms. onCreate
 * clears the shared selection in ProtUtil.mId, builds the 100 options with the incoming "num"
 * checked, and finds the views. It then asks TeamController for the numbers already used by the
 * team whose id is stored under "create_team_id". The grid gets its adapter only when that reply
 * is "ok". Confirming reads ProtUtil.mId, copies it onto ProtUtil.en and returns it to the caller
 * as a string.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.rennorex.adapter.OptionNumberDataAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.TeamController;
import com.rennorex.entity.NumberOption;
import com.rennorex.entity.PlayerNumberResponse;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队号码选择的界面
 */
public class TeamDataSelectNumberActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btn_option_number_header_left;// 返回按钮
	private TextView txt_option_number_header_right;// 替换按钮
	private GridView grid_option_number_list_item;
	private OptionNumberDataAdapter mAdapter;
	private ArrayList<NumberOption> numberOptions = new ArrayList<NumberOption>();
	
	/**
	 * Number that was chosen before this screen opened, taken from the "num" extra; -1 means none,
	 * so no cell starts checked.
	 */
	private int num = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_data_select_number);
		// Clears the shared selection before anything else, so a value left by an earlier screen
		// cannot count as this screen's choice when confirming.
		ProtUtil.mId = -1;
		num=getIntent().getIntExtra("num", -1);
		// Must run after num is read on the line above, because getItems uses it to decide which
		// cell starts checked.
		getItems();
		initView();
		TeamController controller = ControllerFactory.getController(TeamController.class);
		// The adapter receives both the full option list and the numbers already taken. On a null
		// or non-"ok" reply no adapter is set and the grid stays empty.
		controller.getPlayeNumber(SharedUtil.getString(getApplicationContext(), "create_team_id"), new AsyncTaskCallback<PlayerNumberResponse>() {

			@Override
			public void onPostExecute(PlayerNumberResponse data) {
				if (data != null && data.getResult().equals("ok")) {
					List<Integer> playernumbers = data.getPlayernumbers();
					mAdapter=new OptionNumberDataAdapter(numberOptions,playernumbers,TeamDataSelectNumberActivity.this);
					grid_option_number_list_item.setAdapter(mAdapter);
				}
			}
		});
	}

	private void getItems() {
		NumberOption n;
		// Position equals the loop index, so cell i stands for number i. With num = 7 only the
		// cell at position 7 starts checked; with -1 none does.
		for (int i = 0; i < 100; i++) {
			n = new NumberOption();
			if(num!=-1&&num==i){
				n.setCheck(true);
			}else{
				n.setCheck(false);
			}
			n.setPosition(i);
			numberOptions.add(n);
		}

	}

	private void initView() {
		btn_option_number_header_left = (Button) findViewById(R.id.btn_option_number_header_left);
		btn_option_number_header_left.setOnClickListener(this);

		txt_option_number_header_right = (TextView) findViewById(R.id.txt_option_number_header_right);
		txt_option_number_header_right.setOnClickListener(this);

		grid_option_number_list_item = (GridView) findViewById(R.id.grid_option_number_list_item);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_option_number_header_left:
			// 0 is the value of RESULT_CANCELED, so the caller's onActivityResult skips it and
			// leaves the current number as it is.
			setResult(0);
			finish();
			break;
		case R.id.txt_option_number_header_right:
			// -1 means nothing has been picked yet, so the screen stays open and a toast asks for
			// a number.
			if(ProtUtil.mId!=-1){
				Intent data = new Intent();
				// The number is sent as text, for example 10 becomes "10", under the "number" key
				// that the caller reads.
				data.putExtra("number", ProtUtil.mId+"");
				ProtUtil.en.setNumber(ProtUtil.mId+"");
				setResult(RESULT_OK, data);
				finish();
			}else{
				ShowToastUtil.ShowMsg(this, "请选择号码");
			}
			break;
		}
	}
}
