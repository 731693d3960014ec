/*
 * Starts a match with backend calls, then opens the event input screen on the captain's phone.
 * There it records a guest goal, a home red card, and a substitution for each side, reading each
 * back from the matchevent table through event(). Minutes and shirt numbers are entered with
 * MatchSupport.key. A second test writes two goals through addaction and ends the match. It then
 * removes the guest goal on the edit-events screen and checks the loss count, the event left, and
 * the title-bar score.
 */
package com.rennorex.footapp.match;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** Recording events during a match (guest goal by shirt number, home foul, substitutions for both sides) and correcting one. */
@RunWith(RobolectricTestRunner.class)
public class MatchEventsTest {

    @BeforeClass
    public static void backendFirst() {
        Device.backend();
    }

    @Before
    public void freshProcess() {
        MatchSupport.freshProcess();
    }

    /**
     * Looks up by match, event type and side (isrival 0 for home, 1 for guest, as the asserts
     * show); each key used below is written once per test.
     */
    private static Map<String, Object> event(long matchId, String event, long isrival) {
        return MatchSupport.backend().store.first("matchevent", "matchid", matchId, "event", event, "isrival", isrival);
    }

    @Test
    public void recordEvents() {
        List<TestSession> t = MatchSupport.team("Rovers", "老王", 7, "小李", 9, "小张", 10);
        long m = MatchSupport.publish(t.get(0), "City FC", "工体", 11, System.currentTimeMillis() + 3600000L);
        MatchSupport.answer(t.get(1), m, 1);
        MatchSupport.answer(t.get(2), m, 1);
        // The match is started directly so the event input is offered when the detail opens.
        TestSession.call("startmatch", t.get(0).token, "matchid", String.valueOf(m));
        Device d = MatchSupport.openFirstMatch(t.get(0));
        d.tap("input_match_event");
        MatchSupport.pass(d, 1000);

        // a guest goal by their number 11 at minute 20
        d.tap("guest_goal_layout");
        MatchSupport.pass(d, 1000);
        // Opens the keypad for the guest scorer's shirt number. key("11") maps digit 1 to grid
        // cell pos[1] = 0 and taps it twice; "20" taps cells 1 and then 11.
        d.tap("rel_jinqqiuduiy");
        MatchSupport.key(d, "11");
        d.tap("btn_quedingbutton");
        // 900 ms, because taps closer together than 0.9 s are taken as one.
        MatchSupport.pass(d, 900);
        d.tap("rel_jinqiushijian");
        MatchSupport.key(d, "20");
        d.tap("btn_quedingbutton");
        MatchSupport.pass(d, 900);
        d.tap("btn_baocunbutton");
        MatchSupport.pass(d, 1500);
        Map<String, Object> goal = event(m, "goal", 1);
        // The time is stored as the minute keyed in.
        assertEquals(20L, Backend.num(goal.get("time")));
        // a guest player is kept by shirt number, negated (the app's way of telling numbers from player ids)
        assertEquals(-11L, Backend.num(goal.get("playerid")));
        // The score reads home:guest, so one guest goal gives "0:1".
        assertEquals("0:1", MatchSupport.texts(d, "socre_text").get(0));

        // a red card for home player 小张 at minute 40
        d.tap("team_foul_layout");
        MatchSupport.pass(d, 1000);
        // The card colour is chosen before the player and the minute.
        d.tap("rb_red_brand");
        MatchSupport.tapIn(d, "footnumber_gridview", "小张");
        MatchSupport.pass(d, 500);
        d.tap("rl_foul_time");
        MatchSupport.key(d, "40");
        d.tap("btn_quedingbutton");
        MatchSupport.pass(d, 900);
        d.tap("btn_baocunbutton");
        MatchSupport.pass(d, 1500);
        Map<String, Object> red = event(m, "red", 0);
        // A home event keeps the player's real id from the player table, unlike the negated
        // numbers on the guest side.
        assertEquals(MatchSupport.playerId(t.get(2)), Backend.num(red.get("playerid")));
        assertEquals(40L, Backend.num(red.get("time")));

        // home substitution at minute 60: 小李 off, 小张 on
        d.tap("team_changeperson_layout");
        MatchSupport.pass(d, 1000);
        // changedown_gridview picks the player going off and change_gridview the one coming on, as
        // the subdown and subup asserts below show.
        MatchSupport.tapIn(d, "changedown_gridview", "小李");
        MatchSupport.pass(d, 500);
        MatchSupport.tapIn(d, "change_gridview", "小张");
        MatchSupport.pass(d, 500);
        d.tap("rel_jinqiushijian");
        MatchSupport.key(d, "60");
        d.tap("btn_quedingbutton");
        MatchSupport.pass(d, 900);
        d.tap("btn_baocunbutton");
        MatchSupport.pass(d, 1500);
        assertEquals(MatchSupport.playerId(t.get(2)), Backend.num(event(m, "subup", 0).get("playerid")));
        assertEquals(MatchSupport.playerId(t.get(1)), Backend.num(event(m, "subdown", 0).get("playerid")));

        // guest substitution at minute 70: number 11 off, number 15 on
        d.tap("guest_changeperson_layout");
        MatchSupport.pass(d, 1000);
        // The guest side has no player grid, so the numbers going off and coming on are each keyed
        // and confirmed in turn.
        d.tap("rel_huanxiaqiuy");
        MatchSupport.key(d, "11");
        d.tap("btn_quedingbutton");
        MatchSupport.pass(d, 900);
        d.tap("rel_huanshangqiuy");
        MatchSupport.key(d, "15");
        d.tap("btn_quedingbutton");
        MatchSupport.pass(d, 900);
        d.tap("rel_jinqiushijian");
        MatchSupport.key(d, "70");
        d.tap("btn_quedingbutton");
        MatchSupport.pass(d, 900);
        d.tap("btn_baocunbutton");
        MatchSupport.pass(d, 1500);
        assertEquals(-15L, Backend.num(event(m, "subup", 1).get("playerid")));
        assertEquals(-11L, Backend.num(event(m, "subdown", 1).get("playerid")));
        // Six events in all: the goal, the red card, and a subup and subdown row for each of the
        // two substitutions.
        assertEquals(6, MatchSupport.events(m).size());
    }

    @Test
    public void correctAnEvent() {
        List<TestSession> t = MatchSupport.team("Rovers", "老王", 7, "小李", 9);
        long m = MatchSupport.publish(t.get(0), "City FC", "工体", 11, System.currentTimeMillis() + 3600000L);
        MatchSupport.answer(t.get(1), m, 1);
        TestSession c = t.get(0);
        TestSession.call("startmatch", c.token, "matchid", String.valueOf(m));
        String p = String.valueOf(MatchSupport.playerId(t.get(1)));
        // One home goal by 小李 at minute 12, with isrival 0 and his real player id.
        TestSession.call("addaction", c.token, "matchid", String.valueOf(m), "actionarray",
                "[{\"playerid\":\"" + p + "\",\"event\":\"goal\",\"time\":12,\"caption\":\"\",\"mark\":\"运动战进球\",\"id\":1,\"isrival\":0,\"playername\":\"小李\"}]");
        // One guest goal at minute 30, with isrival 1 and player id "9".
        TestSession.call("addaction", c.token, "matchid", String.valueOf(m), "actionarray",
                "[{\"playerid\":\"9\",\"event\":\"goal\",\"time\":30,\"caption\":\"\",\"mark\":\"运动战进球\",\"id\":2,\"isrival\":1}]");
        TestSession.call("endmatch", c.token, "matchid", String.valueOf(m));
        // After endmatch, the match row's loses column reads 1; deleting the guest goal must bring
        // it to 0.
        assertEquals(1L, Backend.num(MatchSupport.match(m).get("loses")));

        // the guest goal was a mistake: take it out
        Device d = MatchSupport.openFirstMatch(c);
        d.tap("header_more_layout");
        d.tap("modify_match_text_event");
        MatchSupport.pass(d, 1500);
        // The edit screen writes the score with spaces around the colon, unlike the event input
        // screen.
        assertEquals("1 : 1", MatchSupport.texts(d, "socre_text").get(0));
        // Takes the first shown delete icon in the guest list, which holds only the one guest
        // goal.
        MatchSupport.tapIdIn(d, "guest_event_list", "img_deleteimage");
        MatchSupport.pass(d, 500);
        d.tap("save_layout");
        MatchSupport.pass(d, 2000);

        assertEquals(0L, Backend.num(MatchSupport.match(m).get("loses")));
        // Only the home goal is left, identified by its mark.
        assertEquals(1, MatchSupport.events(m).size());
        assertEquals("运动战进球", MatchSupport.events(m).get(0).get("mark"));
        // the score the title bar shows once the header is scrolled away
        assertEquals("1 : 0", ((android.widget.TextView) d.current().findViewById(com.rennorex.footapp.R.id.bar_vs_flag)).getText().toString());
    }
}
