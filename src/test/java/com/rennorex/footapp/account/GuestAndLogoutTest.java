package com.rennorex.footapp.account;

import android.content.Intent;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.account.home.HomeActivity;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.mine.fragment.NoLoginMeFragment;
import com.rennorex.footapp.mine.activity.OtherPlayerHomeActivity;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.rennorex.footapp.account.AccountScreens.onScreen;
import static com.rennorex.footapp.account.AccountScreens.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Skipping login as a guest, logging out from the Me tab's settings, and a session the server ended. */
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
        assertEquals("已退出登录", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(DbManager.getInstance().getUser());
    }

    @Test
    public void anEndedSessionSendsTheUserToLogin() {
        TestSession s = TestSession.newUser("褚四");
        Device d = s.login();
        onScreen(d, "HomeActivity");
        // The server ends the session the phone holds; the Me tab's next request hears so.
        TestSession.backend().endToken(DbManager.getInstance().getUser().code);
        d.tap("我").waitFor(1500);
        onScreen(d, "LoginActivity");
        // Home closed with it, and there is one login screen: back leaves the app.
        d.back();
        assertEquals("", screen(d));
    }

    @Test
    public void anOlderScreenEndsTheSessionTheSameWay() {
        // An applicant's page of the older generation; its base class sets the listener the managers
        // hand an ended session to.
        TestSession s = TestSession.newUserWithTeam("卫五", "旧页队" + TestSession.newPhone());
        Device d = s.login();
        OtherPlayerHomeRequest applicant = new OtherPlayerHomeRequest();
        applicant.inviteType = 1;
        applicant.teamId = s.teamId;
        d.current().startActivity(new Intent(d.current(), OtherPlayerHomeActivity.class).putExtra("otherPlayerHomeRequest", applicant));
        d.waitFor(500);
        TestSession.backend().endToken(DbManager.getInstance().getUser().code);
        d.tap("bt_refuse").waitFor(1500);
        onScreen(d, "LoginActivity");
        d.back();
        assertEquals("", screen(d));
    }
}
