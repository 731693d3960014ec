package com.rennorex.footapp.match;

import android.graphics.Rect;

import com.rennorex.footapp.R;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A match's detail: the header (teams, place, date, the weather at the team's city), the line-up, status and album tabs. */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailTest {

    @BeforeClass
    public static void backendFirst() {
        Device.backend();
    }

    @Before
    public void freshProcess() {
        MatchSupport.freshProcess();
    }

    @Test
    public void headerWeatherAndTabs() {
        List<TestSession> t = MatchSupport.team("Rovers", "老王", 7, "小李", 9);
        long start = System.currentTimeMillis() + 86400000L;
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(start));
        // the forecast the weather service holds for the team's city on the match day
        TestSession.call("admin/weather", null, "city", "北京市", "date", day, "txt_d", "晴", "txt_n", "晴",
                "max", "18", "min", "9", "dir", "北风", "sc", "3-4");
        long m = MatchSupport.publish(t.get(0), "City FC", "工人体育场", 11, start);
        MatchSupport.answer(t.get(1), m, 1);
        Device d = MatchSupport.openFirstMatch(t.get(0));

        assertEquals("Rovers", MatchSupport.texts(d, "txt_matchteam_name").get(0));
        assertEquals("City FC", MatchSupport.texts(d, "txt_matchgeustteam_name").get(0));
        assertEquals("工人体育场", MatchSupport.texts(d, "match_address_text").get(0));
        assertEquals(day.substring(5), MatchSupport.texts(d, "match_date").get(0));
        String weather = MatchSupport.texts(d, "weatherforecast").get(0);
        assertTrue(weather, weather.startsWith("晴 9℃ ~18℃") && weather.contains("北风"));

        // line-up tab
        assertEquals("11人制", MatchSupport.texts(d, "match_type").get(0));
        assertTrue(MatchSupport.texts(d, "enter_gridview").contains("小李"));
        // status tab: the countdown to kick-off and the start button for the admin
        d.pick("viewpager_tab", 1);
        MatchSupport.pass(d, 1000);
        assertEquals("开始比赛", MatchSupport.texts(d, "button_startouts").get(0));
        assertEquals("00", MatchSupport.texts(d, "txt_starttime_shoucount_day").get(0));
        // album tab
        d.pick("viewpager_tab", 2);
        MatchSupport.pass(d, 1000);
        assertEquals("上传照片", MatchSupport.texts(d, "upload_photo_btn").get(0));
    }

    /** Two players who took the same place (as the older app lets each player do) both stay in the line-up tab. */
    @Test
    public void twoPlayersOnOnePlace() {
        List<TestSession> t = MatchSupport.team("Rovers", "老王", 7, "小李", 9, "小张", 10);
        long m = MatchSupport.publish(t.get(0), "City FC", "工人体育场", 11, System.currentTimeMillis() + 86400000L);
        for (TestSession p : t.subList(1, 3)) {
            MatchSupport.answer(p, m, 1);
            TestSession.call("v2/choosematchposition", p.token, "matchid", String.valueOf(m), "position", "GK");
        }
        Device d = MatchSupport.openFirstMatch(t.get(0));

        List<String> shown = MatchSupport.texts(d, "lineup_container");
        shown.addAll(MatchSupport.texts(d, "enter_gridview"));
        assertTrue(shown.toString(), shown.contains("小李") && shown.contains("小张"));
    }

    /** The countdown of a match a month ahead counts the days left. */
    @Test
    public void countdownMonthAhead() {
        List<TestSession> t = MatchSupport.team("Rovers", "老王", 7);
        MatchSupport.publish(t.get(0), "City FC", "工人体育场", 11, System.currentTimeMillis() + 30 * 86400000L + 3600000L);
        Device d = MatchSupport.openFirstMatch(t.get(0));

        d.pick("viewpager_tab", 1);
        MatchSupport.pass(d, 1000);
        assertEquals("30", MatchSupport.texts(d, "txt_starttime_shoucount_day").get(0));
    }

    /** After kick-off a player can no longer sign up or ask for leave, and the header (teams, score) is on the screen. */
    @Test
    public void noSignUpAfterKickOff() {
        List<TestSession> t = MatchSupport.team("Rovers", "老王", 7, "小李", 9);
        long m = MatchSupport.publish(t.get(0), "City FC", "工人体育场", 11, System.currentTimeMillis() + 3600000L);
        TestSession.call("startmatch", t.get(0).token, "matchid", String.valueOf(m));
        Device d = MatchSupport.openFirstMatch(t.get(1));

        assertTrue(d.find("txt_matchteam_name").getGlobalVisibleRect(new Rect()));
        assertFalse(d.current().findViewById(R.id.entered_btn).isShown());
        assertFalse(d.current().findViewById(R.id.leave_btn).isShown());
        // the score boxes show the score, 0 : 0 at kick-off
        assertEquals("[0]", MatchSupport.texts(d, "home_sorce_switch_text").toString());
        assertEquals("[0]", MatchSupport.texts(d, "guest_socre_switch_text").toString());
    }
}
