package com.rennorex.footapp.vote;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.rennorex.footapp.vote.Votes.onScreen;
import static com.rennorex.footapp.vote.Votes.text;
import static org.junit.Assert.assertEquals;

/**
 * The team data page, from the team card: the season figures and the rankings of goals, assists and attendance come
 * from the team's recorded matches (another team's match does not count); the page is shared as a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamDataTest {

    @BeforeClass
    public static void server() {
        Device.backend();
    }

    @Test
    public void seasonStatisticsAndRankings() {
        TestSession[] t = Votes.team("青松队", "老钱", "小钱", "小孙");
        Votes.playedMatch(t[0], "白杨队", "[" + Votes.goal(t[1], t[2], 10) + "," + Votes.goal(t[1], t[2], 60) + "]",
                t[0], t[1], t[2]);
        Votes.playedMatch(t[0], "红枫队", "[" + Votes.goal(t[2], t[1], 25) + "]", t[1], t[2]);
        TestSession[] other = Votes.team("绿茵队", "老李", "小张");
        Votes.playedMatch(other[0], "白杨队", "[" + Votes.goal(other[1], other[0], 5) + "]", other[0], other[1]);

        Device d = t[0].login();
        d.tap("team_data").waitFor(1500);
        onScreen(d, "TeamDataActivity");
        assertEquals("3", text(d, "goals_text"));
        assertEquals("0", text(d, "loseloable_text"));
        assertEquals("胜2", text(d, "win_text"));

        // attendance (the first tab): 小钱 and 小孙 were at both matches, 老钱 at one
        assertEquals("老钱", rowText(d, 3, "player_text"));
        assertEquals("1", rowText(d, 3, "beout_text").trim());
        assertEquals("1", rowText(d, 3, "dotAttend_text").trim());
        d.tap("进球").waitFor(300);
        assertEquals("小钱", rowText(d, 1, "player_text"));
        assertEquals("2", rowText(d, 1, "goal_text").trim());
        assertEquals("小孙", rowText(d, 2, "player_text"));
        d.tap("助攻").waitFor(300);
        assertEquals("小孙", rowText(d, 1, "player_text"));
        assertEquals("2", rowText(d, 1, "goal_text").trim());
        assertEquals("小钱", rowText(d, 2, "player_text"));

        // share: the screenshot of the page goes through the crop to the screenshot share screen
        d.tap("iv_screen_shot_icon").waitFor(1000);
        onScreen(d, "UCropActivity");
        d.tap("完成").waitFor(1000);
        onScreen(d, "ScreenShotShareActivity");
    }

    @Test
    public void theShareButtonStaysAfterASharedScreenshotIsCancelled() {
        TestSession[] t = Votes.team("白桦队", "老周", "小周");
        Device d = t[0].login();
        d.tap("team_data").waitFor(1500);
        onScreen(d, "TeamDataActivity");

        // at the top of the page the share button shows; a screenshot is taken, then its crop is left with back
        assertEquals(View.VISIBLE, d.find("iv_screen_shot_icon").getVisibility());
        d.tap("iv_screen_shot_icon").waitFor(1000);
        onScreen(d, "UCropActivity");
        d.back().waitFor(1000);
        onScreen(d, "TeamDataActivity");
        assertEquals(View.VISIBLE, d.find("iv_screen_shot_icon").getVisibility());
    }

    /** The text of a view in row {@code row} of the list the page shows now (row 0 is the header). */
    private static String rowText(Device d, int row, String key) {
        ViewPager pager = (ViewPager) d.find("view_pager");
        int width = pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getPaddingLeft() + pager.getCurrentItem() * (width + pager.getPageMargin())) {
                ListView list = list(page);
                View item = list.getChildAt(row);
                int id = d.current().getResources().getIdentifier(key, "id", d.current().getPackageName());
                return ((TextView) item.findViewById(id)).getText().toString();
            }
        }
        throw new AssertionError("no page shown");
    }

    private static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
