/*
 * Exercises the settings screen reached from the me tab. The flows are: changing the login
 * password with an SMS code and logging in again, setting a pay password, binding and unbinding
 * WeChat and QQ, opening about, and logging out. settings() logs a user in and opens
 * MySettingActivity, and loginWith fills the login screen's phone and password fields. Each flow
 * is checked both on screen, through texts and toasts, and in the backend store, which holds the
 * user and bind3rd rows.
 */
package com.rennorex.footapp.mine;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.rennorex.footapp.mine.MineScreens.meTab;
import static com.rennorex.footapp.mine.MineScreens.onScreen;
import static com.rennorex.footapp.mine.MineScreens.screen;
import static com.rennorex.footapp.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settings: the login and pay passwords, binding QQ and WeChat, about, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The backend stand-in's address must be set before the app reads its addresses (at start-up). */
    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    /**
     * Every test starts here: log in, open the me tab, tap the settings row and wait for
     * MySettingActivity.
     */
    private static Device settings(TestSession s) {
        Device d = meTab(s.login());
        d.tap("rl_setting").waitFor(800);
        onScreen(d, "MySettingActivity");
        return d;
    }

    private static void loginWith(Device d, String phone, String password) {
        // Switches the login screen to phone login before typing; the password goes into the
        // phonecode_edit field.
        d.tap("login_phone");
        d.type("phone_edit", phone);
        d.type("phonecode_edit", password);
        d.tap("login_btn");
        // Gives the login request time to return before the caller checks the screen or the toast.
        d.waitFor(1500);
    }

    @Test
    public void changeLoginPasswordThenLogInWithIt() {
        TestSession s = TestSession.newUser("小赵");
        Device d = settings(s);
        // a user with a login password is offered to change it
        assertEquals("修改登录密码", text(d, "login_password"));
        d.tap("login_password_layout").waitFor(800);
        onScreen(d, "ModifyLoginPwdActivity");
        assertEquals(s.phone, text(d, "edit_phone"));
        // Requests a code; the backend logs it, so smsCodeFromLog can return it for this phone.
        d.tap("get_phone_code").waitFor(800);
        d.type("edit_phonecode", TestSession.backend().smsCodeFromLog(s.phone));
        d.type("edit_pass", "newpass88");
        d.tap("finish_btn").waitFor(1500);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        onScreen(d, "MySettingActivity");
        // The store holds the password exactly as typed, so it compares directly.
        assertEquals("newpass88", TestSession.backend().store.get("user", s.userId).get("password"));

        // Logging out lands on a screen whose class name starts with Login. The message of
        // assertTrue is the actual screen name.
        d.tap("exit_btn").waitFor(1500);
        assertTrue(screen(d), screen(d).startsWith("Login"));
        // The old password must now fail with the wrong-password toast instead of reaching
        // HomeActivity. back leaves the failed attempt before the retry.
        loginWith(d, s.phone, s.password);
        assertNotEquals("HomeActivity", screen(d));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        d.back();
        loginWith(d, s.phone, "newpass88");
        onScreen(d, "HomeActivity");
    }

    @Test
    public void setPayPassword() {
        TestSession s = TestSession.newUser("小钱");
        Device d = settings(s);
        d.tap("pay_password_layout").waitFor(800);
        onScreen(d, "ModifyPayPwdActivity");
        d.tap("get_phone_code").waitFor(800);
        d.type("edit_phonecode", TestSession.backend().smsCodeFromLog(s.phone));
        d.type("edit_pass", "258369");
        d.tap("finish_btn").waitFor(1500);
        // The new pay password is stored under paypassword.
        assertEquals("258369", TestSession.backend().store.get("user", s.userId).get("paypassword"));
    }

    @Test
    public void bindAndUnbindWeChatAndQq() {
        // The sign-in stand-in always hands back the same account: free it from earlier binds.
        for (java.util.Map<String, Object> bind : TestSession.backend().store.all("bind3rd")) {
            TestSession.backend().store.delete("bind3rd", (Long) bind.get("id"));
        }
        TestSession s = TestSession.newUser("小孙");
        Device d = settings(s);
        // A fresh user starts unbound. bund_statue is the WeChat row's label and qq_bund_statue is
        // the QQ one.
        assertEquals("未绑定", text(d, "bund_statue"));
        d.tap("wechat_bund").waitFor(1500);
        assertEquals("已绑定", text(d, "bund_statue"));
        d.tap("qq_bund").waitFor(1500);
        assertEquals("已绑定", text(d, "qq_bund_statue"));
        // Binding creates one bind3rd row per platform, so binding both gives two.
        assertEquals(2, TestSession.backend().store.find("bind3rd", "userid", s.userId).size());

        // Reopening settings reloads the state, which shows that the binding was saved.
        d.back().tap("rl_setting").waitFor(1000);
        assertEquals("已绑定", text(d, "qq_bund_statue"));
        d.tap("qq_bund").waitFor(500);
        // Tapping a bound row asks for confirmation, and the confirm button is found by its text.
        d.tap("确定").waitFor(1500);
        assertEquals("未绑定", text(d, "qq_bund_statue"));
        // Only the QQ row is removed; the WeChat row stays.
        assertEquals(1, TestSession.backend().store.find("bind3rd", "userid", s.userId).size());
    }

    @Test
    public void unbindingCancelledLeavesTheRowWorking() {
        // Clears every bind3rd row first, for the same reason as in the previous test.
        for (java.util.Map<String, Object> bind : TestSession.backend().store.all("bind3rd")) {
            TestSession.backend().store.delete("bind3rd", (Long) bind.get("id"));
        }
        TestSession s = TestSession.newUser("小周");
        Device d = settings(s);
        d.tap("wechat_bund").waitFor(1500);
        assertEquals("已绑定", text(d, "bund_statue"));
        d.back().tap("rl_setting").waitFor(1000);
        // the person thinks better of unbinding (取消, then back out of it), then unbinds after all
        d.tap("wechat_bund").waitFor(500);
        // The dialog is dismissed both ways, by its cancel button and then by the back key. After
        // each, the row must still open the dialog again.
        d.tap("widget_dialog_cancel").waitFor(300);
        d.tap("wechat_bund").waitFor(500);
        d.back().waitFor(300);
        d.tap("wechat_bund").waitFor(500);
        d.tap("确定").waitFor(1500);
        assertEquals("未绑定", text(d, "bund_statue"));
        // WeChat was the only binding, so unbinding it leaves no rows for this user.
        assertEquals(0, TestSession.backend().store.find("bind3rd", "userid", s.userId).size());
    }

    @Test
    public void aboutAndLogOut() {
        TestSession s = TestSession.newUser("小李");
        Device d = settings(s);
        d.tap("about_ikicker_layout").waitFor(500);
        onScreen(d, "AboutAppActivity");
        d.back().waitFor(1000);
        d.tap("exit_btn").waitFor(1500);
        assertTrue(screen(d), screen(d).startsWith("Login"));
        // Logging out also clears the locally stored user.
        assertNull(DbManager.getInstance().getUser());
    }
}
