package com.rennorex.footapp.accountbook.fragment;

import android.support.v4.app.Fragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MyAccountBaseFragment extends Fragment {

    /**
     * 保留最多两位小数
     *
     * @param douStr
     * @return
     */
    public Double getTwoDouble(Double douStr) {
        // "#0.##" keeps at most two decimals and drops trailing zeros: 3.14159 becomes 3.14.
        DecimalFormat formater = new DecimalFormat("#0.##", new DecimalFormatSymbols(Locale.US));
        String str = formater.format(douStr);
        return Double.parseDouble(str);
    }

    /**
     * 去掉字符串中的特殊字符
     *
     * @param str
     * @return
     */
    public String stringFilter(String str) {
        // Removes every character but digits and '.', spaces included.
        return str.replaceAll("[^0-9.]", "");
    }
}
