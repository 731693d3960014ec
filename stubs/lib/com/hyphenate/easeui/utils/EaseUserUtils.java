// Stand-in for EaseUI's com.hyphenate.easeui.utils.EaseUserUtils.setUserNick: shows the nickname the
// EaseUI user profile provider gives for a user name, else the user name itself.
package com.hyphenate.easeui.utils;

import android.widget.TextView;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {

    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider == null ? null : provider.getUser(username);
    }

    public static void setUserNick(String username, TextView textView) {
        if (textView == null) {
            return;
        }
        EaseUser user = getUserInfo(username);
        if (user != null && user.getNickname() != null) {
            textView.setText(user.getNickname());
        } else {
            textView.setText(username);
        }
    }
}
