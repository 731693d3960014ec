/*
 * Lists chat conversations. loadData runs on each resume: it hands the conversations to the
 * adapter, toggles the empty view, stops the refresh spinner, then asks the server in one
 * comma-separated request for every partner's name and logo. MessageListCallback caches each
 * returned user under "u" plus the user id, the same form as a conversation id, and gives the list
 * to the adapter on the UI thread. Clicking a row opens the chat with that id and name.
 */
package com.rennorex.footapp.mine.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMConversation;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.mine.adapter.MessageListAdapter;
import com.rennorex.footapp.mine.bean.ChatUserLogo;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.ConversationManager;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.UserCacheManager;

import java.util.List;

/**
 * 私信列表：每个聊天会话一行，名字和头像向服务器查询（会话 id 为 "u" 加用户 id），点击打开聊天。
 */
public class MessageListActivity extends BaseTitleBarActivity implements MessageListAdapter.ConversationClickCallback {

    @BindView(R.id.rv_message_list)
    RecyclerView rv_message_list;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    MessageListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any of the bound views is used below.
        ButterKnife.bind(this);
        setCenterTitle(R.string.ui_tv_private_letter);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        rv_message_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageListAdapter(this);
        // The click callback is set before the adapter is attached, so rows are clickable from
        // their first bind.
        adapter.setItemClickCallback(this);
        rv_message_list.setAdapter(adapter);
        srl_refresh.setOnRefreshListener(MessageListRefreshListener.create(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从聊天返回时会话的最后一条消息和未读数可能已变
        loadData();
    }

    void loadData() {
        List<EMConversation> conversations = ConversationManager.getInstance().getConversations();
        adapter.setConversations(conversations);
        // An empty conversation list shows the no-data view.
        ll_no_data.setVisibility(conversations.size() > 0 ? View.GONE : View.VISIBLE);
        // The spinner stops at once; it does not wait for the name request.
        srl_refresh.setRefreshing(false);
        if (conversations.size() > 0) {
            StringBuilder userIds = new StringBuilder();
            for (EMConversation conversation : conversations) {
                if (userIds.length() > 0) {
                    userIds.append(",");
                }
                // Strips one leading "u": conversations "u12" and "u7" give "12,7"; an id without
                // the prefix is sent as it is.
                userIds.append(conversation.conversationId().replaceFirst("^u", ""));
            }
            // Skipped when there are no conversations, so no request goes out with an empty id
            // list.
            HttpDataManager.getHttpManager().getChatUserLogo(userIds.toString(), new MessageListCallback(this));
        }
    }

    @Override
    public void onConversationClick(String id, String name) {
        ActivityNavigator.getInstance().openChat(this, id, name);
    }

    /**
     * Empty, so this activity's own no-double-click handler does nothing.
     */
    @Override
    public void onNoDoubleClick(View v) {
    }

    /**
     * 收到聊天对象的名字和头像后交给列表显示
     */
    static class MessageListCallback implements HttpDataManager.DataCallback {
        final MessageListActivity activity;

        MessageListCallback(MessageListActivity activity) {
            this.activity = activity;
        }

        /**
         * Re-adds the "u" prefix so each cache key equals the conversation id stripped in
         * loadData, then gives the whole list to the adapter.
         */
        static void showMessages(MessageListCallback callback, List<ChatUserLogo.DataEntity> items) {
            for (ChatUserLogo.DataEntity item : items) {
                UserCacheManager.getInstance().save("u" + item.getUserid(), item.getName(), item.getLogo());
            }
            callback.activity.adapter.setUserInfos(items);
        }

        @Override
        public void onSuccess(Object response) {
            ChatUserLogo logos = JsonUtils.fromJson(response.toString(), ChatUserLogo.class);
            // A null parse result or missing data shows nothing, and rows keep what they had.
            if (logos != null && logos.data != null) {
                // runOnUiThread runs the task at once when already on the UI thread and posts it
                // otherwise, so the adapter is changed only there.
                activity.runOnUiThread(MessageListRunnable.create(this, logos.data));
            }
        }

        @Override
        public void onFailure(String errorMessage, long errorCode) {
        }
    }
}
