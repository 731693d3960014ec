package com.rennorex.footapp.competition;

import android.graphics.Bitmap;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import backend.Backend;

/**
 * What the competition tests share: the organisers' office of the backend stand-in (invite codes, passing teams,
 * scheduling and recording matches), teams with members, pictures, and the way to the 赛事 tab.
 */
final class CupTestSupport {

    private CupTestSupport() {
    }

    /** An invite code the organisers' office issues. */
    static String inviteCode() {
        return TestSession.call("admin/cup/code", null).getString("invitecode");
    }

    /** A cup created by org through the backend (for the jobs that start from an existing cup). */
    static long newCup(TestSession org, String name, String type) {
        return TestSession.call("v1.5/cup/create", org.token, "code", inviteCode(), "name", name, "type", type,
                "host", "市足协", "areaid", "110101", "areaname", "北京市-北京市", "matchtype", "7", "grounds", "奥体中心",
                "starttime", "2026-05-01", "endtime", "2026-06-30", "teamnum", "8", "logo", "", "cupinfo", "小组赛加淘汰赛",
                "linkmanjson", "[{\"name\":\"王教练\",\"phone\":\"13812345678\"}]",
                "awardjson", "[{\"name\":\"冠军\",\"prize\":\"奖杯\"}]").getLongValue("cupid");
    }

    /** A user (the team's admin) with a team and further members, each with an account; shirt numbers from 8. */
    static TestSession team(String captain, String teamName, String... members) {
        TestSession s = TestSession.newUserWithTeam(captain, teamName);
        int no = 8;
        for (String m : members) {
            addMember(s, m, no++);
        }
        return s;
    }

    static TestSession addMember(TestSession team, String name, int no) {
        TestSession p = TestSession.newUser(name);
        Backend.Store store = TestSession.backend().store;
        store.insert("player", Backend.row("teamid", team.teamId, "userid", p.userId, "name", name, "no", String.valueOf(no),
                "position", "", "status", 1, "isadmin", 0, "iscreater", 0, "createtime", Backend.now()));
        return p;
    }

    /** The team's admin enters the team and all its members through the backend. */
    static void enter(TestSession team, long cupId) {
        StringBuilder users = new StringBuilder();
        for (Map<String, Object> p : TestSession.backend().store.find("player", "teamid", team.teamId, "status", 1)) {
            users.append(users.length() == 0 ? "[" : ",").append("{\"userid\":\"").append(p.get("userid"))
                    .append("\",\"status\":\"0\"}");
        }
        TestSession.call("v1.5/cup/team/apply", team.token, "cupid", "" + cupId, "teamid", "" + team.teamId, "status", "1",
                "users", users + "]", "coach", "", "leader", "", "doctor", "");
    }

    /** The organisers' office passes a team into a group. */
    static void pass(long cupId, TestSession team, String group) {
        TestSession.call("admin/cup/team/pass", null, "cupid", "" + cupId, "teamid", "" + team.teamId, "groupname", group);
    }

    static void setStatus(long cupId, int status) {
        TestSession.call("admin/cup/status", null, "cupid", "" + cupId, "status", "" + status);
    }

    /** Schedules a match; extra: stage, groupname, round_order, roundtext, starttime, ground. */
    static long match(long cupId, TestSession home, TestSession away, String... extra) {
        String[] kv = new String[6 + extra.length];
        kv[0] = "cupid";
        kv[1] = "" + cupId;
        kv[2] = "teamid";
        kv[3] = "" + home.teamId;
        kv[4] = "rivalid";
        kv[5] = "" + away.teamId;
        System.arraycopy(extra, 0, kv, 6, extra.length);
        return TestSession.call("admin/cup/match/add", null, kv).getLongValue("matchid");
    }

    static void goal(long matchId, TestSession team, int no, Integer assistNo, int minute) {
        if (assistNo == null) {
            TestSession.call("admin/cup/match/event", null, "matchid", "" + matchId, "teamid", "" + team.teamId, "no", "" + no,
                    "event", "goal", "time", "" + minute);
        } else {
            TestSession.call("admin/cup/match/event", null, "matchid", "" + matchId, "teamid", "" + team.teamId, "no", "" + no,
                    "event", "goal", "assistno", "" + assistNo, "time", "" + minute);
        }
    }

    static void card(long matchId, TestSession team, int no, String colour, int minute) {
        TestSession.call("admin/cup/match/event", null, "matchid", "" + matchId, "teamid", "" + team.teamId, "no", "" + no,
                "event", colour, "time", "" + minute);
    }

    static void result(long matchId, int goals, int loses) {
        TestSession.call("admin/cup/match/result", null, "matchid", "" + matchId, "goals", "" + goals, "loses", "" + loses);
    }

    /** Logs in through the app's screens and opens the 赛事 tab, where every cup job starts. */
    static Device openCupsTab(TestSession s) {
        Device d = s.login();
        d.tap("赛事");
        d.waitFor(1500);
        return d;
    }

    /** Taps, then waits as long as a person would before the next tap (the app ignores taps within a second). */
    static void tap(Device d, String key) {
        d.tap(key);
        d.waitFor(1100);
    }

    /** A picture file on the phone. */
    static File picture(String name, int colour) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }
}
