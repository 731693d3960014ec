// Stand-in for Hyphenate's com.hyphenate.chat.EMMessageBody (base of message bodies).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
