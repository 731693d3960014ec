/*
 * Covers the member history an admin sees from the player list: who joined by invite code, who
 * quit, and how a former member is invited back from his page. It also covers sending birthday
 * greetings to a member. Setup goes through backend calls, with joinWithCode adding a user through
 * the team's invite code. The UI is then driven as the admin, and results are checked against
 * backend rows and on-screen text.
 */
package com.rennorex.footapp.team;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static com.rennorex.footapp.team.TeamScreens.loginToTeam;
import static com.rennorex.footapp.team.TeamScreens.backend;
import static com.rennorex.footapp.team.TeamScreens.onScreen;
import static com.rennorex.footapp.team.TeamScreens.pickRow;
import static com.rennorex.footapp.team.TeamScreens.shows;
import static com.rennorex.footapp.team.TeamScreens.tapLater;
import static com.rennorex.footapp.team.TeamScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The team's recently joined and former members, and a member's birthday greetings. */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {

    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    /**
     * Joins the user to the admin's team the way the invite-code screen does, by sending the code
     * read from the team row with jionteamtype invitecode.
     */
    static void joinWithCode(TestSession admin, TestSession user) {
        String code = (String) backend().store.get("team", admin.teamId).get("invitecode");
        TestSession.call("v2.0/teammanagerplayer/beinvitedjointeam", user.token, "jionteamtype", "invitecode",
                "teaminvitecode", code);
    }

    @Test
    public void newAndFormerMembers() {
        TestSession admin = TestSession.newUserWithTeam("小何", "Rovers");
        TestSession li = TestSession.newUser("小李");
        TestSession wang = TestSession.newUser("小王");
        joinWithCode(admin, li);
        joinWithCode(admin, wang);
        // 小王 leaves after joining, so he counts both as a new member and as a former one.
        TestSession.call("leaveteam", wang.token, "teamid", "" + admin.teamId);

        Device d = loginToTeam(admin, "Rovers");
        d.tap("team_player").waitFor(800);
        // Two joined (小李 and 小王) and one of them left, giving the counts 2 and 1.
        assertEquals("2", text(d, "tv_new_player_count"));
        assertEquals("1", text(d, "tv_quit_team_count"));
        tapLater(d, "rl_new_teammate");
        onScreen(d, "NewTeamMateActivity");
        assertNotNull(d.find("小李 通过邀请码加入了球队"));
        assertNotNull(d.find("小王 通过邀请码加入了球队"));
        assertFalse(shows(d, "同意加入"));              // no one is waiting for an answer
        d.back().waitFor(500);
        tapLater(d, "rl_quit_team");
        onScreen(d, "AlreadyQuitTeamActivity");
        assertNotNull(d.find("小王 退出了球队"));
        assertFalse(shows(d, "同意加入"));
    }

    @Test
    public void aFormerMemberIsInvitedBackFromHisPage() {
        TestSession admin = TestSession.newUserWithTeam("小何", "Rovers");
        TestSession wang = TestSession.newUser("小王");
        joinWithCode(admin, wang);
        // Only the leave call makes him appear on the former-members screen that the test opens
        // next.
        TestSession.call("leaveteam", wang.token, "teamid", "" + admin.teamId);

        Device d = loginToTeam(admin, "Rovers");
        d.tap("team_player").waitFor(800);
        tapLater(d, "rl_quit_team");
        onScreen(d, "AlreadyQuitTeamActivity");
        // his page opens by his player id; the invitation goes to his user
        tapLater(d, "小王 退出了球队");
        d.waitFor(800);
        onScreen(d, "OtherPlayerHomeActivity");
        tapLater(d, "tv_invite");
        d.waitFor(500);
        pickRow(d, "team_list", "Rovers");
        d.waitFor(300);
        tapLater(d, "bt_determine");
        d.waitFor(500);
        Map<String, Object> p = backend().store.first("player", "teamid", admin.teamId, "userid", wang.userId);
        // The invitation leaves a status 0 row for his user in the team and an IDJT notice
        // addressed to him.
        assertEquals(0L, ((Number) p.get("status")).longValue());
        assertNotNull(backend().store.first("notice", "receiveid", wang.userId, "type", "IDJT"));
    }

    @Test
    public void birthdayGreetings() {
        TestSession admin = TestSession.newUserWithTeam("小何", "Rovers");
        TestSession li = TestSession.newUser("小李");
        Calendar born = Calendar.getInstance();
        // Setting the birthday to exactly 25 years before today puts it on today, so the title
        // reads 25岁.
        born.add(Calendar.YEAR, -25);
        TestSession.call("v2.0/saveuserinfo", li.token, "birthday", new SimpleDateFormat("yyyy-MM-dd").format(born.getTime()));
        joinWithCode(admin, li);

        Device d = loginToTeam(admin, "Rovers");
        d.tap("team_player").waitFor(800);
        tapLater(d, "iv_birthday_cake");
        onScreen(d, "PlayerBirthdayRemindActivity");
        assertEquals("小李，25岁生日快乐", text(d, "tv_info_title"));
        tapLater(d, "iv_benediction");
        d.waitFor(500);
        tapLater(d, "iv_comment");
        d.type("etCommentContent", "生日快乐，多进球！");
        tapLater(d, "btnComment");
        d.waitFor(500);
        List<Map<String, Object>> blessings = backend().store.find("blessing", "blesseduserid", li.userId);
        // Two blessings are expected: one from the blessing icon and one from the written comment,
        // with the comment second at index 1.
        assertEquals(2, blessings.size());
        assertEquals("生日快乐，多进球！", blessings.get(1).get("content"));
        assertNotNull(d.find("生日快乐，多进球！"));
    }
}
