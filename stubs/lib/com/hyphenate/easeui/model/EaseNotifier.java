// Stand-in for EaseUI's com.hyphenate.easeui.model.EaseNotifier: new-message notifications are not
// shown (no IM messages arrive on this host).
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMMessage;

public class EaseNotifier {

    public synchronized void onNewMsg(EMMessage message) {
    }
}
