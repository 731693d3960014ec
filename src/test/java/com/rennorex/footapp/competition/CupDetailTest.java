/*
 * Checks the cup detail screen page by page against data built through support and admin calls, on
 * a tall simulated phone. Most tests set up organisers, teams, entries, group passes, matches and
 * results first, then open the cups tab and move between tab_tablayout pages with page, which
 * picks a tab and waits. One test swaps the backend's handler for the current-round request for
 * one that returns an error, restoring it in a finally block. Two helpers read results out of
 * views: rankText takes the rank text from one row of the standings list, and findWebView searches
 * the view tree for a WebView.
 */
package com.rennorex.footapp.competition;

import android.webkit.WebView;
import android.widget.TextView;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.competition.activity.VideoLiveActivity;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a cup's detail — intro, schedule (group and knock-out pages), standings, scorer/assist/foul leaders, entered
 * teams, album, live video page. A tall phone, so that each page shows all its rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CupDetailTest {

    @BeforeClass
    public static void backendFirst() {
        Device.backend();
    }

    @Test
    public void showsEveryPageOfARunningCup() {
        TestSession office = TestSession.newUser("市足协");
        long cup = CupTestSupport.newCup(office, "Spring Cup", "C");
        TestSession rovers = CupTestSupport.team("罗队长", "Rovers", "罗九", "罗十");
        TestSession city = CupTestSupport.team("城队长", "City FC", "城五", "城六");
        CupTestSupport.enter(rovers, cup);
        CupTestSupport.enter(city, cup);
        CupTestSupport.pass(cup, rovers, "A");
        CupTestSupport.pass(cup, city, "A");
        CupTestSupport.setStatus(cup, 1);
        // The admin call sets status 1 and adds rules.pdf as the attachment, which the intro's
        // attachment button is expected to open at the end of the test.
        TestSession.call("admin/cup/status", null, "cupid", "" + cup, "status", "1", "accessorypath", "rules.pdf");
        long m = CupTestSupport.match(cup, rovers, city, "groupname", "A", "round_order", "1", "starttime", "2026-05-02 10:00:00", "ground", "奥体中心");
        // Two Rovers goals, one with a second player argument and one with null, plus one yellow
        // card for City FC, give the leader pages a scorer, an assist and a booked team.
        CupTestSupport.goal(m, rovers, 8, 9, 12);
        CupTestSupport.goal(m, rovers, 8, null, 40);
        CupTestSupport.card(m, city, 8, "yellow", 30);
        CupTestSupport.result(m, 2, 0);
        // Only the group match gets a result; this knock-out match just has to exist for the
        // schedule to open on the knock-out page.
        CupTestSupport.match(cup, rovers, city, "stage", "out", "roundtext", "决赛", "round_order", "9", "starttime", "2026-05-20 10:00:00");

        Device d = CupTestSupport.openCupsTab(rovers);
        d.pick("list", 0);
        d.waitFor(2000);
        d.printScreen();
        // schedule: the knock-out stage has a match, so the schedule opens on the knock-out page with the final;
        // the group page has the result
        d.find("决赛");
        CupTestSupport.tap(d, "rb_group");
        d.find("A组");
        d.find("2:0");
        // standings: Rovers 1 win, 2:0, 3 points
        page(d, 1);
        // Worked from the single 2:0 result: Rovers have 1 win, 0 draws, 0 losses, and 2 goals
        // for, 0 against, a difference of 2.
        d.find("1/0/0");
        d.find("2/0/2");
        // leaders: scorer with 2 goals, assist, City FC with a yellow card
        page(d, 2);
        d.find("罗九");
        page(d, 3);
        d.find("罗十");
        page(d, 4);
        d.find("City FC");
        // entered teams, album, intro
        page(d, 5);
        d.find("Rovers");
        page(d, 6);
        d.find("暂无照片");
        page(d, 7);
        d.find("王教练");
        d.find("13812345678");
        d.find("7人制");
        // the intro's attachment opens the live video page
        CupTestSupport.tap(d, "bt_look_accessory");
        assertTrue(d.current() instanceof VideoLiveActivity);
        // findWebView searches the detail activity's decor view for the WebView, and the URL it
        // last loaded must end with the attachment's file name.
        WebView web = findWebView(d.current().getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("rules.pdf"));
    }

    /** The group agenda opens on round 1; 下一轮 and 上一轮 move one round. */
    @Test
    public void agendaMovesRoundByRound() {
        // Two teams in group A play one match in each of rounds 1 to 3, each with its own start
        // time, so the visible time tells the rounds apart.
        long cup = CupTestSupport.newCup(TestSession.newUser("区足协"), "Round Cup", "C");
        TestSession north = CupTestSupport.team("北队长", "North FC");
        TestSession south = CupTestSupport.team("南队长", "South FC");
        for (TestSession t : new TestSession[]{north, south}) {
            CupTestSupport.enter(t, cup);
            CupTestSupport.pass(cup, t, "A");
        }
        CupTestSupport.setStatus(cup, 1);
        for (int i = 1; i <= 3; i++) {
            // The start time is built by appending i after a fixed month prefix, so it only stays
            // a valid time while i is a single digit.
            CupTestSupport.match(cup, north, south, "groupname", "A", "round_order", "" + i, "starttime", "2026-05-0" + i + " 10:00:00");
        }
        Device d = CupTestSupport.openCupsTab(north);
        CupTestSupport.tap(d, "Round Cup");
        d.waitFor(1000);
        assertEquals("第1轮", ((TextView) d.find("tv_round")).getText().toString());
        d.find("05-01 10:00:00");
        // Each of tv_next_round and tv_last_round must move exactly one round, so the label and
        // the start time change together from round 1 to 2 and back.
        CupTestSupport.tap(d, "tv_next_round");
        assertEquals("第2轮", ((TextView) d.find("tv_round")).getText().toString());
        d.find("05-02 10:00:00");
        CupTestSupport.tap(d, "tv_last_round");
        assertEquals("第1轮", ((TextView) d.find("tv_round")).getText().toString());
        d.find("05-01 10:00:00");
    }

    /** Entries are still open, but the organisers have already put the passed teams into groups A, B and C. */
    @Test
    public void openCupShowsTheTeamsByGroup() {
        // The cup is never set to status 1, so entries stay open while the three passes put one
        // team in each of groups A, B and C.
        long cup = CupTestSupport.newCup(TestSession.newUser("县足协"), "Group Cup", "C");
        TestSession east = CupTestSupport.team("东队长", "East FC");
        TestSession west = CupTestSupport.team("西队长", "West FC");
        TestSession hill = CupTestSupport.team("山队长", "Hill FC");
        CupTestSupport.enter(east, cup);
        CupTestSupport.enter(west, cup);
        CupTestSupport.enter(hill, cup);
        CupTestSupport.pass(cup, east, "A");
        CupTestSupport.pass(cup, west, "B");
        CupTestSupport.pass(cup, hill, "C");

        Device d = CupTestSupport.openCupsTab(east);
        CupTestSupport.tap(d, "Group Cup");
        d.waitFor(1000);
        d.printScreen();
        d.find("A组");
        d.find("B组");
        d.find("C组");
        d.find("Hill FC");
    }

    /** A league decided by a final: the champion and runner-up head the standings, and the table still ranks from 1. */
    @Test
    public void leagueTableRanksFromOneUnderTheChampions() {
        long league = CupTestSupport.newCup(TestSession.newUser("市联赛办"), "Final League", "L");
        TestSession lake = CupTestSupport.team("湖队长", "Lake FC");
        TestSession park = CupTestSupport.team("园队长", "Park FC");
        for (TestSession t : new TestSession[]{lake, park}) {
            CupTestSupport.enter(t, league);
            // An empty group name is passed for the league, unlike the group letters used for
            // cups.
            CupTestSupport.pass(league, t, "");
        }
        CupTestSupport.setStatus(league, 1);
        // Lake FC wins the league match 2:1 and the final 1:0, and the final is what puts the 冠军
        // and 亚军 rows above the table.
        CupTestSupport.result(CupTestSupport.match(league, lake, park, "round_order", "1", "starttime", "2026-05-02 10:00:00"), 2, 1);
        CupTestSupport.result(CupTestSupport.match(league, lake, park, "stage", "out", "roundtext", "决赛", "round_order", "9",
                "starttime", "2026-06-20 10:00:00"), 1, 0);

        Device d = CupTestSupport.openCupsTab(lake);
        CupTestSupport.tap(d, "Final League");
        d.waitFor(1000);
        page(d, 1);
        d.printScreen();
        d.find("冠军");
        d.find("亚军");
        // rows: champion, runner-up, column titles, then the table
        android.support.v7.widget.RecyclerView table = (android.support.v7.widget.RecyclerView) d.find("rv_integral");
        // Positions 0 and 1 are the champion and runner-up and 2 the column titles, so positions 3
        // and 4 are the first two table rows and must read 1 and 2, not 4 and 5.
        assertEquals("1", rankText(table, 3));
        assertEquals("2", rankText(table, 4));
    }

    /** A league whose current round can't be had: its schedule says why (the refresh stops, nothing else shows). */
    @Test
    public void leagueScheduleSaysWhyTheRoundDidNotLoad() {
        CupTestSupport.setStatus(CupTestSupport.newCup(TestSession.newUser("区联赛办"), "Quiet League", "L"), 1);
        Device d = CupTestSupport.openCupsTab(TestSession.newUser("看赛程的"));
        Backend b = TestSession.backend();
        // The real handler is saved first so the finally block can restore it even if the tap or
        // the wait throws, keeping later tests on the normal response.
        Backend.Handler now = b.handler("v1.5/cup/match/now");
        try {
            // The replacement answers with code 1500 and a message, and the test expects exactly
            // that message as a toast.
            b.on("v1.5/cup/match/now", r -> "{\"code\":1500,\"message\":\"赛程暂不可用\"}");
            CupTestSupport.tap(d, "Quiet League");
            d.waitFor(1000);
        } finally {
            b.on("v1.5/cup/match/now", now);
        }
        assertTrue(ShadowToast.showedToast("赛程暂不可用"));
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position with no bound view holder, so a
     * row that isn't laid out makes this throw NullPointerException.
     */
    private static String rankText(android.support.v7.widget.RecyclerView table, int row) {
        return ((TextView) table.findViewHolderForAdapterPosition(row).itemView
                .findViewById(com.rennorex.footapp.R.id.tv_ranking)).getText().toString();
    }

    /**
     * Picks tab index tab of tab_tablayout and then waits, so finds on the new page run after it
     * has had time to load.
     */
    private static void page(Device d, int tab) {
        d.pick("tab_tablayout", tab);
        d.waitFor(800);
    }

    /**
     * Depth-first search: returns v if it is a WebView, otherwise the first WebView found among
     * its children in child order, or null when there is none.
     */
    private static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
