/*
 * Exercises cup albums end to end on a tall simulated phone, checking the backend store after each
 * step. Each test sets its cup to status 1 and opens tab 6 of the cup detail, the album page,
 * before working in AlbumDetailActivity. The first test builds an album and a photo through the
 * screens and then deletes them, photo first, then album. The second seeds two photos through
 * backend calls and checks that leaving bulk mode drops a selection, so a later bulk delete
 * removes only the photo picked that time.
 */
package com.rennorex.footapp.competition;

import android.widget.TextView;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.competition.activity.AlbumDetailActivity;
import com.rennorex.footapp.competition.activity.CupPhotoDetailsActivity;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.device.Gallery;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: cup albums — create an album, upload a photo, comment and like it, delete it and the album. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CupAlbumTest {

    @BeforeClass
    public static void backendFirst() {
        Device.backend();
    }

    @Test
    public void organiserKeepsTheCupAlbum() throws Exception {
        TestSession org = TestSession.newUser("组织者");
        long cup = CupTestSupport.newCup(org, "Spring Cup", "C");
        CupTestSupport.setStatus(cup, 1);
        // The picture is added to the gallery before the upload starts, so select_img_listView row
        // 0 is expected to offer it.
        Gallery.add(CupTestSupport.picture("goal.png", 0xff33aa55));
        Backend.Store store = TestSession.backend().store;

        Device d = CupTestSupport.openCupsTab(org);
        d.pick("list", 0);
        d.waitFor(1500);
        d.pick("tab_tablayout", 6);
        d.waitFor(800);
        // create an album
        CupTestSupport.tap(d, "bt_create_album_big");
        d.type("et_album_name", "第一轮");
        CupTestSupport.tap(d, "tv_create");
        d.find("第一轮");
        // upload a photo from the phone into it
        d.pick("rv_albumlist", 0);
        d.waitFor(800);
        assertTrue(d.current() instanceof AlbumDetailActivity);
        CupTestSupport.tap(d, "right_image_view");
        CupTestSupport.tap(d, "tv_upload_photo");
        CupTestSupport.tap(d, "tv_from_photo");
        d.pick("select_img_listView", 0);
        d.waitFor(800);
        CupTestSupport.tap(d, "photo_wall_item_photo");
        CupTestSupport.tap(d, "upload_btn");
        CupTestSupport.tap(d, "right_title_text");
        d.waitFor(2000);
        d.printScreen();
        // Photos are counted by cup id, so exactly one row means the single upload was stored
        // once.
        List<Map<String, Object>> photos = store.find("cupphoto", "cupid", cup);
        assertEquals(1, photos.size());
        // photo detail: comment and like
        d.pick("rv_album_detail", 0);
        d.waitFor(800);
        CupTestSupport.tap(d, "tv_details");
        d.waitFor(800);
        assertTrue(d.current() instanceof CupPhotoDetailsActivity);
        CupTestSupport.tap(d, "iv_comment");
        d.type("etCommentContent", "漂亮的进球");
        CupTestSupport.tap(d, "btnComment");
        d.waitFor(800);
        d.find("漂亮的进球");
        CupTestSupport.tap(d, "iv_praise");
        d.waitFor(800);
        // Two cupcomment rows follow one text comment and one like, so the like is counted in the
        // same table as the comment.
        assertEquals(2, store.find("cupcomment", "photoid", photos.get(0).get("id")).size());
        // delete the photo, then the album
        CupTestSupport.tap(d, "iv_delete_photo");
        CupTestSupport.tap(d, "确认");
        d.waitFor(1000);
        assertEquals(0, store.find("cupphoto", "cupid", cup).size());
        // Detail screens are backed out one at a time until the album screen is current again,
        // however many the delete left on the stack.
        while (!(d.current() instanceof AlbumDetailActivity)) {
            d.back();
        }
        d.waitFor(1100);
        CupTestSupport.tap(d, "right_image_view");
        CupTestSupport.tap(d, "tv_delete_album");
        CupTestSupport.tap(d, "删除");
        d.waitFor(1000);
        d.printScreen();
        assertEquals(0, store.find("cupalbum", "cupid", cup).size());
        // Once the album is deleted the page falls back to its 暂无照片 empty text.
        d.find("暂无照片");
    }

    @Test
    public void bulkDeleteRemovesOnlyThePhotosSelectedThisTime() throws Exception {
        TestSession org = TestSession.newUser("组织者");
        long cup = CupTestSupport.newCup(org, "Spring Cup", "C");
        CupTestSupport.setStatus(cup, 1);
        long album = TestSession.call("v1.5/cup/album/create", org.token, "cupid", "" + cup, "name", "第一轮")
                .getLongValue("albumid");
        // Both photos use the same URL joined by a comma, so they can be told apart only by their
        // store ids.
        String url = TestSession.backend().baseUrl() + "upload/none.jpg";
        TestSession.call("v1.5/cup/album/photo/upload", org.token, "albumid", "" + album, "photos", url + "," + url);
        Backend.Store store = TestSession.backend().store;
        List<Map<String, Object>> photos = store.find("cupphoto", "albumid", album);
        assertEquals(2, photos.size());

        Device d = CupTestSupport.openCupsTab(org);
        d.pick("list", 0);
        d.waitFor(1500);
        d.pick("tab_tablayout", 6);
        d.waitFor(800);
        d.pick("rv_albumlist", 0);
        d.waitFor(800);
        assertTrue(d.current() instanceof AlbumDetailActivity);
        // select the first photo, then change one's mind and leave bulk mode
        CupTestSupport.tap(d, "right_image_view");
        CupTestSupport.tap(d, "tv_bulk_operation");
        // Row 0 is selected and bulk mode is then left through the title button; this selection
        // must not carry into the next bulk session.
        d.pick("rv_album_detail", 0);
        CupTestSupport.tap(d, "right_title_text");
        // bulk mode again from the album menu: select only the second photo and delete it
        CupTestSupport.tap(d, "right_image_view");
        CupTestSupport.tap(d, "tv_bulk_operation");
        d.pick("rv_album_detail", 1);
        CupTestSupport.tap(d, "bt_delete");
        CupTestSupport.tap(d, "删除");
        d.waitFor(1000);
        d.printScreen();
        List<Map<String, Object>> left = store.find("cupphoto", "albumid", album);
        assertEquals(1, left.size());
        // The surviving row must carry the id of the first seeded photo, so row 0's earlier
        // selection was dropped and only row 1 was deleted.
        assertEquals(photos.get(0).get("id"), left.get(0).get("id"));
    }
}
