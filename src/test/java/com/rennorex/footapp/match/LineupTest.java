/*
 * For each match size, publishes a match with a captain and two signed-up players and opens the
 * line-up editor from the captain's detail. It picks a formation, places each player in a named
 * slot, and saves. The asserts check the formation string on the match row, each player's position
 * on their attend row, and both names on the court view. A separate test only checks the labels
 * that empty slots show in the 8-a-side 4-2-1 formation.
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Setting the line-up and formation of a 5, 7, 8, 9 and 11-a-side match from its detail. */
@RunWith(RobolectricTestRunner.class)
public class LineupTest {

    @BeforeClass
    public static void backendFirst() {
        Device.backend();
    }

    @Before
    public void freshProcess() {
        MatchSupport.freshProcess();
    }

    /** Publishes a match of the type, signs two players up, places them in two slots of the formation. */
    private void lineup(int type, String formationButton, String formation, String slot1, String slot2) {
        // t.get(0) is the captain (number 1), t.get(1) is 阿强 (9) and t.get(2) is 阿明 (10), in the
        // order given.
        List<TestSession> t = MatchSupport.team(type + "人队", "队长", 1, "阿强", 9, "阿明", 10);
        long m = MatchSupport.publish(t.get(0), "City FC", "工体", type, System.currentTimeMillis() + 86400000L);
        MatchSupport.answer(t.get(1), m, 1);
        MatchSupport.answer(t.get(2), m, 1);
        Device d = MatchSupport.openFirstMatch(t.get(0));
        // The detail shows the type followed by "人制"; for example, type 7 shows as "7人制".
        assertEquals(type + "人制", MatchSupport.texts(d, "match_type").get(0));
        d.tap("make_lineup");
        MatchSupport.pass(d, 500);
        d.tap("select_layout");
        d.tap(formationButton);
        MatchSupport.pass(d, 500);
        // The order matters: tapping a name in the grid picks the player, and the next tap on a
        // slot id places that player there.
        MatchSupport.tapIn(d, "lineup_gridview", "阿强");
        MatchSupport.pass(d, 500);
        d.tap(slot1);
        MatchSupport.pass(d, 500);
        MatchSupport.tapIn(d, "lineup_gridview", "阿明");
        MatchSupport.pass(d, 500);
        d.tap(slot2);
        MatchSupport.pass(d, 500);
        d.tap("保存");
        MatchSupport.pass(d, 2000);

        assertEquals(formation, MatchSupport.match(m).get("lineuptype"));
        // The attend row is found by match id and the player id that playerId reads from the
        // player table.
        Map<String, Object> a1 = MatchSupport.backend().store.first("attend", "matchid", m, "playerid", MatchSupport.playerId(t.get(1)));
        Map<String, Object> a2 = MatchSupport.backend().store.first("attend", "matchid", m, "playerid", MatchSupport.playerId(t.get(2)));
        assertEquals(slot1, a1.get("choiceposition"));
        assertEquals(slot2, a2.get("choiceposition"));
        List<String> court = MatchSupport.texts(d, "lineup_container");
        // The court's texts are passed as the message, so a failure shows what was on the court.
        assertTrue(court.toString(), court.contains("阿强") && court.contains("阿明"));
    }

    @Test
    public void fiveASide() {
        // A 5-a-side match uses btn_211 and is stored as "2-1-1", with 阿强 on FC and 阿明 on GK.
        lineup(5, "btn_211", "2-1-1", "FC", "GK");
    }

    @Test
    public void sevenASide() {
        lineup(7, "btn_231", "2-3-1", "FC", "MC");
    }

    @Test
    public void eightASide() {
        lineup(8, "btn_421", "4-2-1", "FC", "DL");
    }

    /** In the 4-2-1 formation of an 8-a-side match each empty slot shows its own position: the left back. */
    @Test
    public void eightASideSlotNames() {
        List<TestSession> t = MatchSupport.team("8人队", "队长", 1);
        MatchSupport.publish(t.get(0), "City FC", "工体", 8, System.currentTimeMillis() + 86400000L);
        Device d = MatchSupport.openFirstMatch(t.get(0));
        d.tap("make_lineup");
        MatchSupport.pass(d, 500);
        d.tap("select_layout");
        d.tap("btn_421");
        MatchSupport.pass(d, 500);

        // texts keeps only shown, non-empty texts, so "[左后卫]" means the empty slot shows exactly
        // that one label.
        assertEquals("[左后卫]", MatchSupport.texts(d, "DL").toString());
        assertEquals("[左中后卫]", MatchSupport.texts(d, "DCL").toString());
    }

    @Test
    public void nineASide() {
        lineup(9, "btn_431", "4-3-1", "FC", "MR");
    }

    @Test
    public void elevenASide() {
        // In 4-3-3, the forward slot is FCL rather than FC.
        lineup(11, "btn_433", "4-3-3", "FCL", "GK");
    }
}
