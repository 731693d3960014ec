/*
 * Checks team hand-over on SelectTurnOverActivity. An owner with a team and a second user who
 * joins through the team's invite code are set up first. The owner then opens the screen directly
 * with a teamid extra and sees the single candidate. Confirming without a pick is refused with a
 * toast; picking the mate and confirming succeeds. Success is read from the player rows, where
 * iscreater moves from the owner to the mate.
 */
package com.rennorex.footapp.mine;

import android.content.Intent;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.mine.activity.SelectTurnOverActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Handing a team over (Kotlin screen): the creator picks a team mate and the team becomes the mate's. */
@RunWith(RobolectricTestRunner.class)
public class SelectTurnOverTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once before any test, so the backend exists when the app starts.
        TestSession.backend();
    }

    /**
     * Looks up the active (status 1) player row of a user in a team; the test reads iscreater from
     * it.
     */
    private static Map<String, Object> player(long teamId, long userId) {
        return TestSession.backend().store.first("player", "teamid", teamId, "userid", userId, "status", 1);
    }

    @Test
    public void handTeamToMate() {
        // Appending a fresh phone number makes the team name unique for each run.
        TestSession owner = TestSession.newUserWithTeam("移交人", "KtTurnOver" + TestSession.newPhone());
        TestSession mate = TestSession.newUser("接班人");
        // The team row's invitecode lets the mate join through the API instead of the app's
        // screens.
        String code = (String) TestSession.backend().store.get("team", owner.teamId).get("invitecode");
        TestSession.call("v2.0/teammanagerplayer/beinvitedjointeam", mate.token, "jionteamtype", "invitecode",
                "teaminvitecode", code);

        // nothing in the app opens this screen; it is started as its extra says (teamid)
        Device d = owner.login();
        d.current().startActivity(new Intent(d.current(), SelectTurnOverActivity.class).putExtra("teamid", owner.teamId));
        // settle then waitFor give the started activity time to come up and load its player list.
        d.settle();
        d.waitFor(1000);
        assertEquals("SelectTurnOverActivity", d.current().getClass().getSimpleName());
        d.find("选择移交对象");
        d.find("接班人");
        // There is exactly one row: the mate is the only candidate offered.
        assertEquals(1, ((android.support.v7.widget.RecyclerView) d.find("gv_players")).getAdapter().getItemCount());

        d.tap("bt_ok");
        // Confirming with nothing picked shows the choose-a-player toast, and nothing is handed
        // over.
        assertEquals("请选择球员", ShadowToast.getTextOfLatestToast());

        d.pick("gv_players", 0);
        d.waitFor(1100);
        d.tap("bt_ok").waitFor(1000);
        assertEquals("移交成功", ShadowToast.getTextOfLatestToast());
        // On success the screen closes.
        assertNotEquals("SelectTurnOverActivity", d.current().getClass().getSimpleName());
        assertEquals("1", String.valueOf(player(owner.teamId, mate.userId).get("iscreater")));
        assertEquals("0", String.valueOf(player(owner.teamId, owner.userId).get("iscreater")));
    }
}
