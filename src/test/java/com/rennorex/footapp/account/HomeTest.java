/*
 * Tests the home screen for users built through TestSession: a restart with a stored user, the
 * five tabs, switching teams in the drawer, and the popup menu. The current team is read from
 * DbManager, where the app keeps it, rather than only from the screen.
 */
package com.rennorex.footapp.account;

import android.view.View;
import android.widget.TextView;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.account.home.HomeActivity;
import com.rennorex.footapp.competition.fragment.NewCompetitionFragment;
import com.rennorex.footapp.citywide.homepage.CitywideFragment;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.ground.fragment.GroundFragment;
import com.rennorex.footapp.mine.fragment.MeFragment;
import com.rennorex.footapp.team.home.TeamFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.rennorex.footapp.account.AccountScreens.onScreen;
import static com.rennorex.footapp.account.AccountScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home: the splash with a stored user, the five tabs, switching team from the drawer, the popup menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void server() {
        TestSession.backend();
    }

    /** The team the app keeps as the current one (shown on the team tab, opened at the next start). */
    private static long currentTeam() {
        return com.rennorex.footapp.db.DbManager.getInstance().getTeam().remoteId;
    }

    /**
     * Checks the screen before the cast, so a wrong screen fails with a named activity rather than
     * a ClassCastException.
     */
    private static HomeActivity home(Device d) {
        onScreen(d, "HomeActivity");
        return (HomeActivity) d.current();
    }

    @Test
    public void theSplashWithAStoredUserLoadsTheTeamsAndOpensHome() {
        TestSession s = TestSession.newUserWithTeam("钱九", "九号队");
        // The first login stores the user, so the fresh launch that follows starts with a stored
        // user and must reach home without the login screens.
        s.login().waitFor(1000);
        Device d = new Device(System.out).launch().waitFor(1500);
        home(d);
        assertEquals(s.teamId, currentTeam());
        assertTrue(shows(d, "九号队"));
    }

    @Test
    public void theFiveTabsSwitch() {
        TestSession s = TestSession.newUserWithTeam("吴十", "十号队");
        Device d = s.login();
        HomeActivity home = home(d);
        // The three arrays are parallel: tab text, expected fragment class and expected tab index.
        // 球队 is index 0 and is tapped last, so leaving it and returning to it are both covered.
        String[] tabs = {"赛事", "场地", "同城", "我", "球队"};
        Class<?>[] shown = {NewCompetitionFragment.class, GroundFragment.class, CitywideFragment.class, MeFragment.class,
                TeamFragment.class};
        int[] index = {1, 2, 3, 4, 0};
        for (int i = 0; i < tabs.length; i++) {
            d.tap(tabs[i]).waitFor(800);
            if (AccountScreens.screen(d).equals("CityPickerActivity")) {
                // 同城 asks for a city when the phone has no location (back only says 请选择城市); the person picks one
                d.tap("北京").waitFor(800);
            }
            // Each message is the tab text, so a failure names the tab that went wrong.
            assertEquals(tabs[i], index[i], home.getCurrentIndex());
            assertTrue(tabs[i], shown[i].isInstance(home.getTabFragment(index[i])));
            assertTrue(tabs[i], home.getTabFragment(index[i]).isVisible());
        }
    }

    @Test
    public void switchTeamFromTheDrawerList() {
        TestSession s = TestSession.newUserWithTeam("郑一", "甲队");
        long first = s.teamId;
        // The second team is created directly on the backend, so the user has two teams before
        // logging in.
        long second = TestSession.call("saveteam", s.token, "name", "乙队", "areaname", "北京市", "homecolor", "蓝色",
                "awaycolor", "白色").getLongValue("teamid");
        Device d = s.login().waitFor(1000);
        home(d);
        long shown = currentTeam();
        // Which of the two teams starts as current is not fixed, so the test targets whichever one
        // is not shown.
        assertTrue(shown == first || shown == second);
        long other = shown == first ? second : first;
        String otherName = shown == first ? "乙队" : "甲队";

        d.tap("change_team").waitFor(500);
        // the drawer slides in with both teams; the person taps the other team's logo
        android.view.ViewGroup list = (android.view.ViewGroup) d.find("list");
        boolean tapped = false;
        for (int i = 0; i < list.getChildCount() && !tapped; i++) {
            View row = list.getChildAt(i);
            if (otherName.equals(((TextView) row.findViewById(com.rennorex.footapp.R.id.team_name)).getText().toString())) {
                // The path addresses the logo inside the i-th row of the drawer list.
                d.tap("list/" + i + "/team_logo");
                tapped = true;
            }
        }
        assertTrue("the drawer does not list " + otherName, tapped);
        d.waitFor(1500);
        assertTrue(shows(d, otherName));
        // Both the shown name and the team stored as current must change.
        assertEquals(other, currentTeam());
    }

    @Test
    public void thePopupMenuOpensCreateTeam() {
        TestSession s = TestSession.newUserWithTeam("王二", "丙队");
        Device d = s.login().waitFor(1000);
        home(d);
        // The two finds assert that the other popup entries are present before create team is
        // tapped.
        d.tap("menu_btn");
        d.find("notice_layout");
        d.find("launch_vote_layout");
        d.tap("createteam_layout").waitFor(800);
        onScreen(d, "CreateTeamActivity");
    }
}
