/*
 * Runs the message hub screen, a pull-to-refresh list whose MessageAdapter shows a chat preview
 * with an unread count, the newest comment or like for comment types 2 and 1, notice-count badges
 * for those two types, and one row per server-supplied notice type. initData loads everything
 * once. Pull-to-refresh and any "MessageRefresh" RxBus event repeat the network loads, and a
 * ScoreEvent reloads only the type list. Each successful type-list load rebuilds totalNoticeCount
 * and noticeTypeCount, which the settings button passes on. The chat listener is attached in
 * onResume and removed in onStop, and a PauseEvent closes the screen.
 */
package com.rennorex.footapp.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.bus.EventCallback;
import com.rennorex.footapp.bus.RxBus;
import com.rennorex.footapp.event.PauseEvent;
import com.rennorex.footapp.event.ScoreEvent;
import com.rennorex.footapp.mine.adapter.MessageAdapter;
import com.rennorex.footapp.mine.bean.CommentMessageList;
import com.rennorex.footapp.mine.bean.TypeMessage;
import com.rennorex.footapp.mine.request.MineRequest;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.ConversationManager;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshBase;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseTitleBarActivity
        implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
    public MessageActivity self = this;
    private TeamController messageController = ControllerFactory.getController(TeamController.class);
    public PullToRefreshListView messageListView;
    /**
     * Sum of getUserNoticeCount over all notice types. It is reset to 0 and rebuilt on every
     * successful loadMessageTypes, and stays 0 until the first one.
     */
    public int totalNoticeCount = 0;
    /**
     * Count of notice types whose getNotice() is non-null, rebuilt alongside totalNoticeCount.
     */
    public int noticeTypeCount = 0;
    /**
     * Set only by onFinishEvent. Once true, refreshMessage stops reloading the type list while the
     * activity finishes.
     */
    private boolean exiting = false;
    public TextView messageTextView;
    public MessageAdapter messageAdapter;
    /**
     * Stays null until the first successful type-list load. onItemClick checks for null before
     * indexing it.
     */
    public List<TypeMessage.TypeMessageData> typeMessages;
    /**
     * Tracking labels indexed by list position minus 3 in onItemClick, in the same order as the
     * notice-type rows.
     */
    public String[] messageTypeTitles = new String[]{"系统消息", "球队消息", "赛事消息", "球场消息", "优惠活动"};
    /**
     * Created in initData. loadCommentMessages and loadNoticeCount dereference it, so they must
     * not run before initData.
     */
    private MineRequest messageModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        loadMessageTypes();

        loadCommentMessages(2);
        loadCommentMessages(1);

        loadNoticeCount(2);
        loadNoticeCount(1);

    }

    @Override
    public void onLoadMore(PullToRefreshBase refreshView) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the Otto bus for onFinishEvent and refreshMessage. It is
        // undone in onDestroy.
        BusHelper.instance.register(MessageActivity.this);
        // setupScreen must come first because every loader writes into messageAdapter, which is
        // created there.
        setupScreen();
        initData();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both buses are released here because the RxBus callback and the Otto subscriptions hold
        // this activity.
        BusHelper.instance.unregisterAll(MessageActivity.this);
        RxBus.getInstance().unregister("MessageRefresh");
    }


    @Subscribe
    public void onFinishEvent(PauseEvent event) {
        exiting = true;
        finish();
    }

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setRightImage(R.drawable.white_setting_icon);
        setCenterTitle(R.string.message);

        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Passes the counts from the last successful type-list load, so both are 0 if none
                // has succeeded yet.
                ActivityNavigator.getInstance().openMessageSetting(MessageActivity.this, noticeTypeCount, totalNoticeCount);
            }
        });

        messageListView = (PullToRefreshListView) findViewById(R.id.lv_message);
        messageTextView = (TextView) findViewById(R.id.tv_message);

        // onNoDoubleClick handles this view's id by opening the chat message list.
        setClickListeners(messageTextView);
        messageAdapter = new MessageAdapter(this);
        messageListView.setAdapter(messageAdapter);
        messageListView.setOnItemClickListener(this);
        messageListView.setOnRefreshListener(this);
    }

    public void initData() {
        messageModel = new MineRequest();

        loadMessageTypes();

        // Uses locally held conversations, so the chat preview can show before any network reply
        // arrives.
        showLastMessage();

        loadCommentMessages(2);
        loadCommentMessages(1);

        loadNoticeCount(2);
        loadNoticeCount(1);

        // The callback's Integer value is ignored, since any event triggers a reload, and failures
        // are silently dropped.
        registerRefreshListener();
    }

    private void registerRefreshListener() {
        RxBus.getInstance().subscribe("MessageRefresh", new EventCallback<Integer>() {

            @Override
            public Class<Integer> getEventType() {
                return Integer.class;
            }

            @Override
            public void onEvent(Integer value) {
                loadMessageTypes();

                loadCommentMessages(2);
                loadCommentMessages(1);

                loadNoticeCount(2);
                loadNoticeCount(1);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }


    //显示收到的最后一条消息
    private void showLastMessage() {
        // The conversation at index 0 is previewed. With no conversations the adapter is left
        // unchanged.
        List<EMConversation> conversations = ConversationManager.getInstance().getConversations();
        if (conversations.size() > 0) {
            EMConversation lastConversation = conversations.get(0);
            EMMessage lastMessage = lastConversation.getLastMessage();
            // This is the unread total across all conversations, not just the previewed one.
            int unreadCount = getUnreadCount();
            messageAdapter.updateLastMessage(lastMessage, unreadCount);
        }
    }

    /**
     * type selects which adapter row is updated. If the parsed data list is null or empty, that
     * row keeps its old content.
     */
    private void loadCommentMessages(int type) {
        messageModel.fetchById(type, response -> {
            List<CommentMessageList.DataEntity> entities =
                    JsonUtils.fromJson(response, CommentMessageList.class).getData();
            // only the newest entry is shown in the list header
            if (entities != null && entities.size() > 0) {
                CommentMessageList.DataEntity entity = entities.get(0);
                String text = buildCommentText(entity);
                messageAdapter.updateContent(text, entity.getCreattime(), type);
            }
        });
    }

    /**
     * Asks for notices of one type with limit 1 and reads only the top-level "count". If the key
     * is missing, getString throws, the exception is printed, and the badge stays unchanged. An
     * empty count also leaves the badge alone.
     */
    private void loadNoticeCount(int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("noticetype", String.valueOf(type));
        params.put("limit", String.valueOf(1));
        messageModel.submit(params, response -> {
            try {
                String count = new JSONObject(response).getString("count");
                if (!TextUtils.isEmpty(count)) {
                    messageAdapter.updateCountBadge(count, type);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    String buildCommentText(CommentMessageList.DataEntity dataEntity) {
        String juese = "";
        int type = dataEntity.getUgctype();
        String name = dataEntity.getFromname();
        switch (type) {

            case 1:
                juese = "@" + name + "的点赞";
                break;
            case 2:
                juese = "@" + name + "的评论";
                break;
            case 3:
                juese = "@" + name + "的评论";
                break;
            case 4:
                juese = "@" + name + "的点赞";
                break;
            default:

                break;
        }

        return juese;
    }


    public int getUnreadCount() {
        return EMClient.getInstance().chatManager().getUnreadMsgsCount();
    }


    /**
     * Chat callbacks update the adapter only through runOnUiThread, so the UI is touched on the
     * main thread whatever thread delivers them.
     */
    EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Each received message is also passed to the EaseUI notifier, independently of
                // the list update.
                EaseUI.getInstance().getNotifier().onNewMsg(message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The unread total is read when the runnable runs, so each posted update
                        // shows the count at that moment.
                        int unReadCount = getUnreadCount();
                        messageAdapter.updateLastMessage(message, unReadCount);
                    }
                });


            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                EMCmdMessageBody body = (EMCmdMessageBody) message.getBody();
                body.action();
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with removal in onStop. While stopped, incoming messages do not update the
        // preview, and the next type-list load calls showLastMessage again.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onStop() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onStop();
    }

    @Subscribe
    public void refreshMessage(ScoreEvent event) {
        // Ignores ScoreEvents once a PauseEvent has started finishing the screen.
        if (!exiting) {
            loadMessageTypes();
        }
    }


    /**
     * Shows the loading indicator. Both outcomes end the pull-to-refresh and hide it. The counters
     * are reset before summing so that reloads do not accumulate. Example: user notice counts 2, 0
     * and 5, with notices on the first two types, give totalNoticeCount 7 and noticeTypeCount 2.
     */
    private void loadMessageTypes() {
        showLoading();
        HttpDataManager.getHttpManager().getMessageTypeList(new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                TypeMessage typeMessage = JsonUtils.fromJson(data.toString(), TypeMessage.class);

                typeMessages = typeMessage.data;
                totalNoticeCount = 0;
                noticeTypeCount = 0;
                for (int i = 0; i < typeMessages.size(); i++) {
                    TypeMessage.TypeMessageData typeData = typeMessages.get(i);
                    totalNoticeCount += typeData.getUserNoticeCount();
                    if (typeData.getNotice() != null) {
                        noticeTypeCount += 1;
                    }
                }
                messageAdapter.setTypeMessages(typeMessages);
                messageListView.onRefreshComplete();
                hideLoading();
                // Re-applies the chat preview after the adapter has received the new type list.
                showLastMessage();
            }

            @Override
            public void onFailure(String errorMessage, long errorCode) {
                ToastUtils.showToast(errorMessage);
                messageListView.onRefreshComplete();
                hideLoading();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows 0 and 1 open the comment list with 1 and 2, and row 2 opens the chat list. Row 3
        // onward maps to notice type index position - 3, so position 4 gives index 1.
        if (position == 0) {
            ActivityNavigator.getInstance().openCommentList((Context) this, 1);
        } else if (position == 1) {
            ActivityNavigator.getInstance().openCommentList((Context) this, 2);
        } else if (position == 2) {
            ActivityNavigator.getInstance().openMessageList(MessageActivity.this);
        } else if (typeMessages != null && position > 2) {
            position = position - 3;
            trackEventWithLabel(getString(R.string.event_message), messageTypeTitles[position]);
            TypeMessage.TypeMessageData typeData = typeMessages.get(position);
            ActivityNavigator.getInstance().openMessageType(this, typeData.getNoticeFirstType());
        }

    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_message:
                ActivityNavigator.getInstance().openMessageList(MessageActivity.this);
                break;
            default:
                break;
        }
    }

}
