/*
 * Checks the Me page's posts and collection lists, and the message centre's comment and like rows,
 * against content made through the UGC routes. post saves a talk for a session and returns its id
 * from the reply. The tests pass that id on as the favourite id or as the comment zone id. The
 * screens are then reached from the Me tab or the team tab and checked by their text.
 */
package com.rennorex.footapp.mine;

import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.R;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.rennorex.footapp.mine.MineScreens.meTab;
import static com.rennorex.footapp.mine.MineScreens.onScreen;
import static com.rennorex.footapp.mine.MineScreens.teamTab;
import static com.rennorex.footapp.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** My posts and my collection on the Me page; comments and likes to me in the message centre. */
@RunWith(RobolectricTestRunner.class)
public class MyContentTest {

    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    private static long post(TestSession s, String text) {
        // The talk is saved with the session's token and a city; its new id is read from data.id
        // of the reply.
        JSONObject r = TestSession.call("v2.0/ugc/talk/save", s.token, "desc", text, "city", "北京市");
        return r.getJSONObject("data").getLongValue("id");
    }

    @Test
    public void myPostsAndMyCollection() {
        TestSession other = TestSession.newUser("老钱");
        long theirs = post(other, "周末五人制缺一个门将");
        TestSession s = TestSession.newUser("小孔");
        post(s, "我的第一条动态");
        // The user collects the other user's talk by id, so it must appear in the user's
        // collection.
        TestSession.call("v2.0/ugc/favorite/add", s.token, "ids", "" + theirs);

        Device d = meTab(s.login());
        d.tap("my_issue").waitFor(1000);
        onScreen(d, "MyCityIssueActivity");
        assertNotNull(d.find("我的第一条动态"));
        d.back().waitFor(1000);
        d.tap("my_collection").waitFor(1000);
        onScreen(d, "MyCollectionActivity");
        assertNotNull(d.find("周末五人制缺一个门将"));
    }

    @Test
    public void commentsAndLikesToMe() {
        TestSession s = TestSession.newUser("小曹");
        long mine = post(s, "求约周六下午的比赛");
        TestSession fan = TestSession.newUser("热心球友");
        TestSession.call("v2.0/ugc/comment/add", fan.token, "zoneid", "" + mine, "content", "我们队可以");
        // A second call on the same zone sends action 1 instead of content; the row at position 1
        // below must list its sender.
        TestSession.call("v2.0/ugc/comment/add", fan.token, "zoneid", "" + mine, "action", "1");

        Device d = teamTab(s.login());
        d.tap("message_btn").waitFor(1000);
        onScreen(d, "MessageActivity");
        // The top row of the message centre names the commenter.
        assertEquals("@热心球友的评论", text(d, "tv_message_content"));
        d.pick("list", 0).waitFor(1000);
        onScreen(d, "CommentListActivity");
        assertNotNull(d.find("我们队可以"));
        // no "还没有评论" beside the comments
        assertFalse(d.current().findViewById(R.id.tv_no_data_text).isShown());
        // Back to the message centre to open its second row.
        d.back().waitFor(1000);
        d.pick("list", 1).waitFor(1000);
        onScreen(d, "CommentListActivity");
        assertNotNull(d.find("热心球友"));
    }
}
