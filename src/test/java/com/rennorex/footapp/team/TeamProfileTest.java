/*
 * Walks a team's profile from the Me tab. teamWithProfile makes a team and fills its profile by a
 * modifyteam call; openMyTeam taps through to the first team in the user's list. Each test then
 * acts on the profile screen and checks the backend store. The first test views, edits and
 * dissolves the team as its creator; the second joins a second user by the team's invite code and
 * has that user leave.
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
import static com.rennorex.footapp.team.TeamScreens.backend;
import static com.rennorex.footapp.team.TeamScreens.onScreen;
import static com.rennorex.footapp.team.TeamScreens.tapLater;
import static com.rennorex.footapp.team.TeamScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A team's profile, from Me → my teams: view it, edit it, dissolve it (creator) or leave it (member). */
@RunWith(RobolectricTestRunner.class)
public class TeamProfileTest {

    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    static TestSession teamWithProfile() {
        TestSession s = TestSession.newUserWithTeam("小何", "Rovers");
        // These fields fill the profile screen that the first test reads back.
        TestSession.call("modifyteam", s.token, "teamid", "" + s.teamId, "builddate", "2015-06-01", "ground", "朝阳公园",
                "type", "社会", "homecolor", "红,白", "introduction", "周末踢球");
        return s;
    }

    static void openMyTeam(Device d) {
        d.tap("我").waitFor(500);
        tapLater(d, "rl_my_team");
        // Row 0 is the team to open; each user here belongs to one team.
        d.pick("my_team_list", 0);
        d.waitFor(800);
        onScreen(d, "TeamDataInfoActivity");
    }

    @Test
    public void viewEditAndDissolveTeam() {
        TestSession s = teamWithProfile();
        Device d = loginToTeam(s, "Rovers");
        openMyTeam(d);
        assertEquals("Rovers", text(d, "team_name"));
        assertEquals("2015-06-01", text(d, "tv_team_date_show"));
        assertEquals("社会", text(d, "team_property"));
        assertEquals("朝阳公园", text(d, "ground_name_1"));
        assertEquals("周末踢球", text(d, "team_info"));

        tapLater(d, "edit_btn");
        onScreen(d, "EditTeamActivity");
        assertEquals("Rovers", text(d, "edit_team_name"));
        // Only the name and the introduction are retyped; the colours stay as seeded.
        d.type("edit_team_name", "Rovers FC");
        d.type("team_info", "周末和周三晚上踢球");
        tapLater(d, "保存");
        d.waitFor(800);
        Map<String, Object> team = backend().store.get("team", s.teamId);
        assertEquals("Rovers FC", team.get("name"));
        assertEquals("周末和周三晚上踢球", team.get("introduction"));
        // The colours, never touched on the edit screen, must survive the save unchanged.
        assertEquals("红,白", team.get("homecolor"));
        onScreen(d, "TeamDataInfoActivity");

        // the creator, alone in the team, dissolves it
        tapLater(d, "right_image_view");
        d.tap("解散球队");
        tapLater(d, "widget_dialog_ok");
        d.waitFor(800);
        // Dissolving removes the team's row from the store.
        assertNull(backend().store.get("team", s.teamId));
    }

    @Test
    public void memberLeavesTeam() {
        TestSession owner = teamWithProfile();
        TestSession member = TestSession.newUser("小李");
        // The invite code is read from the store, not from any screen.
        String code = (String) backend().store.get("team", owner.teamId).get("invitecode");
        TestSession.call("v2.0/teammanagerplayer/beinvitedjointeam", member.token, "jionteamtype", "invitecode",
                "teaminvitecode", code);
        Device d = loginToTeam(member, "Rovers");
        openMyTeam(d);
        assertEquals("Rovers", text(d, "team_name"));
        tapLater(d, "right_image_view");
        d.tap("退出球队");
        tapLater(d, "widget_dialog_ok");
        d.waitFor(800);
        Map<String, Object> p = backend().store.first("player", "teamid", owner.teamId, "userid", member.userId);
        // Leaving keeps the player row; its status becomes 5, and a missing row would fail here.
        assertEquals(5L, ((Number) p.get("status")).longValue());
    }
}
