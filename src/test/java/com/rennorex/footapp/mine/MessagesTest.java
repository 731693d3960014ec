/*
 * Exercises the message centre reached from the team tab: notices are created through
 * TestSession.call (a join request, and IM and SYS notices sent without a token) and then read
 * through the message screens. Rows are chosen by position with Device.pick: in these tests row 3
 * holds the system notices and row 4 the team and match notices. Results are checked on screen and
 * in the backend store. One test swaps the matchinfo handler and restores it in finally, so later
 * tests get the usual answer.
 */
package com.rennorex.footapp.mine;

import android.webkit.WebView;
import android.widget.ListView;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

import static com.rennorex.footapp.mine.MineScreens.onScreen;
import static com.rennorex.footapp.mine.MineScreens.teamTab;
import static com.rennorex.footapp.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The message centre: a join request shows among the team messages and opens the applicant; push settings. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /** The backend stand-in's address must be set before the app reads its addresses (at start-up). */
    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    @Test
    public void joinRequestShowsInTheMessageCentreAndOpens() {
        TestSession admin = TestSession.newUserWithTeam("队长老马", "Rovers");
        TestSession fan = TestSession.newUser("新人小牛");
        // The fan asks to join with the fan's own token, which gives the admin the notice read
        // below.
        TestSession.call("v2.0/teammanagerplayer/inviteplayers", fan.token, "teamid", "" + admin.teamId,
                "noticetype", "jointeam", "desc", "想踢前锋");

        Device d = teamTab(admin.login());
        d.tap("message_btn").waitFor(1000);
        onScreen(d, "MessageActivity");
        // One message is counted: the join request.
        assertEquals("1", text(d, "tv_message_count"));
        assertNotNull(d.find("新人小牛申请加入Rovers"));

        // Row 4 of the message centre holds the team messages, where the join request is shown.
        d.pick("list", 4).waitFor(1000);
        onScreen(d, "MessageTypeActivity");
        assertNotNull(d.find("入队申请"));
        d.pick("list", 0).waitFor(1000);
        onScreen(d, "PlayerDetailActivity");
        // The applicant's player row for the admin's team; the detail screen must have been opened
        // with that row's id as the playerId extra.
        Map<String, Object> applicant = TestSession.backend().store.first("player", "teamid", admin.teamId, "userid", fan.userId);
        assertEquals(String.valueOf(applicant.get("id")), d.current().getIntent().getStringExtra("playerId"));
        // Opening the request sets the notice status to 1. The value goes through String.valueOf
        // and parseLong so the check holds whichever number type the store keeps.
        assertEquals(1L, Long.parseLong(String.valueOf(
                TestSession.backend().store.first("notice", "receiveid", admin.userId).get("status"))));
    }

    /** A match message whose lookup succeeds without a match (the match is gone) leaves no loading box up. */
    @Test
    public void matchMessageAnsweredWithoutAMatchLeavesNoLoadingBox() {
        TestSession s = TestSession.newUser("小蒋");
        // An IM notice whose data carries a matchid; the lookup it triggers is answered by the
        // replaced handler below.
        TestSession.call("admin/notice/send", null, "receiveid", "" + s.userId, "firsttype", "T", "type", "IM",
                "title", "邀请您参加比赛", "subtitle", "周六", "data", "{\"matchid\":999}");
        Device d = teamTab(s.login());
        d.tap("message_btn").waitFor(1000);
        d.pick("list", 4).waitFor(1000);
        onScreen(d, "MessageTypeActivity");
        Backend b = TestSession.backend();
        // Keeps the usual matchinfo handler so that finally can put it back even if the pick
        // fails.
        Backend.Handler matchInfo = b.handler("matchinfo");
        try {
            // Answers every matchinfo call with an ok result and no match data, the case under
            // test.
            b.on("matchinfo", r -> Backend.ok("result", "ok"));
            d.pick("list", 0).waitFor(1000);
        } finally {
            b.on("matchinfo", matchInfo);
        }
        // The latest dialog, the loading box opened for the lookup, must be closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Pulling up pages on to the last page; a pull on the last page adds nothing more. */
    @Test
    public void pullUpPagesOnAndStopsAtTheLastPage() {
        TestSession s = TestSession.newUser("小韩");
        // Twelve system notices: a first page of ten, as the count below shows, plus two on the
        // next page.
        for (int i = 1; i <= 12; i++) {
            TestSession.call("admin/notice/send", null, "receiveid", "" + s.userId, "firsttype", "S", "type", "SYS",
                    "title", "通知" + i, "subtitle", "第" + i + "条");
        }
        Device d = teamTab(s.login());
        d.tap("message_btn").waitFor(1000);
        d.pick("list", 3).waitFor(1000);
        onScreen(d, "MessageTypeActivity");
        ListView list = (ListView) d.find("list");
        assertEquals(10, list.getCount());
        // Two pulls: the first loads the remaining two notices; the second, made on the last page,
        // must leave the count at 12.
        for (int pull = 0; pull < 2; pull++) {
            // Scrolls down until the list can go no further, so the pull starts from its bottom
            // end.
            while (list.canScrollVertically(1)) {
                d.scroll("list", false);
            }
            // The pull-up gesture on lv_message_list then loads the next page; the wait lets the
            // reply arrive before counting.
            d.scroll("lv_message_list", false, 3).waitFor(1000);
            assertEquals(12, list.getCount());
        }
    }

    @Test
    public void pushSettings() {
        TestSession s = TestSession.newUser("小冯");
        Device d = teamTab(s.login());
        d.tap("message_btn").waitFor(1000);
        d.tap("right_title_layout").waitFor(1000);
        onScreen(d, "MessageSettingActivity");
        // One tap on the team toggle must leave teampushstatus at 0 in the user's pushsetting row.
        d.tap("tb_team_message").waitFor(1000);
        Map<String, Object> setting = TestSession.backend().store.first("pushsetting", "userid", s.userId);
        assertEquals(0L, Long.parseLong(String.valueOf(setting.get("teampushstatus"))));
    }

    @Test
    public void systemMessageOpensItsPageAndSharesToQq() {
        TestSession s = TestSession.newUser("小魏");
        TestSession.call("admin/notice/send", null, "receiveid", "" + s.userId, "firsttype", "S", "type", "SYS",
                "title", "球场开放时间调整", "subtitle", "本周末起延长至22点",
                "url", TestSession.backend().baseUrl() + "h5/notice/1");
        Device d = teamTab(s.login());
        d.tap("message_btn").waitFor(1000);
        d.pick("list", 3).waitFor(1000);
        onScreen(d, "MessageTypeActivity");
        assertNotNull(d.find("球场开放时间调整"));
        d.pick("list", 0).waitFor(1000);
        onScreen(d, "MessageDetailActivity");
        // The WebView's url must equal the notice url exactly.
        assertEquals(TestSession.backend().baseUrl() + "h5/notice/1", ((WebView) d.find("wv_video")).getUrl());
        d.tap("right_title_layout").waitFor(500);
        // Sharing to QQ from the title-bar menu must end in the 分享成功 toast.
        d.tap("qq_share").waitFor(500);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
