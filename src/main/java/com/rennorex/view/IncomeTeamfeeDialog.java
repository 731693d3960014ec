/*
 * Dialog for choosing a date, starting on today with no minimum or maximum on the DatePicker. Each
 * picker change is copied into a text view as yyyy-MM-dd. The confirm text view sends that text to
 * the CallBackInterface and closes the dialog, while the header button only closes it. onCreate
 * has to set the content view before initView's lookups, and init relies on the widgets that
 * initView found.
 */
package com.rennorex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.footapp.R;

import java.util.Calendar;

public class IncomeTeamfeeDialog extends Dialog implements android.view.View.OnClickListener {

	private View localView;
	private Context context;
	private CallBackInterface callBackInterface;

	private Button btn_dialog_brithday_header_left;

	private TextView txt_dialogbrithday_text_success;
	private TextView txt_dialog_brithday_textView_value;

	private DatePicker dialog_datePicker_birth_date_value;

	public IncomeTeamfeeDialog(Context context, CallBackInterface callBackInterfac) {
		super(context, R.style.dialog_add);
		this.context = context;
		this.callBackInterface = callBackInterfac;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.localView = getLayoutInflater().inflate(
				R.layout.dialog_incometeamfeedialog, null);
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
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// The conditional yields either a padded String or a boxed Integer, and toString turns
		// both into text. For example, 0-based month 2 gives "03" and month 10 gives "11".
		String myMonthy = ( (month + 1)<10?"0"+(month+1):(month+1) ) .toString();
		String myDay = ( day<10?"0"+day:day ).toString();
		txt_dialog_brithday_textView_value.setText(year + "-" + myMonthy
				+ "-" + myDay);
		// The label is written before init, so it already shows today if the user confirms without
		// ever moving the picker.
		dialog_datePicker_birth_date_value.init(year, month, day, new DatePicker.OnDateChangedListener() {
			
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// Uses the same format as the starting label: 1 is added to the 0-based month, and
				// a single-digit month or day gets a leading zero. Both paths therefore produce
				// identical text.
				String time = year
						+ "-"
						+ ((monthOfYear + 1)<10 ? "0"+(monthOfYear + 1)
								: (monthOfYear + 1))
						+ "-"
						+ (dayOfMonth<10 ? "0"+dayOfMonth: dayOfMonth)+ "";
				txt_dialog_brithday_textView_value.setText(time);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dialog_brithday_header_left:
			dismiss();
			break;
		case R.id.txt_dialogbrithday_text_success:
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
