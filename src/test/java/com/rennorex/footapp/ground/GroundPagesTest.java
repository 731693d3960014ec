/*
 * Robolectric tests that open one ground from the grounds tab and check its detail page, the page
 * for a ground that can't be booked here, the photo viewer and the map with navigation. Each test
 * takes its own area from Grounds.area(), adds a ground (and, where needed, a place and a slot)
 * through the back office, places the phone at the area's centre with locate(), logs in a new user
 * and taps the ground's row. It then reads views by key off the Device.
 */
package com.rennorex.footapp.ground;

import android.view.ViewGroup;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import static com.rennorex.footapp.ground.Grounds.groundTab;
import static com.rennorex.footapp.ground.Grounds.onScreen;
import static com.rennorex.footapp.ground.Grounds.tapRow;
import static com.rennorex.footapp.ground.Grounds.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A ground's pages: the detail of a bookable ground, of one that can't be booked here, its photos, the map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Grounds.PHONE)
public class GroundPagesTest {

    /**
     * Runs once before the tests, so the backend is reached before the first ground is added.
     */
    @BeforeClass
    public static void server() {
        TestSession.backend();
    }

    @Test
    public void detailOfABookableGround() {
        Grounds area = Grounds.area();
        // 1500 metres north of the phone, which is why the distance text begins "1.5"; bookable
        // and self-managed, with an extra "info" field whose text must appear on the page.
        Map<String, Object> g = area.ground("翠湖球场", 1500, true, true, "info", "标准11人制天然草皮");
        Map<String, Object> p = Grounds.place(g, "主场");
        // A slot for tomorrow at 300, which the page shows as "10:00-12:00" and "￥300".
        Grounds.slot(p, Grounds.day(1), "10:00", "12:00", 300);
        // The location is set before login, so the grounds tab is loaded with the phone already at
        // the area's centre.
        area.locate();
        Device d = tapRow(groundTab(TestSession.newUser("小蒋").login()), "翠湖球场").waitFor(1500);
        onScreen(d, "GroundDetailActivity");
        assertEquals("翠湖球场", text(d, "ground_name"));
        // Grounds.ground builds each address as the name plus "路1号".
        assertEquals("翠湖球场路1号", text(d, "ground_address"));
        assertTrue(text(d, "location_dis").startsWith("1.5"));
        // shows() matches part of any shown TextView, so the info text may sit inside a longer
        // text.
        assertTrue(Grounds.shows(d, "标准11人制天然草皮"));
        assertNotNull(d.find("主场"));
        assertNotNull(d.find("10:00-12:00"));
        assertNotNull(d.find("￥300"));
    }

    @Test
    public void groundThatCantBeBooked() {
        Grounds area = Grounds.area();
        // The "phones" pair replaces the single default number that ground() sets, so both numbers
        // must appear on the page.
        area.ground("老城球场", 900, false, false, "priceinfo", "白天200元/场，夜场300元/场", "phones", "010-88880001,010-88880002");
        area.locate();
        Device d = tapRow(groundTab(TestSession.newUser("小沈").login()), "老城球场").waitFor(1500);
        // A ground that is neither bookable nor self-managed opens a separate detail screen, with
        // its own view keys.
        onScreen(d, "GroundOtherDetailActivity");
        assertEquals("老城球场", text(d, "other_ground_name"));
        assertEquals("白天200元/场，夜场300元/场", text(d, "other_price_text"));
        assertNotNull(d.find("010-88880001"));
        assertNotNull(d.find("010-88880002"));
    }

    @Test
    public void photosOfAGround() {
        Grounds area = Grounds.area();
        // The list of photo URLs reaches the back office as one comma-joined "urls" value.
        area.ground("花园球场", 600, true, false,
                "urls", Arrays.asList(Grounds.photo("front", 0xff228833), Grounds.photo("night", 0xff112244)));
        area.locate();
        Device d = tapRow(groundTab(TestSession.newUser("小韩").login()), "花园球场").waitFor(2000);
        // The header starts on the first of the two photos.
        assertEquals("1/2", text(d, "text_index"));
        // A tap on the first photo of the header.
        ViewGroup pager = (ViewGroup) ((ViewGroup) d.find("text_index").getParent()).getChildAt(0);
        pager.getChildAt(0).performClick();
        d.waitFor(1000);
        onScreen(d, "GroundPictureActivity");
        // The picture screen opens on the photo that was tapped, the first of two.
        assertEquals("1/2", text(d, "center_title_text"));
    }

    @Test
    public void mapAndNavigation() {
        Grounds area = Grounds.area();
        area.ground("湖滨球场", 2000, true, false);
        area.locate();
        Device d = tapRow(groundTab(TestSession.newUser("小杨").login()), "湖滨球场").waitFor(1500);
        // Tapping the address on the detail page opens the map.
        d.tap("ground_address").waitFor(1000);
        onScreen(d, "GroundMapActivity");
        assertEquals("湖滨球场", text(d, "ground_name"));
        // Tapping the ground's name on the map starts navigation, which shows a toast.
        d.tap("ground_name").waitFor(1000);
        assertEquals("导航开始", ShadowToast.getTextOfLatestToast());
        onScreen(d, "GroundMapNaviActivity");
    }
}
