/*
 * Base activity that supplies helpers to show and dismiss progress and loading dialogs, reports
 * each resume and pause to the Umeng analytics agent, and offers small string, number and date
 * conversions for subclasses.
 */
package com.rennorex.fragment.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DimenRes;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;

import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.matchviewpager.ResUtils;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Activity总基类
 */
public class BaseActivity extends FragmentActivity
{
	/**
	 * Shows the dialog before returning it; the flag only controls closing by outside touch, and
	 * the caller later closes it with dismissDialog.
	 */
	public ProgressDialog createProgressDialog(Context context, String message, boolean cancelable)
	{
		ProgressDialog pd = new ProgressDialog(context);
		pd.setMessage(message);
		pd.setCanceledOnTouchOutside(cancelable);
		pd.show();
		return pd;
	}

	public LoadingDialog createLoadingDialog(Context context, int theme, boolean cancelable)
	{
		LoadingDialog ld = new LoadingDialog(context, theme);
		ld.setCanceledOnTouchOutside(cancelable);
		ld.show();
		return ld;
	}

	public Drawable getDrawable()
	{
		return getResources().getDrawable(R.drawable.notifitext_bg);
	}

	/**
	 * Ignores null and dialogs that are not showing, so it can be called at any time.
	 */
	public void dismissDialog(Dialog dialog)
	{
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The onResume and onPause reports must stay paired for the analytics session timing.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public String stringFilter(String str)
	{
		// Removes every hyphen, space, colon, plus, equals, ￥, backslash, asterisk, percent, hash,
		// at sign and slash; for example "12:30 #a" becomes "1230a".
		String regEx = "[- : + - = ￥ \\\\ * % # @ /]";
		return str.replaceAll(regEx, "");
	}

	public Double getTwoDouble(Double douStr)
	{
		// Rounds to two decimals by formatting and parsing back; US symbols guarantee a '.'
		// separator that parseDouble accepts, e.g. 3.14159 gives "3.14" and then 3.14.
		DecimalFormat formater = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
		String str = formater.format(douStr);
		return Double.parseDouble(str);
	}

	public String getStringTwo(Double douStr)
	{
		// Uses the default locale's symbols, so the separator can differ from '.'; 1.5 gives
		// "1.50".
		DecimalFormat formater = new DecimalFormat("######0.00");
		return formater.format(douStr);
	}

	public int dp2px(int dp)
	{
		// Converts by screen density and truncates: 10 dp at density 2.0 gives 20 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	protected int getDimensionPixelSize(@DimenRes int resId)
	{
		return ResUtils.getDimensionPixelSize(this, resId);
	}

	public Date strToDateLong(String strDate)
	{
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		ParsePosition pos = new ParsePosition(0);
		// Parsing with a ParsePosition returns null instead of throwing when the text does not
		// start with a yyyy-MM-dd date.
		return formatter.parse(strDate, pos);
	}

	public String getDateFormat(int time)
	{
		String date = time + "";
		// Pads single digits to two characters: 7 gives "07", while 12 stays "12".
		if (time < 10)
		{
			date = "0" + date;
		}
		return date;
	}

	public String[] convertStrToArray(String str)
	{
		// Full-width commas become ASCII first, so "a，b,c" splits into a, b and c; trailing empty
		// entries are dropped by split.
		str = str.replaceAll("，", ",");

		String[] strArray = null;

		strArray = str.split(","); // 拆分字符为"," ,然后把结果交给数组strArray

		return strArray;
	}

	public String getWeek(String pTime)
	{
		String Week = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try
		{
			// On a parse failure the calendar keeps the current time, so today's weekday name is
			// returned.
			c.setTime(format.parse(pTime));
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		// Calendar numbers Sunday as 1 through Saturday as 7, and exactly one branch matches.
		if (c.get(Calendar.DAY_OF_WEEK) == 1)
		{
			Week += "星期日";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 2)
		{
			Week += "星期一";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 3)
		{
			Week += "星期二";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 4)
		{
			Week += "星期三";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 5)
		{
			Week += "星期四";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 6)
		{
			Week += "星期五";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 7)
		{
			Week += "星期六";
		}
		return Week;
	}


}
