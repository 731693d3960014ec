/*
 * Covers ways in that do not use the password: resetting a forgotten one, logging in with an SMS
 * code, and a third-party account bound to a phone. Each test reads the code the backend logged,
 * as a person would read the text message, and checks the result both on screen and in the
 * backend's store or DbManager.
 */
package com.rennorex.footapp.account;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static com.rennorex.footapp.account.AccountScreens.onScreen;
import static com.rennorex.footapp.account.AccountScreens.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Logging in other than with a password: a forgotten password reset, an SMS code, a third-party account bound to a phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginOtherWaysTest {

    @BeforeClass
    public static void server() {
        TestSession.backend();
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithTheNewOne() {
        // Afterwards the backend's user record must hold exactly the new password, as well as home
        // being shown.
        TestSession s = TestSession.newUser("赵六");
        Device d = new Device(System.out).launch().waitFor(500);
        d.tap("login_phone");
        onScreen(d, "LoginPhoneActivity");
        d.tap("forget_pwd");
        onScreen(d, "ForgetPasswordActivity");
        d.type("phone_edit", s.phone);
        // The button is tapped by its text.
        d.tap("获取验证码").waitFor(1000);
        d.type("phonecode_edit", smsCode(d, s.phone));
        d.tap("next_btn").waitFor(1000);
        onScreen(d, "ResetPasswdActivity");
        d.type("password_edit", "newpw789");
        d.type("password_again_edit", "newpw789");
        d.tap("finish_btn").waitFor(1500);
        onScreen(d, "HomeActivity");
        assertEquals("newpw789", TestSession.backend().store.get("user", s.userId).get("password"));
    }

    @Test
    public void aNumberShortenedDuringTheCodeCountdownCannotAskForACodeWhenItEnds() {
        TestSession s = TestSession.newUser("钱九");
        Device d = new Device(System.out).launch().waitFor(500);
        d.tap("login_phone");
        onScreen(d, "LoginPhoneActivity");
        d.tap("forget_pwd");
        onScreen(d, "ForgetPasswordActivity");
        d.type("phone_edit", s.phone);
        d.tap("获取验证码").waitFor(1000);
        // the person notices a wrong digit and deletes back to the first seven, then the minute runs out
        d.type("phone_edit", s.phone.substring(0, 7));
        // Waits 61 seconds, one past the one-minute countdown, so the button's state after the
        // countdown is what gets checked.
        d.waitFor(61000);
        // A seven-digit number must not re-enable the code button when the countdown ends.
        assertFalse(d.find("get_phone_code").isEnabled());
    }

    @Test
    public void logInWithAnSmsCode() {
        TestSession s = TestSession.newUserWithTeam("孙七", "七队");
        Device d = new Device(System.out).launch().waitFor(500);
        d.tap("login_phone");
        onScreen(d, "LoginPhoneActivity");
        d.tap("验证码登录");
        d.type("phone_edit", s.phone);
        d.tap("get_phone_code").waitFor(1000);
        d.type("phonecode_edit", smsCode(d, s.phone));
        d.tap("login_btn").waitFor(1500);
        onScreen(d, "HomeActivity");
        // The stored user must be the same account the SMS code was sent to.
        assertEquals(s.userId, com.rennorex.footapp.db.DbManager.getInstance().getUser().remoteId);
    }

    @Test
    public void thirdPartyLoginBindsAPhone() {
        // The sign-in stand-in always hands back the same Weixin account: free it from earlier binds.
        for (Map<String, Object> bind : TestSession.backend().store.find("bind3rd", "type", "weixin")) {
            // Removes every third-party bind of this type, so the one made below is the only one.
            TestSession.backend().store.delete("bind3rd", (Long) bind.get("id"));
        }
        TestSession s = TestSession.newUser("周八");
        Device d = new Device(System.out).launch().waitFor(500);
        d.tap("login_weixin").waitFor(1000);
        onScreen(d, "BindAccountActivity");
        d.type("phone_edit", s.phone);
        d.tap("获取验证码").waitFor(1000);
        d.type("phonecode_edit", smsCode(d, s.phone));
        d.tap("next_btn").waitFor(1500);
        onScreen(d, "HomeActivity");
        List<Map<String, Object>> binds = TestSession.backend().store.find("bind3rd", "userid", s.userId);
        // Binding must create exactly one record for this user, of the tapped type.
        assertEquals(1, binds.size());
        assertEquals("weixin", binds.get(0).get("type"));

        // with the app's data cleared, the next Weixin login goes straight home as that user
        com.rennorex.footapp.db.DbManager.getInstance().clearTeamAndUser();
        // A fresh launch after clearing must show the login screen first, so the next login comes
        // from the existing bind.
        Device again = new Device(System.out).launch().waitFor(500);
        onScreen(again, "LoginActivity");
        again.tap("login_weixin").waitFor(1500);
        onScreen(again, "HomeActivity");
        assertEquals(s.userId, com.rennorex.footapp.db.DbManager.getInstance().getUser().remoteId);

        // leave the stand-in's Weixin account free for other tests
        for (Map<String, Object> bind : TestSession.backend().store.find("bind3rd", "userid", s.userId)) {
            TestSession.backend().store.delete("bind3rd", (Long) bind.get("id"));
        }
    }
}
