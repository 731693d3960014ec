/*
 * Formats, cleans and parses money amounts held as doubles or strings.
 */
package com.rennorex.footapp.util.common;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 金额格式化：显示时保留两位小数；输入时去掉金额里不能有的字符。
 */
public class MoneyFormatter {

    /**
     * 显示金额，两位小数，例如 12.5 显示为 "12.50"。
     */
    public static String format(double money) {
        // The pattern always prints at least one integer digit and exactly two decimals, for
        // example 0.5 gives "0.50"; DecimalFormat rounds half-even by default.
        DecimalFormat formatter = new DecimalFormat("######0.00");
        return formatter.format(money);
    }

    /**
     * 输入框里的金额：去掉特殊字符，只留数字和小数点。
     */
    public static String format(String input) {
        // Extra dots are kept: "1.2.3元" becomes "1.2.3", which parse then reads as 0.
        return input.replaceAll("[^0-9.]", "");
    }

    /**
     * 输入框里的金额转成数：不是数的（例如只有一个 "."）算 0。
     */
    public static double parse(String input) {
        try {
            // An empty string also fails to parse and gives 0.
            return Double.parseDouble(input);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatAmount(String input) {
        return format(input);
    }

    public static String normalize(String input) {
        return format(input);
    }

    /**
     * 最多保留两位小数，例如 3.14159 得 3.14。
     */
    public static Double round(double money) {
        // Building the BigDecimal from the printed text keeps 2.675 as exactly 2.675, so half-up
        // gives 2.68; new BigDecimal(double) would see the slightly smaller binary value and give
        // 2.67.
        return new BigDecimal(String.valueOf(money)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
