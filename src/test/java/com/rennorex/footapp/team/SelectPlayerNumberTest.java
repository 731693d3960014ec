/*
 * Exercises the shirt-number screen by starting it with an explicit intent, picking or typing a
 * number, saving, and reading the player row back from the backend store. openNumbers builds the
 * intent from the user's player row, so the user needs the team made by newUserWithTeam. myNumber
 * reads that row's "no" field after the save. Each team name ends in a fresh phone number so the
 * tests' teams stay apart.
 */
package com.rennorex.footapp.team;

import android.content.Intent;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.team.player.activity.SelectPlayerNumberActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The shirt-number grid (Kotlin screen): a number picked from the grid, or typed as another number, is saved. */
@RunWith(RobolectricTestRunner.class)
public class SelectPlayerNumberTest {

    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    /** Nothing in the app opens this screen; it is started as its extras say (teamid, playerid). */
    private static Device openNumbers(TestSession s) {
        Device d = s.login();
        // The row linking this user to the team; its id becomes the playerid extra.
        Map<String, Object> me = TestSession.backend().store.first("player", "teamid", s.teamId, "userid", s.userId);
        d.current().startActivity(new Intent(d.current(), SelectPlayerNumberActivity.class)
                .putExtra("teamid", (int) s.teamId).putExtra("playerid", (int) (long) (Long) me.get("id")));
        // Settling lets the started activity come up before the wait.
        d.settle();
        d.waitFor(800);
        assertEquals("SelectPlayerNumberActivity", d.current().getClass().getSimpleName());
        return d;
    }

    private static Object myNumber(TestSession s) {
        // Returned as Object; callers compare through String.valueOf, so a stored Long 23 and a
        // String "23" both match "23".
        return TestSession.backend().store.first("player", "teamid", s.teamId, "userid", s.userId).get("no");
    }

    @Test
    public void pickNumberFromGrid() {
        TestSession s = TestSession.newUserWithTeam("号码甲", "KtNumbers" + TestSession.newPhone());
        Device d = openNumbers(s);
        // find fails the test when this title text is absent, which checks that the screen drew.
        d.find("设置球衣号码");
        d.pick("rv_player_number", 23);
        // Waits past a second so the save tap that follows is not taken as a double tap.
        d.waitFor(1100);
        d.tap("保存").waitFor(1000);
        assertNotEquals("SelectPlayerNumberActivity", d.current().getClass().getSimpleName());
        assertEquals("23", String.valueOf(myNumber(s)));
    }

    @Test
    public void withoutATeamTheErrorShows() {
        TestSession s = TestSession.newUserWithTeam("号码丙", "KtNumbers" + TestSession.newPhone());
        Device d = s.login();
        // Started without teamid or playerid extras; the screen stays open and shows the error
        // toast.
        d.current().startActivity(new Intent(d.current(), SelectPlayerNumberActivity.class));
        d.settle();
        d.waitFor(800);
        assertEquals("SelectPlayerNumberActivity", d.current().getClass().getSimpleName());
        assertEquals("球队不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typeAnotherNumber() {
        TestSession s = TestSession.newUserWithTeam("号码乙", "KtNumbers" + TestSession.newPhone());
        Device d = openNumbers(s);
        d.tap("tv_set_other_number");
        // The dialog's field takes a number that the grid does not pick.
        d.type("widget_dialog_input", "88");
        d.tap("widget_dialog_ok");
        d.waitFor(1100);
        d.tap("保存").waitFor(1000);
        assertNotEquals("SelectPlayerNumberActivity", d.current().getClass().getSimpleName());
        assertEquals("88", String.valueOf(myNumber(s)));
    }
}
