/*
 * Walks a new user through the register screens and the profile screen in the simulated runtime.
 * It then checks that home is reached, that two backs leave the app with nothing behind, and that
 * every value entered, including the wheel-picked height, weight, birthday and position, landed in
 * the backend's user row. The phone number is fresh, so the row looked up is the one this run
 * created.
 */
package com.rennorex.footapp.account;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.rennorex.footapp.account.AccountScreens.onScreen;
import static com.rennorex.footapp.account.AccountScreens.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Registering in three steps from the login screen: phone and name, SMS code and password, profile; then home. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @BeforeClass
    public static void server() {
        TestSession.backend();
    }

    @Test
    public void registerInThreeStepsLandsOnHome() {
        String phone = TestSession.newPhone();
        Device d = new Device(System.out).launch().waitFor(500);
        onScreen(d, "LoginActivity");
        d.tap("register_btn");
        onScreen(d, "Register1Activity");
        d.type("phone_edit", phone);
        d.type("edit_truename", "王五");
        d.tap("next_btn").waitFor(1000);
        onScreen(d, "Register2Activity");
        // The code is read from what the backend sent to this phone, not typed as a constant.
        String code = smsCode(d, phone);
        d.type("phonecode_edit", code);
        d.type("passwd_edit", "abc123");
        d.tap("finish_btn").waitFor(1500);
        onScreen(d, "RegisterProfileActivity");

        // the wheels turn under the finger: height 5 rows on, the birthday's year 5 back and its month 2 on
        d.tap("edit_height_layout");
        d.scroll("text_view", false, 5);
        d.tap("btn_confirm");
        d.tap("edit_weight_layout");
        // Weight is confirmed without scrolling, so the stored weight is the wheel's starting
        // value, which the end of the test expects to be 60.
        d.tap("btn_confirm");
        d.tap("edit_birth_layout");
        d.scroll("widget_wheels/0", true, 5);
        d.scroll("widget_wheels/1", false, 2);
        d.tap("widget_dialog_ok");
        d.tap("like_position_layout").waitFor(500);
        onScreen(d, "LikePositionActivity");
        // Choosing MC and saving from the title bar returns to the profile screen; the user row
        // later holds MC.
        d.tap("position_mc_btn");
        d.tap("right_title_layout").waitFor(500);
        onScreen(d, "RegisterProfileActivity");
        d.tap("gohome_btn").waitFor(2000);
        onScreen(d, "HomeActivity");
        // back twice leaves the app, with none of the register screens left behind
        d.back();
        // The first back on home only shows this toast; the second back closes the last activity,
        // leaving no current screen.
        assertEquals("再按一次退出", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        d.back();
        assertNull(d.current());

        Map<String, Object> u = TestSession.backend().store.first("user", "phone", phone);
        assertNotNull(u);
        assertEquals("abc123", u.get("password"));
        assertEquals("王五", u.get("name"));
        assertEquals("175", u.get("height"));
        assertEquals("60", u.get("weight"));
        assertEquals("1985-03-01", u.get("birthday"));
        assertEquals("MC", u.get("position"));
    }
}
