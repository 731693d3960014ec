/*
 * Covers launching a general vote from the team home and voting on it. The creator fills the form
 * on tab 3, moves the end time a year ahead with the picker and publishes. Two other members then
 * switch in and vote through the private vote helper, which expects the "投票成功" toast. A second
 * test leaves the options empty and expects a toast refusal that keeps the user on
 * LaunchVoteActivity and stores no vote.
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

import static com.rennorex.footapp.vote.Votes.backend;
import static com.rennorex.footapp.vote.Votes.onScreen;
import static com.rennorex.footapp.vote.Votes.votes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A general vote: launched from the team home, two players vote, the result shows 1:1; no options is refused. */
@RunWith(RobolectricTestRunner.class)
public class GeneralVoteTest {

    @BeforeClass
    public static void server() {
        Device.backend();
    }

    @Test
    public void twoPlayersVoteOneOne() {
        TestSession[] t = Votes.team("晨星队", "小李", "小王", "小张");
        Device d = Votes.launch(t[0].login());
        // Tab index 3 opens the general vote form, while MvpVoteTest uses index 1.
        d.pick("tab_layout", 3);
        d.type("et_vote_title", "Training day?");
        d.type("et_vote_option", "Tuesday");
        d.type("et_vote_option2", "Thursday");
        // The end time comes from the picker. The assertion below checks that the stored
        // endingtime begins with the current year plus one and a dash.
        d.tap("tv_stop_time_value").waitFor(300);
        Votes.pickNextYear(d);
        d.tap("right_title_layout").waitFor(1500);

        // votes(teamId) reads the team's stored votes, and exactly one must exist after
        // publishing.
        List<Map<String, Object>> votes = votes(t[0].teamId);
        assertEquals(1, votes.size());
        assertEquals("Training day?", votes.get(0).get("title"));
        // the end picked on the wheels: next year
        assertTrue(String.valueOf(votes.get(0).get("endingtime")).startsWith((java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1) + "-"));
        assertEquals(2, backend().store.find("voteitem", "voteid", votes.get(0).get("id")).size());
        onScreen(d, "HomeActivity");
        // dismiss_text_view is tapped on the home screen before the next session takes over.
        d.tap("dismiss_text_view");

        vote(Votes.switchTo(d, t[1]), "Tuesday");
        // Going back from the first voter's vote screen lets the second switch start from the same
        // place as the first.
        d.back();
        vote(Votes.switchTo(d, t[2]), "Thursday");

        // the result: one vote each, with the voters' names
        Votes.assertShows(d, "1票（小王）");
        Votes.assertShows(d, "1票（小张）");
        // With two ballots split over two options, each option has 1 of 2 = 50%, so the row read
        // shows "50%" whichever it is.
        assertEquals("50%", Votes.text(d, "vote_percent"));
        // One ballot row is stored per voter, so there are two for the vote.
        assertEquals(2, backend().store.find("voteballot", "voteid", votes.get(0).get("id")).size());
    }

    @Test
    public void voteWithoutOptionsIsRefused() {
        TestSession[] t = Votes.team("晨光队", "小周");
        Device d = Votes.launch(t[0].login());
        d.pick("tab_layout", 3);
        d.type("et_vote_title", "Training day?");
        d.tap("tv_stop_time_value").waitFor(300);
        Votes.pickNextYear(d);
        // Saving with a title and end time but no options gives the toast "您有未填写选项" (an option is
        // left unfilled) and stores nothing.
        d.tap("right_title_layout").waitFor(1000);

        assertEquals("您有未填写选项", ShadowToast.getTextOfLatestToast());
        onScreen(d, "LaunchVoteActivity");
        assertEquals(0, votes(t[0].teamId).size());
    }

    /** From the team home: opens the vote from the team's vote list, picks an option and votes. */
    private static void vote(Device d, String option) {
        // The home screen lists the vote as "投票：" followed by its title.
        d.tap("投票：Training day?").waitFor(1500);
        onScreen(d, "CommontVoteActivity");
        d.tap(option);
        d.tap("vote_btn").waitFor(1500);
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
    }
}
