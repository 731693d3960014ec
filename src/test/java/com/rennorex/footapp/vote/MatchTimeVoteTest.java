/*
 * Covers a match time vote from launch to ballot. The creator sets two candidate dates and an end
 * time a year ahead and switches only the second date to afternoon. The stored vote type and its
 * two voteitem rows are then checked. A second member rebuilds the afternoon row's label from the
 * stored item's date, taps it and votes, and the ballot must land on that item.
 */
package com.rennorex.footapp.vote;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;

import static com.rennorex.footapp.vote.Votes.backend;
import static com.rennorex.footapp.vote.Votes.onScreen;
import static com.rennorex.footapp.vote.Votes.votes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A match time vote: two dates, morning and afternoon, launched from the team home; a player votes. */
@RunWith(RobolectricTestRunner.class)
public class MatchTimeVoteTest {

    @BeforeClass
    public static void server() {
        Device.backend();
    }

    @Test
    public void launchAndVote() {
        TestSession[] t = Votes.team("西山队", "老高", "小徐");
        Device d = Votes.launch(t[0].login());
        // Only the second date is switched to afternoon with rb_afternoon2, so the first keeps the
        // morning the assertions below expect.
        d.tap("tv_select_match_time").waitFor(300);
        Votes.pickNextYear(d);
        d.tap("tv_select_match_time2").waitFor(300);
        Votes.pickNextYear(d);
        d.tap("rb_afternoon2");
        d.tap("tv_stop_time_value").waitFor(300);
        Votes.pickNextYear(d);
        d.tap("right_title_layout").waitFor(1500);

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> votes = votes(t[0].teamId);
        assertEquals(1, votes.size());
        // Type 3 is the stored type of a match time vote, while the MVP test expects 2.
        assertEquals(3L, Backend.num(votes.get(0).get("type")));
        List<Map<String, Object>> items = backend().store.find("voteitem", "voteid", votes.get(0).get("id"));
        assertEquals(2, items.size());
        // Each item's content is JSON with a date and a time of day. The items follow form order,
        // so the first says 上午 (morning) and the second 下午 (afternoon).
        assertTrue(String.valueOf(items.get(0).get("content")).contains("\"time\":\"上午\""));
        assertTrue(String.valueOf(items.get(1).get("content")).contains("\"time\":\"下午\""));
        d.tap("dismiss_text_view");

        Votes.switchTo(d, t[1]);
        // A match time vote is listed under the fixed title "比赛时间", not under one typed by the
        // user.
        d.tap("投票：比赛时间").waitFor(1500);
        onScreen(d, "MatchTimeVoteActivity");
        // the row reads e.g. "12月17日  星期五  下午"
        String date = com.alibaba.fastjson.JSON.parseObject(String.valueOf(items.get(1).get("content"))).getString("date");
        // The stored date is split on the space into a dashed date and a weekday, and the date
        // part is split on dashes. A date of y-12-17 with weekday 星期五 therefore yields "12月17日
        // 星期五  下午", with two spaces between the parts.
        String[] ymd = date.split(" ")[0].split("-");
        d.tap(ymd[1] + "月" + ymd[2] + "日  " + date.split(" ")[1] + "  下午");
        d.tap("vote_btn").waitFor(1500);
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        Votes.assertShows(d, "1票（小徐）");
        // The ballot is filed under the afternoon item's id, which proves that the tap chose that
        // row.
        assertEquals(1, backend().store.find("voteballot", "voteitemid", items.get(1).get("id")).size());
    }
}
