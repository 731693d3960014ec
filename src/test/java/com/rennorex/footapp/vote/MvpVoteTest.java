/*
 * After a match recorded through the backend, the admin publishes an MVP vote from tab 1 of the
 * launch screen. The vote is checked for its type, its link to the match and one item per
 * attending player. Two players then vote for 小钱 through the private vote helper, and the result
 * screen must rank 小钱 first with all the ballots.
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

/** After a finished match the admin launches an MVP vote among the players who attended; the one voted for wins. */
@RunWith(RobolectricTestRunner.class)
public class MvpVoteTest {

    @BeforeClass
    public static void server() {
        Device.backend();
    }

    @Test
    public void mvpVoteElectsThePlayerVotedFor() {
        TestSession[] t = Votes.team("北辰队", "老赵", "小钱", "小孙");
        // The three sessions passed last attend the match. The goal list is a one-element array
        // from Votes.goal, which gives the 1:0 score shown below.
        long match = Votes.playedMatch(t[0], "南山队", "[" + Votes.goal(t[1], t[2], 30) + "]", t[0], t[1], t[2]);

        Device d = Votes.launch(t[0].login());
        // The MVP form needs no typing: it shows the match score and its players, and publishing
        // uses them as they stand.
        d.pick("tab_layout", 1);
        Votes.assertShows(d, "北辰队 1:0 南山队");
        Votes.assertShows(d, "小钱");
        d.tap("right_title_layout").waitFor(1500);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> votes = votes(t[0].teamId);
        assertEquals(1, votes.size());
        // Type 2 marks an MVP vote, and matchid ties it to the match just played.
        assertEquals(2L, Backend.num(votes.get(0).get("type")));
        assertEquals(match, Backend.num(votes.get(0).get("matchid")));
        // There is one option for each of the three attending players.
        assertEquals(3, backend().store.find("voteitem", "voteid", votes.get(0).get("id")).size());
        d.tap("dismiss_text_view");

        vote(Votes.switchTo(d, t[1]));
        d.back();
        vote(Votes.switchTo(d, t[2]));

        // the result ranks 小钱 first, with both votes
        assertEquals("小钱", Votes.text(d, "vote_player_name"));
        assertEquals("100%", Votes.text(d, "vote_percent"));
        Votes.assertShows(d, "2票（小钱,小孙）");
    }

    /** From the team home: opens the MVP vote, picks 小钱 and votes. */
    private static void vote(Device d) {
        // The MVP vote is listed under the fixed label "投票：MVP评选".
        d.tap("投票：MVP评选").waitFor(1500);
        onScreen(d, "MvpVoteActivity");
        d.tap("小钱");
        d.tap("vote_btn").waitFor(1500);
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
    }
}
