/*
 * Builds a finished group match with one goal, one yellow card, a 1:0 result and a recorded video,
 * opens it from the cup's group schedule as the Rovers admin, and checks the status page, the
 * line-ups tab and the photos tab in turn.
 */
package com.rennorex.footapp.competition;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.competition.activity.CompetitionMatchDetailActivity;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** Job: a cup match's detail — status (events, live, videos), line-ups, photos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CupMatchDetailTest {

    @BeforeClass
    public static void backendFirst() {
        Device.backend();
    }

    @Test
    public void showsScoreEventsLineupsAndPhotos() {
        TestSession office = TestSession.newUser("市足协");
        long cup = CupTestSupport.newCup(office, "Spring Cup", "C");
        TestSession rovers = CupTestSupport.team("罗队长", "Rovers", "罗九", "罗十");
        TestSession city = CupTestSupport.team("城队长", "City FC", "城五", "城六");
        CupTestSupport.enter(rovers, cup);
        CupTestSupport.enter(city, cup);
        CupTestSupport.pass(cup, rovers, "A");
        CupTestSupport.pass(cup, city, "A");
        CupTestSupport.setStatus(cup, 1);
        long m = CupTestSupport.match(cup, rovers, city, "groupname", "A", "round_order", "1", "starttime", "2026-05-02 10:00:00", "ground", "奥体中心");
        CupTestSupport.goal(m, rovers, 8, 9, 12);
        CupTestSupport.card(m, city, 8, "yellow", 30);
        CupTestSupport.result(m, 1, 0);
        // The video is added through an admin call with no token and live set to 0; the status
        // page is expected to list it by its name.
        TestSession.call("admin/cup/match/video", null, "matchid", "" + m, "live", "0", "name", "全场录像", "url", "http://video.example/1.mp4");

        Device d = CupTestSupport.openCupsTab(rovers);
        d.pick("list", 0);
        d.waitFor(1500);
        // Row 0 of rv_group_match is expected to be the one match created above, so picking it
        // opens this match's detail.
        d.pick("rv_group_match", 0);
        d.waitFor(1500);
        d.printScreen();
        assertTrue(d.current() instanceof CompetitionMatchDetailActivity);
        d.find("已结束");
        d.find("tv_home_sorce_switch_text");
        d.find("奥体中心");
        // status page: the goal with its assist, the card, the recording
        d.find("12'");
        d.find("30'");
        d.find("全场录像");
        // line-ups of both teams, photos (none yet)
        d.pick("tab_tablayout", 1);
        d.waitFor(800);
        d.find("城六");
        d.find("罗十");
        d.pick("tab_tablayout", 2);
        d.waitFor(800);
        d.find("暂无照片");
    }
}
