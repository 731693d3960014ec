/*
 * Lets the user give a reason for leave from a match, either by checking one of five radio buttons
 * or by typing free text, and then submits it. Typing unchecks the radio buttons and checking a
 * button clears the text, so only one source looks active. The checked label is kept in leave, and
 * non-empty typed text replaces it at submit. Tapping the header right text sends the reason
 * through MatchController.askForLeave behind a progress dialog. On success it either sets a result
 * code or posts TeamDataLoadedEvent, depending on the is_match extra; ReplycallTask is a separate
 * background submit path that shares the same dialog field.
 */
package com.rennorex.footapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.MatchController;
import com.rennorex.entity.AskForLeaveResponse;
import com.rennorex.entity.Match;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.LeaveSucceedEvent;
import com.rennorex.eventbus.event.TeamDataLoadedEvent;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.ProtUtil;

import org.json.JSONObject;

public class LeaveReasonActivity extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		View.OnFocusChangeListener
{
	/**
	 * Reason sent to the server, where "" means none chosen. It is set to the checked button's
	 * label and replaced by the typed text at submit when that text is non-empty. clearChecked
	 * leaves it untouched, so it keeps the last checked label.
	 */
	private String leave = "";
	private TextView txt_leave_reason_header_right;
	private RadioButton radbtn_leave_reason_one;
	private RadioButton radbtn_leave_reason_two;
	private RadioButton radbtn_leave_reason_three;
	private RadioButton radbtn_leave_reason_four;
	private RadioButton radbtn_leave_reason_five;
	private RadioGroup rad_leave_reason_option;
	private EditText etxt_leave_reason_auto;
	/**
	 * Shared by the askForLeave path and ReplycallTask; each creates a new dialog here and
	 * dismisses it in its own result handler.
	 */
	private ProgressDialog dialog;
	private Button btn_leave_reason_header_left;
	private MatchController mController;

	/**
	 * 供外部使用,跳转到这个页面
	 */
	public static void show(Context context, Match match)
	{
		// Only the match is put in the intent, so a screen opened this way reads is_match as its
		// default 0 and posts TeamDataLoadedEvent on success instead of setting a result.
		Intent intent = new Intent();
		intent.putExtra("match", match);
		intent.setClass(context, LeaveReasonActivity.class);
		context.startActivity(intent);
	}
	private Match mMatch;
	/**
	 * The value 1 makes a successful submit set result code 1069 and skip the event and broadcast;
	 * any other value, including the default 0, takes the event or broadcast branch.
	 */
	private int is_match = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leave_reason);
		mController = ControllerFactory.getController(MatchController.class);

		is_match = getIntent().getIntExtra("is_match", 0);
		// This must be non-null by submit time, because onClick reads mMatch.matchId.
		mMatch = (Match) getIntent().getSerializableExtra("match");
		initView();
	}

	private void initView()
	{
		txt_leave_reason_header_right = (TextView) findViewById(R.id.txt_leave_reason_header_right);
		if (txt_leave_reason_header_right != null)
		{
			txt_leave_reason_header_right.setOnClickListener(this);
		}
		radbtn_leave_reason_one = (RadioButton) findViewById(R.id.radbtn_leave_reason_one);

		if (radbtn_leave_reason_one != null)
		{
			radbtn_leave_reason_one.setOnCheckedChangeListener(this);
		}
		radbtn_leave_reason_two = (RadioButton) findViewById(R.id.radbtn_leave_reason_two);
		if (radbtn_leave_reason_two != null)
		{
			radbtn_leave_reason_two.setOnCheckedChangeListener(this);
		}
		radbtn_leave_reason_three = (RadioButton) findViewById(R.id.radbtn_leave_reason_three);
		if (radbtn_leave_reason_three != null)
		{
			radbtn_leave_reason_three.setOnCheckedChangeListener(this);
		}
		radbtn_leave_reason_four = (RadioButton) findViewById(R.id.radbtn_leave_reason_four);
		if (radbtn_leave_reason_four != null)
		{
			radbtn_leave_reason_four.setOnCheckedChangeListener(this);
		}
		radbtn_leave_reason_five = (RadioButton) findViewById(R.id.radbtn_leave_reason_five);
		if (radbtn_leave_reason_five != null)
		{
			radbtn_leave_reason_five.setOnCheckedChangeListener(this);
		}

		rad_leave_reason_option = (RadioGroup) findViewById(R.id.rad_leave_reason_option);
		if (rad_leave_reason_option != null)
		{
			rad_leave_reason_option.setOnCheckedChangeListener(this);
		}
		etxt_leave_reason_auto = (EditText) findViewById(R.id.etxt_leave_reason_auto);
		if (etxt_leave_reason_auto != null){
			etxt_leave_reason_auto.addTextChangedListener(new TextWatcher(){

				/**
				 * 当这个盛放编辑文字的EditText值即将发生改变时回调
				 */
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after)
				{
				}

				/**
				 * 当这个盛放编辑文字的EditText值发生改变时回调
				 */
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count)
				{
					// Every edit unchecks all five buttons, including the clearing that
					// onCheckedChanged does when a button is checked.
					clearChecked();
				}

				/**
				 * 当这个盛放编辑文字的EditText值已经完全改变后回调
				 */
				@Override
				public void afterTextChanged(Editable s)
				{
				}
			});
		}
		etxt_leave_reason_auto.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				etxt_leave_reason_auto.requestFocus();
				
			}
		});
		btn_leave_reason_header_left = (Button)findViewById(R.id.btn_leave_reason_header_left);
		btn_leave_reason_header_left.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				LeaveReasonActivity.this.finish();
			}
		});
	}


	/**
	 * 这个方法是输入框失去焦点后使得已经选择的单选按钮取消选择状态
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// This acts only when focus leaves. Text such as "  sick  " trims to "sick" and clears the
		// buttons, while blank text leaves any checked button as it is.
		if (!hasFocus)
		{
			TextView tv = (TextView) findViewById(v.getId());

			if (tv.getText().toString().trim().length() > 0){
				clearChecked();
			}
		}

	}

	/**
	 * 点击单选按钮ButtonGroup，组改变时出发的方法
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Reads the visible label of the group's checked button, so leave holds text rather than
		// an id.
		RadioButton radioButton = (RadioButton) findViewById(group.getCheckedRadioButtonId());
		leave = radioButton.getText().toString();
	}

	/**
	 * 取消所有的单选按钮的选择
	 */
	private void clearChecked()
	{
		radbtn_leave_reason_one.setChecked(false);
		radbtn_leave_reason_two.setChecked(false);
		radbtn_leave_reason_three.setChecked(false);
		radbtn_leave_reason_four.setChecked(false);
		radbtn_leave_reason_five.setChecked(false);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.txt_leave_reason_header_right:
				String reason = etxt_leave_reason_auto.getText().toString().trim();
				// Example: an empty box with no button ever checked leaves leave as "", so a toast
				// is shown and nothing is sent. Typing "sick" makes reason non-empty, and it
				// overrides whatever leave held.
				if (reason.length() == 0 && leave.length() == 0)
				{
					Toast.makeText(getApplicationContext(), "请输入或选择请假理由！",
							Toast.LENGTH_SHORT).show();
				}
				else
				{
					if (reason.length() > 0)
					{
						leave = reason;
					}
					// A new dialog is created for each submit; it stays up until the callback
					// dismisses it on either outcome.
					dialog = new ProgressDialog(this);
					dialog.setMessage("正在提交请稍候........");
					dialog.show();
					// Only a non-null response whose result is "ok" closes the screen. A null or
					// any other result keeps the screen open with a network toast, so the user can
					// submit again.
					mController.askForLeave(mMatch.matchId, 2, leave, new AsyncTaskCallback<AskForLeaveResponse>()
					{
						@Override
						public void onPostExecute(AskForLeaveResponse data)
						{
							if (data != null && data.getResult().equals("ok")){
								if (is_match == 1) {
									// With is_match 1, this result code is the only signal back;
									// no event is posted.
									setResult(1069);
								} else {
									// Otherwise subscribers to TeamDataLoadedEvent are notified
									// and no result code is set.
									EventBus.INSTANCE.post(new TeamDataLoadedEvent());
								}
								dialog.dismiss();
								finish();
							}else{
								dialog.dismiss();
								Toast.makeText(getApplicationContext(), "网络故障，请检查网络", Toast.LENGTH_SHORT).show();
							}
						}
					});

				}
				break;
			default:
				break;
		}

	}

	/**
	 * 勾选请假理由时清空输入框的值
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Only a check reacts here; the unchecks made by clearChecked arrive with isChecked false
		// and are ignored.
		if (isChecked)
		{
			// Clearing the text fires onTextChanged, which calls clearChecked and unchecks this
			// very button.
			etxt_leave_reason_auto.setText("");
			// Re-checks the tapped button after clearChecked unchecked it; without this, tapping a
			// reason would leave nothing checked.
			buttonView.setChecked(true);
		}
	}
	
	/**
	 * 提交请假理由
	 */
	class ReplycallTask extends AsyncTask<String, Void, String>
	{
		/**
		 * The dialog appears as soon as the task is constructed, not when execute runs.
		 */
		public ReplycallTask(Context context)
		{
			dialog = new ProgressDialog(context);
			dialog.setMessage("正在提交请稍候........");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params)
		{
			// params[0] is the request passed to execute, and the returned text is handed to
			// onPostExecute.
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result)
		{
			// Dismissed first, so the dialog closes on every outcome, including the empty-response
			// toast.
			dialog.dismiss();
			if (!TextUtils.isEmpty(result))
			{
				// This event is posted for any non-empty response, before result is checked. On
				// "ok" the screen closes, and it broadcasts com.rennorex.action.result unless is_match
				// is 1. Otherwise the server message is only logged.
				EventBus.INSTANCE.post(new LeaveSucceedEvent());
				// A body that is not JSON, or that lacks "result" or "message", throws
				// JSONException here; it is caught and printed, and the screen stays open with no
				// toast.
				try
				{
					JSONObject jsobj = new JSONObject(result);
					if (jsobj.getString("result").equals("ok"))
					{
						if (is_match != 1){
							Intent inte = new Intent("com.rennorex.action.result");
							LeaveReasonActivity.this.sendBroadcast(inte);
						}
						
						LeaveReasonActivity.this.finish();
					}
					else
					{
						Log.i("verify", jsobj.getString("message"));
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				// A null or empty response gives only this toast, and no event is posted.
				Toast.makeText(getApplicationContext(), "服务器异常",
						Toast.LENGTH_SHORT).show();
			}

		}
	}


}
