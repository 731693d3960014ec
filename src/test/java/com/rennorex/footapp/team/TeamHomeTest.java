/*
 * Checks the home card on the team tab: a seeded notice, vote and two played matches must show,
 * each link must open its screen and return, an admin's new cover must reach the backend, and
 * leaving during loading must close the app. Data goes in through backend calls; the match results
 * are written into the store's rows directly. opens() pairs each tap with a back press, so every
 * link is tapped from HomeActivity.
 */
package com.rennorex.footapp.team;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.device.Gallery;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static com.rennorex.footapp.team.TeamScreens.loginToTeam;
import static com.rennorex.footapp.team.TeamScreens.backend;
import static com.rennorex.footapp.team.TeamScreens.onScreen;
import static com.rennorex.footapp.team.TeamScreens.shows;
import static com.rennorex.footapp.team.TeamScreens.tapLater;
import static com.rennorex.footapp.team.TeamScreens.text;
import static com.rennorex.footapp.team.TeamScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The team tab's home card: its links open the team's screens; an admin changes the cover picture. */
@RunWith(RobolectricTestRunner.class)
public class TeamHomeTest {

    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    /**
     * Fails unless the tap opens the named activity and back returns to HomeActivity.
     */
    static void opens(Device d, String key, String activity) {
        tapLater(d, key);
        d.waitFor(500);
        onScreen(d, activity);
        d.back().waitFor(500);
        onScreen(d, "HomeActivity");
    }

    @Test
    public void homeCardLinks() {
        TestSession s = TestSession.newUserWithTeam("小何", "Rovers");
        TestSession.call("v1.4.1/notice/save", s.token, "teamid", "" + s.teamId, "title", "周六训练", "desc", "下午三点",
                "voidtime", "2099-01-01");
        TestSession.call("v2.0/vote/savevote", s.token, "teamid", "" + s.teamId, "type", "1", "title", "周末聚餐吗",
                "itemArray", "[{\"title\":\"去\"},{\"title\":\"不去\"}]", "endingtime", "2099-01-01 12:00",
                "showname", "1", "selectedmore", "0");
        // two matches played: won 3:1 two days ago, lost 0:2 yesterday
        for (long[] score : new long[][]{{3, 1, 2}, {0, 2, 1}}) {
            // Each triple is {goals, conceded, days ago}; {3,1,2} is a 3:1 win started two days
            // ago, {0,2,1} a 0:2 loss started yesterday.
            long id = TestSession.call("creatematch", s.token, "teamid", "" + s.teamId, "rivalid", "0", "rivalname", "Wanderers",
                    "groudname", "朝阳公园", "color", "红", "starttimems", "" + (System.currentTimeMillis() - 86400000L * score[2]),
                    "type", "11", "nature", "0", "max_ok_num", "0", "remark", "", "desc", "", "message", "").getLongValue("matchid");
            // The score and status go into the row the store returns for the new match id.
            java.util.Map<String, Object> m = backend().store.get("match", id);
            m.put("goals", score[0]);
            m.put("loses", score[1]);
            m.put("matchstatus", 2L);
        }
        Device d = loginToTeam(s, "Rovers");
        waitForText(d, "team_title", "Rovers");
        waitForText(d, "notice_title", "公告：周六训练");
        waitForText(d, "vote_title", "投票：周末聚餐吗");
        opens(d, "team_logo", "TeamInfoActivity");
        opens(d, "team_schedule", "TeamScheduleActivity");
        opens(d, "team_data", "TeamDataActivity");
        opens(d, "team_player", "TeamPlayerActivity");
        opens(d, "team_zone", "TeamSpaceActivity2");
        opens(d, "notice_title", "NoticeDetailActivity");
        opens(d, "team_fee", "TeamfeeActivity");
        opens(d, "投票：周末聚餐吗", "CommontVoteActivity");
        // further down, the recent results strip: a win, then a loss
        ((android.support.v7.widget.RecyclerView) d.find("list_view")).scrollToPosition(6);
        d.waitFor(300);
        android.view.ViewGroup strip = (android.view.ViewGroup) ((android.view.ViewGroup) d.find("recent_match")).getChildAt(0);
        // The strip's first two labels read 胜 then 负: the 3:1 match from two days ago first, the
        // 0:2 match from yesterday second.
        assertEquals("胜负", "" + ((android.widget.TextView) strip.getChildAt(0)).getText()
                + ((android.widget.TextView) strip.getChildAt(1)).getText());
    }

    @Test
    public void changeTheCover() throws Exception {
        TestSession s = TestSession.newUserWithTeam("小何", "Rovers");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        // A 600×300 solid green JPEG at quality 90, written to the cache directory.
        Bitmap b = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(0, 120, 60));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Added to the device gallery so the picture picker can list it.
        Gallery.add(photo);
        Device d = loginToTeam(s, "Rovers");
        tapLater(d, "team_banner_img");
        d.tap("widget_pick_album").waitFor(300);
        // the phone's picture picker lists the gallery; the person picks the photo
        d.pick("list", 0).waitFor(500);
        onScreen(d, "ClipImageActivity");
        tapLater(d, "完成");
        d.waitFor(1500);
        onScreen(d, "HomeActivity");
        // String.valueOf turns a missing cover into "null", so the check below fails with the
        // value shown.
        String cover = String.valueOf(backend().store.get("team", s.teamId).get("coverurl"));
        // The stored cover must be a URL under the backend's files path, so the upload went
        // through.
        assertTrue(cover, cover.startsWith(backend().baseUrl() + "files/"));
    }

    /** The person leaves the app (back twice) just as the card loads, before the guide's delayed check runs. */
    @Test
    public void leaveWhileTheCardLoads() {
        TestSession s = TestSession.newUserWithTeam("小何", "Rovers");
        TestSession.call("v2.0/vote/savevote", s.token, "teamid", "" + s.teamId, "type", "1", "title", "周末聚餐吗",
                "itemArray", "[{\"title\":\"去\"},{\"title\":\"不去\"}]", "endingtime", "2099-01-01 12:00",
                "showname", "1", "selectedmore", "0");
        // A fresh launch with a manual login, since loginToTeam waits for the whole card and the
        // back presses must come while it loads.
        Device d = new Device(System.out).launch().waitFor(500);
        d.tap("login_phone");
        d.type("phone_edit", s.phone);
        d.type("phonecode_edit", s.password);
        d.tap("login_btn");
        // Polls up to 250 × 20 ms = 5 s until the vote title shows.
        for (int i = 0; i < 250 && !shows(d, "vote_title"); i++) {
            d.waitFor(20);
        }
        Activity home = d.current();
        android.view.KeyEvent back = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
                android.view.KeyEvent.KEYCODE_BACK);
        // Two back key events go straight to the home activity, without waiting between them.
        home.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back);
        home.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back);
        d.settle();
        d.waitFor(1000);
        // No current activity means the app closed and nothing reopened it afterwards.
        assertEquals(null, d.current());
    }
}
