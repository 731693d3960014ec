package com.rennorex.footapp.account;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.account.home.HomeActivity;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.mine.fragment.NoLoginMeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.rennorex.footapp.account.AccountScreens.onScreen;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Skipping login as a guest, and logging out from the Me tab's settings. */
@RunWith(RobolectricTestRunner.class)
public class GuestAndLogoutTest {

    @BeforeClass
    public static void server() {
        TestSession.backend();
    }

    @Test
    public void skipAsAGuestShowsTheGuestMeTab() {
        DbManager.getInstance().clearTeamAndUser();
        Device d = new Device(System.out).launch().waitFor(500);
        onScreen(d, "LoginActivity");
        d.tap("skip_layout").waitFor(1000);
        onScreen(d, "HomeActivity");
        d.tap("我").waitFor(800);
        HomeActivity home = (HomeActivity) d.current();
        assertTrue(home.getTabFragment(4) instanceof NoLoginMeFragment);
        d.find("tv_no_login_login");
        d.tap("tv_no_login_login").waitFor(500);
        assertTrue(AccountScreens.screen(d), AccountScreens.screen(d).startsWith("Login"));
    }

    @Test
    public void logOutFromSettingsReturnsToLogin() {
        TestSession s = TestSession.newUser("冯三");
        Device d = s.login();
        onScreen(d, "HomeActivity");
        d.tap("我").waitFor(800);
        d.tap("rl_setting").waitFor(800);
        onScreen(d, "MySettingActivity");
        d.tap("exit_btn").waitFor(1500);
        onScreen(d, "LoginActivity");
        assertNull(DbManager.getInstance().getUser());
    }
}
