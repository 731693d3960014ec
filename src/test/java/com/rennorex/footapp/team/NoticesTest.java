/*
 * Runs one team notice through its whole life as an admin. The notice is published from the team
 * tab's menu, with its deadline accepted as the dialog offers it. It is then read from the team
 * card and edited. After each step the test checks both the teamnotice rows in the backend and the
 * title the team card shows on HomeActivity.
 */
package com.rennorex.footapp.team;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static com.rennorex.footapp.team.TeamScreens.loginToTeam;
import static com.rennorex.footapp.team.TeamScreens.backend;
import static com.rennorex.footapp.team.TeamScreens.onScreen;
import static com.rennorex.footapp.team.TeamScreens.tapLater;
import static com.rennorex.footapp.team.TeamScreens.text;
import static org.junit.Assert.assertEquals;

/** Team notices: an admin publishes one from the team tab's menu, reads it from the team card and edits it. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    @Test
    public void publishViewAndEditNotice() {
        TestSession s = TestSession.newUserWithTeam("小何", "Rovers");
        Device d = loginToTeam(s, "Rovers");
        d.tap("menu_btn").waitFor(300);
        d.tap("公告").waitFor(500);
        onScreen(d, "PublishNoticeActivity");
        d.type("notice_title_value", "周六训练");
        d.type("notice_content_value", "下午三点在朝阳公园");
        tapLater(d, "notice_dead_layout");
        // Confirms the deadline dialog without changing its value.
        d.tap("widget_dialog_ok");
        tapLater(d, "publis_event");
        d.waitFor(800);
        onScreen(d, "HomeActivity");
        List<Map<String, Object>> notices = backend().store.find("teamnotice", "teamid", s.teamId);
        // One publish must create exactly one notice row for the team.
        assertEquals(1, notices.size());
        assertEquals("下午三点在朝阳公园", notices.get(0).get("desc"));

        // the team card shows it; tapping it reads it
        assertEquals("公告：周六训练", text(d, "notice_title"));
        tapLater(d, "notice_title");
        onScreen(d, "NoticeDetailActivity");
        assertEquals("周六训练", text(d, "notice_title"));
        assertEquals("下午三点在朝阳公园", text(d, "notice_content"));

        // edit it
        tapLater(d, "edit_btn");
        onScreen(d, "ModifyNoticeActivity");
        d.type("notice_title_value", "周日训练");
        d.type("notice_content_value", "改到周日上午九点");
        tapLater(d, "save_notice");
        d.waitFor(800);
        // The row is fetched again by its id to see the title written by the edit.
        assertEquals("周日训练", backend().store.get("teamnotice", ((Number) notices.get(0).get("id")).longValue()).get("title"));
        assertEquals("改到周日上午九点", notices.get(0).get("desc"));
        // back on the team tab, whose card now shows the new title
        onScreen(d, "HomeActivity");
        assertEquals("公告：周日训练", text(d, "notice_title"));
    }
}
