/*
 * Checks the social side of a team feed post through the app's screens: a teammate's like and
 * comment reach the store and the poster's screens, and an author removes a comment and then the
 * post. Posts are seeded directly by Space.postOf, so only the reactions go through the UI, and
 * the returned id ties the store queries to that post. The first test switches one device between
 * two logged-in users, so screens checked after switchTo show the poster's view.
 */
package com.rennorex.footapp.space;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static com.rennorex.footapp.space.Space.assertShows;
import static com.rennorex.footapp.space.Space.backend;
import static com.rennorex.footapp.space.Space.onScreen;
import static com.rennorex.footapp.space.Space.posts;
import static com.rennorex.footapp.space.Space.showsPart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Like and comment a post in the team feed, delete a comment and a post. */
@RunWith(RobolectricTestRunner.class)
public class CommentLikeTest {

    private Device d;

    @BeforeClass
    public static void server() {
        Device.backend();
    }

    @After
    public void leave() {
        Space.leave(d);
    }

    @Test
    public void teammateLikesAndCommentsThePosterSeesBoth() {
        // t[0] created the team and writes the post; t[1] joined with the team's invite code.
        TestSession[] t = Space.teamWithMate("老张", "小刘", "飞鹰队");
        long post = Space.postOf(t[0], "Great game!");

        d = Space.feed(t[1]);
        assertShows(d, "Great game!");
        // The like and the comment are both made from the feed card, without opening the post.
        d.tap("praise_layout").waitFor(800);
        d.tap("评论").waitFor(500);
        d.type("widget_dialog_input", "Agreed");
        d.tap("widget_dialog_ok").waitFor(1000);
        // The like row is matched on both post and user, so it must be the teammate's own.
        assertEquals(1, backend().store.find("zonelike", "zoneid", post, "userid", t[1].userId).size());
        List<Map<String, Object>> comments = backend().store.find("zonecomment", "zoneid", post);
        assertEquals(1, comments.size());
        assertEquals("Agreed", comments.get(0).get("content"));
        assertShows(d, "Agreed");

        // switchTo ends on the home screen, so the space has to be reopened before the poster can
        // see the post.
        Space.switchTo(d, t[0]);
        Space.openSpace(d, t[0]);
        d.tap("Great game!").waitFor(800);
        onScreen(d, "SpaceDetailActivity");
        assertShows(d, "小刘");
        assertShows(d, "Agreed");
        d.back();
        // The "related to me" page must list the post together with who reacted and what they
        // wrote.
        d.tap("与我相关").waitFor(1000);
        onScreen(d, "SpaceRelatedMeActivity");
        assertShows(d, "Great game!");
        assertShows(d, "Agreed");
        assertShows(d, "小刘");
    }

    @Test
    public void deleteOwnCommentAndPost() {
        TestSession s = TestSession.newUserWithTeam("老陈", "流星队");
        long post = Space.postOf(s, "周六约球");
        d = Space.feed(s);
        // The author comments on their own post, which gives a comment to delete later.
        d.tap("评论").waitFor(500);
        d.type("widget_dialog_input", "我报名");
        d.tap("widget_dialog_ok").waitFor(1000);
        assertEquals(1, backend().store.find("zonecomment", "zoneid", post).size());

        d.tap("周六约球").waitFor(800);
        onScreen(d, "SpaceDetailActivity");
        // Tapping one's own comment on the detail page opens a delete dialog; confirming must
        // remove both the row and its text.
        d.tap("space_comment_text").waitFor(500);
        d.tap("widget_dialog_ok").waitFor(1000);
        assertEquals(0, backend().store.find("zonecomment", "zoneid", post).size());
        assertFalse(showsPart(d, "我报名"));

        // Deleting the post from its detail page must take the app back to the feed with the post
        // gone.
        d.tap("space_delete_icon").waitFor(500);
        d.tap("widget_dialog_ok").waitFor(1000);
        assertEquals(0, posts(s.teamId).size());
        onScreen(d, "TeamSpaceActivity2");
        assertFalse(showsPart(d, "周六约球"));
    }
}
