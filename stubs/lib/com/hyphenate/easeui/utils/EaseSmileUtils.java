// Stand-in for EaseUI's com.hyphenate.easeui.utils.EaseSmileUtils.getSmiledText: the text as a
// Spannable (no emoji images are substituted).
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}
