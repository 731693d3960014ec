/*
 * Drives the cup entry form on a simulated phone, then reads the backend store to check what the
 * submit wrote. Each test creates its own organiser, cup and team sessions, and filters every
 * store query by that cup's id and a team id. The three cases are a plain entry with three
 * players, a change of team after players were picked, and a pick far down a long player grid that
 * must survive reopening the selection.
 */
package com.rennorex.footapp.competition;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job: apply a team to a cup and pick its players. */
@RunWith(RobolectricTestRunner.class)
public class ApplyCupTest {

    /**
     * JUnit runs this once before any test in the class, and every test below relies on it having
     * been called.
     */
    @BeforeClass
    public static void backendFirst() {
        Device.backend();
    }

    @Test
    public void teamAdminEntersTheTeamWithThreePlayers() {
        TestSession office = TestSession.newUser("市足协");
        long cup = CupTestSupport.newCup(office, "Spring Cup", "C");
        // City FC is entered through the support call rather than the screen, so two teams are
        // pending once Rovers submits, which the checks after the submit rely on.
        TestSession city = CupTestSupport.team("城队长", "City FC", "城五", "城六");
        CupTestSupport.enter(city, cup);
        TestSession rovers = CupTestSupport.team("罗队长", "Rovers", "罗九", "罗十");

        Device d = CupTestSupport.openCupsTab(rovers);
        d.pick("list", 0);
        d.waitFor(1500);
        CupTestSupport.tap(d, "bt_apply_competition");
        CupTestSupport.tap(d, "tv_select_join_team_value");
        d.pick("lv_apply_team", 0);
        d.waitFor(1100);
        CupTestSupport.tap(d, "tv_select_join_players_value");
        // Three grid cells are picked, so the store check at the end expects three status-0
        // cupplayer rows for Rovers.
        d.pick("gv_players", 0);
        d.pick("gv_players", 1);
        d.pick("gv_players", 2);
        CupTestSupport.tap(d, "bt_ok");
        d.type("et_coach_value", "李教练");
        CupTestSupport.tap(d, "bt_submit");
        d.waitFor(1000);

        // both teams wait for the organisers' review
        d.printScreen();
        d.find("待审核球队");
        d.find("Rovers");
        d.find("City FC");
        Backend.Store store = TestSession.backend().store;
        // The entry is looked up by cup and team id together, so City FC's entry in the same cup
        // can't match; status 0 is the value asserted while the entry awaits review.
        Map<String, Object> entry = store.first("cupteam", "cupid", cup, "teamid", rovers.teamId);
        assertEquals(0L, Backend.num(entry.get("status")));
        assertEquals("李教练", entry.get("coach"));
        assertEquals(3, store.find("cupplayer", "cupid", cup, "teamid", rovers.teamId, "status", 0).size());
    }

    @Test
    public void adminOfTwoTeamsSwitchesTeamBeforeSubmitting() {
        TestSession office = TestSession.newUser("市足协");
        long cup = CupTestSupport.newCup(office, "Spring Cup", "C");
        TestSession rovers = CupTestSupport.team("罗队长", "Rovers", "罗九", "罗十");
        // A second team owned by the same admin gives lv_apply_team two rows; row 1 is later
        // expected to be Veterans, as the find call checks.
        long veterans = TestSession.call("saveteam", rovers.token, "name", "Veterans", "areaname", "北京市",
                "homecolor", "蓝色", "awaycolor", "白色").getLongValue("teamid");
        Backend.Store store = TestSession.backend().store;

        Device d = CupTestSupport.openCupsTab(rovers);
        d.pick("list", 0);
        d.waitFor(1500);
        CupTestSupport.tap(d, "bt_apply_competition");
        // picks Rovers and all three of its players, then changes the team to Veterans
        CupTestSupport.tap(d, "tv_select_join_team_value");
        d.find("Rovers");
        d.pick("lv_apply_team", 0);
        d.waitFor(1100);
        CupTestSupport.tap(d, "tv_select_join_players_value");
        d.pick("gv_players", 0);
        d.pick("gv_players", 1);
        d.pick("gv_players", 2);
        CupTestSupport.tap(d, "bt_ok");
        // Changing the team here is the point of the test: the three Rovers players must not carry
        // over, so the submit below finds no players selected.
        CupTestSupport.tap(d, "tv_select_join_team_value");
        d.pick("lv_apply_team", 1);
        d.waitFor(1100);
        d.find("Veterans");
        CupTestSupport.tap(d, "bt_submit");
        d.waitFor(1000);

        // Rovers' players are not entered for Veterans: the form asks for Veterans' players
        assertEquals("请至少选择一个参赛球员", ShadowToast.getTextOfLatestToast());
        // Neither team gets a cupteam row, so the refused submit wrote nothing for either.
        assertNull(store.first("cupteam", "cupid", cup, "teamid", veterans));
        assertNull(store.first("cupteam", "cupid", cup, "teamid", rovers.teamId));
    }

    /** A big squad: the admin picks a player at the bottom of the grid, then reopens the selection and adds the captain. */
    @Test
    public void playerPickedFurtherDownIsStillEnteredAfterTheSelectionIsReopened() {
        long cup = CupTestSupport.newCup(TestSession.newUser("市足协"), "Squad Cup", "C");
        // With index 0 taken by the captain, as the later pick shows, 队员59 sits at index 59, the
        // last cell of the grid.
        String[] members = new String[59];
        for (int i = 0; i < members.length; i++) {
            members[i] = "队员" + (i + 1);
        }
        TestSession squad = CupTestSupport.team("大队长", "Big Squad", members);
        Backend.Store store = TestSession.backend().store;
        // The last member's user id is kept so the final assertion proves this far-down pick
        // itself reached the store, not just some player.
        Object lastUser = store.first("player", "teamid", squad.teamId, "name", "队员59").get("userid");

        Device d = CupTestSupport.openCupsTab(squad);
        CupTestSupport.tap(d, "Squad Cup");
        d.waitFor(1500);
        CupTestSupport.tap(d, "bt_apply_competition");
        CupTestSupport.tap(d, "tv_select_join_team_value");
        d.pick("lv_apply_team", 0);
        d.waitFor(1100);
        CupTestSupport.tap(d, "tv_select_join_players_value");
        // Eight downward scrolls are taken to bring the bottom of the grid into view, which the
        // find below checks before index 59 is picked.
        for (int i = 0; i < 8; i++) {
            d.scroll("gv_players", false);
        }
        d.find("队员59");
        d.pick("gv_players", 59);
        CupTestSupport.tap(d, "bt_ok");
        // reopened: the grid starts at the top again
        CupTestSupport.tap(d, "tv_select_join_players_value");
        d.pick("gv_players", 0);
        CupTestSupport.tap(d, "bt_ok");
        CupTestSupport.tap(d, "bt_submit");
        d.waitFor(1000);

        assertEquals(2, store.find("cupplayer", "cupid", cup, "teamid", squad.teamId, "status", 0).size());
        assertEquals(1, store.find("cupplayer", "cupid", cup, "teamid", squad.teamId, "userid", lastUser).size());
    }
}
