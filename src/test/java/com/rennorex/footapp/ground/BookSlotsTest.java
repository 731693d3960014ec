/*
 * Booking-tab tests against the backend. Each builds an area with one ground, one place and priced
 * slots for tomorrow, and locates the phone there. It then logs a new user in on the ground tab,
 * opens the ground and taps slots. The price shown is checked, and the first test also checks the
 * order screen.
 */
package com.rennorex.footapp.ground;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import static com.rennorex.footapp.ground.Grounds.groundTab;
import static com.rennorex.footapp.ground.Grounds.onScreen;
import static com.rennorex.footapp.ground.Grounds.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Picks two time slots of a ground on its booking tab and goes on to the order screen with both. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Grounds.PHONE)
public class BookSlotsTest {

    @BeforeClass
    public static void server() {
        TestSession.backend();
    }

    @Test
    public void bookTwoSlots() {
        Grounds area = Grounds.area();
        Map<String, Object> g = area.ground("北园球场", 500, true, true);
        Map<String, Object> p = Grounds.place(g, "1号场");
        Grounds.slot(p, Grounds.day(1), "18:00", "19:00", 100);
        Grounds.slot(p, Grounds.day(1), "19:00", "20:00", 120);
        // Marked bought (buystatus 1), so it shows as booked and the later tap on it must not
        // select it.
        Grounds.slot(p, Grounds.day(1), "20:00", "21:00", 120).put("buystatus", 1);
        area.locate();
        TestSession s = TestSession.newUser("小王");
        Device d = groundTab(s.login());
        Grounds.tapRow(d, "北园球场").waitFor(1500);
        onScreen(d, "GroundDetailActivity");
        d.tap("18:00-19:00").waitFor(500);
        d.tap("19:00-20:00").waitFor(500);
        // A slot someone else booked shows as booked and can't be picked.
        assertTrue(Grounds.shows(d, "已预订"));
        d.tap("20:00-21:00").waitFor(500);
        // Only the two free slots count: 100 + 120 = 220. The booked 120 slot is not added.
        assertEquals("已选2场", text(d, "select_num"));
        assertEquals("￥220", text(d, "pay_money"));
        d.tap("ok_btn").waitFor(1500);
        onScreen(d, "GroundOrderConfirmActivity");
        // The order screen must carry both picked slots and the same total.
        assertTrue(Grounds.shows(d, "18:00-19:00"));
        assertTrue(Grounds.shows(d, "19:00-20:00"));
        assertEquals("￥220", text(d, "pay_money"));
    }

    @Test
    @Config(qualifiers = "+de-rDE")
    public void commaDecimalPhone() {
        Grounds area = Grounds.area();
        Map<String, Object> g = area.ground("南园球场", 500, true, true);
        Map<String, Object> p = Grounds.place(g, "1号场");
        Grounds.slot(p, Grounds.day(1), "18:00", "19:00", 100.5);
        area.locate();
        Device d = groundTab(TestSession.newUser("小许").login());
        Grounds.tapRow(d, "南园球场").waitFor(1500);
        d.tap("18:00-19:00").waitFor(500);
        // A 100.5 slot is split into the whole part "￥100" and the fraction ".50", shown with a
        // point even under a comma locale.
        assertEquals("￥100", text(d, "pay_money"));
        assertEquals(".50", text(d, "pay_money2"));
    }
}
