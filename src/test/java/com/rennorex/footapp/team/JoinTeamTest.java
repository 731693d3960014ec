/*
 * Drives a new user into a team in four ways: entering the team's invite code, applying from the
 * team's page, accepting an invitation from the messages, and an admin approving an application.
 * Each test builds its own admin, team and user through TestSession and the backend calls. It then
 * steps through the screens on a Device. It checks the outcome on the backend's player row, read
 * through status.
 */
package com.rennorex.footapp.team;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.rennorex.footapp.team.TeamScreens.loginToTeam;
import static com.rennorex.footapp.team.TeamScreens.loginWithoutTeam;
import static com.rennorex.footapp.team.TeamScreens.backend;
import static com.rennorex.footapp.team.TeamScreens.onScreen;
import static com.rennorex.footapp.team.TeamScreens.pickRow;
import static com.rennorex.footapp.team.TeamScreens.tapLater;
import static com.rennorex.footapp.team.TeamScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Joining a team: with its invite code, by accepting an invitation, by applying (and an admin approving). */
@RunWith(RobolectricTestRunner.class)
public class JoinTeamTest {

    /**
     * Starts the shared test backend once, before any test in the class runs.
     */
    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    /**
     * Reads the player row linking the user to the admin's team and returns its status, or -1 when
     * no row exists yet. The tests expect 1 after joining, 2 after applying and 0 after an
     * invitation is sent.
     */
    static long status(TestSession admin, TestSession user) {
        Map<String, Object> p = backend().store.first("player", "teamid", admin.teamId, "userid", user.userId);
        return p == null ? -1 : ((Number) p.get("status")).longValue();
    }

    @Test
    public void joinWithInviteCode() {
        TestSession admin = TestSession.newUserWithTeam("小何", "Rovers");
        // The code is read straight from the team's stored row, so the test doesn't depend on the
        // screen that displays it.
        String code = (String) backend().store.get("team", admin.teamId).get("invitecode");
        TestSession s = TestSession.newUser("小李");
        Device d = loginWithoutTeam(s);
        d.tap("menu_btn").waitFor(300);
        d.tap("邀请").waitFor(500);
        onScreen(d, "InviteCodeActivity");
        d.type("invite_code", code);
        tapLater(d, "发送");
        d.waitFor(500);
        onScreen(d, "JoinTeamActivity");
        assertEquals("Rovers", text(d, "team_name"));
        tapLater(d, "join_btn");
        d.waitFor(500);
        onScreen(d, "JoinTeamSuccessActivity");
        assertEquals(1, status(admin, s));
    }

    @Test
    public void applyToJoin() {
        TestSession admin = TestSession.newUserWithTeam("小何", "Hornets");
        TestSession s = TestSession.newUser("小李");
        Device d = loginWithoutTeam(s);
        d.tap("search_layout").waitFor(500);
        TeamScreens.search(d, "input_keywords", "Hornets");
        tapLater(d, "Hornets");
        d.waitFor(500);
        onScreen(d, "OtherTeamActivity");
        tapLater(d, "apply_join_team");
        onScreen(d, "ApplyTeamActivity");
        // The application message goes into the field keyed invite_code on this screen.
        d.type("invite_code", "我踢前锋，周末有空");
        tapLater(d, "发送");
        d.waitFor(500);
        onScreen(d, "ApplyTeamSuccessActivity");
        assertEquals(2, status(admin, s));
    }

    @Test
    public void acceptAnInvitation() {
        TestSession admin = TestSession.newUserWithTeam("小何", "Rovers");
        TestSession s = TestSession.newUser("小李");
        // The admin's token with noticetype invit creates a pending row for the user (status 0)
        // before he ever logs in.
        TestSession.call("v2.0/teammanagerplayer/inviteplayers", admin.token, "teamid", "" + admin.teamId,
                "inviteuserid", "" + s.userId, "noticetype", "invit");
        assertEquals(0, status(admin, s));
        Device d = loginWithoutTeam(s);
        d.tap("message_btn").waitFor(1000);
        onScreen(d, "MessageActivity");
        pickRow(d, "list", "球队");
        d.waitFor(800);
        onScreen(d, "MessageTypeActivity");
        pickRow(d, "list", "球队邀请");
        d.waitFor(800);
        onScreen(d, "JoinTeamActivity");
        assertEquals("Rovers", text(d, "team_name"));
        tapLater(d, "join_btn");
        d.waitFor(500);
        onScreen(d, "JoinTeamSuccessActivity");
        assertEquals(1, status(admin, s));
    }

    @Test
    public void approveAnApplication() {
        TestSession admin = TestSession.newUserWithTeam("小何", "Rovers");
        TestSession s = TestSession.newUser("小李");
        // The same endpoint called with the applicant's own token and noticetype jointeam records
        // an application, which the admin later finds on the player list.
        TestSession.call("v2.0/teammanagerplayer/inviteplayers", s.token, "teamid", "" + admin.teamId,
                "noticetype", "jointeam", "desc", "想踢前锋");
        Device d = loginToTeam(admin, "Rovers");
        d.tap("team_player").waitFor(800);
        // Exactly one application is waiting, so the counter reads 1.
        assertEquals("1", text(d, "tv_new_player_count"));
        tapLater(d, "rl_new_teammate");
        onScreen(d, "NewTeamMateActivity");
        tapLater(d, "bt_agree_join");
        d.waitFor(800);
        assertEquals(1, status(admin, s));
    }
}
