package com.rennorex.footapp.widget.citypicker.util;

/**
 * 裁剪城市名称
 */
public class CityNameTrimmer {

    /**
     * 如果countyName包含"县"，裁剪countyName的最后一个字符
     * 否则，裁剪name的最后一个字符
     *
     * @param name       城市名称
     * @param countyName 区县名称
     * @return 裁剪后的名称
     */
    public static String trimCitySuffix(String name, String countyName) {
        //如果countyName包含"县"，裁剪countyName的最后一个字符
        if (countyName.contains("县")) {
            // Both arguments must be non-null, and the string being trimmed must be non-empty,
            // because substring(0, -1) throws.
            return countyName.substring(0, countyName.length() - 1);
        } else {
            //否则，裁剪name的最后一个字符
            return name.substring(0, name.length() - 1);
        }
    }
}
