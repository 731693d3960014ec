/*
 * Static helpers for the app's screens: percentages, money and weekday labels, reshaping of
 * yyyy-MM-dd date strings, phone number checks, clipboard copy and timestamped image file paths.
 * Most date helpers build a new SimpleDateFormat on each call and use the default time zone. Many
 * of them catch parse or index errors and fall back to an empty string, to the input itself or to
 * today. The weekday-inserting and relative-day methods all call getWeekdayOfDate, so its
 * Sunday-to-Saturday labels show up in their output. The logo file helpers create the target
 * directory on external storage but return only a path, never a created file.
 */
package com.rennorex.footapp.util.common;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Toast;

import com.rennorex.footapp.base.constants.PathConstants;
import com.rennorex.footapp.base.controller.AppContextUtils;
import com.rennorex.footapp.widget.datepicker.DateUtils;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
	
	/**
	 * Rounds num/total half-up to two decimals, then scales it to a whole percent: 1 of 3 gives
	 * 0.333…, which scales to 0.33 and returns 33. A zero in either argument returns 0 without
	 * dividing.
	 */
	public static int calcPercent(int num,int total){
		
		if(0 == num || 0 == total){
			return 0;
		}else{
			
			// The division runs in float, so the BigDecimal holds that float's binary value
			// (0.33333334 for 1/3) rather than an exact decimal fraction.
			BigDecimal  bigDecimal = new BigDecimal((float) num/total);
			
			double percent = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
			
			// Math.round is needed because 0.29 * 100 is 28.999999999999996 as a double, and a
			// plain cast would give 28 instead of 29.
			return (int) Math.round(percent * 100);
		}
	}
	
	public static String getNowDateTime(){
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(new Date()); 
	}
	
	/**
	 * Groups thousands and always shows two decimals, so 1234.5 becomes "1,234.50". The grouping
	 * and decimal symbols come from the default locale.
	 */
	public static String formatMoney(double money) {
		return new DecimalFormat("#,##0.00").format(money);
	}
	
	/**
	 * Index 1 is Monday and 7 is Sunday, unlike Calendar.DAY_OF_WEEK, where Sunday is 1. Any other
	 * index returns an empty string.
	 */
	public static String getWeekdayByIndex(int index){
		String weekdayStr = "";
		switch(index){
		case 1:
			weekdayStr += "周一";
			break;
		case 2:
			weekdayStr += "周二";
			break;
		case 3:
			weekdayStr += "周三";
			break;
		case 4:
			weekdayStr += "周四";
			break;
		case 5:
			weekdayStr += "周五";
			break;
		case 6:
			weekdayStr += "周六";
			break;
		case 7:
			weekdayStr += "周日";
			break;
		}
		return weekdayStr;
	}
	
	public static String wrapColorFont(String color,String content){
		// The color is joined into the format string itself, so it must not contain a % sign. Only
		// content goes through %s.
		return String.format("<font color=\"" + color + "\">%s</font>", content);
	}
	public static void copyToClipboard(Context context,String content) {
		// Puts plain text on the system clipboard, then shows a long toast confirming the copy.
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content);
		Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 此方法用于判断view是否在屏幕，填充可见的rect
	 */
	public static boolean isViewTopVisible(View view) {
		// getLocalVisibleRect fills rect in the view's own coordinates, so top is 0 when the
		// view's top edge is not clipped.
		Rect rect = new Rect();
		view.getLocalVisibleRect(rect);
		if (rect.top == 0) {
			return true;
		} else {
			return false;
		}
	}

	
	/**
	 * 判断手机号是否正确 11位数字组成
	 * 匹配规则
	 * 13 号段
	 * 15  号段 不含 154
	 * 17  号段
	 * 18  号段 180、185-189
	 */
	 public static boolean isValidPhone(String mobiles) {
		 // The pattern is compiled on every call, and matches() needs the whole string to fit, so
		 // surrounding spaces or a country prefix fail. A null argument throws
		 // NullPointerException.
		 Pattern p = Pattern.compile("^((13[0-9])|(17[0-9])|(15[0-35-9])|(18[05-9]))\\d{8}$"); 
		 Matcher m = p.matcher(mobiles); 
		 System.out.println(m.matches()+"---"); 
		 return m.matches(); 
	 } 
	    /**
	     * @return 格式:yyyy-MM-dd
	     */
	    public static String getTodayDate() {
	        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	        return formatter.format(new Date());
	    }
	    
	    /**
	     * 拼接0
	     * 
	     * @param time
	     * @return
	     */
	    public static String padZero(int time) {
	        // Only values up to 9 get the prefix: 5 gives "05" and 12 gives "12".
	        return time <= 9 ? "0" + time : "" + time;
	    }
	    
	    
	    /**
	     * @return 按指定格式返回当前时间
	     */
	    public static String formatNow(String format) {
	        // format is any SimpleDateFormat pattern. An invalid pattern throws
	        // IllegalArgumentException from the constructor.
	        return new SimpleDateFormat(format).format(new Date());
	    }
	    
	    /**
	     * @return 格式:yyyyMMdd_hhmmss
	     */
	    public static String getTimeStamp() {
	        return new SimpleDateFormat("yyyyMMdd_hhmmss").format(new Date());
	    }
	    
	    
	    /** 
	     * 手机号验证 
	     *  
	     * @param  mobiles 
	     * @return 总是返回true 
	     */  
	     public static boolean isMobileFormat(String mobiles) {  
	         Pattern p;
	    	 p = Pattern.compile("^(1[3,4,5,7,8][0-9])\\d{8}$"); 
	         Matcher m = p.matcher(mobiles); 
	         return true;
	}  
     


    /**
     * Reads versionName of the app's own package through the application context. If the package
     * lookup fails, it returns the empty string.
     */
    public static String getAppVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = AppContextUtils.getAppContext().getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        String version = "";
        try {
            // Flags 0 asks for the basic PackageInfo only, which already carries versionName.
            packInfo = packageManager.getPackageInfo(AppContextUtils.getAppContext().getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }
    
    /**
     * 根据日期获取星期
     * @param date yyyy-MM-dd
     */
	public static String getWeekdayOfDate(String date) {
		String weekday = "";
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Calendar cal = Calendar.getInstance();
		try {
			// parse reads only a leading yyyy-MM-dd, so a date followed by a time also works. If
			// parsing fails, cal keeps the current time and the result is today's weekday.
			cal.setTime(sdf.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// DAY_OF_WEEK matches exactly one of the seven checks, so the result is one label from
		// Sunday to Saturday.
		if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			weekday += "星期日";
		}
		
		if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
			weekday += "星期一";
		}
		
		if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
			weekday += "星期二";
		}
		
		if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
			weekday += "星期三";
		}
		
		if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
			weekday += "星期四";
		}
		
		if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
			weekday += "星期五";
		}
		
		if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
			weekday += "星期六";
		}
		
		return weekday;
	}

	/**
	 * 创建logo图片文件
	 *
	 */
	public static File createLogoJpgFile() {
		File file = null;
		// SD卡路径
		File sdCardDir = null;
		File path = null;
		
		// 存储图片名称
		DateFormat format = new DateFormat();
		// This is android.text.format.DateFormat: format(CharSequence, Calendar) turns the current
		// time into a file name, and the .jpg extension is appended.
		String timeStamp = format.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
		
		// 取得SD卡根目录
		sdCardDir = Environment.getExternalStorageDirectory();
		
		// The directory is made with mkdirs if it is absent. The returned File is only a path
		// inside it, and no file is created.
		path = new File(sdCardDir + "/iKicker/teamLogo/");
		if (!path.exists()) {
			path.mkdirs();
		}
		file = new File(path, timeStamp);
		return file;
	}
	
	/**
	 * 裁剪球衫颜色
	 * @param colors
	 * @return
	 */
	public static String[] splitColorList(String colors){
		
		// 将中文的逗号替换成英文的逗号
		colors = colors.replaceAll("，", ",");
		
		// 将字符串转换成字符串数组
		String[] colorsArray = colors.split(",");
		
		// The output has as many entries as split returned, and split drops trailing empty
		// strings, so "红色,白色," gives two entries. Spaces around the pieces are kept.
		String[] colorArray = new String[colorsArray.length];
		// 将球衣颜色的“色”字去掉
		for(int i=0;i<colorsArray.length;i++){
			if(colorsArray[i].contains("色")){
				// replaceAll removes every 色 in the piece, not just a trailing one, so "红色，白色"
				// ends up as {"红", "白"}.
				colorArray[i] = colorsArray[i].replaceAll("色", "");
			}else{
				colorArray[i] = colorsArray[i];
			}
			
		}
		return colorArray;
	}
	
	/**
	 * 创建logo图片png文件
	 *
	 */
	public static File createLogoPngFile() {
		File file = null;
		// SD卡路径
		File sdCardDir = null;
		File path = null;
		
		// 存储图片名称
		DateFormat format = new DateFormat();
		// Same steps as createLogoJpgFile; only the .png extension differs.
		String timeStamp = format.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".png";
		
		// 取得SD卡根目录
		sdCardDir = Environment.getExternalStorageDirectory();
		
		path = new File(sdCardDir + "/iKicker/teamLogo/");
		if (!path.exists()) {
			path.mkdirs();
		}
		file = new File(path, timeStamp);
		return file;
	}
	
	/**
	 * 解析yyyy-MM-dd格式的日期
	 * @param dateTime
	 * @return
	 */
	public static Date parseDate(String dateTime) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// With a ParsePosition, parse returns null instead of throwing when the text does not
		// start with a yyyy-MM-dd date. Anything after the date is ignored.
		return formatter.parse(dateTime, new ParsePosition(0));
	}
	
	public static String getJpgImagePath() {
		// 存储图片名称
		DateFormat format = new DateFormat();
		// Builds the name the same way as the logo helpers and appends it straight after
		// PathConstants.downloadDir, so that constant has to end with a separator.
		String timeStamp = format.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
		
		return PathConstants.downloadDir + timeStamp;
	}
	
	/**
	 * 格式化日期yyyy-MM-dd
	 */
	public static String formatMonthDay(String date) {
		String result = "";
		try {
			String[] split = date.split("-");
			// Turns yyyy-MM-dd into MM月dd日, keeping leading zeros. Input with fewer than three
			// dash fields, or a null input, lands in the catch and returns "".
			result = split[1] + "月" + split[2] + "日";
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 转成毫秒（精确到分）
	 * @param dateTime yyyy-MM-dd HH:mm
	 * @return
	 */
	public static String toMillisMinute(String dateTime) {
		String result = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			// The epoch milliseconds follow the default time zone and come back as a decimal
			// string. Text that does not match gives "".
			Date date = sdf.parse(dateTime);
			result = String.valueOf(date.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 转成毫秒（精确到秒）
	 * @param dateTime yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static String toMillisSecond(String dateTime) {
		String result = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Same as toMillisMinute, but the pattern needs seconds, so a string without them
			// gives "".
			Date date = sdf.parse(dateTime);
			result = String.valueOf(date.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 在时间中插入星期
	 * @param dateTime
	 * @return
	 */
	public static String insertWeekdayIntoTime(String dateTime) {
		// getWeekdayOfDate parses only the leading date, so the whole date-time can be passed.
		String weekdayOfDate = getWeekdayOfDate(dateTime);
		String result = dateTime;
		try {
			// Drops everything up to the first dash, which removes the year and leaves "MM-dd
			// HH:mm…". The space split then separates the date from the time, and the weekday goes
			// between them. If there is no space, split[1] throws and the input comes back
			// unchanged.
			String substring = result.substring(result.indexOf("-") + 1, result.length());
			String[] split = substring.split(" ");
			result = split[0] + " " + weekdayOfDate + " " + split[1];
		} catch (Exception e) {
		}

		return result;
	}
	
	/**
	 * MM-dd 星期W HH:mm
	 * @param dateTime 
	 * @return
	 */
	public static String formatDateWithWeek(String dateTime) {
		String result = "";
		// Unlike its neighbours this method has no try: input without a space, or a date without
		// two dashes, throws ArrayIndexOutOfBoundsException.
		String[] split = dateTime.split(" ");
		String weekdayOfDate = getWeekdayOfDate(split[0]);
		
		String[] dayFields = split[0].split("-");
		result = dayFields[1] + "-" + dayFields[2] + " " + weekdayOfDate + " " + split[1];
		return result;
	}
	
	/**
	 * 日期后面插入星期
	 * @param dateTime
	 * @return
	 */
	public static String insertWeekdayAfterDate(String dateTime) {
		String weekdayOfDate = getWeekdayOfDate(dateTime);
		String result = dateTime;
		try {
			// Keeps the full date and puts the weekday after it, turning "yyyy-MM-dd HH:mm" into
			// "yyyy-MM-dd 星期X HH:mm". Input without a space is returned as it came.
			String[] split = result.split(" ");
			result = split[0] + " " + weekdayOfDate + " " + split[1];
		} catch (Exception e) {
		}

		return result;
	}
	

	/**
	 * 格式化相对天（今天/昨天/前天/具体日期）
	 * 反向（最近一周从前至后）
	 * @param dateTime yyyy-MM-dd HH:mm
	 * @return
	 */
	public static String getRelativeDayLabel(String dateTime) {
		String result = "";
		
		// 获取现在的日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	// Today is formatted the same way as the input's date part, so plain string equality finds
    	// the same day.
    	String toDateStr = sdf.format(new Date());
		try {
			String date = dateTime.split(" ")[0];
			String[] matchDateSplit = date.split("-");
			String[] toDateSplit = toDateStr.split("-");
			if (toDateStr.equals(date)) {
				// 今天
				result = "今天";
			} else if (matchDateSplit[0].equals(toDateSplit[0]) 
					&& matchDateSplit[1].equals(toDateSplit[1])) {
				// 同月
				int toDay = Integer.parseInt(toDateSplit[2]);
				int matchDay = Integer.parseInt(matchDateSplit[2]);
				
				// Yesterday and the day before are found from the day-of-month difference inside
				// one year and month only. A date in the previous month, or a later day this
				// month, gets the full yyyy年MM月dd日 form.
				if (toDay - matchDay == 1) {
					// 昨天
					result = "昨天";
				} else if (toDay - matchDay == 2) {
					// 前天
					result = "前天";
				} else {
					result = matchDateSplit[0] + "年" + matchDateSplit[1] + "月" + matchDateSplit[2] + "日";
				}
			} else {
				result = matchDateSplit[0] + "年" + matchDateSplit[1] + "月" + matchDateSplit[2] + "日";
			}
		} catch (Exception e) {
			// This runs when a day field is not a number or a field is missing. A missing field
			// throws again here and leaves the method.
			String[] split = dateTime.split("-");
			result = split[0] + "年" + split[1] + "月" + split[2] + "日";
		}
		return result;
	}
	
	/**
	 * 格式化相对天（今天/明天/星期）
	 * 正向（最近一周从后至前）
	 * @param dateTime yyyy-MM-dd
	 * @return
	 */
	public static String getRelativeDayLabelForward(String dateTime) {
		String result = "";
		
		// 获取现在的日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	String toDateStr = sdf.format(new Date());
		try {
			String[] matchDateSplit = dateTime.split("-");
			String[] toDateSplit = toDateStr.split("-");
			// This equality only holds for a bare yyyy-MM-dd. With a trailing time, the day field
			// fails parseInt and the catch returns the weekday, even for today.
			if (toDateStr.equals(dateTime)) {
				// 今天
				result = "今天";
			} else if (toDateSplit[0].equals(matchDateSplit[0]) 
					&& toDateSplit[1].equals(matchDateSplit[1])) {
				// 同月
				int toDay = Integer.parseInt(toDateSplit[2]);
				int matchDay = Integer.parseInt(matchDateSplit[2]);
				
				// 明天 is given only to the next day inside the same month. Past days, later days
				// and tomorrow across a month boundary get the weekday name.
				if (matchDay - toDay == 1) {
					// 明天
					result = "明天";
				} else {
					result = getWeekdayOfDate(dateTime);
				}
			} else {
				result = getWeekdayOfDate(dateTime);
			}
		} catch (Exception e) {
			result = getWeekdayOfDate(dateTime);
		}
		return result;
	}
	
	public static String formatDotDate(String dateTime) {
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		String result = "";
		try {
			 // Rewrites a yyyy-MM-dd string with dots as yyyy.MM.dd. Text that does not parse
			 // gives "".
			 Date parse = sdf1.parse(dateTime);
			 result = new SimpleDateFormat("yyyy.MM.dd").format(parse);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static String hexToString(String value) {
		String retStr = "";
		if (!TextUtils.isEmpty(value)) {
			// Each pair of hex digits becomes one char, so "4142" gives "AB". An odd final digit
			// is dropped, and a pair that is not hex throws NumberFormatException.
			for (int i = 0; i < value.length() / 2; i++) {
				String sTemp = value.substring(i * 2, i * 2 + 2);
				retStr = retStr + (char) Integer.parseInt(sTemp, 16);
			}
		}
		return retStr;
	}
	
	/**
	 * 解析格式化日期成Int数组
	 * @param date 以空格分隔的日期字符串，第一段为yyyy-MM-dd，第三段为HH:mm
	 * @return
	 */
	public static int[] parseDateTimeParts(String date) {
		// Fills year, month, day, hour and minute in that order. Null or empty input uses the
		// current time. Otherwise the time is read from the third space-separated field, skipping
		// the middle one, which matches the layout insertWeekdayAfterDate produces.
		int[] dateParts = new int[5];
		if (TextUtils.isEmpty(date)) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String[] split = dateFormat.format(new Date()).split(" ");
			
			String[] dayFields = split[0].split("-");
			dateParts[0] = Integer.parseInt(dayFields[0]);
			dateParts[1] = Integer.parseInt(dayFields[1]);
			dateParts[2] = Integer.parseInt(dayFields[2]);
			
			String[] timeFields = split[1].split(":");
			dateParts[3] = Integer.parseInt(timeFields[0]);
			dateParts[4] = Integer.parseInt(timeFields[1]);
		} else {
			String[] split = date.split(" ");
			
			String[] dayFields = split[0].split("-");
			dateParts[0] = Integer.parseInt(dayFields[0]);
			dateParts[1] = Integer.parseInt(dayFields[1]);
			dateParts[2] = Integer.parseInt(dayFields[2]);
			
			String[] timeFields = split[2].split(":");
			dateParts[3] = Integer.parseInt(timeFields[0]);
			dateParts[4] = Integer.parseInt(timeFields[1]);
		}
		
		return dateParts;
	}
	
	public static long parseToMillis(String date) {
		// Expects yyyy-MM-dd HH:mm and returns epoch milliseconds through the date picker's
		// DateUtils.parseDate.
		return DateUtils.parseDate(date, "yyyy-MM-dd HH:mm").getTime();
	}
}
