/*
 * Covers year-award votes, stored with type 4, from launch and from edit. The first test builds
 * one on the screens: the candidate list starts with all four members, two deletions leave two,
 * the add-players screen brings one back, and publishing must store one vote with three items
 * including that player; a second player then votes and sees season figures taken from the one
 * match played. The second test creates the vote through savevote, deletes the first candidate on
 * the edit screen and checks the stored items by id.
 */
package com.rennorex.footapp.vote;

import android.support.v7.widget.RecyclerView;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static com.rennorex.footapp.vote.Votes.backend;
import static com.rennorex.footapp.vote.Votes.onScreen;
import static com.rennorex.footapp.vote.Votes.votes;
import static org.junit.Assert.assertEquals;

/**
 * A year award: the candidates start as the whole team; the admin removes two, adds one back on the "add players"
 * screen, publishes, and a player votes for a candidate, whose season figures the vote shows.
 */
@RunWith(RobolectricTestRunner.class)
public class YearAwardsVoteTest {

    @BeforeClass
    public static void server() {
        Device.backend();
    }

    @Test
    public void candidatesAddedAndVotedFor() {
        // An admin and three players, so the candidate list opens with four rows.
        TestSession[] t = Votes.team("南岭队", "老周", "小吴", "小郑", "小王");
        // One finished match: t[1] scores with t[2] assisting at minute 12, and t[0], t[1] and
        // t[2] are confirmed present.
        Votes.playedMatch(t[0], "东湖队", "[" + Votes.goal(t[1], t[2], 12) + "]", t[0], t[1], t[2]);

        Device d = Votes.launch(t[0].login());
        d.pick("tab_layout", 2);
        assertEquals(4, ((RecyclerView) d.find("rv_player_list")).getAdapter().getItemCount());
        d.type("et_awards_name", "最佳射手");
        d.tap("iv_delete_item");
        d.tap("iv_delete_item");
        // Two deletions take the list from four rows to two.
        assertEquals(2, ((RecyclerView) d.find("rv_player_list")).getAdapter().getItemCount());

        // add a candidate back on the "add players" screen
        d.tap("tv_add_option").waitFor(800);
        onScreen(d, "AddPlayerActivity");
        // The player is picked by the name shown in the list, which makes t[1] the candidate
        // restored.
        d.tap("小吴");
        d.tap("right_title_layout").waitFor(800);
        onScreen(d, "LaunchVoteActivity");
        // Adding one back gives three candidates, the number the stored items must match.
        assertEquals(3, ((RecyclerView) d.find("rv_player_list")).getAdapter().getItemCount());

        d.tap("tv_stop_time_value").waitFor(300);
        Votes.pickNextYear(d);
        d.tap("right_title_layout").waitFor(1500);
        // The latest toast must be the one shown after publishing.
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> votes = votes(t[0].teamId);
        assertEquals(1, votes.size());
        // The stored type goes through Backend.num so it compares with the long 4L.
        assertEquals(4L, Backend.num(votes.get(0).get("type")));
        List<Object> candidates = new ArrayList<>();
        // Collects the player id of each stored item of the vote, normalised the same way.
        for (Map<String, Object> i : backend().store.find("voteitem", "voteid", votes.get(0).get("id"))) {
            candidates.add(Backend.num(i.get("playerid")));
        }
        assertEquals(3, candidates.size());
        assertEquals(true, candidates.contains(Backend.num(Votes.player(t[1]).get("id"))));
        d.tap("dismiss_text_view");

        // t[2] casts the vote, so the result line must name that player as the single voter.
        Votes.switchTo(d, t[2]);
        d.tap("投票：最佳射手").waitFor(1500);
        onScreen(d, "YearAwardsVoteActivity");
        // The figures line for a candidate follows from the match above: one attendance, one goal,
        // no assist.
        Votes.assertShows(d, "出勤1  进球1  助攻0  MVP0");
        d.tap("小吴");
        d.tap("vote_btn").waitFor(1500);
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小吴", Votes.text(d, "vote_player_name"));
        Votes.assertShows(d, "1票（小郑）");
    }

    @Test
    public void editDropsFirstCandidate() {
        TestSession[] t = Votes.team("北坡队", "老何", "小一", "小二");
        StringBuilder items = new StringBuilder("[");
        // Items list the player ids of all three members in team order, so the admin's item comes
        // first.
        for (TestSession p : t) {
            items.append(items.length() > 1 ? "," : "").append("{\"playerid\":").append(Votes.player(p).get("id")).append("}");
        }
        // The award year is the current year and the end time noon on the first day of the next;
        // for year Y the value is (Y+1)-01-01 12:00.
        String year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
        long voteId = TestSession.call("v2.0/vote/savevote", t[0].token, "teamid", String.valueOf(t[0].teamId), "type", "4",
                "title", "最佳队员", "awardsyear", year, "remarks", "", "endingtime", (Integer.parseInt(year) + 1) + "-01-01 12:00",
                "showname", "1", "selectedmore", "0", "itemArray", items.append("]").toString())
                .getJSONObject("data").getJSONObject("vote").getLongValue("id");
        // The item rows are read before the edit so their ids can be looked up afterwards; the
        // test takes before.get(0) as the admin's item.
        List<Map<String, Object>> before = backend().store.find("voteitem", "voteid", voteId);
        Device d = t[0].login();
        d.tap("投票：最佳队员").waitFor(1500);
        // Opens the title bar menu, from which the modify entry leads to the edit screen.
        d.tap("right_title_layout").waitFor(300);
        d.tap("modify_vote_layout").waitFor(1500);
        onScreen(d, "ModificationVoteActivity");

        d.tap("iv_delete_item"); // 老何
        d.tap("right_title_layout").waitFor(1500);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The deleted first item must no longer be found by its id.
        assertEquals(null, backend().store.get("voteitem", Backend.num(before.get(0).get("id"))));
        // The second item keeps its id and still holds t[1]'s player id.
        assertEquals(Backend.num(Votes.player(t[1]).get("id")),
                Backend.num(backend().store.get("voteitem", Backend.num(before.get(1).get("id"))).get("playerid")));
    }
}
