/*
 * Tests an unpaid order's detail page and a paid, confirmed order's entry page. Every test books a
 * slot through Grounds.pickSlots and book_btn, which lands on the cashier. The first two leave the
 * cashier without paying, which opens the order detail, and cancel there. The third pays from the
 * wallet, confirms the order through the back office, reaches the order again from the "我" tab's
 * order list and checks the QR code and sharing. Each checks the order's buyer_status and, where
 * kept, the slot's buystatus.
 */
package com.rennorex.footapp.ground;

import android.widget.ImageView;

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

import backend.Backend;

import static com.rennorex.footapp.ground.Grounds.onScreen;
import static com.rennorex.footapp.ground.Grounds.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** An order's detail: the payment countdown and cancelling an unpaid order; the entry QR code, sharing it, the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Grounds.PHONE)
public class OrderDetailTest {

    @BeforeClass
    public static void server() {
        TestSession.backend();
    }

    @Test
    public void countdownAndCancelFreesTheSlots() {
        Grounds area = Grounds.area();
        Map<String, Object> g = area.ground("河畔球场", 700, true, true);
        Map<String, Object> p = Grounds.place(g, "2号场");
        // Kept to check its buystatus: 2 once the order is placed, 0 again after the cancel.
        Map<String, Object> slot = Grounds.slot(p, Grounds.day(2), "16:00", "17:00", 90);
        area.locate();
        TestSession s = TestSession.newUser("小冯");
        // Opens the ground, taps the one slot and goes on to the order confirmation screen.
        Device d = Grounds.pickSlots(s.login(), "河畔球场", "16:00-17:00");
        d.tap("book_btn").waitFor(1500);
        onScreen(d, "GroundCashierActivity");
        assertEquals(2L, Backend.num(slot.get("buystatus")));
        // Leaving the cashier: the order waits for payment, with the time left to pay.
        d.tap("left_title_layout").waitFor(300);
        d.tap("book_close").waitFor(1500);
        onScreen(d, "GroundOrderDetailActivity");
        assertEquals("待支付", text(d, "order_status_text"));
        // The minutes left to pay, as the page shows them.
        assertEquals("14", text(d, "book_time_min"));
        d.tap("book_cancel_btn").waitFor(300);
        // The order is cancelled (buyer_status -2) and its slot is freed.
        d.tap("cancel_no").waitFor(1500);
        Map<String, Object> order = Grounds.orders(s).get(0);
        assertEquals("-2", String.valueOf(order.get("buyer_status")));
        assertEquals(0L, Backend.num(slot.get("buystatus")));
        // The ground shows the slot free again.
        onScreen(d, "GroundDetailActivity");
        d.waitFor(1000);
        d.tap("16:00-17:00").waitFor(500);
        // Tapping the freed slot selects it, so one slot is counted.
        assertEquals("已选1场", text(d, "select_num"));
    }

    /** Cancelled from the dialog that also closes the screen, for a ground with a photo: the reloaded detail comes after
     *  the screen has closed, and the app goes on to the ground. */
    @Test
    public void cancelClosingTheScreenOfAGroundWithAPhoto() {
        Grounds area = Grounds.area();
        // One uploaded photo, so the ground's page has a photo header.
        Map<String, Object> g = area.ground("湖畔球场", 700, true, true, "urls", Arrays.asList(Grounds.photo("lake", 0xff2288aa)));
        Grounds.slot(Grounds.place(g, "1号场"), Grounds.day(2), "18:00", "19:00", 80);
        area.locate();
        TestSession s = TestSession.newUser("小何");
        Device d = Grounds.pickSlots(s.login(), "湖畔球场", "18:00-19:00");
        d.tap("book_btn").waitFor(1500);
        d.tap("left_title_layout").waitFor(300);
        d.tap("book_close").waitFor(1500);
        onScreen(d, "GroundOrderDetailActivity");
        d.tap("book_cancel_btn").waitFor(300);
        d.tap("cancel_no").waitFor(1500);
        // The order is cancelled even though the reload finishes after its screen has closed.
        assertEquals("-2", String.valueOf(Grounds.orders(s).get(0).get("buyer_status")));
        onScreen(d, "GroundDetailActivity");
    }

    @Test
    public void entryCodeShareAndList() {
        Grounds area = Grounds.area();
        // "isai" is set to 1 on this ground, the ground whose confirmed order the test expects to
        // show a QR code.
        Map<String, Object> g = area.ground("智能球场", 300, true, true, "isai", 1);
        Map<String, Object> p = Grounds.place(g, "1号场");
        Grounds.slot(p, Grounds.day(3), "20:00", "21:00", 150);
        area.locate();
        TestSession s = TestSession.newUser("小陈");
        // A 200 balance covers the 150 slot, so the wallet payment can go through.
        Grounds.wallet(s, 200, "246810");
        Device d = Grounds.pickSlots(s.login(), "智能球场", "20:00-21:00");
        d.tap("book_btn").waitFor(1500);
        d.tap("next_btn");
        // The right pay password pays the order and opens its detail.
        Grounds.payPassword(d, "246810");
        onScreen(d, "GroundOrderDetailActivity");
        Object orderId = Grounds.orders(s).get(0).get("id");
        // The ground confirms the booking; the order then carries the entry QR code.
        TestSession.call("admin/ground/order/confirm", null, "order_id", String.valueOf(orderId));
        // Two backs leave the order and the ground for the home screen, where the "我" tab is.
        d.back().waitFor(500);
        d.back().waitFor(500);
        d.tap("我").waitFor(1000);
        d.tap("rl_order").waitFor(1500);
        onScreen(d, "GroundOrderListActivity");
        assertEquals("待消费", text(d, "ground_order_status"));
        d.tap("ground_order_status").waitFor(1500);
        onScreen(d, "GroundOrderDetailActivity");
        assertEquals(String.valueOf(orderId), text(d, "order_id"));
        assertEquals("待消费", text(d, "order_status_text"));
        // The QR code has been drawn into the image.
        assertNotNull(((ImageView) d.find("iv_qrcode")).getDrawable());
        d.tap("iv_share_weixin").waitFor(500);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        onScreen(d, "GroundOrderDetailActivity");
        // Sharing keeps the user on the order's page, still showing the booked time.
        assertTrue(Grounds.shows(d, "20:00-21:00"));
    }
}
