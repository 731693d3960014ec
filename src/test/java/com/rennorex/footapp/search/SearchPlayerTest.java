/*
 * Walks from the team tab to inviting a player by name. A free player without a team and a captain
 * with a team are created. The captain goes through the players page, the invite screen and the
 * player search, then types part of the name. Opening the first hit must land on that player's
 * home page with the name shown.
 */
package com.rennorex.footapp.search;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.mine.MineScreens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Search players to invite into one's team: team tab, players, invite, search by name, open the player. */
@RunWith(RobolectricTestRunner.class)
public class SearchPlayerTest {

    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    @Test
    public void searchAPlayerToInvite() {
        // Created first and given no team, so the search has a free player to find.
        TestSession player = TestSession.newUser("自由球员阿飞");
        TestSession s = TestSession.newUserWithTeam("队长阿强", "Rovers");
        Device d = MineScreens.teamTab(s.login());
        d.tap("team_player").waitFor(1000);
        d.tap("rl_invite_player_admin").waitFor(1000);
        assertEquals("InvitePlayerActivity", d.current().getClass().getSimpleName());
        d.tap("ll_search_player").waitFor(800);
        assertEquals("SearchPlayerActivity", d.current().getClass().getSimpleName());
        d.type("input_keywords", "阿飞").waitFor(1200);
        assertNotNull(d.find("自由球员阿飞"));
        d.pick("list", 0).waitFor(1000);
        assertEquals("OtherPlayerHomeActivity", d.current().getClass().getSimpleName());
        assertNotNull(d.find("自由球员阿飞"));
    }
}
