/*
 * Looks at another team from outside, as a member of a different team. The other team is set up
 * through backend calls with an area, a match two days ahead and a space post. The tests then
 * check its home page, schedule and space, and how a praise and comments on its post are added and
 * taken back. Screens are reached by search or by opening the team page directly. scrollTo swipes
 * the recycler view until a view further down appears.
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
import static com.rennorex.footapp.team.TeamScreens.onScreen;
import static com.rennorex.footapp.team.TeamScreens.tapLater;
import static com.rennorex.footapp.team.TeamScreens.text;
import static org.junit.Assert.assertEquals;

/** A user looks at another team: its home page, its schedule and its space. */
@RunWith(RobolectricTestRunner.class)
public class OtherTeamTest {

    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    @Test
    public void anotherTeamsHomeScheduleAndSpace() {
        TestSession other = TestSession.newUserWithTeam("罗队长", "Harriers");
        // the area as the app's area picker stores it
        TestSession.call("modifyteam", other.token, "teamid", "" + other.teamId, "areaname", "北京市-北京市-朝阳区");
        // Two days ahead is 2 × 24 × 3,600,000 = 172,800,000 ms after now, so the match counts as
        // upcoming.
        long inTwoDays = System.currentTimeMillis() + 2 * 24 * 3600_000L;
        TestSession.call("creatematch", other.token, "teamid", "" + other.teamId, "rivalname", "Wolves",
                "starttimems", "" + inTwoDays, "groudname", "朝阳公园");
        TestSession.call("teamzone", other.token, "teamid", "" + other.teamId, "type", "zone", "desc", "今天赢球了");

        TestSession s = TestSession.newUserWithTeam("小何", "Rovers");
        Device d = loginToTeam(s, "Rovers");
        d.tap("search_layout").waitFor(500);
        TeamScreens.search(d, "input_keywords", "Harriers");
        tapLater(d, "Harriers");
        d.waitFor(1000);

        // the other team's home: its header, next match, latest post and a way to apply
        onScreen(d, "OtherTeamActivity");
        assertEquals("Harriers", text(d, "team_name"));
        // The stored 北京市-北京市-朝阳区 is shown with the repeated city dropped, as 北京市-朝阳区.
        assertEquals("北京市-朝阳区", text(d, "team_address"));
        assertEquals("Wolves", text(d, "guest_team_name"));
        assertEquals("朝阳公园", text(d, "match_address"));
        scrollTo(d, "space_text_content");
        assertEquals("今天赢球了", text(d, "space_text_content"));
        assertEquals("申请入队", text(d, "apply_join_team"));

        tapLater(d, "look_more_schedule");
        d.waitFor(1000);
        onScreen(d, "OtherTeamScheduleActivity");
        assertEquals("Wolves", text(d, "guest_team_name"));
        assertEquals("Harriers", text(d, "home_team_name"));
        // Tapping the title bar's left area goes back to the team page.
        tapLater(d, "left_title_layout");

        onScreen(d, "OtherTeamActivity");
        scrollTo(d, "look_more_space");
        tapLater(d, "look_more_space");
        d.waitFor(1000);
        onScreen(d, "OtherTeamSpaceActivity");
        assertEquals("今天赢球了", text(d, "space_text_content"));
        assertEquals("罗队长", text(d, "space_persion_name"));
    }

    @Test
    public void aPraiseOnAnotherTeamsPostIsTakenBack() {
        TestSession other = TestSession.newUserWithTeam("钟队长", "Kestrels");
        TestSession.call("teamzone", other.token, "teamid", "" + other.teamId, "type", "zone", "desc", "周末约球");
        // The team has this one post, so the first zone row for the team is it.
        Object post = TestSession.backend().store.first("zone", "teamid", other.teamId).get("id");

        TestSession s = TestSession.newUserWithTeam("小林", "Larks");
        Device d = loginToTeam(s, "Larks");
        // The team page is opened by its id, skipping the search flow.
        d.open(".account.other.OtherTeamActivity", "teamid:long=" + other.teamId).waitFor(1000);
        scrollTo(d, "praise_icon");
        tapLater(d, "praise_icon");
        d.waitFor(1000);
        // The first tap adds one like row for the post, and the second tap removes it again.
        assertEquals(1, TestSession.backend().store.find("zonelike", "zoneid", post).size());
        tapLater(d, "praise_icon");
        d.waitFor(1000);
        assertEquals(0, TestSession.backend().store.find("zonelike", "zoneid", post).size());
    }

    @Test
    public void aCommentAndAReplyOnAnotherTeamsSpaceAreDeletedBeforeTheFeedReloads() {
        TestSession other = TestSession.newUserWithTeam("贺队长", "Herons");
        TestSession.call("teamzone", other.token, "teamid", "" + other.teamId, "type", "zone", "desc", "周六约球");
        Object post = TestSession.backend().store.first("zone", "teamid", other.teamId).get("id");
        // The captain's own comment gives the test a comment to reply to and one that must
        // survive.
        TestSession.call("teamzone/" + post + "/comment", other.token, "content", "来吧");

        TestSession s = TestSession.newUserWithTeam("小贺", "Hawks");
        Device d = loginToTeam(s, "Hawks");
        d.open(".account.other.OtherTeamActivity", "teamid:long=" + other.teamId).waitFor(1000);
        scrollTo(d, "look_more_space");
        tapLater(d, "look_more_space");
        d.waitFor(1000);
        onScreen(d, "OtherTeamSpaceActivity");
        d.tap("评论").waitFor(500);
        d.type("widget_dialog_input", "我报名");
        d.tap("widget_dialog_ok").waitFor(1000);
        // Tapping the captain's comment opens the input dialog as a reply to him.
        d.tap("贺队长：来吧").waitFor(500);
        d.type("widget_dialog_input", "好的");
        d.tap("widget_dialog_ok").waitFor(1000);
        // the user takes both back at once: they go from the server, the captain's comment stays
        for (String mine : new String[]{"小贺：我报名", "小贺回复贺队长：好的"}) {
            d.tap(mine).waitFor(500);
            d.tap("widget_dialog_ok").waitFor(1000);
        }
        List<Map<String, Object>> left = TestSession.backend().store.find("zonecomment", "zoneid", post);
        // Only the captain's comment is left, both on the server and in the reloaded feed.
        assertEquals(1, left.size());
        assertEquals("来吧", left.get(0).get("content"));
        assertEquals("贺队长：来吧", text(d, "space_comment_text"));
    }

    /** Swipes the page until the view shows, as a person scrolls down to it. */
    private static void scrollTo(Device d, String key) {
        // The loop gives up after 10 swipes and returns without failing, so a missing view shows
        // up in the assertion that follows.
        for (int i = 0; i < 10 && !TeamScreens.shows(d, key); i++) {
            d.scroll("recycler_view", false);
        }
    }
}
