package com.hyphenate.easeui.ui;

/**
 * 私信聊天页面（参数 userId、chatType 见 ChatActivity）
 */
public class ChatFragment extends EaseChatFragment {
}
