package com.rennorex.footapp.space;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.rennorex.footapp.space.Space.assertShows;
import static com.rennorex.footapp.space.Space.backend;
import static com.rennorex.footapp.space.Space.onScreen;
import static com.rennorex.footapp.space.Space.text;
import static org.junit.Assert.assertEquals;

/**
 * The whole story on one phone: a post with two images, a teammate's like and comment seen by the poster
 * (on the post and under "related to me"), then an album with two photos, renamed, and a comment on one photo.
 */
@RunWith(RobolectricTestRunner.class)
public class DoneWhenTest {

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
    public void postLikeCommentAlbumPhotoComment() {
        TestSession[] t = Space.teamWithMate("队长阿伟", "队友阿杰", "闪电队");
        Space.twoPhotosOnPhone();

        d = Space.feed(t[0]);
        d.tap("speak_speak_layout").waitFor(1000);
        d.tap("right_title_layout").waitFor(500);
        d.type("edit_speak", "Great game!");
        Space.addPhotos(d, "grid_imageview", 2);
        d.tap("发布").waitFor(1000);
        Space.runServices(d);
        Map<String, Object> post = backend().store.first("zone", "teamid", t[0].teamId, "desc", "Great game!");
        assertEquals(2, backend().store.find("zoneimg", "zoneid", post.get("id")).size());

        Space.switchTo(d, t[1]);
        Space.openSpace(d, t[1]);
        assertShows(d, "Great game!");
        d.tap("praise_layout").waitFor(800);
        d.tap("评论").waitFor(500);
        d.type("widget_dialog_input", "Agreed");
        d.tap("widget_dialog_ok").waitFor(1000);

        Space.switchTo(d, t[0]);
        Space.openSpace(d, t[0]);
        assertEquals("2", text(d, "related_me_number"));
        d.tap("Great game!").waitFor(800);
        onScreen(d, "SpaceDetailActivity");
        assertShows(d, "队友阿杰");
        assertShows(d, "Agreed");
        d.back();
        d.tap("与我相关").waitFor(1000);
        assertShows(d, "Great game!");
        assertShows(d, "Agreed");
        d.back();

        AlbumPhotosTest.seasonOneWithTwoPhotos(d);
        d.tap("Season 1").waitFor(1000);
        d.tap("album_name").waitFor(300);
        d.type("widget_dialog_input", "Season 1 决赛");
        d.tap("widget_dialog_ok").waitFor(1000);
        assertEquals("Season 1 决赛", backend().store.first("album", "teamid", t[0].teamId).get("name"));
        Space.tapImage(d, "grid_imageview", 0);
        onScreen(d, "SpaceBigPhotoActivity");
        d.tap("rel_comment").waitFor(1000);
        onScreen(d, "SpacePhotoDetailActivity");
        d.tap("comment_layout").waitFor(300);
        d.type("widget_dialog_input", "好球");
        d.tap("widget_dialog_ok").waitFor(1000);
        assertShows(d, "好球");
        assertEquals(1, backend().store.find("zonecomment", "content", "好球", "userid", t[0].userId).size());
    }
}
