/*
 * Robolectric tests that drive the older login and password screens through Device and check what
 * reached the server. Before the tests run, the backend is amended on three paths so that each
 * request's raw URL query is recorded into QUERIES as "path?query". Before each test, the list is
 * emptied. Each test walks a screen flow with a password holding "+" and "&", checks the resulting
 * screen and stored data, and ends with assertNoPasswordInTheQueries. That check needs both that
 * the expected paths were requested and that no recorded query names a password.
 */
package com.rennorex.footapp.v1;

import android.content.Intent;
import android.widget.TextView;

import com.rennorex.footapp.APPMainActivity;
import com.rennorex.footapp.ForgetPwdActivity;
import com.rennorex.footapp.ForgetVerifyActivity;
import com.rennorex.footapp.NewBundlingActivity;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.device.PhoneTabs;
import com.rennorex.util.SharedUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The older generations' login and password screens send a password in the request's form body, never in its URL:
 * the old login, with a password holding "+" and "&" (LoginActivity); the old forgot password, whose password screen's
 * back button leads to the code screen for the same phone (ForgetPwdActivity); the new password after a forgotten one
 * (NewAgainPassActivity); binding a third-party account to a phone and its password (NewBundlingActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhoneTabs.class, PhoneTabs.Spec.class, PhoneTabs.Screens.class})
public class V1LoginTest {

    /** The URL query of each login, set-password and bind request the stand-in answered. */
    private static final List<String> QUERIES = Collections.synchronizedList(new ArrayList<String>());

    // Runs once per class, so the recorders registered here stay on the shared backend for every
    // test that follows.
    @BeforeClass
    public static void startBackend() {
        for (String path : new String[]{"applogin", "setpassword", "ikicker-server/user/bind3rd"}) {
            // Each entry keeps the query still percent-encoded; a request with no query at all is
            // recorded as "applogin?null", because getRawQuery returns null and string
            // concatenation turns it into "null", which still counts as answered.
            TestSession.backend().amend(path, (r, reply) -> QUERIES.add(path + "?" + r.exchange.getRequestURI().getRawQuery()));
        }
    }

    @Before
    public void clearQueries() {
        // Without this, a request from an earlier test could satisfy the "was answered" check of a
        // later one.
        QUERIES.clear();
    }

    @Test
    public void oldLoginTakesAPasswordWithPlusAndAmpersand() {
        TestSession s = TestSession.newUser("加号密码");
        // The password is set over the API first, so the login below can only succeed if the typed
        // "+" and "&" reach the server unchanged; in form or query encoding, "+" decodes to a
        // space and "&" starts a new field.
        TestSession.call("v2.0/setpassword", s.token, "password", "ab+c&123");
        Device d = new Device(System.out).launch();
        d.open(".LoginActivity").waitFor(500);
        d.type("etxt_login_input_number", s.phone);
        d.type("etxt_login_input_pwd", "ab+c&123");
        d.tap("btn_login_click").waitFor(1500);
        // A successful login is judged by two things: landing on the main screen, and the user id
        // that the old login saves in shared preferences.
        assertEquals(APPMainActivity.class, d.current().getClass());
        assertEquals(String.valueOf(s.userId), SharedUtil.getString(d.current(), "user_id"));
        // Only applogin is required here, since this flow never sets a password.
        assertNoPasswordInTheQueries("applogin");
    }

    @Test
    public void oldForgotPasswordGoesBackToTheCodeOfTheSamePhoneAndLogsInWithTheNewPassword() {
        TestSession s = TestSession.newUser("忘了密码");
        Device d = new Device(System.out).launch();
        d.open(".ForgetPhoneActivity").waitFor(300);
        d.type("etxt_forget_phone_value", s.phone);
        d.tap("btn_forget_phone_next").waitFor(1000);
        // The code is read back from the backend's record of what was sent to this phone, just as
        // the user would read it from the text message.
        d.type("etxt_forget_sms_verify_value", TestSession.backend().smsCodeFromLog(s.phone));
        d.tap("btn_forget_verify_next").waitFor(1000);
        assertEquals(ForgetPwdActivity.class, d.current().getClass());

        // the header's back button: the code screen again, for the same phone
        d.tap("btn_forget_pwd_header_left").waitFor(1000);
        assertEquals(ForgetVerifyActivity.class, d.current().getClass());
        // The hint naming the phone proves the back button carried the same phone back to the code
        // screen, rather than an empty one.
        assertTrue(((TextView) d.find("txt_forget_verify_hint")).getText().toString().contains(s.phone));
        // A code is entered again, because returning to this screen restarts the verification
        // step.
        d.type("etxt_forget_sms_verify_value", TestSession.backend().smsCodeFromLog(s.phone));
        d.tap("btn_forget_verify_next").waitFor(1000);
        d.type("etxt_forget_pwd_value", "xy+z&789");
        d.type("etxt_forget_repwd_value", "xy+z&789");
        d.tap("btn_forget_pwd_next").waitFor(2000);
        assertEquals(APPMainActivity.class, d.current().getClass());
        // The backend's user row must hold the exact typed characters, so a "+" turned into a
        // space, or a password cut at "&", fails here.
        assertEquals("xy+z&789", TestSession.backend().store.get("user", s.userId).get("password"));
        // Both paths must appear, because the password screen is expected to set the password and
        // then log in by itself.
        assertNoPasswordInTheQueries("setpassword", "applogin");
    }

    @Test
    public void newPasswordAfterAForgottenOneLogsIn() {
        TestSession s = TestSession.newUser("新密码");
        Device d = new Device(System.out).launch();
        // The extra tells NewFotgetPassActivity which flow it serves; the same screens are reached
        // with the forgetpass value.
        d.open(".NewFotgetPassActivity", "intentType=forgetpass").waitFor(300);
        d.type("edit_newforetpass_edittextname", s.phone);
        d.tap("btn_newforgetpass_button").waitFor(1000);
        d.type("etxtnewsms_verify_value", TestSession.backend().smsCodeFromLog(s.phone));
        d.tap("btn_newbtnverify_next").waitFor(1000);
        d.type("edit_newregister_newtextpassword", "xy+z&789");
        d.type("edit_newregister_edittextpassword", "xy+z&789");
        d.tap("btn_newagainpass_button").waitFor(2000);
        assertEquals(APPMainActivity.class, d.current().getClass());
        assertEquals("xy+z&789", TestSession.backend().store.get("user", s.userId).get("password"));
        assertNoPasswordInTheQueries("setpassword", "applogin");
    }

    @Test
    public void bindingAThirdPartyAccountToAPhoneAndItsPassword() {
        TestSession s = TestSession.newUser("绑微信");
        // The third-party account's fields, in the map form the bind screen reads from its
        // "bundling" extra.
        HashMap<String, Object> weixin = new HashMap<>();
        // The unionid is built from the phone, so the bind row can be found by it afterwards:
        // phone P gives "wxP", checked as the openid at the assertion below.
        weixin.put("unionid", "wx" + s.phone);
        weixin.put("type", "weixin");
        weixin.put("deviceid", "device1");
        weixin.put("nickname", "微信昵称");
        weixin.put("location", "北京");
        weixin.put("avaterurl", "");
        weixin.put("gender", "1");
        Device d = new Device(System.out).launch();
        // started with the data of the third-party account it binds
        d.current().startActivity(new Intent(d.current(), NewBundlingActivity.class).putExtra("bundling", weixin));
        d.settle();
        d.type("edit_newbunding_edittextname", s.phone);
        d.type("edit_newbunding_edittextpassword", s.password);
        d.tap("btn_newbunding_button").waitFor(1500);
        // The binding is checked in the backend's bind3rd rows: one must link this user to the
        // unionid, which is stored under "openid".
        assertNotNull(TestSession.backend().store.first("bind3rd", "userid", s.userId, "openid", "wx" + s.phone));
        assertNoPasswordInTheQueries("ikicker-server/user/bind3rd");
    }

    /** Each path was asked, and no query of those asked holds a password. */
    private static void assertNoPasswordInTheQueries(String... paths) {
        // A copy is taken, so that a late request recorded on another thread cannot change the
        // list while it is being checked.
        List<String> queries = new ArrayList<>(QUERIES);
        for (String path : paths) {
            // The "?" is part of the prefix, so "applogin" is matched only by that exact path and
            // not by a longer path that starts the same way.
            assertTrue(path + " was not answered: " + queries, queries.stream().anyMatch(q -> q.startsWith(path + "?")));
        }
        for (String q : queries) {
            // Only the part from "?" on is searched, so a path such as "setpassword" does not
            // itself trip the check; for "setpassword?null", only "?null" is looked at.
            assertFalse(q, q.substring(q.indexOf('?')).contains("password"));
        }
    }
}
