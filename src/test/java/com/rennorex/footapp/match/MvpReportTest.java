/*
 * Checks that MVP picks and a written match report reach both the stored match and the match
 * detail screens. Each test builds a team and a match through MatchSupport, moves the match along
 * with "startmatch" (and "endmatch") API calls before any screen opens, then taps and types on the
 * device and asserts against the backend store and the views. Device.backend() runs once for the
 * class, ahead of the MatchSupport.freshProcess() call that precedes each test.
 */
package com.rennorex.footapp.match;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Choosing the MVPs of a match and writing its report. */
@RunWith(RobolectricTestRunner.class)
public class MvpReportTest {

    /**
     * JUnit runs this once, before any per-test setup, so the backend exists before the first
     * freshProcess.
     */
    @BeforeClass
    public static void backendFirst() {
        Device.backend();
    }

    @Before
    public void freshProcess() {
        MatchSupport.freshProcess();
    }

    @Test
    public void chooseMvps() {
        // Players come back in argument order, so t.get(1) is 小李 and t.get(2) is 小张; the "mvps"
        // check below relies on that.
        List<TestSession> t = MatchSupport.team("Rovers", "老王", 7, "小李", 9, "小张", 10);
        // Kick-off is 3600000 ms, one hour, from now.
        long m = MatchSupport.publish(t.get(0), "City FC", "工体", 11, System.currentTimeMillis() + 3600000L);
        MatchSupport.answer(t.get(1), m, 1);
        MatchSupport.answer(t.get(2), m, 1);
        // The match is started over the API, not from the screen, before the device opens it.
        TestSession.call("startmatch", t.get(0).token, "matchid", String.valueOf(m));
        Device d = MatchSupport.openFirstMatch(t.get(0));
        d.tap("mvp_textview");
        MatchSupport.pass(d, 1500);
        // The tap order sets the MVP order: 小张 first, then 小李, and both the mvp_view texts and the
        // stored value follow it.
        MatchSupport.tapIn(d, "mvp_gridview", "小张");
        MatchSupport.pass(d, 500);
        MatchSupport.tapIn(d, "mvp_gridview", "小李");
        MatchSupport.pass(d, 500);
        assertEquals("[小张, 小李]", MatchSupport.texts(d, "mvp_view").toString());
        // The stored match is read only after the screen is left through the left arrow.
        d.tap("left_image_view");
        MatchSupport.pass(d, 1500);

        // Player ids are joined with a comma in pick order, so ids 12 for 小张 and 11 for 小李 give
        // "12,11".
        assertEquals(MatchSupport.playerId(t.get(2)) + "," + MatchSupport.playerId(t.get(1)), MatchSupport.match(m).get("mvps"));
        assertEquals("com.rennorex.footapp.team.match.matchdetail.activity.MatchDetailActivity", d.current().getClass().getName());
    }

    @Test
    public void writeReport() {
        List<TestSession> t = MatchSupport.team("Rovers", "老王", 7);
        long m = MatchSupport.publish(t.get(0), "City FC", "工体", 11, System.currentTimeMillis() + 3600000L);
        // The match is started and then ended before the screen opens.
        TestSession.call("startmatch", t.get(0).token, "matchid", String.valueOf(m));
        TestSession.call("endmatch", t.get(0).token, "matchid", String.valueOf(m));
        Device d = MatchSupport.openFirstMatch(t.get(0));
        d.tap("publish_report");
        MatchSupport.pass(d, 1000);
        d.type("et_edit_report", "下半场连进两球，逆转取胜。");
        d.tap("bt_publish");
        MatchSupport.pass(d, 2000);

        // The same text is expected in the stored "summary" and in the screen's edit_report view.
        assertEquals("下半场连进两球，逆转取胜。", MatchSupport.match(m).get("summary"));
        assertEquals("下半场连进两球，逆转取胜。", MatchSupport.texts(d, "edit_report").get(0));
    }
}
