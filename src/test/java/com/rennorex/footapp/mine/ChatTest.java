package com.rennorex.footapp.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.rennorex.footapp.mine.MineScreens.onScreen;
import static com.rennorex.footapp.mine.MineScreens.teamTab;
import static org.junit.Assert.assertNotNull;

/** Chat with another user (through the IM stand-in): found by search, a private letter, listed among the chats. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /** The backend stand-in's address must be set before the app reads its addresses (at start-up). */
    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    private static EditText firstEditText(View v) {
        if (v instanceof EditText && v.isShown()) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    @Test
    public void chatWithAnotherUser() {
        TestSession.newUser("球友老赵");
        TestSession s = TestSession.newUserWithTeam("小何", "Rovers");
        Device d = teamTab(s.login());
        d.tap("search_layout").waitFor(500);
        MineScreens.search(d, "input_keywords", "球友老赵");
        d.tap("球友老赵").waitFor(1000);
        onScreen(d, "OtherPlayerHomeActivity");
        d.tap("tv_private_letter").waitFor(800);
        onScreen(d, "ChatActivity");
        firstEditText(d.current().getWindow().getDecorView()).setText("周六一起踢球吗？");
        d.tap("发送").waitFor(500);
        assertNotNull(d.find("周六一起踢球吗？"));

        d.back().back().back();
        d.tap("message_btn").waitFor(1000);
        d.tap("tv_message").waitFor(1000);
        onScreen(d, "MessageListActivity");
        // the chat list row names the friend (from the chat users reply) and opens that chat by name
        d.tap("球友老赵").waitFor(800);
        onScreen(d, "ChatActivity");
        assertNotNull(d.find("球友老赵"));
        assertNotNull(d.find("周六一起踢球吗？"));
    }
}
