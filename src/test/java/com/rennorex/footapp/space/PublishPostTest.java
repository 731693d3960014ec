/*
 * Drives publishing from the team space: the feed leads to the speak screen, then to the editor,
 * where text and gallery images are added and sent. The first test follows the post through the
 * upload service into the store and back to the list, then opens one image full size and checks
 * its layout. The second checks that publishing with nothing written shows a toast and stores
 * nothing.
 */
package com.rennorex.footapp.space;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.rennorex.footapp.space.Space.assertShows;
import static com.rennorex.footapp.space.Space.backend;
import static com.rennorex.footapp.space.Space.onScreen;
import static com.rennorex.footapp.space.Space.posts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Write a post with text and images from the team space; an empty post is refused. */
@RunWith(RobolectricTestRunner.class)
public class PublishPostTest {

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
    public void postTextWithTwoImages() {
        TestSession s = TestSession.newUserWithTeam("小周", "晨风队");
        // The pictures have to be in the gallery before the photo wall opens.
        Space.twoPhotosOnPhone();
        d = Space.feed(s);
        d.tap("speak_speak_layout").waitFor(1000);
        onScreen(d, "SpaceSpeakActivity");
        d.tap("right_title_layout").waitFor(500);
        onScreen(d, "PublishSpeakActivity");
        d.type("edit_speak", "Great game!");
        Space.addPhotos(d, "grid_imageview", 2);
        // Confirming on the photo wall closes it and returns to the editor.
        onScreen(d, "PublishSpeakActivity");
        d.tap("发布").waitFor(1000);
        // Runs the queued upload service so the zoneimg rows exist before the store is checked.
        Space.runServices(d);

        List<Map<String, Object>> posts = posts(s.teamId);
        assertEquals(1, posts.size());
        assertEquals("Great game!", posts.get(0).get("desc"));
        assertEquals(2, backend().store.find("zoneimg", "zoneid", posts.get(0).get("id")).size());
        // Publishing returns to the speak screen, which lists the new post.
        onScreen(d, "SpaceSpeakActivity");
        assertShows(d, "Great game!");

        // a picture of the post opens large: the photo fills the page, no progress ring over it
        Space.tapImage(d, "space_img_grid", 0);
        onScreen(d, "SpaceSpeakImageActivity");
        // The progress view is found through the photo's parent, the page it sits in, and the
        // widths are compared after layout.
        android.view.View photo = d.find("image");
        assertEquals(d.find("view_pager").getWidth(), photo.getWidth());
        assertFalse(((android.view.View) photo.getParent()).findViewById(com.rennorex.footapp.R.id.circle_progress).isShown());
    }

    @Test
    public void emptyPostIsRefused() {
        TestSession s = TestSession.newUserWithTeam("小吴", "晨光队");
        d = Space.feed(s);
        d.tap("speak_speak_layout").waitFor(1000);
        d.tap("right_title_layout").waitFor(500);
        // A toast names the missing text, the editor stays open and no zone row is created.
        d.tap("发布").waitFor(800);
        assertEquals("请输入说说内容", ShadowToast.getTextOfLatestToast());
        onScreen(d, "PublishSpeakActivity");
        assertEquals(0, posts(s.teamId).size());
    }
}
