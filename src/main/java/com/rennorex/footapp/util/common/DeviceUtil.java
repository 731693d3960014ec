/*
 * Device identity and phone number helpers that work through the application context. getDeviceId
 * prefers Settings.Secure.ANDROID_ID; otherwise it keeps a random ID in private SharedPreferences,
 * so later calls and restarts return the same value. The no-argument overload uses the context
 * from AppContextUtils.
 */
package com.rennorex.footapp.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.rennorex.footapp.base.controller.AppContextUtils;

import java.util.UUID;

/**
 * 设备信息：设备标识、本机号码
 */
public class DeviceUtil {

    private static final String PREFS_NAME = "footapp_device";

    /**
     * 设备标识：系统的 ANDROID_ID；取不到时生成一个并保存，以后一直用它
     */
    public static String getDeviceId(Context context) {
        Context appContext = context.getApplicationContext();
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls through to the stored fallback.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        id = preferences.getString("device_id", null);
        if (TextUtils.isEmpty(id)) {
            // A UUID without hyphens gives 32 hex characters. apply writes in the background, but
            // the value is visible to later reads in this process at once.
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static String getDeviceId() {
        return getDeviceId(AppContextUtils.getAppContext());
    }

    /**
     * 本机 SIM 卡号码；没有权限或取不到时返回空字符串
     */
    public static String getPhone() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AppContextUtils.getAppContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // getLine1Number may return null when the number is unknown.
            String number = telephonyManager != null ? telephonyManager.getLine1Number() : null;
            if (number == null) {
                return "";
            }
            // 去掉国家码 +86
            return number.startsWith("+86") ? number.substring(3) : number;
        } catch (SecurityException e) {
            // Thrown when the phone-state permission has not been granted.
            return "";
        }
    }
}
