/*
 * Dialog for picking a match date and time with a DatePicker and a 24-hour TimePicker. setUpViews
 * seeds both pickers from the optional data string or from the current clock, applies a date bound
 * chosen by match, and installs listeners that keep date_str and time_str formatted. On confirm,
 * showSelectedResult rebuilds both strings from the pickers and refuses a time on today's date
 * that is not later than the clock reading taken in setUpViews. Otherwise it passes "yyyy-MM-dd
 * 星期X HH:mm" to the OnCustomDialogListener and dismisses, so setOnCustomDialogListener must be
 * called before the confirm button is pressed.
 */
package com.rennorex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import com.rennorex.footapp.R;

import java.util.Calendar;
import java.util.Date;

public class DateTimeDialog extends Dialog implements View.OnClickListener{
	String date_str = null;
	String time_str = null;
	String data = null;
	/**
	 * Chooses the date bound in setUpViews: empty means no later than today, "match" means no
	 * earlier than today, and any other value leaves the picker unbounded.
	 */
	String match = "";
	/** 时间选择控件 */
	private TimePicker time_option;

	/** 日期选择控件 */
	private DatePicker date_option;
	
	
	private OnCustomDialogListener onCustomDialogListener;
	Context context;
	
	View view;
	public DateTimeDialog(Context context) {
		super(context);
		this.context=context;
	}
	public DateTimeDialog(Context context, String match) {
		super(context);
		this.context=context;
		this.match=match;
	}
	public DateTimeDialog(Context context, String match,String data) {
		super(context);
		this.context=context;
		this.match=match;
		this.data=data;
	}
	
	//新建的比赛时间默认为当前时间
	private String currentDate;
	/**
	 * These clock readings are captured once in setUpViews and compared in showSelectedResult. The
	 * past-time check therefore uses the time the dialog was built, not the time of confirming.
	 */
	private int currentHourOfDay;
	private int currentMinute;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(context).inflate(R.layout.option_datetime, null);
		setContentView(view);
		setUpViews();
		setUpListener();
	}
	
	
	private void setUpViews() {
		date_option = (DatePicker) view.findViewById(R.id.date_option);
		time_option = (TimePicker) view.findViewById(R.id.time_option);
		time_option.setIs24HourView(true);

		Calendar calendar = Calendar.getInstance();

		// 获取当前年份、月份、日期、小时数
		int currentYear ,currentMonthOfYear,currentDayOfMonth ;
		currentYear = calendar.get(Calendar.YEAR);
		currentMonthOfYear = calendar.get(Calendar.MONTH);
		currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		currentHourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		currentMinute = calendar.get(Calendar.MINUTE);
		
		// Builds today as a zero-padded yyyy-MM-dd string, the same shape as date_str, so
		// showSelectedResult can compare the two as plain strings.
		currentDate = currentYear + "-";
		if(currentMonthOfYear + 1 < 10)
			currentDate = currentDate + "0" + (currentMonthOfYear + 1) + "-";
		else
			currentDate = currentDate + (currentMonthOfYear + 1) + "-";
		
		if(currentDayOfMonth < 10)
			currentDate = currentDate + "0" + currentDayOfMonth;
		else
			currentDate = currentDate + currentDayOfMonth;
		
		int year,month,day,hourOfDay,minute;
		if(TextUtils.isEmpty(data)){
			year = currentYear;
			month = currentMonthOfYear;
			day = currentDayOfMonth;
			hourOfDay = currentHourOfDay;
			minute = currentMinute;
		}else{
			// A value under 17 characters is read as yyyy-MM-dd HH:mm, with the minute taken to
			// the end. A longer value is read as yyyy-MM-dd 星期X HH:mm, where the three-character
			// weekday moves the hour to 15–17 and the minute to 18–20. The month is made 0-based
			// for the picker.
			if(data.length() < 17){
				year = Integer.parseInt(data.substring(0, 4));
				month = Integer.parseInt(data.substring(5,7))-1;
				day = Integer.parseInt(data.substring(8, 10));
				hourOfDay = Integer.parseInt(data.substring(11,13));
				minute = Integer.parseInt(data.substring(14));
			}else{
				year = Integer.parseInt(data.substring(0, 4));
				month = Integer.parseInt(data.substring(5,7))-1;
				day = Integer.parseInt(data.substring(8, 10));
				hourOfDay = Integer.parseInt(data.substring(15,17));
				minute = Integer.parseInt(data.substring(18,20));
			}
		}
		if(TextUtils.isEmpty(match)){
			date_option.setMaxDate(new Date().getTime());
		}else if(match.equals("match")){
			
			CharSequence s  = DateFormat.format("yy_MM_dd", new Date(currentYear-1900,currentMonthOfYear,currentDayOfMonth).getTime());
			// Midnight of today, built with the year-minus-1900 constructor, so every earlier day
			// is blocked while today stays selectable.
			date_option.setMinDate(new Date(currentYear-1900,currentMonthOfYear,currentDayOfMonth).getTime());
		}
		
		mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		
		// These calls run before the time listener is attached below, so they do not set time_str.
		// time_str is built from the same values a few lines further on.
		time_option.setCurrentHour(hourOfDay);
		time_option.setCurrentMinute(minute);
		String month_str = "" ;
		if(month+1<10){
			month_str = "0"+(month+1);
		}else{
			month_str  = ""+(month+1);
		}
		String day_str = ""+day;
		if(day<10){
			day_str = "0"+day;
		}else{
			day_str = day+"";
		}
		date_str =year+"-"+month_str+"-"+day_str;
		String hourOfDay_str = ""+hourOfDay;
		if(hourOfDay<10){
			hourOfDay_str = "0"+hourOfDay;
		}else{
			hourOfDay_str = hourOfDay+"";
		}
		String minute_str = ""+minute;
		if(minute<10){
			minute_str = "0"+minute;
		}else{
			minute_str = minute+"";
		}
		time_str = hourOfDay_str+":"+minute_str;
		// init both positions the picker and registers the listener. The listener keeps date_str
		// current on each change, though showSelectedResult reads the picker again on confirm.
		date_option.init(year, month, day,
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						String month_str = "" ;
						if(monthOfYear+1<10){
							month_str = "0"+(monthOfYear+1);
						}else{
							month_str  = ""+(monthOfYear+1);
						}
						String day_str = ""+dayOfMonth;
						if(dayOfMonth<10){
							day_str = "0"+dayOfMonth;
						}else{
							day_str = dayOfMonth+"";
						}
						date_str =year+"-"+month_str+"-"+day_str;
					}
				});
		
		time_option
				.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
					@Override
					public void onTimeChanged(TimePicker view,
							int hourOfDay, int minute) {
						String hourOfDay_str = ""+hourOfDay;
						if(hourOfDay<10){
							hourOfDay_str = "0"+hourOfDay;
						}else{
							hourOfDay_str = hourOfDay+"";
						}
						String minute_str = ""+minute;
						if(minute<10){
							minute_str = "0"+minute;
						}else{
							minute_str = minute+"";
						}
						time_str = hourOfDay_str+":"+minute_str;
					}
				});
	}

	private void setUpListener() {
		mBtnConfirm.setOnClickListener(this);
	}


	/** 确定按钮 */
	private Button mBtnConfirm;
	/** 完成时间的选择 */
	private void showSelectedResult() {
		// Reads the pickers directly rather than relying on the listener-maintained strings, so
		// the result matches what is on screen at confirm time.
		String month = "" ;
		if(date_option.getMonth()+1<10){
			month = "0"+(date_option.getMonth()+1);
		}else{
			month = ""+(date_option.getMonth()+1);
		}
		String day = ""+date_option.getDayOfMonth();
		if(date_option.getDayOfMonth()<10){
			day = "0"+date_option.getDayOfMonth();
		}else{
			day = ""+date_option.getDayOfMonth();
		}
		date_str =date_option.getYear()+"-"+month+"-"+day;
		// Parses the padded strings back into numbers to build a Date for the weekday. The
		// constructor expects the year minus 1900 and a 0-based month, hence the two subtractions.
		Date d=new Date(date_option.getYear()-1900,Integer.parseInt(month)-1,Integer.parseInt(day));
		
		String hourOfDay = ""+time_option.getCurrentHour();
		if(time_option.getCurrentHour()<10){
			hourOfDay = "0"+time_option.getCurrentHour();
		}else{
			hourOfDay = ""+time_option.getCurrentHour();
		}
		String minute = ""+time_option.getCurrentMinute();
		if(time_option.getCurrentMinute()<10){
			minute = "0"+time_option.getCurrentMinute();
		}else{
			minute = ""+time_option.getCurrentMinute();
		}
		time_str=hourOfDay+":"+minute;
		
		// 今天且不晚于当前时刻的时间不可选
		if (TextUtils.equals(currentDate, date_str) && (Integer.valueOf(hourOfDay).intValue() < Integer.valueOf(currentHourOfDay).intValue()
				|| (Integer.valueOf(hourOfDay).intValue() == Integer.valueOf(currentHourOfDay).intValue()
				&& Integer.valueOf(minute).intValue() <= Integer.valueOf(currentMinute).intValue()))) {
			// Reached only when the chosen day is today and the hour is earlier, or the hour is
			// equal and the minute is not later. For example, with the clock at 14:30, 14:30 is
			// refused and 14:31 is accepted. The dialog stays open.
			Toast.makeText(getContext(), "比赛可不能穿越到过去进行哦~~", Toast.LENGTH_SHORT).show();
		}
		else {
			// Date, weekday and time are joined with single spaces. This is the layout that the
			// long-value branch in setUpViews parses when it is passed back in as data.
			onCustomDialogListener.back(date_str +" "+getXingqi(d)+" "+time_str);
			dismiss();
		}
	}

	
	/**
	 * Date.getDay counts Sunday as 0, so case 0 gives 星期天. getDay stays within 0–6, so one of the
	 * seven labels is always returned.
	 */
	private String getXingqi(Date d){
		String xingqi = "";
		switch(d.getDay()){
			case 0:
				xingqi = "星期天";
				break;
			case 1:
				xingqi = "星期一";
				break;
			case 2:
				xingqi = "星期二";
				break;
			case 3:
				xingqi = "星期三";
				break;
			case 4:
				xingqi = "星期四";
				break;
			case 5:
				xingqi = "星期五";
				break;
			case 6:
				xingqi = "星期六";
				break;
		}
		return xingqi;
	}
	
	
	
	/**
	 * dialog接口，用于刷新
	 * @param onCustomDialogListener
	 */
	public void setOnCustomDialogListener(OnCustomDialogListener onCustomDialogListener) {
        this.onCustomDialogListener = onCustomDialogListener;
    }
	
	public interface OnCustomDialogListener {
        public void back(String content);
    }
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_confirm:
			showSelectedResult();
			break;
		}
	}

}
