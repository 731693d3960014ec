/*
 * Checks the app's start and its phone-and-password login on fresh simulated Devices. With no
 * stored user the splash leads to login, and a login reaches home. A later launch then skips
 * login, while a wrong password leaves the user on the login screen with an error toast.
 */
package com.rennorex.footapp.account;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.account.home.HomeActivity;
import com.rennorex.footapp.account.login.LoginActivity;
import com.rennorex.footapp.account.login.LoginPhoneActivity;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: splash to login or home, and logging in with phone and password. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @BeforeClass
    public static void server() {
        TestSession.backend();
    }

    @Test
    public void withNoStoredUserTheSplashOpensLogin() {
        Device d = new Device(System.out).launch().waitFor(500);
        assertTrue(d.current() instanceof LoginActivity);
        d.find("login_phone");
        d.find("register_btn");
    }

    @Test
    public void loginWithPhoneAndPasswordOpensHomeAndTheNextStartGoesStraightHome() {
        TestSession s = TestSession.newUserWithTeam("张三", "周末联队");
        Device d = s.login();
        // The current activity is passed as the failure message, so a failed check names the
        // screen that was reached.
        assertTrue(String.valueOf(d.current()), d.current() instanceof HomeActivity);
        d.waitFor(1000);

        // A second Device launch stands for the next app start; reaching home shows the login was
        // kept between starts.
        Device again = new Device(System.out).launch().waitFor(1500);
        assertTrue(String.valueOf(again.current()), again.current() instanceof HomeActivity);
    }

    @Test
    public void aWrongPasswordIsRefusedAndAnEmptyPhoneIsPromptedFor() {
        TestSession s = TestSession.newUser("李四");
        Device d = new Device(System.out).launch().waitFor(500);
        d.tap("login_phone");
        // with no phone the login button is off: a tap on it does nothing
        d.tap("login_btn");
        assertTrue(d.current() instanceof LoginPhoneActivity);
        // No toast at all may have been shown, since the disabled button does nothing.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        d.type("phone_edit", s.phone);
        // wrong1 is typed as the password; the backend refuses it and the toast must read 密码错误
        // (wrong password).
        d.type("phonecode_edit", "wrong1");
        d.tap("login_btn").waitFor(1500);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(d.current() instanceof LoginPhoneActivity);
    }
}
