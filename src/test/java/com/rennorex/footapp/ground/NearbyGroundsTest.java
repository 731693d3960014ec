/*
 * Checks that the grounds tab lists the grounds of the test's area and asks the backend for them
 * with the phone's location. Two grounds are added 800 and 300 metres from the centre, the
 * location is set, and a new user opens the tab. The test then scans the backend log for a
 * ground/list request carrying the area's latitude and longitude.
 */
package com.rennorex.footapp.ground;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.rennorex.footapp.ground.Grounds.groundTab;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The grounds tab lists the grounds near the phone's location (which the app reads from the phone). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Grounds.PHONE)
public class NearbyGroundsTest {

    @BeforeClass
    public static void server() {
        TestSession.backend();
    }

    @Test
    public void listsNearbyGrounds() {
        Grounds area = Grounds.area();
        area.ground("北园球场", 800, true, true);
        area.ground("东城足球场", 300, false, false);
        area.locate();
        TestSession s = TestSession.newUser("小郑");
        Device d = groundTab(s.login());
        assertNotNull(d.find("北园球场"));
        assertNotNull(d.find("东城足球场"));
        // The row prefixes the address built by ground() with "地址：".
        assertNotNull(d.find("地址：东城足球场路1号"));
        // The list was asked for with the phone's place.
        boolean located = false;
        for (String line : TestSession.backend().logLines()) {
            // |= keeps the flag true once any log line matches; for area n the request must carry
            // lat 20+n*0.5 and lng 100+n*0.5, e.g. latY=21.5 and lngX=101.5 for n=3.
            located |= line.contains("ground/list") && line.contains("latY=" + area.lat) && line.contains("lngX=" + area.lng);
        }
        assertTrue(located);
    }
}
