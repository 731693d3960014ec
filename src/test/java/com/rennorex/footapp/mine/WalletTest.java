/*
 * Covers the wallet screen opened from the me tab through wallet(). The cases are: balance and
 * member level after a paid recharge, a recharge that reaches the cashier but fails to pay, a
 * recharge of a typed amount, the order list, the recharge terms, and redeeming a coupon code.
 * MineScreens.paidRecharge puts money in the backend before login, so the screen shows it on its
 * first load. Checks read both the screen texts and the recharge and coupon tables.
 */
package com.rennorex.footapp.mine;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.rennorex.footapp.mine.MineScreens.meTab;
import static com.rennorex.footapp.mine.MineScreens.onScreen;
import static com.rennorex.footapp.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The wallet: balance and member rank, recharge through the payment stand-in (unpaid), orders, rules, coupons. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /** The backend stand-in's address must be set before the app reads its addresses (at start-up). */
    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    private static Device wallet(TestSession s) {
        Device d = meTab(s.login());
        d.tap("my_account_layout").waitFor(1000);
        onScreen(d, "MyAccountActivity");
        return d;
    }

    @Test
    public void balanceAndRank() {
        TestSession s = TestSession.newUser("小陈");
        // The recharge is made before logging in, so the wallet's first load already shows 600.
        MineScreens.paidRecharge(s, 600);
        Device d = wallet(s);
        // A paid 600 shows as 600.00 with two decimals, together with the silver member level
        // label.
        assertEquals("600.00", text(d, "account_blance"));
        assertEquals("白银会员", text(d, "account_level_text"));
        d.tap("level_layout").waitFor(500);
        onScreen(d, "LevelRuleActivity");
    }

    @Test
    public void rechargeIsLeftUnpaid() {
        TestSession s = TestSession.newUser("小褚");
        Device d = wallet(s);
        // Picks the second preset in the recharge list, which the cashier then shows as ￥300.
        d.pick("recharge_list", 1);
        d.tap("ok_btn").waitFor(1000);
        onScreen(d, "IkickerCashierActivity");
        assertEquals("￥300", text(d, "order_money"));
        d.tap("next_btn").waitFor(1500);
        // Payment reports failure. The order row still exists with status 0, and the wallet
        // balance stays at 0.00.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> orders = TestSession.backend().store.find("recharge", "userid", s.userId);
        assertEquals(1, orders.size());
        assertEquals("0", String.valueOf(orders.get(0).get("status")));
        onScreen(d, "MyAccountActivity");
        assertEquals("0.00", text(d, "account_blance"));
    }

    /** An amount of one's own: touching its field turns the typed amount on, and the order is for that amount. */
    @Test
    public void aTypedAmountIsRecharged() {
        TestSession s = TestSession.newUser("小蒋");
        Device d = wallet(s);
        d.type("edit_other_money", "150");
        d.tap("ok_btn").waitFor(1000);
        onScreen(d, "IkickerCashierActivity");
        assertEquals("￥150", text(d, "order_money"));
        // Backend.num reads the stored amount as a number, so it can be compared with 150L.
        assertEquals(150L, backend.Backend.num(TestSession.backend().store.first("recharge", "userid", s.userId).get("amount")));
    }

    @Test
    public void ordersAndTerms() {
        TestSession s = TestSession.newUser("小卫");
        MineScreens.paidRecharge(s, 200);
        Device d = wallet(s);
        d.tap("right_title_layout").waitFor(1000);
        onScreen(d, "MyOrderListActivity");
        // The paid recharge appears in the order list as a credit of 200.00.
        assertNotNull(d.find("+￥200.00"));
        d.back();
        d.tap("look_terms").waitFor(500);
        onScreen(d, "RechargeTermsActivity");
    }

    @Test
    public void redeemACouponCode() {
        TestSession s = TestSession.newUser("小蒋");
        // Issues a coupon worth 30 whose code includes the user id, so each run's code is
        // distinct.
        TestSession.call("admin/coupon/issue", null, "cdkey", "GIFT" + s.userId, "amount", "30");
        Device d = meTab(s.login());
        d.tap("my_coupon_layout").waitFor(1000);
        onScreen(d, "CouponActivity");
        d.type("et_conversion_key", "GIFT" + s.userId);
        d.tap("bt_conversion").waitFor(1000);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // After redeeming, the coupon row's userid is this user.
        assertEquals(String.valueOf(s.userId), String.valueOf(
                TestSession.backend().store.first("coupon", "cdkey", "GIFT" + s.userId).get("userid")));
        assertNotNull(d.find("30"));
        assertNotNull(d.find("未使用(1)"));                         // the tab counts follow the redeem
    }
}
