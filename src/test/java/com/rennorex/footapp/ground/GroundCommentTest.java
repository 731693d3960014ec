/*
 * Posts a ground comment with text, a score of 4 and one photo taken from the phone's gallery,
 * going through the comment and photo screens back to the ground's detail screen. The backend must
 * then hold one comment for that ground, with that text, that score and one URL under its files/
 * path. The detail screen must show the comment's text.
 */
package com.rennorex.footapp.ground;

import android.widget.RatingBar;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.device.Gallery;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import static com.rennorex.footapp.ground.Grounds.groundTab;
import static com.rennorex.footapp.ground.Grounds.onScreen;
import static com.rennorex.footapp.ground.Grounds.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Comments on a ground with a score and a photo from the phone's gallery; the comment shows on the ground. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Grounds.PHONE)
public class GroundCommentTest {

    @BeforeClass
    public static void server() {
        TestSession.backend();
    }

    @Test
    public void commentWithAPhoto() throws Exception {
        Grounds area = Grounds.area();
        Map<String, Object> g = area.ground("松林球场", 500, true, false);
        area.locate();
        // The gallery gets its picture before the app opens, so it is there to be picked.
        Gallery.add(Grounds.picture("match"));
        TestSession s = TestSession.newUser("小秦");
        Device d = tapRow(groundTab(s.login()), "松林球场").waitFor(1500);
        d.tap("comment_btn").waitFor(1000);
        d.tap("edit_comment").waitFor(1000);
        onScreen(d, "GroundCommentActivity");
        d.type("edit_comment", "草皮平整，灯光很亮");
        ((RatingBar) d.find("ground_ratingbar")).setRating(4);
        // Picks item 0 of pic_list; the next tap, on tv_from_photo, leads to the photo screen.
        d.pick("pic_list", 0);
        d.tap("tv_from_photo").waitFor(1500);
        onScreen(d, "GroundCommentPhotoActivity");
        d.tap("photo_wall_item_photo");
        d.tap("upload_btn").waitFor(500);
        onScreen(d, "GroundCommentActivity");
        // Waits 3000 ms for the send, longer than the other steps.
        d.tap("right_title_layout").waitFor(3000);
        onScreen(d, "GroundDetailActivity");
        List<Map<String, Object>> comments = TestSession.backend().store.find("groundcomment", "groundid", g.get("id"));
        assertEquals(1, comments.size());
        assertEquals("草皮平整，灯光很亮", comments.get(0).get("desc"));
        // The score is stored as a long, 4L.
        assertEquals(4L, comments.get(0).get("point"));
        List<?> urls = (List<?>) comments.get(0).get("urls");
        assertEquals(1, urls.size());
        // The URL must sit under the backend's files/ path, so the photo went to the backend as a
        // file.
        assertTrue(String.valueOf(urls.get(0)).startsWith(TestSession.backend().baseUrl() + "files/"));
        // The comment's text must be found on the detail screen.
        assertNotNull(d.find("草皮平整，灯光很亮"));
    }
}
