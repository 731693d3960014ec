/*
 * Both tests cover editing a vote as its admin, starting from a vote created through the backend.
 * Each opens the vote and goes through the title menu to ModificationVoteActivity. It changes the
 * vote there and saves with the same right title button. The result is checked by the "修改成功" toast
 * and by reading the vote and voteitem rows back from the store.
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
import static org.junit.Assert.assertEquals;

/** The admin edits a vote from its menu: a new title and a changed option; the team home lists it anew. */
@RunWith(RobolectricTestRunner.class)
public class EditVoteTest {

    @BeforeClass
    public static void server() {
        Device.backend();
    }

    @Test
    public void editTitleAndOption() {
        TestSession[] t = Votes.team("东风队", "老马");
        long voteId = Votes.generalVote(t[0], "Dinner after the match?", "Yes", "No");
        // The option rows are snapshotted before the edit, so that the edited option can be shown
        // to keep its row id instead of getting a new row.
        List<Map<String, Object>> before = backend().store.find("voteitem", "voteid", voteId);
        Device d = t[0].login();
        d.tap("投票：Dinner after the match?").waitFor(1500);
        onScreen(d, "CommontVoteActivity");
        d.tap("right_title_layout").waitFor(300);
        d.tap("modify_vote_layout").waitFor(1000);
        onScreen(d, "ModificationVoteActivity");
        // The edit screen opens with the current title already filled in.
        assertEquals("Dinner after the match?", Votes.text(d, "et_vote_title"));

        d.type("et_vote_title", "Dinner at eight?");
        d.type("et_vote_option2", "Maybe");
        // On this screen the right title button saves. On the vote screen the same id opened the
        // menu.
        d.tap("right_title_layout").waitFor(1500);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> v = backend().store.get("vote", voteId);
        assertEquals("Dinner at eight?", v.get("title"));
        List<Map<String, Object>> after = backend().store.find("voteitem", "voteid", voteId);
        assertEquals(2, after.size());
        // Index 1 is the second option, "No", now changed to "Maybe". Its id must equal the one in
        // the earlier snapshot.
        assertEquals(before.get(1).get("id"), after.get(1).get("id"));
        // Option content is stored as a JSON string with a title field.
        assertEquals("{\"title\":\"Maybe\"}", after.get(1).get("content"));
        // After saving, the app returns to HomeActivity, and the vote's entry there carries the
        // new title after "投票：".
        onScreen(d, "HomeActivity");
        d.find("投票：Dinner at eight?");
    }

    @Test
    public void deleteAnAddedOption() {
        TestSession[] t = Votes.team("北湖队", "老林");
        // Four options let the third be removed while a later option survives, which shows that
        // the delete hit only the intended row.
        long voteId = Votes.generalVote(t[0], "Kit colour?", "Red", "Blue", "White", "Black");
        List<Map<String, Object>> before = backend().store.find("voteitem", "voteid", voteId);
        Device d = t[0].login();
        d.tap("投票：Kit colour?").waitFor(1500);
        d.tap("right_title_layout").waitFor(300);
        d.tap("modify_vote_layout").waitFor(1000);
        onScreen(d, "ModificationVoteActivity");

        d.tap("iv_delete_item"); // the third option, White
        d.tap("right_title_layout").waitFor(1500);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // White's row is gone from the store, so get returns null. Black, at snapshot index 3, is
        // still found under its old id with unchanged content.
        assertEquals(null, backend().store.get("voteitem", Backend.num(before.get(2).get("id"))));
        assertEquals("{\"title\":\"Black\"}", backend().store.get("voteitem", Backend.num(before.get(3).get("id"))).get("content"));
    }
}
