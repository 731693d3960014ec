/*
 * Wraps fastjson's parse and serialize calls so that any failure is printed and becomes a null
 * object or an empty string instead of an exception.
 */
package com.rennorex.footapp.util.common;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    /**
     * @param json  json字符串
     * @param clazz 要转换成的类型
     * @param <T>   目标类型
     * @return 泛型T为参数clazz指定的类型，若解析异常，可能会返回NULL
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        T result = null;
        try {
            result = JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String toJson(Object obj) {
        String result = "";
        try {
            result = JSON.toJSONString(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
