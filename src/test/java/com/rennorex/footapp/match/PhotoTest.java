/*
 * Takes a photo from a match's detail screen, sends it, and checks that it lands in the match
 * album in the store and in the grid. The test drives the device to PutPhotoActivity, confirms,
 * then polls the store until an image row appears before it looks up this match's album post and
 * its images.
 */
package com.rennorex.footapp.match;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Taking a photo at the match, uploading it to the match album and seeing it there. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    @BeforeClass
    public static void backendFirst() {
        Device.backend();
    }

    @Before
    public void freshProcess() {
        MatchSupport.freshProcess();
    }

    @Test
    public void uploadAndView() throws Exception {
        List<TestSession> t = MatchSupport.team("Rovers", "老王", 7);
        // Kick-off is an hour from now.
        long m = MatchSupport.publish(t.get(0), "City FC", "工体", 11, System.currentTimeMillis() + 3600000L);
        Device d = MatchSupport.openFirstMatch(t.get(0));
        // Index 2 picks the third tab of the detail's pager.
        d.pick("viewpager_tab", 2);
        MatchSupport.pass(d, 1000);
        d.tap("upload_photo_btn");
        d.tap("tv_from_photograph");
        MatchSupport.pass(d, 1500);
        // Choosing the photograph option must land on PutPhotoActivity before the confirm tap.
        assertEquals("com.rennorex.footapp.team.match.matchdetail.activity.PutPhotoActivity", d.current().getClass().getName());
        d.tap("right_title_text");
        MatchSupport.pass(d, 1500);

        // the upload service the screen started sends the photo
        for (int i = 0; i < 30 && MatchSupport.backend().store.find("zoneimg").isEmpty(); i++) {
            // The loop runs at most 30 rounds of 300 ms and stops once any zoneimg row exists,
            // which need not belong to this match; the lookups below narrow it to the match.
            MatchSupport.pass(d, 300);
        }
        // This wait runs however the loop ended, so the screen can return to the detail and
        // refresh.
        MatchSupport.pass(d, 2000);

        // The match's album post is the first "zone" row of type "match" for this match id, and
        // its id links the image rows.
        Map<String, Object> post = MatchSupport.backend().store.first("zone", "type", "match", "matchid", m);
        List<Map<String, Object>> images = MatchSupport.backend().store.find("zoneimg", "zoneid", post.get("id"));
        // Exactly one image is expected under the post.
        assertEquals(1, images.size());
        assertEquals("com.rennorex.footapp.team.match.matchdetail.activity.MatchDetailActivity", d.current().getClass().getName());
        // the album shows it
        android.view.ViewGroup grid = (android.view.ViewGroup) d.find("img_grid");
        // Only a non-empty grid is required.
        assertTrue(grid.getChildCount() >= 1);

    }
}
