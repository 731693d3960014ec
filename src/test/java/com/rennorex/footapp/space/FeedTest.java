/*
 * Checks that the team feed shows the team's posts, including ones a teammate wrote, together with
 * the author's name, and that tapping a post opens its detail page with the same text and author.
 * Space.postOf creates the posts directly before the feed is opened.
 */
package com.rennorex.footapp.space;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.rennorex.footapp.space.Space.assertShows;
import static com.rennorex.footapp.space.Space.onScreen;
import static com.rennorex.footapp.space.Space.text;
import static org.junit.Assert.assertEquals;

/** The team feed lists the team's posts; a post opens on its own page. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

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
    public void feedListsTheTeamsPostsAndOpensOne() {
        TestSession[] t = Space.teamWithMate("阿强", "阿明", "旋风队");
        // Both posts are by the teammate while the creator reads the feed, so the feed cannot be
        // limited to the viewer's own posts.
        Space.postOf(t[1], "明天下午三点训练");
        Space.postOf(t[1], "新球衣到了");

        d = Space.feed(t[0]);
        assertShows(d, "新球衣到了");
        assertShows(d, "明天下午三点训练");
        assertShows(d, "阿明");

        d.tap("新球衣到了").waitFor(800);
        onScreen(d, "SpaceDetailActivity");
        // The detail page is checked field by field, not only for the text appearing somewhere on
        // screen.
        assertEquals("新球衣到了", text(d, "space_text_content"));
        assertEquals("阿明", text(d, "space_persion_name"));
    }
}
