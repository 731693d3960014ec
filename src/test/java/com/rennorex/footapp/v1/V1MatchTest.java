package com.rennorex.footapp.v1;

import android.content.Intent;

import com.rennorex.entity.Match;
import com.rennorex.footapp.MatchEndAttendanceActivity;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.util.SharedUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * The first generation's attendance check after a match (MatchEndAttendanceActivity, "matchlineup") lists the players
 * of a match published through the current generation with their answers: the one who signed up as playing, the one
 * on leave as absent.
 */
@RunWith(RobolectricTestRunner.class)
public class V1MatchTest {

    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    @Test
    public void oldAttendanceScreenListsTheMatchsPlayers() {
        TestSession s = TestSession.newUserWithTeam("老赛队长", "老赛" + TestSession.newPhone().substring(7) + "队");
        TestSession.call("v2.0/teammanagerplayer/createplayer", s.token, "teamid", "" + s.teamId,
                "remarkname", "请假的", "phone", TestSession.newPhone(), "position", "GK");
        long matchId = TestSession.call("creatematch", s.token, "teamid", "" + s.teamId, "rivalid", "0",
                "rivalname", "Rovers", "groudname", "朝阳公园", "color", "红",
                "starttimems", "" + (System.currentTimeMillis() - 7200000L), "type", "11", "nature", "0",
                "max_ok_num", "0").getLongValue("matchid");
        Map<String, Object> me = TestSession.backend().store.first("player", "teamid", s.teamId, "userid", s.userId);
        Map<String, Object> away = TestSession.backend().store.first("player", "teamid", s.teamId, "remarkname", "请假的");
        TestSession.call("updatelineup", s.token, "matchid", "" + matchId, "playerlist",
                "[{\"playerid\":" + me.get("id") + ",\"status\":1},{\"playerid\":" + away.get("id") + ",\"status\":2}]");

        Device d = s.login();
        // What the first generation's login keeps: its screens read these.
        SharedUtil.putString(d.current(), "user_id", String.valueOf(s.userId));
        SharedUtil.putString(d.current(), "login_token", s.token);

        // Started as MatchInfoActivity2 starts it when the match is over: with the match.
        Match match = new Match();
        match.matchId = (int) matchId;
        d.current().startActivity(new Intent(d.current(), MatchEndAttendanceActivity.class).putExtra("match", match));
        d.settle();
        d.waitFor(1500);
        d.printScreen();
        assertEquals(MatchEndAttendanceActivity.class, d.current().getClass());
        d.find("老赛队长");
        d.find("请假的");
        d.find("已参赛");
        d.find("已请假");
    }
}
