/*
 * Covers two flows. In the first, a match whose ground is in the ground table leads from the
 * detail's address to the map screen and then to navigation. In the second, a screenshot of a
 * detail page taller than the window goes through the crop screen to the share screen. A position
 * fix for the first test is fed through Robolectric's LocationManager shadow. The screenshot test
 * compares the saved image's decoded height with the window height read before the tap.
 */
package com.rennorex.footapp.match;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The venue of a match on the map, navigation to it, and a screenshot of the match to share. */
@RunWith(RobolectricTestRunner.class)
public class MapShareTest {

    @BeforeClass
    public static void backendFirst() {
        Device.backend();
    }

    @Before
    public void freshProcess() {
        MatchSupport.freshProcess();
    }

    @Test
    public void venueOnMapAndNavigate() {
        // a ground the map service knows, and a phone with a position fix nearby
        MatchSupport.backend().store.insert("ground", Backend.row("name", "工人体育场", "address", "朝阳区工人体育场北路",
                "city", "北京市", "lat", 39.93, "lng", 116.447));
        // The fix at 39.91, 116.40 lies near the inserted ground at 39.93, 116.447.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.91);
        here.setLongitude(116.40);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);

        List<TestSession> t = MatchSupport.team("Rovers", "老王", 7);
        // The ground name must equal the inserted row's name, as the map screen's ground_name
        // check shows.
        MatchSupport.publish(t.get(0), "City FC", "工人体育场", 11, System.currentTimeMillis() + 86400000L);
        Device d = MatchSupport.openFirstMatch(t.get(0));
        d.tap("match_address");
        MatchSupport.pass(d, 2000);
        // Screen classes are compared by name string, so a renamed or moved activity fails here.
        assertEquals("com.rennorex.footapp.team.match.matchdetail.activity.MatchMapActivity", d.current().getClass().getName());
        assertEquals("工人体育场", MatchSupport.texts(d, "ground_name").get(0));

        d.tap("ground_name");
        MatchSupport.pass(d, 2000);
        assertEquals("com.rennorex.footapp.team.match.matchdetail.activity.MatchMapNaviActivity", d.current().getClass().getName());
    }

    @Test
    public void shareScreenshot() {
        // a page longer than the screen: a player on leave and players not answered under the bench
        List<TestSession> t = MatchSupport.team("Rovers", "老王", 7, "钱七", 8, "李四", 9, "王五", 10);
        long m = MatchSupport.publish(t.get(0), "City FC", "工人体育场", 11, System.currentTimeMillis() + 86400000L);
        // Status 2 is leave; the other two players never answer, which lengthens the page.
        MatchSupport.answer(t.get(1), m, 2);
        Device d = MatchSupport.openFirstMatch(t.get(0));
        // Read before the screenshot so that the comparison below uses the window as it was shown.
        int windowHeight = d.current().getWindow().getDecorView().getHeight();
        d.tap("iv_screen_shot_icon");
        MatchSupport.pass(d, 3000);
        // The screenshot first opens uCrop's crop screen, and "完成" is tapped there by its text.
        assertEquals("com.yalantis.ucrop.UCropActivity", d.current().getClass().getName());
        d.tap("完成");

        assertEquals("com.rennorex.footapp.team.activity.ScreenShotShareActivity", d.current().getClass().getName());
        // The image path comes from the share screen's intent extra; a length above zero means the
        // file was written.
        String path = d.current().getIntent().getStringExtra("imagePath");
        assertTrue(path, new File(path).length() > 0);
        // the picture holds the whole page, not just the window
        BitmapFactory.Options size = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and decodes no
        // pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, size);
        assertTrue(size.outHeight + " <= " + windowHeight, size.outHeight > windowHeight);
        d.tap("weixin_share");
        MatchSupport.pass(d, 1000);
        // One back press after the share tap must land on the match detail again.
        d.back();
        assertEquals("com.rennorex.footapp.team.match.matchdetail.activity.MatchDetailActivity", d.current().getClass().getName());
    }
}
