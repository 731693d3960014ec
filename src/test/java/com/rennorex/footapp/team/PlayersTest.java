/*
 * Manages a team's players as their admin. Players are added by hand, a player card is edited
 * (shirt number, remark name, phone, position, role), a taken number is refused, and a player is
 * removed. Birthday cakes in the list are also checked. Some players are made through createplayer
 * calls or invite-code joins, and others through the add screen via TeamScreens.addPlayer. The
 * helper player(s, name) reads the stored row by remark name, so the backend state can be checked
 * against the screens.
 */
package com.rennorex.footapp.team;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.rennorex.footapp.team.TeamScreens.loginToTeam;
import static com.rennorex.footapp.team.TeamScreens.addPlayer;
import static com.rennorex.footapp.team.TeamScreens.onScreen;
import static com.rennorex.footapp.team.TeamScreens.player;
import static com.rennorex.footapp.team.TeamScreens.shows;
import static com.rennorex.footapp.team.TeamScreens.tapLater;
import static com.rennorex.footapp.team.TeamScreens.text;
import static com.rennorex.footapp.team.TeamScreens.typeNumber;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Players of a team: the member list, players added by hand, a player's card and its edits, removing one. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    @Test
    public void addPlayersByHand() {
        TestSession s = TestSession.newUserWithTeam("小何", "Rovers");
        Device d = loginToTeam(s, "Rovers");
        d.tap("team_player").waitFor(800);
        onScreen(d, "TeamPlayerActivity");
        assertNotNull(d.find("小何"));

        // without a phone the player is not saved, and the screen is left to fill it in (no loading spinner)
        tapLater(d, "rl_create_teammate");
        d.type("et_teammate_name", "Li Lei");
        tapLater(d, "bt_create");
        // With the phone empty the form shows 请填写手机号, and no loading spinner is left behind.
        assertEquals("请填写手机号", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(shows(d, "加载中…"));
        d.back();

        addPlayer(d, "Li Lei", "13800000009", 9);
        onScreen(d, "TeamPlayerActivity");
        addPlayer(d, "Han Mei", "13800000010", 10);
        onScreen(d, "TeamPlayerActivity");
        assertNotNull(d.find("Li Lei"));
        assertNotNull(d.find("Han Mei"));
        // The count includes the admin, who is on the list from the start, plus the two players
        // added: 3位球员.
        assertEquals("3位球员", text(d, "tv_player_count"));
        assertEquals("9", player(s, "Li Lei").get("no"));
        assertEquals("10", player(s, "Han Mei").get("no"));
        assertEquals("13800000010", player(s, "Han Mei").get("phone"));
        assertEquals("队员", player(s, "Han Mei").get("role"));
    }

    @Test
    public void editAndRemovePlayers() {
        TestSession s = TestSession.newUserWithTeam("小何", "Rovers");
        // Players created through the API have only a remark name and a phone, and no user
        // account.
        TestSession.call("v2.0/teammanagerplayer/createplayer", s.token, "teamid", "" + s.teamId, "remarkname", "Li Lei",
                "no", "9", "position", "", "phone", "13800000009", "role", "队员");
        TestSession.call("v2.0/teammanagerplayer/createplayer", s.token, "teamid", "" + s.teamId, "remarkname", "Han Mei",
                "no", "10", "position", "", "phone", "13800000010", "role", "队员");
        Device d = loginToTeam(s, "Rovers");
        d.tap("team_player").waitFor(800);

        // Li Lei's number becomes 7: the card and the list show it
        tapLater(d, "Li Lei");
        onScreen(d, "PlayerDetailActivity");
        assertEquals("9号", text(d, "tv_polo_shirt_number"));
        tapLater(d, "bt_edit");
        onScreen(d, "EditPlayerActivity");
        tapLater(d, "rl_clothes_number");
        onScreen(d, "EditPlayerNumberActivity");
        // typeNumber enters the digits on the number screen; confirming with 7 saves the number at
        // once, as the following assertions show.
        typeNumber(d, 7);
        tapLater(d, "btn_quedingbutton");
        onScreen(d, "EditPlayerActivity");
        assertEquals("7号", text(d, "tv_polo_shirt_number"));
        assertEquals("7", player(s, "Li Lei").get("no"));

        // remark name, phone, position and role
        tapLater(d, "rl_remarks_name");
        d.type("et_remarks_name", "李雷");
        tapLater(d, "保存");
        onScreen(d, "EditPlayerActivity");
        assertEquals("李雷", text(d, "tv_remarks_name"));
        tapLater(d, "rl_link_phone");
        d.type("et_link_phone", "13900001234");
        tapLater(d, "保存");
        assertEquals("13900001234", text(d, "tv_link_phone"));
        tapLater(d, "rl_field_position");
        d.tap("前腰");
        tapLater(d, "保存");
        assertEquals("前腰", text(d, "tv_field_position"));
        tapLater(d, "rl_team_role");
        d.tap("队长");
        tapLater(d, "保存");
        // Choosing 队长 adds it to the existing 队员, stored and shown as 队员,队长.
        assertEquals("队员,队长", text(d, "tv_team_role"));
        // After the rename the row is found by the new remark name 李雷.
        assertEquals("李雷", player(s, "李雷").get("remarkname"));
        assertEquals("13900001234", player(s, "李雷").get("phone"));
        // The position is stored as a code: 前腰 becomes AMC.
        assertEquals("AMC", player(s, "李雷").get("position"));
        assertEquals("队员,队长", player(s, "李雷").get("role"));

        d.back().waitFor(500);
        d.back().waitFor(800);
        onScreen(d, "TeamPlayerActivity");
        assertNotNull(d.find("李雷"));
        // The list shows the new shirt number 7 next to the renamed player.
        assertNotNull(d.find("7"));

        // Han Mei may not take 7: the number screen stays and she keeps 10
        tapLater(d, "Han Mei");
        tapLater(d, "bt_edit");
        tapLater(d, "rl_clothes_number");
        typeNumber(d, 7);
        tapLater(d, "btn_quedingbutton");
        // 7 already belongs to 李雷, so the confirm keeps the number screen open and nothing is
        // saved.
        onScreen(d, "EditPlayerNumberActivity");
        assertEquals("10", player(s, "Han Mei").get("no"));
        d.back().waitFor(300);
        // Two backs close the number screen and the edit screen, returning to Han Mei's card for
        // the delete.
        d.back().waitFor(300);
        onScreen(d, "PlayerDetailActivity");

        // Han Mei is removed from the team
        tapLater(d, "bt_delete");
        tapLater(d, "bt_determine");
        d.waitFor(800);
        onScreen(d, "TeamPlayerActivity");
        assertFalse(shows(d, "Han Mei"));
        // Removal keeps the player row and sets its status to 5, so the row is still found by name
        // afterwards.
        assertEquals(5L, ((Number) player(s, "Han Mei").get("status")).longValue());
        assertTrue(shows(d, "李雷"));
    }

    /** 李四's birthday is near: his row's cake opens his birthday; once he has left, the row that shows 张大伟 has neither his cake nor his position. */
    @Test
    public void birthdayCake() {
        TestSession s = TestSession.newUserWithTeam("小何", "Rovers");
        TestSession li = TestSession.newUser("李四");
        java.util.Calendar soon = java.util.Calendar.getInstance();
        soon.add(java.util.Calendar.DAY_OF_MONTH, 3);
        TestSession.call("v2.0/saveuserinfo", li.token, "likePosition", "ST", "birthday",
                new java.text.SimpleDateFormat("1995-MM-dd").format(soon.getTime()));
        TestSession.call("v2.0/teammanagerplayer/beinvitedjointeam", li.token, "jionteamtype", "invitecode",
                "teaminvitecode", String.valueOf(TeamScreens.backend().store.get("team", s.teamId).get("invitecode")));
        TestSession.call("v2.0/teammanagerplayer/createplayer", s.token, "teamid", "" + s.teamId, "remarkname", "张大伟",
                "position", "", "phone", "13800000011", "role", "队员");
        Device d = loginToTeam(s, "Rovers");
        d.tap("team_player").waitFor(800);
        assertEquals("李四", text(d, "rv_player_list/1/tv_player_name"));
        tapLater(d, "rv_player_list/1/iv_birthday_cake");
        onScreen(d, "PlayerBirthdayRemindActivity");
        // Only the first seven characters are compared, which fixes the day count at 3 and leaves
        // the rest of the title open.
        assertEquals("3天后是李四的", text(d, "tv_info_title").substring(0, 7));
        d.back().waitFor(500);

        tapLater(d, "李四");
        tapLater(d, "bt_delete");
        tapLater(d, "bt_determine");
        d.waitFor(800);
        onScreen(d, "TeamPlayerActivity");
        assertEquals("张大伟", text(d, "rv_player_list/1/tv_player_name"));
        // The row that now shows 张大伟 must have no cake and an empty position, so nothing is
        // carried over from 李四.
        assertFalse(shows(d, "rv_player_list/1/iv_birthday_cake"));
        assertEquals("", text(d, "rv_player_list/1/tv_player_postition"));
    }
}
