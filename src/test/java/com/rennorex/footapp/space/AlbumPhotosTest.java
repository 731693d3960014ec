/*
 * Tests photos in a team album through the Space helpers. seasonOneWithTwoPhotos creates album
 * Season 1 from the feed and uploads the two phone photos into it, leaving the device on the
 * photos page; most tests build on it. The tests check the zone and zoneimg rows an upload makes,
 * the large photo viewer and its comments, and a failed upload whose photo stays on top. They also
 * cover a picked photo kept across an album rename, and deleting a photo in the viewer. The device
 * is kept in a field so the @After hook can leave it whatever the outcome.
 */
package com.rennorex.footapp.space;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.widget.gridimageview.GridImageView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.Backend;

import static com.rennorex.footapp.space.Space.assertShows;
import static com.rennorex.footapp.space.Space.backend;
import static com.rennorex.footapp.space.Space.onScreen;
import static com.rennorex.footapp.space.Space.text;
import static org.junit.Assert.assertEquals;

/** Photos in a team album: upload two, view them large, open one and comment on it. */
@RunWith(RobolectricTestRunner.class)
public class AlbumPhotosTest {

    /**
     * Set by each test, so leave() has the device even after a failed assertion.
     */
    private Device d;

    @BeforeClass
    public static void server() {
        // Starts the backend through Device before any test in the class.
        Device.backend();
    }

    @After
    public void leave() {
        // Space.leave runs after each test, whether it passed or failed.
        Space.leave(d);
    }

    /** From the feed: creates album "Season 1" and uploads the phone's two photos into it; ends on the photos page. */
    static Device seasonOneWithTwoPhotos(Device d) {
        AlbumTest.createAlbum(AlbumTest.albums(d), "Season 1");
        // Goes back from the album list to the photos page, where uploads start from the title
        // bar.
        d.back();
        onScreen(d, "SpacePhotoActivity");
        d.tap("right_title_layout").waitFor(300);
        // tv_from_photo chooses photos from the phone, and pickPhotos then selects two of them.
        d.tap("tv_from_photo").waitFor(800);
        Space.pickPhotos(d, 2);
        onScreen(d, "UploadPhotoToAlbumActivity");
        d.tap("album_layout").waitFor(1000);
        onScreen(d, "SpaceSelectAlbumActivity");
        d.tap("Season 1").waitFor(500);
        onScreen(d, "UploadPhotoToAlbumActivity");
        assertEquals("Season 1", text(d, "album_name"));
        d.tap("上传").waitFor(1000);
        // The upload is carried out by services, which runServices runs; the server rows exist
        // only after this call.
        Space.runServices(d);
        onScreen(d, "SpacePhotoActivity");
        return d;
    }

    @Test
    public void uploadTwoPhotosToAnAlbum() {
        TestSession s = TestSession.newUserWithTeam("小马", "骏马队");
        Space.twoPhotosOnPhone();
        d = seasonOneWithTwoPhotos(Space.feed(s));

        // One upload makes a single zone post in the album, holding both photos as zoneimg rows.
        Map<String, Object> album = backend().store.first("album", "teamid", s.teamId);
        List<Map<String, Object>> posts = backend().store.find("zone", "albumid", album.get("id"));
        assertEquals(1, posts.size());
        assertEquals(2, backend().store.find("zoneimg", "zoneid", posts.get(0).get("id")).size());
        assertShows(d, "Season 1");
        // album_num on the photos page counts the album's photos, here 2.
        assertEquals("2", text(d, "album_num"));
    }

    @Test
    public void viewPhotosLargeAndCommentOnOne() {
        TestSession s = TestSession.newUserWithTeam("小牛", "金牛队");
        Space.twoPhotosOnPhone();
        d = seasonOneWithTwoPhotos(Space.feed(s));
        d.tap("Season 1").waitFor(1000);
        onScreen(d, "SpaceAlbumDetailActivity");
        // Opens the second photo (index 1), so the viewer's title reads 2/2.
        Space.tapImage(d, "grid_imageview", 1);
        onScreen(d, "SpaceBigPhotoActivity");
        assertEquals("2/2", text(d, "center_title_text"));
        // The image fills the pager's full width.
        assertEquals(d.find("view_pager").getWidth(), d.find("image").getWidth());

        d.tap("rel_comment").waitFor(1000);
        onScreen(d, "SpacePhotoDetailActivity");
        d.tap("comment_layout").waitFor(300);
        d.type("widget_dialog_input", "Nice shot");
        d.tap("widget_dialog_ok").waitFor(1000);
        assertShows(d, "Nice shot");
        List<Map<String, Object>> comments = backend().store.find("zonecomment", "content", "Nice shot");
        assertEquals(1, comments.size());
        // The comment row points at the photo through a non-empty objectid.
        assertEquals(false, Backend.empty((String) comments.get(0).get("objectid")));

        d.back();
        onScreen(d, "SpaceBigPhotoActivity");
        // Back in the viewer, the comment count shows the new comment.
        assertEquals("1", text(d, "comment_count"));
    }

    /** An upload that fails leaves its photo on top of the photos page, shown as it is; a photo below it still opens large. */
    @Test
    public void olderPhotoOpensLargeAfterAFailedUpload() {
        TestSession s = TestSession.newUserWithTeam("小羊", "绵羊队");
        Space.twoPhotosOnPhone();
        d = seasonOneWithTwoPhotos(Space.feed(s));
        // Saves the normal image handler so that finally can restore it whatever happens, and
        // later tests upload normally.
        Backend.Handler upload = backend().handler("teamzone/{id}/img");
        try {
            // For this upload the server answers with an HTML error page instead of its usual
            // reply.
            backend().on("teamzone/{id}/img", r -> "<html><body>502 Bad Gateway</body></html>");
            d.tap("right_title_layout").waitFor(300);
            d.tap("tv_from_photo").waitFor(800);
            Space.pickPhotos(d, 1);
            d.tap("album_layout").waitFor(1000);
            d.tap("Season 1").waitFor(500);
            d.tap("上传").waitFor(1000);
            Space.runServices(d);
        } finally {
            backend().on("teamzone/{id}/img", upload);
        }
        // On the photos page, the failed upload sits at row 0 and the earlier post at row 1.
        d.tap("photo_btn").waitFor(500);
        // The older photo in row 1 opens in the big viewer; the failed one in row 0 opens
        // ImagePagerActivity instead.
        Space.tapImage(d, "space_photo_list/1/grid_imageView", 0);
        onScreen(d, "SpaceBigPhotoActivity");
        d.back();
        Space.tapImage(d, "space_photo_list/0/grid_imageView", 0);
        onScreen(d, "ImagePagerActivity");
    }

    @Test
    public void pickedPhotoStaysWhenTheAlbumIsRenamed() {
        TestSession s = TestSession.newUserWithTeam("小杨", "山羊队");
        Space.twoPhotosOnPhone();
        d = AlbumTest.createAlbum(AlbumTest.albums(Space.feed(s)), "Season 1");
        // Adds one photo to the album's grid directly from the detail screen.
        Space.addPhotos(d, "grid_imageview", 1);
        onScreen(d, "SpaceAlbumDetailActivity");
        d.tap("album_name").waitFor(300);
        d.type("widget_dialog_input", "Season 2");
        d.tap("widget_dialog_ok").waitFor(1000);
        // After the rename the grid still holds the one picked photo.
        assertEquals(1, ((GridImageView<?>) d.find("grid_imageview")).getImgDataList().size());
    }

    @Test
    public void deleteTheLastPhotoThenOpenTheOther() {
        TestSession s = TestSession.newUserWithTeam("小鹿", "白鹿队");
        Space.twoPhotosOnPhone();
        d = seasonOneWithTwoPhotos(Space.feed(s));
        d.tap("Season 1").waitFor(1000);
        Space.tapImage(d, "grid_imageview", 1);
        d.tap("rel_comment").waitFor(1000);
        // Deleting the second of two photos from its detail page returns to the viewer, now
        // showing 1/1.
        d.tap("delete_photo").waitFor(300);
        d.tap("widget_dialog_ok").waitFor(1000);
        onScreen(d, "SpaceBigPhotoActivity");
        assertEquals("1/1", text(d, "center_title_text"));
        // The remaining photo's detail page still opens.
        d.tap("rel_comment").waitFor(1000);
        onScreen(d, "SpacePhotoDetailActivity");
    }
}
