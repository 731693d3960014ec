/*
 * Checks commenting on a vote through the simulated device, against both the backend store and the
 * screen. The first session creates a general vote, and the second session logs in, opens it and
 * posts a comment. The comment is then deleted again through the same OK button.
 */
package com.rennorex.footapp.vote;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static com.rennorex.footapp.vote.Votes.backend;
import static com.rennorex.footapp.vote.Votes.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A player comments on a vote of the team, and deletes the comment again. */
@RunWith(RobolectricTestRunner.class)
public class CommentVoteTest {

    @BeforeClass
    public static void server() {
        Device.backend();
    }

    @Test
    public void commentAndDelete() {
        TestSession[] t = Votes.team("朝阳队", "老陈", "小林");
        long voteId = Votes.generalVote(t[0], "Dinner after the match?", "Yes", "No");
        Device d = t[1].login();
        d.tap("投票：Dinner after the match?").waitFor(1500);
        onScreen(d, "CommontVoteActivity");

        d.tap("edit_comment").waitFor(500);
        d.type("widget_dialog_input", "I'm in");
        d.tap("widget_dialog_ok").waitFor(1500);
        // The comment is looked up in the backend store by vote id, so the test covers both the
        // stored row and what is rendered.
        List<Map<String, Object>> comments = backend().store.find("votecomment", "voteid", voteId);
        assertEquals(1, comments.size());
        assertEquals("I'm in", comments.get(0).get("content"));
        Votes.assertShows(d, "小林：I'm in");

        // tapping one's own comment offers to delete it
        d.tap("comment_text").waitFor(300);
        // The OK button here confirms the delete offer. Afterwards the store must hold no row for
        // the vote, and the text must be gone from the screen.
        d.tap("widget_dialog_ok").waitFor(1500);
        assertEquals(0, backend().store.find("votecomment", "voteid", voteId).size());
        assertFalse(Votes.showsPart(d, "I'm in"));
    }
}
