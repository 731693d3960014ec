/*
 * Covers paying for a ground booking at the cashier. The wallet test books two slots, applies a
 * coupon and pays with the pay password: a wrong password leaves the order unpaid, the right one
 * pays it and takes the slots. It checks the balance, the slots, the ground's page and the order
 * list. The Ping++ test pays without a wallet, gets a failure, and checks that the order and its
 * slot stay reserved but unpaid.
 */
package com.rennorex.footapp.ground;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;

import static com.rennorex.footapp.ground.Grounds.onScreen;
import static com.rennorex.footapp.ground.Grounds.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Pays an order: from the wallet with the pay password (a wrong one is refused), or through Ping++, whose stand-in
 * leaves it unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Grounds.PHONE)
public class PayOrderTest {

    @BeforeClass
    public static void server() {
        TestSession.backend();
    }

    @Test
    public void payFromWalletWithPayPassword() {
        Grounds area = Grounds.area();
        Map<String, Object> g = area.ground("North Park", 600, true, true);
        Map<String, Object> p = Grounds.place(g, "1号场");
        Map<String, Object> six = Grounds.slot(p, Grounds.day(1), "18:00", "19:00", 100);
        // With the 100 slot this is 220; the 20 coupon brings it to 200, so the 500 balance ends
        // at 300.
        Map<String, Object> seven = Grounds.slot(p, Grounds.day(1), "19:00", "20:00", 120);
        area.locate();
        TestSession s = TestSession.newUser("小吴");
        Grounds.wallet(s, 500, "135790");
        // The cdkey carries the user id, so it differs for each user.
        TestSession.call("admin/coupon/issue", null, "cdkey", "PAY" + s.userId, "amount", "20", "userid", "" + s.userId);
        Device d = Grounds.pickSlots(s.login(), "North Park", "18:00-19:00", "19:00-20:00");
        d.tap("coupon_layout").waitFor(1000);
        // Picks the coupon shown as "20" in the coupon list, then confirms the choice.
        d.tap("20").waitFor(300);
        d.tap("bt_confirm").waitFor(1000);
        d.tap("book_btn").waitFor(1500);
        onScreen(d, "GroundCashierActivity");
        assertEquals("余额：￥500.00", text(d, "balance_money"));

        d.tap("next_btn");
        // A wrong password is refused with a toast and keeps the cashier open.
        Grounds.payPassword(d, "111111");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        onScreen(d, "GroundCashierActivity");
        Map<String, Object> order = Grounds.orders(s).get(0);
        // 0 is unpaid; the same order row is read again after the right password.
        assertEquals("0", String.valueOf(order.get("buyer_status")));

        d.tap("next_btn");
        Grounds.payPassword(d, "135790");
        onScreen(d, "GroundOrderDetailActivity");
        d.waitFor(1000);
        assertEquals("已支付", text(d, "order_status_text"));
        // 1 is paid, by balance.
        assertEquals("1", String.valueOf(order.get("buyer_status")));
        assertEquals("balance", order.get("pay_style"));
        // 500 - (100 + 120 - 20) = 300.
        assertEquals(300L, Backend.num(TestSession.backend().store.first("account", "userid", s.userId).get("balance")));
        // Both slots are taken (buystatus 1).
        assertEquals(1L, Backend.num(six.get("buystatus")));
        assertEquals(1L, Backend.num(seven.get("buystatus")));

        // Back on the ground, the two slots are no longer free; the order list shows the order paid.
        d.back().waitFor(1000);
        onScreen(d, "GroundDetailActivity");
        d.tap("18:00-19:00").waitFor(500);
        // A booked slot can't be picked, so tapping it leaves nothing selected.
        assertEquals("已选0场", text(d, "select_num"));
        assertTrue(Grounds.shows(d, "已预订"));
        d.back();
        d.tap("我").waitFor(1000);
        d.tap("rl_order").waitFor(1500);
        onScreen(d, "GroundOrderListActivity");
        assertEquals("已支付", text(d, "ground_order_status"));
    }

    @Test
    public void pingppPaymentStaysUnpaid() {
        Grounds area = Grounds.area();
        Map<String, Object> g = area.ground("南湖球场", 600, true, false);
        Map<String, Object> p = Grounds.place(g, "1号场");
        Map<String, Object> slot = Grounds.slot(p, Grounds.day(3), "09:00", "10:00", 80);
        area.locate();
        TestSession s = TestSession.newUser("小郑");
        Device d = Grounds.pickSlots(s.login(), "南湖球场", "09:00-10:00");
        d.tap("book_btn").waitFor(1500);
        onScreen(d, "GroundCashierActivity");
        d.tap("next_btn").waitFor(2000);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The failure still opens the order's detail page, unpaid.
        onScreen(d, "GroundOrderDetailActivity");
        d.waitFor(1000);
        assertEquals("待支付", text(d, "order_status_text"));
        List<Map<String, Object>> orders = Grounds.orders(s);
        assertEquals("0", String.valueOf(orders.get(0).get("buyer_status")));
        // The order's pay_style is "alipay", though it stays unpaid (buyer_status 0).
        assertEquals("alipay", orders.get(0).get("pay_style"));
        // The slot stays held for the unpaid order (buystatus 2), not freed.
        assertEquals(2L, Backend.num(slot.get("buystatus")));
    }
}
