/*
 * Tests a match's attendance from the players' and the captain's side. Each test gets a fresh
 * process, builds a team with MatchSupport.team, has its first member publish a match and opens
 * that match as one member. The answer helper reads a player's attend row for the match, whose
 * status is 1 for signed up or came and 2 for leave. The captain's test answers and starts the
 * match through the backend, then edits who came and checks the lineup tab and its layout.
 */
package com.rennorex.footapp.match;

import android.view.View;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A player signs up for a match and one asks for leave; after the match the captain confirms who came. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    @BeforeClass
    public static void backendFirst() {
        Device.backend();
    }

    @Before
    public void freshProcess() {
        // Runs before each test, so no screen or state of an earlier test carries over.
        MatchSupport.freshProcess();
    }

    private static Map<String, Object> answer(long matchId, TestSession p) {
        // The attend row of this player for this match, looked up by match id and player id.
        return MatchSupport.backend().store.first("attend", "matchid", matchId, "playerid", MatchSupport.playerId(p));
    }

    @Test
    public void playerSignsUp() {
        List<TestSession> t = MatchSupport.team("Rovers", "老王", 7, "小李", 9);
        // The match is a day ahead (86400000 ms).
        long m = MatchSupport.publish(t.get(0), "City FC", "工体", 11, System.currentTimeMillis() + 86400000L);
        Device d = MatchSupport.openFirstMatch(t.get(1));
        d.tap("entered_btn");
        MatchSupport.pass(d, 1500);

        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1L, Backend.num(answer(m, t.get(1)).get("status")));
        assertTrue(MatchSupport.texts(d, "enter_gridview").contains("小李"));
        // After signing up the button either no longer reads "报名" or is disabled.
        assertTrue(!MatchSupport.texts(d, "entered_btn").get(0).equals("报名") || !d.find("entered_btn").isEnabled());
    }

    @Test
    public void playerAsksForLeave() {
        List<TestSession> t = MatchSupport.team("Rovers", "老王", 7, "小李", 9);
        long m = MatchSupport.publish(t.get(0), "City FC", "工体", 11, System.currentTimeMillis() + 86400000L);
        Device d = MatchSupport.openFirstMatch(t.get(1));
        d.tap("leave_btn");
        // Asking for leave needs the dialog's confirmation.
        d.tap("widget_dialog_ok");
        MatchSupport.pass(d, 1500);

        assertEquals("请假成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2L, Backend.num(answer(m, t.get(1)).get("status")));
        assertTrue(MatchSupport.texts(d, "leave_gridview").contains("小李"));
        assertEquals("已请假", MatchSupport.texts(d, "leave_btn").get(0));
    }

    @Test
    public void captainConfirmsAttendance() {
        List<TestSession> t = MatchSupport.team("Rovers", "老王", 7, "小李", 9, "小张", 10);
        // An hour ahead; the match is then started at once through the backend with the captain's
        // token.
        long m = MatchSupport.publish(t.get(0), "City FC", "工体", 11, System.currentTimeMillis() + 3600000L);
        // 小李 signs up through the backend; 小张 gives no answer.
        MatchSupport.answer(t.get(1), m, 1);
        TestSession.call("startmatch", t.get(0).token, "matchid", String.valueOf(m));
        Device d = MatchSupport.openFirstMatch(t.get(0));
        d.tap("beout_textview");
        MatchSupport.pass(d, 1500);
        // On the attendance screen the captain opens, neither of these two sections is shown.
        assertFalse(d.current().findViewById(com.rennorex.footapp.R.id.rl_modify_chuqin).isShown());
        assertFalse(d.current().findViewById(com.rennorex.footapp.R.id.rl_chuqin).isShown());
        // 小张 did not answer but came: move him to the players who came
        MatchSupport.tapIn(d, "no_enter_gridview", "小张");
        // Moves the picked player into the group that came.
        d.tap("enter_button");
        MatchSupport.pass(d, 900);
        assertTrue(MatchSupport.texts(d, "enter_gridview").contains("小张"));
        // Leaving the screen saves attendance: 小张's status becomes 1 and the match's beout becomes
        // 1.
        d.tap("left_image_view");
        MatchSupport.pass(d, 1500);

        assertEquals(1L, Backend.num(answer(m, t.get(2)).get("status")));
        assertEquals(1L, Backend.num(MatchSupport.match(m).get("beout")));
        assertEquals("com.rennorex.footapp.team.match.matchdetail.activity.MatchDetailActivity", d.current().getClass().getName());
        // the bench shows who came
        d.tap("阵容");
        MatchSupport.pass(d, 1000);
        // Walks up from the grid to the view pager; each view on the way must have a height, or
        // the grid is not really shown.
        for (View v = d.find("enter_gridview"); v.getId() != com.rennorex.footapp.R.id.viewpager; v = (View) v.getParent()) {
            assertTrue(v.toString(), v.getHeight() > 0);
        }
        assertTrue(MatchSupport.texts(d, "enter_gridview").containsAll(java.util.Arrays.asList("小李", "小张")));
        // opened again, the started match shows 比赛事件 first; on 阵容 the places keep the pitch's height
        d.back();
        MatchSupport.pass(d, 1500);
        // Reopens the first match of the schedule, now started.
        d.pick("schedule_listview", 0);
        MatchSupport.pass(d, 3000);
        d.tap("阵容");
        MatchSupport.pass(d, 1000);
        // The lineup's container keeps the pitch background's height.
        assertEquals(d.find("lineup_bg").getHeight(), d.find("layout_container").getHeight());
    }
}
