/*
 * Collects the user's height and weight during registration, or edits one of them, using a
 * WheelView of heights from 100 to 230 cm and a TuneWheel for weight. Wheel listeners mirror the
 * current values into two text views, and the weight text is what gets submitted or returned. In
 * registration mode the next button posts both values through UserInfoTask and, on an "ok" result,
 * opens RegisterBirthActivity. In edit mode it returns "height" or "weight" through setResult and
 * finishes. initView must run before initData, because initData writes into the views that
 * initView looks up.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.ArrayWheelAdapter;
import com.rennorex.view.OnWheelChangedListener;
import com.rennorex.view.TuneWheel;
import com.rennorex.view.WheelView;

import org.json.JSONObject;

/**
 * 输入体重、身高界面
 *
 */
public class RegisterWeightHeightActivity extends BaseActivity {
	/**
	 * 返回按钮、下一步
	 */
	private Button btn_register_weight_height_header_left,btn_register_weight_height_next;
	
	private TuneWheel tuneWheel;
	private WheelView wheelView;
	/**
	 * Height labels "100" through "230"; wheel item i shows i + 100 cm.
	 */
	private String[] shengao_list;
	/**
	 * heightValue is parsed from the incoming height and stays 0 when no "c" is found, which sends
	 * the wheel to the 175 cm fallback.
	 */
	private int index,heightValue;
	private RelativeLayout rel_height_option,rel_weight_option;
	private TextView txt_register_weight_height_header_center,tv_register_weight_height_jump,txt_register_weight_value,txt_register_height_value;
	/**
	 * If both edit flags are set, the next button handles only height, because that branch is
	 * tested first.
	 */
	private boolean is_editheight = false, is_editweight = false;
	/**
	 * Kilograms parsed from currentWeight; it stays 0 when the text has no "k", and the tune wheel
	 * is then set to item 0.
	 */
	private int weightValue = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_weight_height);
		is_editheight = getIntent().getBooleanExtra("is_editheight", false);
		is_editweight = getIntent().getBooleanExtra("is_editweight", false);
		initView();
		initData();
		addListener();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		tuneWheel = (TuneWheel) findViewById(R.id.tunewheel);
		txt_register_weight_height_header_center = (TextView) findViewById(R.id.txt_register_weight_height_header_center);
		txt_register_weight_value = (TextView) findViewById(R.id.txt_register_weight_value);
		txt_register_height_value = (TextView) findViewById(R.id.txt_register_height_value);
		tv_register_weight_height_jump = (TextView) findViewById(R.id.tv_register_weight_height_jump);
		btn_register_weight_height_header_left = (Button) findViewById(R.id.btn_register_weight_height_header_left);
		btn_register_weight_height_next = (Button) findViewById(R.id.btn_register_weight_height_next);
		wheelView = (WheelView) findViewById(R.id.lv_shengao);
		rel_weight_option = (RelativeLayout) findViewById(R.id.rel_weight_option);
		rel_height_option = (RelativeLayout) findViewById(R.id.rel_height_option);
		// 设置默认身高和体重
		txt_register_weight_value.setText("75kg");
		txt_register_height_value.setText("175cm");
		wheelView.setDrawShadows(false);
		wheelView.setBackgroundColor(Color.parseColor("#0b3043"));
		// 判断是否是编辑身高界面
		if (is_editheight) {
			//如果是编辑身高则隐藏体重控件
			rel_weight_option.setVisibility(View.INVISIBLE);
			btn_register_weight_height_next.setText("完成");
			txt_register_weight_height_header_center.setText("身高");
			tv_register_weight_height_jump.setVisibility(View.GONE);
		}
		//判断是否是编辑体重
		if (is_editweight) {
			rel_height_option.setVisibility(View.GONE);
			btn_register_weight_height_next.setText("完成");
			txt_register_weight_height_header_center.setText("体重");
			tv_register_weight_height_jump.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		// 拿到传过来的身高，如果不为空，则初始化控件的值
		shengao_list = new String[131];
		// 131 entries cover 100 through 230 inclusive.
		for (int i = 0; i < 131; i++) {
			shengao_list[i] = i + 100 + "";
		}
		wheelView.setViewAdapter(new ArrayWheelAdapter<String>(
				RegisterWeightHeightActivity.this, shengao_list));
		String currentHeight = getIntent().getStringExtra("currentHeight");
		if (!TextUtils.isEmpty(currentHeight)) {
			txt_register_height_value.setText(currentHeight);
			// 截取cm前面的字符，并初始化wheelview的当前项目
			int index = currentHeight.indexOf("c");
			// index > 0 requires at least one character before "c"; for example, "180cm" gives 180
			// and wheel item 80.
			if (index > 0) {
				heightValue = Integer.valueOf(currentHeight.substring(0,
						index));
			}
			// Only 100 to 230 cm is accepted. Anything else falls back to item 75, which is 175
			// cm.
			if (heightValue < 100 || heightValue > 230) {
				wheelView.setCurrentItem(75);
			} else {
				wheelView.setCurrentItem(heightValue - 100);
			}
		} else {
			wheelView.setCurrentItem(75);
		}
		// 拿到传过来的体重，初始化控件的值
		String currentWeight = getIntent().getStringExtra("currentWeight");
		if (!TextUtils.isEmpty(currentWeight)) {
			txt_register_weight_value.setText(currentWeight);
			// 初始化体重控件的当前项目，如果没有体重，则显示75
			int index2 = currentWeight.indexOf("k");
			// For example, "68kg" gives index2 = 2 and weightValue = 68, which is passed to
			// setCurrentItem with no offset, unlike height.
			if (index2 > 0) {
				String kg = currentWeight.substring(0, index2);
				weightValue = Integer.parseInt(kg);
			}

			// Only negative values fall back to 75; unlike height, there is no upper bound check
			// here.
			if (weightValue < 0) {
				tuneWheel.setCurrentItem(75);
			} else {
				tuneWheel.setCurrentItem(weightValue);
			}
		} else {
			tuneWheel.setCurrentItem(75);
		}

	}

	private void addListener() {

		// 点击下一步按钮
		btn_register_weight_height_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (!is_editheight &&!is_editweight) {
					// 将从控件上拿出的当前体重转换为整数
					String kg="";
					String  hhh = txt_register_weight_value.getText().toString().split("\\.")[0];
					// Drops the two-character "kg" suffix from the shown weight; for example,
					// "75kg" gives "75".
					kg = hhh.substring(0,hhh.length()-2);
					// Height comes from the wheel's label, not from the height text view, while
					// weight comes from the weight text view.
					new UserInfoTask().execute(ProtUtil.PATH
													+ "saveuserinfo?userid="
													+ SharedUtil.getString(getApplicationContext(),"user_id")
													+ "&token="
													+ SharedUtil.getString(getApplicationContext(),"login_token")
													+ "&height="
													+ shengao_list[wheelView.getCurrentItem()]
													+ "&weight="
													+ kg);
				}
				else if (is_editheight) {
					Intent height = new Intent();
					// For example, item 80 returns "180cm", the same format this screen accepts as
					// currentHeight.
					height.putExtra("height", shengao_list[wheelView.getCurrentItem()]+"cm");
					setResult(RESULT_OK, height);
					finish();
				}else if (is_editweight) {
					//是编辑体重界面
					Intent weight = new Intent();
					// Returns the shown text as it stands, such as "68kg", which initData can
					// parse again when passed back as currentWeight.
					weight.putExtra("weight", txt_register_weight_value.getText().toString());
					setResult(RESULT_OK, weight);
					finish();
				}
				
			}
		});
		
		// 点击返回按钮
		btn_register_weight_height_header_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				RegisterWeightHeightActivity.this.finish();
			}
		});
		
		// 给体重控件增加监听，并返回新的值
		tuneWheel.setValueChangeListener(new TuneWheel.OnValueChangeListener() {
			@Override
			public void onValueChange(int newValue) {
				// Keeps the weight text in step with the wheel; that text is the source for both
				// the server value and the edit-mode result.
				txt_register_weight_value.setText(newValue+"kg");
			}
		});
		
		
		// 身高控件滚轮
		wheelView.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Builds the label from the wheel's current item rather than from newValue.
				txt_register_height_value.setText(shengao_list[wheelView.getCurrentItem()] + "cm");
			}
		});
		
		// 点击进入下一个界面，默认身高175cm，体重75kg
		tv_register_weight_height_jump.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Skipping sends the defaults of 175 cm and 75 kg, whatever the wheels show.
				new UserInfoTask().execute(ProtUtil.PATH
												+ "saveuserinfo?userid="
												+ SharedUtil.getString(getApplicationContext(),"user_id")
												+ "&token="
												+ SharedUtil.getString(getApplicationContext(),"login_token")
												+ "&height=" + 175 + "&weight=" + 75);
			}
		});
	}
	/**
	 * Posts the saveuserinfo request on a background thread and reacts on the main thread. An
	 * empty or null reply shows a server-error toast, and only a "result" of "ok" opens
	 * RegisterBirthActivity. Unparseable JSON just prints the stack trace, leaving this screen
	 * open with no message.
	 */
	class UserInfoTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// TextUtils.isEmpty treats both a null reply and an empty one as a server failure.
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsobj = new JSONObject(result);
					if (jsobj.getString("result").equals("ok")) {
						// 服务器成功保存完数据后调到生日界面
						if (jsobj != null) {
							Intent inte = new Intent(RegisterWeightHeightActivity.this,RegisterBirthActivity.class);
							startActivity(inte);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
