package com.rennorex.footapp.team;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.rennorex.footapp.team.TeamScreens.text;

/** scratch: leave the app right after the team card loads, before the guide's delay passes. */
@RunWith(RobolectricTestRunner.class)
public class ScratchGuideBackTest {

    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    @Test
    public void backBeforeTheGuide() {
        TestSession s = TestSession.newUserWithTeam("小何", "Rovers");
        TestSession.call("v2.0/vote/savevote", s.token, "teamid", "" + s.teamId, "type", "1", "title", "周末聚餐吗",
                "itemArray", "[{\"title\":\"去\"},{\"title\":\"不去\"}]", "endingtime", "2099-01-01 12:00",
                "showname", "1", "selectedmore", "0");
        Device d = new Device(System.out).launch().waitFor(500);
        d.tap("login_phone");
        d.type("phone_edit", s.phone);
        d.type("phonecode_edit", s.password);
        d.tap("login_btn");
        for (int i = 0; i < 200; i++) {
            d.waitFor(20);
            try {
                if ("投票：周末聚餐吗".equals(text(d, "vote_title"))) {
                    System.out.println("[scratch] votes shown after " + i);
                    break;
                }
            } catch (AssertionError e) {
                // not yet
            }
        }
        d.back();
        System.out.println("[scratch] after back: " + d.current());
        d.waitFor(1500);
        System.out.println("[scratch] done");
    }
}
