/*
 * Drives the team schedule screens through a simulated device against the shared test backend.
 * Each test seeds its own user, team and events by direct backend calls, logs in through the app's
 * screens with loginToTeam, then taps, scrolls and reads views. Checks are made on what the screen
 * shows, what the backend logged, or a fragment's view tree. Taps on buttons that ignore a quick
 * second tap go through tapLater, which pauses 1.1 seconds first. Fixed waits stand in for network
 * replies.
 */
package com.rennorex.footapp.team;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.team.match.fragment.TeamFragmentMatch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.rennorex.footapp.team.TeamScreens.backend;
import static com.rennorex.footapp.team.TeamScreens.loginToTeam;
import static com.rennorex.footapp.team.TeamScreens.onScreen;
import static com.rennorex.footapp.team.TeamScreens.shows;
import static com.rennorex.footapp.team.TeamScreens.tapLater;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The team's schedule: its matches and trainings, filtered by kind and date, and shared as a screenshot. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once before the class's tests so the backend is up before any TestSession call;
        // every test then makes a fresh user and team on it.
        TestSession.backend();
    }

    @Test
    public void listFilterAndShareSchedule() {
        TestSession s = TestSession.newUserWithTeam("小何", "Rovers");
        // 2 × 24 × 3,600,000 = 172,800,000 ms ahead; the long literal keeps the product in long
        // arithmetic.
        long inTwoDays = System.currentTimeMillis() + 2 * 24 * 3600_000L;
        TestSession.call("creatematch", s.token, "teamid", "" + s.teamId, "rivalname", "Rangers",
                "starttimems", "" + inTwoDays, "groudname", "朝阳公园");
        // Year-month-day without leading zeros; joined with 23:50 below, it gives the training
        // today's date.
        String today = new SimpleDateFormat("yyyy-M-d").format(new Date());
        TestSession.call("v1.4.1/plan/save", s.token, "teamid", "" + s.teamId, "plantype", "1",
                "starttime", today + " 23:50", "groudname", "工体");

        Device d = loginToTeam(s, "Rovers");
        tapLater(d, "team_schedule");
        d.waitFor(800);
        onScreen(d, "TeamScheduleActivity");
        assertTrue(shows(d, "Rangers"));
        assertTrue(shows(d, "工体"));

        // only today's trainings
        tapLater(d, "query_schedule_icon");
        // Grid position 2 is the kind that, by the checks below, keeps the training and drops the
        // match.
        d.pick("query_schedule_grid", 2);
        tapLater(d, "from_date");
        // OK without changing the picker keeps its preset date; the end date gets the same
        // treatment, and the test expects that range to hold today's training.
        d.tap("widget_dialog_ok");
        tapLater(d, "to_date");
        d.tap("widget_dialog_ok");
        tapLater(d, "query_btn");
        d.waitFor(800);
        assertTrue(shows(d, "工体"));
        // The match two days ahead drops out, so the kind and the date range both filter the list.
        assertFalse(shows(d, "Rangers"));

        // a screenshot of the schedule, shared to WeChat
        tapLater(d, "iv_screen_shot_icon");
        d.waitFor(800);
        // The screenshot passes through a crop screen before the share screen opens.
        onScreen(d, "UCropActivity");
        tapLater(d, "完成");
        onScreen(d, "ScreenShotShareActivity");
        // The shot's view must span the whole window's width.
        assertEquals(d.current().getWindow().getDecorView().getWidth(), d.find("iv_screen_shot").getWidth());
        tapLater(d, "weixin_share");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** The second schedule screen (started by its class name): every pull down reloads it, every pull up pages on. */
    @Test
    public void pullAgainOnTheSecondSchedule() {
        TestSession s = TestSession.newUserWithTeam("小何", "Rovers");
        long start = System.currentTimeMillis() + 2 * 24 * 3600_000L;
        TestSession.call("creatematch", s.token, "teamid", "" + s.teamId, "rivalname", "Rangers",
                "starttimems", "" + start, "groudname", "朝阳公园");
        Device d = loginToTeam(s, "Rovers");
        // Opened straight by class name; the extras carry their types, a long team id and an int
        // admin flag of 1.
        d.open(".team.activity.TeamScheduleActivity2", "teamid:long=" + s.teamId, "isadmin:int=1").waitFor(800);
        assertTrue(shows(d, "Rangers"));
        // each new match is the next to come, at the top of the list
        for (String rival : new String[]{"Wanderers", "Hotspur"}) {
            // Each new rival starts a day before the last, at +1 day and then +0 days (now), so
            // each one is the next match to come.
            start -= 24 * 3600_000L;
            TestSession.call("creatematch", s.token, "teamid", "" + s.teamId, "rivalname", rival,
                    "starttimems", "" + start, "groudname", "工体");
            // true pulls down on the refresh layout; the rival is the assertion message, naming
            // which reload failed.
            d.scroll("refresh", true).waitFor(800);
            assertTrue(rival, shows(d, rival));
        }
        // at the list's end, each pull up asks for the next page
        while (d.find("team_schedule_list").canScrollVertically(1)) {
            d.scroll("team_schedule_list", false);
        }
        // Log lines before this point are skipped, so earlier loads are not counted as pages.
        int from = backend().logLines().size();
        for (int pulls = 1; pulls <= 2; pulls++) {
            d.scroll("refresh", false).waitFor(800);
            int pages = 0;
            // Counts /getmatches requests since 'from'; after pull n there must be exactly n, one
            // page request per pull up.
            for (String line : backend().logLines().subList(from, backend().logLines().size())) {
                pages += line.contains("/getmatches") ? 1 : 0;
            }
            assertEquals(pulls, pages);
        }
    }

    /** The mid generation's match tab (TeamFragmentMatch) lists a team's coming match. */
    @Test
    public void midMatchTabListsComingMatch() {
        TestSession s = TestSession.newUserWithTeam("小何", "Rovers");
        TestSession.call("creatematch", s.token, "teamid", "" + s.teamId, "rivalname", "Wanderers",
                "starttimems", "" + (System.currentTimeMillis() + 2 * 24 * 3600_000L), "groudname", "朝阳公园");
        Device d = loginToTeam(s, "Rovers");
        // Added straight into the current activity's content view; commitNow builds the fragment's
        // view before loadNewMatchList runs.
        TeamFragmentMatch tab = new TeamFragmentMatch();
        ((FragmentActivity) d.current()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, tab).commitNow();
        tab.loadNewMatchList(s.teamId);
        d.waitFor(1000);
        assertTrue(texts(tab.getView()).contains("Wanderers"));
    }

    /**
     * Gathers the text of every TextView, depth first; a null view or a non-group view without
     * text gives an empty list, since both instanceof tests fail.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
