/*
 * Wraps one private SharedPreferences file: strings are stored as they are, and other objects are
 * Java-serialized and saved as Base64 text. put and get work as a pair; null means remove on
 * write, and absent or unreadable on read. putObject, getObject and from are aliases. Writes use
 * apply, so they return before the data reaches disk.
 */
package com.rennorex.footapp.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.rennorex.footapp.base.controller.AppContextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 本地配置存储（SharedPreferences）：字符串直接存，其它对象序列化后存
 */
public class PreferenceStore {

    private static final String PREFS_NAME = "footapp_preferences";

    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        // 没有页面可用时（例如后台回调里取顶层页面为空）用应用的 Context
        Context appContext = context != null ? context.getApplicationContext() : AppContextUtils.getAppContext();
        preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 同一应用内的存储是同一份（系统按名字缓存 SharedPreferences）
     */
    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    public static PreferenceStore from(Context context) {
        return getInstance(context);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * 没有存过时返回空字符串
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    /**
     * 存一个可序列化的对象（列表、Map、实体类、数字、布尔值）；传 null 即删除
     */
    public void put(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Only an object whose whole graph is Serializable can be written; anything else
            // throws here, is logged and is not stored, and any earlier value under key stays.
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // Base64 turns the binary form into text because the file holds strings; get decodes
            // it with the same DEFAULT flag.
            preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            LogUtil.e("PreferenceStore", "put", key + ": " + e);
        }
    }

    /**
     * 读出 put 存的对象，没有或读不出时返回 null
     */
    public Object get(String key) {
        // A key written with putString holds plain text rather than encoded serialized data, so
        // get on it normally ends in the catch and returns null.
        String text = preferences.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            // The value comes back as Object for the caller to cast; a class that has changed
            // since it was saved can fail to read here and give null.
            Object value = in.readObject();
            in.close();
            return value;
        } catch (Exception e) {
            LogUtil.e("PreferenceStore", "get", key + ": " + e);
            return null;
        }
    }

    public void putObject(String key, Object value) {
        put(key, value);
    }

    public Object getObject(String key) {
        return get(key);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * 清空全部配置（退出登录时）
     */
    public void clear() {
        // Removes every key in this file, both strings and serialized objects.
        preferences.edit().clear().apply();
    }
}
