package com.rennorex.footapp.ground;

import android.content.Intent;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.ground.activity.SelfManageGroundActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.rennorex.footapp.ground.Grounds.groundTab;
import static com.rennorex.footapp.ground.Grounds.onScreen;
import static com.rennorex.footapp.ground.Grounds.tapRow;
import static com.rennorex.footapp.ground.Grounds.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Self-managed grounds: marked and pinned on top of the grounds tab, and listed on their own screen (which no screen
 * of the app opens; the test starts it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Grounds.PHONE)
public class SelfManagedGroundsTest {

    @BeforeClass
    public static void server() {
        TestSession.backend();
    }

    @Test
    public void selfManagedGrounds() {
        Grounds area = Grounds.area();
        area.ground("自营一号球场", 3000, true, true);
        area.ground("街角球场", 100, false, false);
        area.locate();
        Device d = groundTab(TestSession.newUser("小尤").login());
        // Pinned above the nearer ground, with the self-managed mark.
        assertEquals("自营一号球场", text(d, "ground_name"));
        assertEquals("自营场地", text(d, "self_ground"));
        tapRow(d, "自营一号球场").waitFor(1500);
        onScreen(d, "GroundDetailActivity");
        assertEquals("自营场地", text(d, "self_text"));

        d.current().startActivity(new Intent(d.current(), SelfManageGroundActivity.class));
        d.waitFor(1500);
        onScreen(d, "SelfManageGroundActivity");
        Grounds.scrollTo(d, "ground_list", "自营一号球场");
        assertNotNull(d.find("自营一号球场"));
        tapRow(d, "自营一号球场").waitFor(1500);
        onScreen(d, "GroundDetailActivity");
    }
}
