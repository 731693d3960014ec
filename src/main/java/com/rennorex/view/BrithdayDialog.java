/*
 * Dialog for choosing a birth date. A DatePicker is limited to the range from 1900 up to the
 * moment init runs, and it copies every change into a text view as a 年/月/日 string. The confirm
 * text view passes that string to the CallBackInterface and closes the dialog, while the header
 * button only closes it. onCreate has to set the content view before initView looks up the
 * widgets, and init configures the widgets that initView found.
 */
package com.rennorex.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.footapp.R;

import java.util.Calendar;
import java.util.Date;

public class BrithdayDialog extends Dialog implements android.view.View.OnClickListener {

	private View localView;
	private Activity context;
	private CallBackInterface callBackInterface;

	private Button btn_dialog_brithday_header_left;

	private TextView txt_dialogbrithday_text_success;
	private TextView txt_dialog_brithday_textView_value;

	private DatePicker dialog_datePicker_birth_date_value;
	/**
	 * These starting values are used only for the first label text, so they must match the
	 * picker's init(1990, 0, 1) call below. The picker's month is 0-based, so month 1 here is
	 * picker month 0.
	 */
	private int year = 1990;
	private int month = 1;
	private int day = 1;

	public BrithdayDialog(Activity context, CallBackInterface callBackInterfac) {
		super(context, R.style.dialog_add);
		this.context = context;
		this.callBackInterface = callBackInterfac;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.localView = context.getLayoutInflater().inflate(
				R.layout.dialog_brithdaydialog, null);
		setContentView(localView);
		initView();
		init();
	}

	private void initView() {
		btn_dialog_brithday_header_left = (Button) findViewById(R.id.btn_dialog_brithday_header_left);
		txt_dialogbrithday_text_success = (TextView) findViewById(R.id.txt_dialogbrithday_text_success);
		txt_dialog_brithday_textView_value = (TextView) findViewById(R.id.txt_dialog_brithday_textView_value);
		dialog_datePicker_birth_date_value = (DatePicker) findViewById(R.id.dialog_datePicker_birth_date_value);
		
		btn_dialog_brithday_header_left.setOnClickListener(this);
		txt_dialogbrithday_text_success.setOnClickListener(this);
	}

	private void init() {
		 Date minDate = new Date();
		 // The deprecated Date constructor adds 1900 to the year and counts months from 0, so the
		 // earliest selectable day falls early in 1900.
		 dialog_datePicker_birth_date_value.setMinDate(new Date(0, 1, 1).getTime());
	        
		dialog_datePicker_birth_date_value.init(1990, 0, 1,
				 new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// monthOfYear is 0-based, so 1 is added to it. A single-digit month or day
						// gets a leading zero: for example, monthOfYear 2 and dayOfMonth 5 give
						// 03月05日.
						String time = year
								+ "年"
								+ ((monthOfYear + 1)<10 ? "0"+(monthOfYear + 1)
										: (monthOfYear + 1))
								+ "月"
								+ (dayOfMonth<10 ? "0"+dayOfMonth: dayOfMonth) + "日";
						txt_dialog_brithday_textView_value.setText(time);
					}
				});
		Calendar c = Calendar.getInstance();
		dialog_datePicker_birth_date_value.setMaxDate(c.getTimeInMillis());
		txt_dialog_brithday_textView_value.setText(year + "年" + (month < 10 ? "0" + month : month)
				+ "月" + (day < 10 ? "0" + day : day) + "日");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dialog_brithday_header_left:
			dismiss();
			break;
		case R.id.txt_dialogbrithday_text_success:
			// Sends whatever the label shows at this moment, so the initial 1990年01月01日 text is
			// returned if the picker was never moved.
			callBackInterface.callBackFunction(txt_dialog_brithday_textView_value.getText().toString());
			dismiss();
			break;
		default:
			break;
		}
	}
	

	@Override
	public void dismiss() {
		super.dismiss();
	}

}
