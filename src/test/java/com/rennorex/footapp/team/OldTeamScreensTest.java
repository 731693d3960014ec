/*
 * Exercises mine.activity.OtherPlayerHomeActivity by starting it directly with an
 * OtherPlayerHomeRequest extra rather than through a screen flow. One test opens it for a searched
 * user and invites him into the admin's team. The other opens it for an application that was
 * passed already, then taps pass again. That test expects the app to report that the application
 * was handled, to stay on the page and to leave no dialog open.
 */
package com.rennorex.footapp.team;

import android.content.Intent;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.rennorex.footapp.team.TeamScreens.backend;
import static com.rennorex.footapp.team.TeamScreens.pickRow;
import static com.rennorex.footapp.team.TeamScreens.tapLater;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The mid generation's player page (mine.activity.OtherPlayerHomeActivity), started with the extras the player-page starters pass:
 * it shows the player and invites him into one's team. */
@RunWith(RobolectricTestRunner.class)
public class OldTeamScreensTest {

    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    @Test
    public void oldPlayerPageShowsAndInvitesThePlayer() {
        TestSession player = TestSession.newUser("老将阿明");
        TestSession s = TestSession.newUserWithTeam("队长小林", "Veterans");
        // Logging in without loginToTeam leaves the device on the screen where login ends, which
        // then serves as the context that starts the page.
        Device d = s.login();
        // A request carrying only the target user id with isSearch set matches how the page is
        // opened from a search result.
        OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
        request.targetuserid = player.userId;
        request.isSearch = true;
        d.current().startActivity(new Intent(d.current(), com.rennorex.footapp.mine.activity.OtherPlayerHomeActivity.class)
                .putExtra("otherPlayerHomeRequest", request));
        // The long wait gives the page time to load the player before his name is looked up.
        d.waitFor(1200);
        assertEquals(com.rennorex.footapp.mine.activity.OtherPlayerHomeActivity.class, d.current().getClass());
        assertNotNull(d.find("老将阿明"));

        // invite him into one's team: pick the team, confirm
        tapLater(d, "bt_invite");
        pickRow(d, "team_list", "Veterans");
        d.waitFor(300);
        tapLater(d, "bt_determine");
        d.waitFor(500);
        // A successful invite shows 邀请成功 and leaves a status 0 row and an IDJT notice for the
        // player.
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> p = backend().store.first("player", "teamid", s.teamId, "userid", player.userId);
        assertEquals(0L, ((Number) p.get("status")).longValue());
        assertNotNull(backend().store.first("notice", "receiveid", player.userId, "type", "IDJT"));
    }

    @Test
    public void passingAnApplicationAlreadyHandledSaysSoAndLeavesNoSpinner() {
        TestSession s = TestSession.newUserWithTeam("队长老周", "Oldies");
        TestSession applicant = TestSession.newUser("申请人小吴");
        TestSession.call("v2.0/teammanagerplayer/inviteplayers", applicant.token, "teamid", "" + s.teamId,
                "noticetype", "jointeam", "desc", "");
        // The application created above is the only player row for this user in the team, so its
        // id identifies it.
        long playerId = ((Number) backend().store.first("player", "teamid", s.teamId, "userid", applicant.userId).get("id")).longValue();
        // another admin, or this one on another phone, has passed it already
        TestSession.call("v2.0/teammanagerplayer/beinvitedjointeam", s.token, "teamid", "" + s.teamId,
                "jionteamtype", "check", "playerid", "" + playerId, "status", "1");
        Device d = s.login();
        OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
        // The request points at the application by player id and team, with inviteType 1 and
        // isPlayer set, so the page offers the pass button.
        request.playerId = playerId;
        request.teamId = s.teamId;
        request.inviteType = 1;
        request.isPlayer = true;
        d.current().startActivity(new Intent(d.current(), com.rennorex.footapp.mine.activity.OtherPlayerHomeActivity.class)
                .putExtra("otherPlayerHomeRequest", request));
        d.waitFor(1200);
        tapLater(d, "bt_pass");
        d.waitFor(500);
        assertEquals("该申请已处理", ShadowToast.getTextOfLatestToast());
        assertEquals(com.rennorex.footapp.mine.activity.OtherPlayerHomeActivity.class, d.current().getClass());
        // The latest dialog must be closed after the error, so no loading indicator is left on
        // screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
