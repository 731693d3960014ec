/*
 * Order-confirmation tests. Each sets up a ground with slots and reaches the confirm screen
 * through Grounds.pickSlots with a new user's login. On that screen it adds a service, picks a
 * coupon or edits the memo, then books. It checks the confirm and cashier screens and, where it
 * matters, the order and coupon the backend stored. Coupons are issued through an admin call
 * before the login, so they are there when the screen loads.
 */
package com.rennorex.footapp.ground;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import static com.rennorex.footapp.ground.Grounds.onScreen;
import static com.rennorex.footapp.ground.Grounds.text;
import static org.junit.Assert.assertEquals;

/** Confirms an order with an extra service and a coupon: the total, the cashier's amount and the order kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Grounds.PHONE)
public class ConfirmOrderTest {

    @BeforeClass
    public static void server() {
        TestSession.backend();
    }

    @Test
    public void serviceAndCoupon() {
        Grounds area = Grounds.area();
        Map<String, Object> g = area.ground("西山体育场", 400, true, true);
        Map<String, Object> p = Grounds.place(g, "A场");
        Grounds.slot(p, Grounds.day(2), "18:00", "19:00", 100);
        Grounds.slot(p, Grounds.day(2), "19:00", "20:00", 120);
        // A referee service priced 50; once service_add is tapped the total becomes 100 + 120 + 50
        // = 270.
        Grounds.service(g, "裁判", 50);
        area.locate();
        TestSession s = TestSession.newUser("小周");
        // Issues this user one 20-yuan coupon with cdkey "ORDER" plus the user id, which is why
        // the confirm screen then counts one usable coupon.
        TestSession.call("admin/coupon/issue", null, "cdkey", "ORDER" + s.userId, "amount", "20", "userid", "" + s.userId);
        Device d = Grounds.pickSlots(s.login(), "西山体育场", "18:00-19:00", "19:00-20:00");
        assertEquals("1张可用", text(d, "can_use_coupon_count"));
        d.tap("service_add").waitFor(1000);
        assertEquals("￥270", text(d, "pay_money"));
        d.tap("coupon_layout").waitFor(1000);
        onScreen(d, "UseCouponActivity");
        // The coupon is picked by the amount it shows.
        d.tap("20").waitFor(300);
        d.tap("bt_confirm").waitFor(1000);
        onScreen(d, "GroundOrderConfirmActivity");
        assertEquals("- ¥ 20.00", text(d, "favorable_sum"));
        // The 270 total less the 20 coupon: 250.
        assertEquals("￥250", text(d, "pay_money"));
        d.tap("book_btn").waitFor(1500);
        onScreen(d, "GroundCashierActivity");
        assertEquals("￥250", text(d, "order_money"));
        List<Map<String, Object>> orders = Grounds.orders(s);
        assertEquals(1, orders.size());
        Map<String, Object> o = orders.get(0);
        // The stored pay is a double, so it is compared within 0.001.
        assertEquals(250.0, (Double) o.get("pay"), 0.001);
        assertEquals("ORDER" + s.userId, o.get("cdkey"));
        assertEquals("裁判", ((Map<?, ?>) ((List<?>) o.get("services")).get(0)).get("name"));
        // After booking, the coupon's status must be 2. It is compared as text, so the check does
        // not depend on the number type the store keeps.
        assertEquals("2", String.valueOf(TestSession.backend().store.first("coupon", "cdkey", "ORDER" + s.userId).get("status")));
    }

    @Test
    public void deletedMemoIsNotSent() {
        Grounds area = Grounds.area();
        Map<String, Object> g = area.ground("东湖球场", 500, true, true);
        Map<String, Object> p = Grounds.place(g, "1号场");
        Grounds.slot(p, Grounds.day(1), "18:00", "19:00", 100);
        area.locate();
        TestSession s = TestSession.newUser("小罗");
        Device d = Grounds.pickSlots(s.login(), "东湖球场", "18:00-19:00");
        // Typing a memo and then clearing it: the order must carry an empty buyer_memo, not the
        // earlier text.
        d.type("book_mark", "带两个球");
        d.type("book_mark", "");
        d.tap("book_btn").waitFor(1500);
        onScreen(d, "GroundCashierActivity");
        assertEquals("", Grounds.orders(s).get(0).get("buyer_memo"));
    }

    @Test
    @Config(qualifiers = "+de-rDE")
    public void commaDecimalPhone() {
        Grounds area = Grounds.area();
        Map<String, Object> g = area.ground("西湖球场", 500, true, true);
        Map<String, Object> p = Grounds.place(g, "1号场");
        Grounds.slot(p, Grounds.day(1), "18:00", "19:00", 100);
        Grounds.slot(p, Grounds.day(1), "19:00", "20:00", 120);
        area.locate();
        TestSession s = TestSession.newUser("小季");
        TestSession.call("admin/coupon/issue", null, "cdkey", "DE" + s.userId, "amount", "20", "userid", "" + s.userId);
        Device d = Grounds.pickSlots(s.login(), "西湖球场", "18:00-19:00", "19:00-20:00");
        assertEquals("￥220", text(d, "pay_money"));
        // 100 + 120 = 220 shows as "￥220" with ".00"; the fraction keeps a point, not a comma.
        assertEquals(".00", text(d, "pay_money2"));
        d.tap("coupon_layout").waitFor(1000);
        d.tap("20").waitFor(300);
        d.tap("bt_confirm").waitFor(1000);
        onScreen(d, "GroundOrderConfirmActivity");
        assertEquals("￥20", text(d, "coupon_money"));
        assertEquals(".00", text(d, "coupon_money2"));
        // 220 less the 20 coupon gives "￥200"; the cashier below must show the same 200 and ".00".
        assertEquals("￥200", text(d, "pay_money"));
        d.tap("book_btn").waitFor(1500);
        onScreen(d, "GroundCashierActivity");
        assertEquals("￥200", text(d, "order_money"));
        assertEquals(".00", text(d, "order_money1"));
    }
}
