// Stand-in for EaseUI's com.hyphenate.easeui.ui.EaseChatFragment: a one-to-one chat screen (support
// Fragment) built in code - the message list of the conversation with arguments "userId" (and
// "chatType", 1 = single chat) above an input box and a send button. A message typed and sent is
// stored in the conversation by the in-memory EMChatManager and stays listed.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment implements EMMessageListener {

    protected Bundle fragmentArgs;
    protected int chatType = 1;
    protected String toChatUsername;
    protected EMConversation conversation;

    protected ListView messageList;
    protected EditText inputView;
    protected Button sendButton;

    private final List<EMMessage> shownMessages = new ArrayList<EMMessage>();
    private ArrayAdapter<EMMessage> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        messageList = new ListView(getActivity());
        messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(getActivity());
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputView = new EditText(getActivity());
        inputView.setHint("请输入消息");
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new Button(getActivity());
        sendButton.setText("发送");
        inputBar.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentArgs = getArguments() == null ? new Bundle() : getArguments();
        chatType = fragmentArgs.getInt("chatType", 1);
        toChatUsername = fragmentArgs.getString("userId");
        // chatType is read above but never used here: the conversation is always opened as
        // one-to-one (Chat), whereas EaseUI picks the conversation type from chatType.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EMConversation.EMConversationType.Chat, true);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }

        adapter = new ArrayAdapter<EMMessage>(getActivity(), android.R.layout.simple_list_item_1, shownMessages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                EMMessage message = getItem(position);
                view.setText(EaseCommonUtils.getMessageDigest(message, getContext()));
                view.setGravity(message.direct() == EMMessage.Direct.SEND
                        ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.START | Gravity.CENTER_VERTICAL);
                return view;
            }
        };
        messageList.setAdapter(adapter);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputView.getText().toString();
                if (!TextUtils.isEmpty(content.trim())) {
                    sendTextMessage(content);
                    inputView.setText("");
                }
            }
        });
        refreshMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        refreshMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        if (message == null || toChatUsername == null) {
            return;
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        refreshMessages();
    }

    protected void refreshMessages() {
        if (adapter == null || conversation == null) {
            return;
        }
        shownMessages.clear();
        shownMessages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
    }

    /**
     * Any incoming message refreshes this list, whichever conversation it belongs to, and none is
     * passed to the notifier; EaseUI refreshes only for messages from toChatUsername and hands the
     * rest to EaseNotifier.onNewMsg.
     */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        refreshMessages();
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        refreshMessages();
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        refreshMessages();
    }
}
