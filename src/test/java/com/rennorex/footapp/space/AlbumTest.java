/*
 * Drives the team photos page on a simulated device through the whole life of one album, checking
 * every step both on screen and in the backend store's "album" rows for the team. The two static
 * helpers hold the navigation: albums goes from the feed to the albums tab, and createAlbum names
 * and creates an album. The single test runs create, rename and delete in that order on one album,
 * so each stage starts from the state the previous one left.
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
import static com.rennorex.footapp.space.Space.showsPart;
import static com.rennorex.footapp.space.Space.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Team albums: create one, rename it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    private Device d;

    /**
     * Runs once before any test of the class, ahead of the sessions the test creates.
     */
    @BeforeClass
    public static void server() {
        Device.backend();
    }

    @After
    public void leave() {
        // Space.leave checks for a null device, so a test that failed before assigning d still
        // tears down without a second error.
        Space.leave(d);
    }

    /** From the feed: the photos page, its albums tab. */
    static Device albums(Device d) {
        // Each tap is followed by a wait so the next screen has started before onScreen compares
        // activity names.
        d.tap("picture_layout").waitFor(1000);
        onScreen(d, "SpacePhotoActivity");
        d.tap("album_btn").waitFor(1000);
        return d;
    }

    /** On the albums tab: a new album with this name; the app opens it. */
    static Device createAlbum(Device d, String name) {
        // Precondition: the device is already on the albums tab, where albums leaves it.
        d.tap("新建相册").waitFor(300);
        d.type("widget_dialog_input", name);
        d.tap("widget_dialog_ok").waitFor(1200);
        // Ends inside the new album's detail page rather than on the list, so callers go on from
        // there.
        onScreen(d, "SpaceAlbumDetailActivity");
        return d;
    }

    @Test
    public void createRenameAndDeleteAnAlbum() {
        TestSession s = TestSession.newUserWithTeam("大刘", "猛虎队");
        d = albums(Space.feed(s));
        d.tap("新建相册").waitFor(300);
        d.tap("widget_dialog_ok").waitFor(300);                      // no name: the prompt shows, nothing is sent
        // The toast is the only sign of refusal on screen, so the store count that follows checks
        // that no album row was made.
        assertEquals("请输入相册名称", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend().store.find("album", "teamid", s.teamId).size());
        // Exactly one row after this also shows that the earlier empty confirm left nothing
        // behind.
        createAlbum(d, "Season 1");
        assertEquals("Season 1", text(d, "album_name"));
        List<Map<String, Object>> albums = backend().store.find("album", "teamid", s.teamId);
        assertEquals(1, albums.size());
        assertEquals("Season 1", albums.get(0).get("name"));

        // Tapping the title reopens the name dialog; the store row is checked too, so a rename
        // shown only on screen would fail.
        d.tap("album_name").waitFor(300);
        d.type("widget_dialog_input", "Season 1 冠军");
        d.tap("widget_dialog_ok").waitFor(1000);
        assertEquals("Season 1 冠军", text(d, "album_name"));
        assertEquals("Season 1 冠军", backend().store.find("album", "teamid", s.teamId).get(0).get("name"));
        d.back();
        onScreen(d, "SpacePhotoActivity");
        assertShows(d, "Season 1 冠军");

        d.tap("Season 1 冠军").waitFor(1000);
        onScreen(d, "SpaceAlbumDetailActivity");
        // Deletion goes through the title bar's menu and a confirm dialog, after which the app
        // must return to the photos page on its own.
        d.tap("right_title_layout").waitFor(300);
        d.tap("delete_layout").waitFor(300);
        d.tap("widget_dialog_ok").waitFor(1200);
        assertEquals(0, backend().store.find("album", "teamid", s.teamId).size());
        onScreen(d, "SpacePhotoActivity");
        // showsPart matches substrings, so no shown text may even contain the old name.
        assertFalse(showsPart(d, "Season 1 冠军"));
    }
}
