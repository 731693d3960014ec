/*
 * Reports whether there is an active network that is available. Having no active network at all
 * counts as unavailable, and the context must supply the connectivity service.
 */
package com.rennorex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
	/**
	 * 判断是否有网络连接
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetAvailable(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
		// NetworkInfo 是一个描述网络状态的接口
		if (netInfo == null || !netInfo.isAvailable()) {
			return false;
		} else {
			return true;
		}
	}
}
