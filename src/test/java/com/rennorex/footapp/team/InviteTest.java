package com.rennorex.footapp.team;

import android.widget.ImageView;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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

/** An admin invites players: the team's QR code and link are shared, a player found by search is invited. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    @Test
    public void shareQrCodeAndLinkAndInviteBySearch() {
        TestSession li = TestSession.newUser("钱多多");
        TestSession s = TestSession.newUserWithTeam("小何", "Rovers");
        Device d = loginToTeam(s, "Rovers");
        d.tap("team_player").waitFor(800);
        tapLater(d, "rl_invite_player_admin");
        onScreen(d, "InvitePlayerActivity");

        // the team's QR code: a picture of the invite link, shared to WeChat
        tapLater(d, "bt_share_team_richscan");
        d.waitFor(1000);
        onScreen(d, "ShareRichScanActivity");
        assertEquals("Rovers", text(d, "tv_team_name"));
        assertNotNull(((ImageView) d.find("iv_richscan")).getDrawable());
        tapLater(d, "ll_weixin_share");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        d.back().waitFor(300);

        // the invite link, shared to QQ
        tapLater(d, "bt_invite_player");
        d.tap("qq_share").waitFor(500);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // a player found by search gets an invitation
        tapLater(d, "tv_search_player");
        TeamScreens.search(d, "input_keywords", "钱多多");
        pickRow(d, "list", "钱多多");
        d.waitFor(800);
        onScreen(d, "OtherPlayerHomeActivity");
        tapLater(d, "tv_invite");
        d.waitFor(500);
        pickRow(d, "team_list", "Rovers");
        d.waitFor(300);
        tapLater(d, "bt_determine");
        d.waitFor(500);
        Map<String, Object> p = backend().store.first("player", "teamid", s.teamId, "userid", li.userId);
        assertEquals(0L, ((Number) p.get("status")).longValue());
        assertNotNull(backend().store.first("notice", "receiveid", li.userId, "type", "IDJT"));
    }

    /** The team is dissolved on another phone: its player list can't load, and 邀请队友 opens the invite screen, which says so. */
    @Test
    public void inviteWhenThePlayerListFailed() {
        String team = "Gone" + TestSession.newPhone();
        TestSession s = TestSession.newUserWithTeam("小孙", team);
        Device d = loginToTeam(s, team);
        TestSession.call("outteam", s.token, "teamid", String.valueOf(s.teamId));
        d.tap("team_player").waitFor(800);
        onScreen(d, "TeamPlayerActivity");
        tapLater(d, "rl_invite_player_admin");
        onScreen(d, "InvitePlayerActivity");
        d.waitFor(800);
        assertEquals("球队不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(shows(d, "加载中…"));
    }
}
