package com.rennorex.footapp.match;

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
import static org.junit.Assert.assertTrue;

/**
 * The match day of a team of four: the captain publishes a match against "City FC", two players sign up and one
 * asks for leave, the captain sets a 7-a-side line-up with the two, starts the match, records a home goal by number
 * 9 assisted by number 10 at minute 12 and a guest foul at minute 30, ends it and sets the MVP; the detail then shows
 * 1:0, the events in order and the MVP. A substitution with no player chosen is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchDayTest {

    @BeforeClass
    public static void backendFirst() {
        Device.backend();
    }

    @Before
    public void freshProcess() {
        MatchSupport.freshProcess();
    }

    @Test
    public void matchDay() {
        List<TestSession> team = MatchSupport.team("Rovers", "队长甲", 7, "前锋乙", 9, "中场丙", 10, "后卫丁", 5);
        TestSession captain = team.get(0);
        Device d = captain.login();

        // publish the match
        d.tap("publish_schedule");
        d.tap("match_layout");
        d.type("etxt_issue_match_rival_team_value", "City FC");
        d.tap("etxt_issue_match_date_value");
        d.tap("widget_dialog_ok");
        d.type("etxt_issue_match_address_value", "工人体育场");
        d.tap("qirenzhi");
        MatchSupport.pass(d, 900);
        d.tap("btn_issue_match_ok");
        MatchSupport.pass(d, 1000);
        Map<String, Object> m = MatchSupport.backend().store.first("match", "teamid", captain.teamId, "rivalname", "City FC");
        long matchId = Backend.num(m.get("id"));
        assertEquals("7", m.get("type"));
        assertEquals("工人体育场", m.get("groudname"));

        // two players sign up and one asks for leave, on their phones
        MatchSupport.answer(team.get(1), matchId, 1);
        MatchSupport.answer(team.get(2), matchId, 1);
        MatchSupport.answer(team.get(3), matchId, 2);

        // a 7-a-side line-up with the two
        d.tap("dismiss_text_view");
        d.pick("schedule_listview", 0);
        MatchSupport.pass(d, 3000);
        d.tap("make_lineup");
        MatchSupport.pass(d, 500);
        MatchSupport.tapIn(d, "lineup_gridview", "前锋乙");
        MatchSupport.pass(d, 500);
        d.tap("FC");
        MatchSupport.pass(d, 500);
        MatchSupport.tapIn(d, "lineup_gridview", "中场丙");
        MatchSupport.pass(d, 500);
        d.tap("MCL");
        MatchSupport.pass(d, 500);
        d.tap("保存");
        MatchSupport.pass(d, 1500);
        assertEquals("3-2-1", m.get("lineuptype"));
        assertEquals("FC", MatchSupport.backend().store.first("attend", "matchid", matchId, "playerid",
                MatchSupport.playerId(team.get(1))).get("choiceposition"));

        // start
        d.pick("viewpager_tab", 1);
        MatchSupport.pass(d, 1500);
        d.tap("button_startouts");
        MatchSupport.pass(d, 2000);
        assertEquals(1L, Backend.num(m.get("matchstatus")));

        // a home goal by number 9 assisted by number 10 at minute 12
        d.tap("input_match_event");
        MatchSupport.pass(d, 1000);
        d.tap("team_goal_layout");
        MatchSupport.pass(d, 1000);
        MatchSupport.tapIn(d, "goal_gridview", "前锋乙");
        MatchSupport.pass(d, 500);
        MatchSupport.tapIn(d, "assist_gridview", "中场丙");
        MatchSupport.pass(d, 500);
        d.tap("rel_jinqiushijian");
        MatchSupport.key(d, "12");
        d.tap("btn_quedingbutton");
        MatchSupport.pass(d, 900);
        d.tap("btn_baocunbutton");
        MatchSupport.pass(d, 1500);

        // a guest foul at minute 30
        d.tap("guest_foul_layout");
        d.tap("rb_yellow_brand");
        d.tap("rl_foul_time");
        MatchSupport.key(d, "30");
        d.tap("btn_quedingbutton");
        MatchSupport.pass(d, 900);
        d.tap("btn_baocunbutton");
        MatchSupport.pass(d, 1500);
        assertEquals("1:0", MatchSupport.texts(d, "socre_text").get(0));

        // a substitution with no player chosen is refused
        MatchSupport.pass(d, 900);
        d.tap("team_changeperson_layout");
        MatchSupport.pass(d, 900);
        d.tap("btn_baocunbutton");
        assertEquals("请选择换下球员", ShadowToast.getTextOfLatestToast());
        d.back();
        MatchSupport.pass(d, 900);
        assertEquals(3, MatchSupport.events(matchId).size());

        // end
        d.tap("back_layout");
        MatchSupport.pass(d, 1500);
        d.tap("endmatch_textview");
        d.tap("widget_dialog_ok");
        MatchSupport.pass(d, 2000);
        d.tap("dismiss_text_view");
        assertEquals(2L, Backend.num(m.get("matchstatus")));

        // the MVP
        d.tap("header_more_layout");
        d.tap("modify_mvp_text");
        MatchSupport.pass(d, 1500);
        MatchSupport.tapIn(d, "mvp_gridview", "前锋乙");
        MatchSupport.pass(d, 500);
        d.tap("保存");
        MatchSupport.pass(d, 2000);
        assertEquals(String.valueOf(MatchSupport.playerId(team.get(1))), m.get("mvps"));

        // the detail: 1:0, the events in order, the MVP
        // the score the title bar shows once the header is scrolled away
        assertEquals("1 : 0", ((android.widget.TextView) d.current().findViewById(com.rennorex.footapp.R.id.bar_vs_flag)).getText().toString());
        List<String> events = MatchSupport.texts(d, "matchend_detail_list");
        String shown = String.join("|", events);
        int start = shown.indexOf("比赛开始");
        int goal = shown.indexOf("前锋乙|12'|中场丙");   // the scorer's row, then the assist under it
        int foul = shown.indexOf("30'");
        int end = shown.indexOf("比赛结束");
        assertTrue(shown, start >= 0 && goal > start && foul > goal && end > foul);
        assertEquals("[前锋乙]", MatchSupport.texts(d, "match_end_mvplist").toString());
    }
}
