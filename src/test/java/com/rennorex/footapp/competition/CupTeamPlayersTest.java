/*
 * Drives the cup team-players job end to end: the backend calls in CupTestSupport create a cup and
 * a team with two members, enter the team, pass it into group A and set the cup's status, then add
 * two more members after the entry. The device then opens the cup's team, picks two players to
 * add, and withdraws one. Each step is checked on screen and in the store's cupplayer rows.
 */
package com.rennorex.footapp.competition;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** Job: a team already in the cup adds players and changes its entered players. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CupTeamPlayersTest {

    @BeforeClass
    public static void backendFirst() {
        Device.backend();
    }

    @Test
    public void addsTwoNewMembersThenWithdrawsOne() {
        TestSession office = TestSession.newUser("市足协");
        long cup = CupTestSupport.newCup(office, "Spring Cup", "C");
        TestSession rovers = CupTestSupport.team("罗队长", "Rovers", "罗九", "罗十");
        CupTestSupport.enter(rovers, cup);
        CupTestSupport.pass(cup, rovers, "A");
        CupTestSupport.setStatus(cup, 1);
        // Added after enter(), so these two are on the team but not in the cup entry.
        CupTestSupport.addMember(rovers, "罗新一", 20);
        CupTestSupport.addMember(rovers, "罗新二", 21);
        Backend.Store store = TestSession.backend().store;

        Device d = CupTestSupport.openCupsTab(rovers);
        d.pick("list", 0);
        d.waitFor(1500);
        d.pick("tab_tablayout", 5);
        d.waitFor(1000);
        d.pick("rv_teamlist", 0);
        d.waitFor(1500);
        // The three players entered before the two new members joined.
        d.find("已通过 (3)");
        // add the two new members; they wait for the organisers' review
        CupTestSupport.tap(d, "bt_add_player");
        d.pick("gv_players", 3);
        d.pick("gv_players", 4);
        CupTestSupport.tap(d, "bt_ok");
        d.waitFor(1000);
        d.find("待审核 (2)");
        assertEquals(2, store.find("cupplayer", "cupid", cup, "teamid", rovers.teamId, "status", 0).size());
        // change the entry: withdraw one of the waiting players
        CupTestSupport.tap(d, "bt_change_apply_player");
        // Picking this position again drops it, so one of the two players picked above is
        // withdrawn.
        d.pick("gv_players", 4);
        CupTestSupport.tap(d, "bt_ok");
        d.waitFor(1000);
        d.printScreen();
        d.find("待审核 (1)");
        assertEquals(1, store.find("cupplayer", "cupid", cup, "teamid", rovers.teamId, "status", 0).size());
        // The passed rows stay at three after the change.
        assertEquals(3, store.find("cupplayer", "cupid", cup, "teamid", rovers.teamId, "status", 1).size());
    }
}
