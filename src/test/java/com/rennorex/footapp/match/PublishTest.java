/*
 * Publishes the three kinds of schedule entry, a match, a training and an event, from the schedule
 * menu and checks the stored "match" row and the schedule list. All three go into the same "match"
 * table, told apart by "plantype": 0 for a match, 1 for a training, 2 for an event, as the
 * assertions show. Two tests run under native graphics so the found-teams list can show. They
 * check that "rivalid" holds the picked team's id, or 0 once the name has been typed over.
 */
package com.rennorex.footapp.match;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Publishing a match, a training and an event from the team card's "发布赛程" menu. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @BeforeClass
    public static void backendFirst() {
        Device.backend();
    }

    @Before
    public void freshProcess() {
        MatchSupport.freshProcess();
    }

    @Test
    public void publishMatch() {
        // A new user who owns a new team, then a device logged in as that user.
        TestSession c = TestSession.newUserWithTeam("老王", "Rovers");
        Device d = c.login();
        d.tap("publish_schedule");
        d.tap("match_layout");
        d.type("etxt_issue_match_rival_team_value", "City FC");
        // The date dialog opens and its default date is accepted.
        d.tap("etxt_issue_match_date_value");
        d.tap("widget_dialog_ok");
        d.type("etxt_issue_match_address_value", "工人体育场");
        // jiurenzhi is stored as type "9" and formalmatch as nature 1.
        d.tap("jiurenzhi");
        d.tap("formalmatch");
        MatchSupport.pass(d, 900);
        d.tap("btn_issue_match_ok");
        MatchSupport.pass(d, 1500);

        // The row is found by this team's id and the typed rival name; a null result means nothing
        // was stored.
        Map<String, Object> m = MatchSupport.backend().store.first("match", "teamid", c.teamId, "rivalname", "City FC");
        assertNotNull(m);
        assertEquals("9", m.get("type"));
        // Numbers are read through Backend.num as longs, while "type" stays a string.
        assertEquals(1L, Backend.num(m.get("nature")));
        assertEquals("工人体育场", m.get("groudname"));
        assertEquals(0L, Backend.num(m.get("plantype")));
        // The menu is dismissed before the schedule list is read.
        d.tap("dismiss_text_view");
        List<String> card = MatchSupport.texts(d, "schedule_listview");
        // The whole card text is the failure message, and both the rival and the ground must
        // appear in it.
        assertTrue(card.toString(), card.contains("City FC") && card.contains("工人体育场"));
    }

    /**
     * The rival's name typed: the teams found show under the field, and the one picked is the match's rival. The list
     * shows in a visible window only, which the host marks so when it draws as a phone's display does (natively).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishMatchAgainstAFoundTeam() {
        // The rival team must exist before the search, so the typed prefix can find it.
        TestSession rival = TestSession.newUserWithTeam("老张", "海淀联队");
        TestSession c = TestSession.newUserWithTeam("老王", "Rovers");
        Device d = c.login();
        d.tap("publish_schedule");
        d.tap("match_layout");
        // Only the prefix "海淀" is typed, and the found teams get time to show before one is tapped
        // by its name.
        d.type("etxt_issue_match_rival_team_value", "海淀");
        MatchSupport.pass(d, 1000);
        d.tap("海淀联队");
        d.tap("etxt_issue_match_date_value");
        d.tap("widget_dialog_ok");
        d.type("etxt_issue_match_address_value", "工人体育场");
        d.tap("jiurenzhi");
        d.tap("formalmatch");
        MatchSupport.pass(d, 900);
        d.tap("btn_issue_match_ok");
        MatchSupport.pass(d, 1500);

        Map<String, Object> m = MatchSupport.backend().store.first("match", "teamid", c.teamId, "rivalname", "海淀联队");
        assertNotNull(m);
        // The match keeps the picked team's id as its rival id.
        assertEquals(rival.teamId, Backend.num(m.get("rivalid")));
    }

    /** A rival picked from the teams found, then another found team's name typed over it, is no longer the picked team. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishMatchForgetsAPickedRivalOnceItsNameIsRetyped() {
        // The part of a fresh phone number from index 7 on makes both team names share a prefix
        // unique to this run, so the search cannot also match names such as 海淀联队 from the other
        // test.
        String n = TestSession.newPhone().substring(7);
        TestSession.newUserWithTeam("老张", "海淀" + n + "队");
        TestSession.newUserWithTeam("老李", "海淀" + n + "二队");
        TestSession c = TestSession.newUserWithTeam("老王", "Rovers");
        Device d = c.login();
        d.tap("publish_schedule");
        d.tap("match_layout");
        d.type("etxt_issue_match_rival_team_value", "海淀" + n);
        MatchSupport.pass(d, 1000);
        // Picking the first team sets it as the rival.
        d.tap("海淀" + n + "队");
        MatchSupport.pass(d, 1000);
        // The second team's full name is typed over the picked one without picking it from the
        // list.
        d.type("etxt_issue_match_rival_team_value", "海淀" + n + "二队");
        MatchSupport.pass(d, 1000);
        d.tap("etxt_issue_match_date_value");
        d.tap("widget_dialog_ok");
        d.type("etxt_issue_match_address_value", "工人体育场");
        MatchSupport.pass(d, 900);
        d.tap("btn_issue_match_ok");
        MatchSupport.pass(d, 1500);

        Map<String, Object> m = MatchSupport.backend().store.first("match", "teamid", c.teamId, "rivalname", "海淀" + n + "二队");
        assertNotNull(m);
        // A rival id of 0 shows that the earlier pick was dropped.
        assertEquals(0L, Backend.num(m.get("rivalid")));
    }

    @Test
    public void publishTraining() {
        // Training flow: qirenzhi is stored as type "7", and the typed limit of 12 as max_ok_num
        // 12.
        TestSession c = TestSession.newUserWithTeam("老王", "Rovers");
        Device d = c.login();
        d.tap("publish_schedule");
        d.tap("train_layout");
        d.tap("train_time_layout");
        d.tap("widget_dialog_ok");
        d.tap("qirenzhi");
        d.type("train_ground_value", "朝阳公园");
        d.type("train_limit_value", "12");
        MatchSupport.pass(d, 900);
        d.tap("publish_train");
        MatchSupport.pass(d, 1500);

        // A training is found by plantype 1.
        Map<String, Object> m = MatchSupport.backend().store.first("match", "teamid", c.teamId, "plantype", 1);
        assertNotNull(m);
        assertEquals("朝阳公园", m.get("groudname"));
        assertEquals("7", m.get("type"));
        assertEquals(12L, Backend.num(m.get("max_ok_num")));
        d.tap("dismiss_text_view");
        // The first schedule row opens the new training's detail.
        d.pick("schedule_listview", 0);
        MatchSupport.pass(d, 2000);
        assertEquals("com.rennorex.footapp.team.match.activity.TrainDetailActivity", d.current().getClass().getName());
        assertEquals("朝阳公园", MatchSupport.texts(d, "train_ground_value").get(0));
    }

    @Test
    public void publishEvent() {
        // Event flow: the theme is stored as "title", and the row is found by plantype 2.
        TestSession c = TestSession.newUserWithTeam("老王", "Rovers");
        Device d = c.login();
        d.tap("publish_schedule");
        d.tap("event_layout");
        d.type("event_theme_value", "赛后聚餐");
        d.tap("event_time_layout");
        d.tap("widget_dialog_ok");
        d.type("event_ground_value", "老地方");
        MatchSupport.pass(d, 900);
        d.tap("publis_event");
        MatchSupport.pass(d, 1500);

        Map<String, Object> m = MatchSupport.backend().store.first("match", "teamid", c.teamId, "plantype", 2);
        assertNotNull(m);
        assertEquals("赛后聚餐", m.get("title"));
        assertEquals("老地方", m.get("groudname"));
        d.tap("dismiss_text_view");
        d.pick("schedule_listview", 0);
        MatchSupport.pass(d, 2000);
        // The first schedule row opens EventDetailActivity, which shows the theme again.
        assertEquals("com.rennorex.footapp.team.match.activity.EventDetailActivity", d.current().getClass().getName());
        assertEquals("赛后聚餐", MatchSupport.texts(d, "event_theme_value").get(0));
    }
}
