/*
 * Opens a chat screen: the intent's "userId" extra is passed in the arguments of a ChatFragment
 * from the chat UI library, and its "userName" extra becomes the title. After the fragment is
 * added, a "MessageRefresh" event is posted on RxBus so its listeners can update.
 */
package com.rennorex.footapp.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.RxBus;
import com.hyphenate.easeui.ui.ChatFragment;
import com.hyphenate.easeui.ui.EaseChatFragment;

public class ChatActivity extends BaseTitleBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }


    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ChatActivity.this.finish();
            }
        });
    }


    public void initChatFragment() {

        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        String userName = intent.getStringExtra("userId");
        String title = intent.getStringExtra("userName");
        setCenterTitle(title);
        bundle.putString("userId", userName);
        bundle.putInt("chatType", 1);
        EaseChatFragment chatFragment = new ChatFragment();
        //传入参数
        chatFragment.setArguments(bundle);
        // When the activity is recreated, the fragment manager restores the earlier fragment into
        // fl_chat, so adding only when the container is empty avoids stacking a second chat
        // fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_chat) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_chat, chatFragment).commit();
        }
        //更新未读消息通知
        RxBus.getInstance().post("MessageRefresh", 1);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupScreen runs first, and initChatFragment then sets the title from the intent.
        setupScreen();
        initChatFragment();
    }

    @Override
    public void onNoDoubleClick(View view) {

    }
}
