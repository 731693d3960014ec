package com.rennorex.footapp.vote;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What the vote and team data tests do on the device and read off it, and the set-up they share: a team with
 * players (each joined with the team's invite code, as the app's join screen sends it).
 */
final class Votes {

    private Votes() {
    }

    static Backend backend() {
        return TestSession.backend();
    }

    /** An admin with a team, and players who joined it with its invite code. */
    static TestSession[] team(String team, String admin, String... players) {
        TestSession a = TestSession.newUserWithTeam(admin, team);
        TestSession[] all = new TestSession[players.length + 1];
        all[0] = a;
        Map<String, Object> t = backend().store.get("team", a.teamId);
        for (int i = 0; i < players.length; i++) {
            TestSession p = TestSession.newUser(players[i]);
            TestSession.call("v2.0/teammanagerplayer/beinvitedjointeam", p.token, "jionteamtype", "invitecode",
                    "teaminvitecode", String.valueOf(t.get("invitecode")));
            p.teamId = a.teamId;
            all[i + 1] = p;
        }
        return all;
    }

    /** A general vote the user launched (what the launch screen sends), open for a year; returns its id. */
    static long generalVote(TestSession s, String title, String... options) {
        StringBuilder items = new StringBuilder("[");
        for (String o : options) {
            items.append(items.length() > 1 ? "," : "").append("{\"title\":\"").append(o).append("\"}");
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.YEAR, 1);
        String end = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.getTime());
        return TestSession.call("v2.0/vote/savevote", s.token, "teamid", String.valueOf(s.teamId), "type", "1",
                "title", title, "remarks", "", "endingtime", end, "showname", "1", "selectedmore", "0",
                "itemArray", items.append("]").toString()).getJSONObject("data").getJSONObject("vote").getLongValue("id");
    }

    /**
     * A match the admin played and finished a day ago, as the match screens send it: published, started, its events
     * recorded ("actionarray", e.g. {@link #goal}), ended, and the attendance of the given players confirmed.
     */
    static long playedMatch(TestSession admin, String rival, String events, TestSession... present) {
        long start = System.currentTimeMillis() - 24 * 3600 * 1000L;
        long id = TestSession.call("creatematch", admin.token, "teamid", String.valueOf(admin.teamId), "rivalname", rival,
                "starttimems", String.valueOf(start), "type", "11").getLongValue("matchid");
        String m = String.valueOf(id);
        TestSession.call("startmatch", admin.token, "matchid", m);
        if (events != null) {
            TestSession.call("addaction", admin.token, "matchid", m, "actionarray", events);
        }
        TestSession.call("endmatch", admin.token, "matchid", m);
        StringBuilder list = new StringBuilder("[");
        for (TestSession p : present) {
            list.append(list.length() > 1 ? "," : "").append("{\"playerid\":").append(player(p).get("id"))
                    .append(",\"status\":1}");
        }
        TestSession.call("match/modifyendmatch", admin.token, "matchid", m, "playerlist", list.append("]").toString());
        return id;
    }

    /** An own-team goal at a minute, with its assist (the event shape of the match screens). */
    static String goal(TestSession scorer, TestSession assist, int minute) {
        String id = String.valueOf(System.nanoTime());
        return "{\"id\":\"" + id + "\",\"event\":\"goal\",\"playerid\":" + player(scorer).get("id")
                + ",\"time\":" + minute + ",\"isrival\":0,\"assist\":{\"id\":\"" + id
                + "\",\"event\":\"assist\",\"playerid\":" + player(assist).get("id") + ",\"time\":" + minute
                + ",\"isrival\":0}}";
    }

    /** The player row of a user in the team. */
    static Map<String, Object> player(TestSession s) {
        return backend().store.first("player", "teamid", s.teamId, "userid", s.userId);
    }

    /** From the team home: the menu, then "launch a vote"; the device ends on the launch screen. */
    static Device launch(Device d) {
        d.tap("menu_btn").waitFor(300);
        d.tap("launch_vote_layout").waitFor(1500);
        onScreen(d, "LaunchVoteActivity");
        return d;
    }

    /** Sets a date picker dialog one year ahead (a swipe on its year wheel) and confirms it. The screens take a
     *  second tap within a second for a double tap, so this takes a second, as a person would. */
    static Device pickNextYear(Device d) {
        d.scroll("widget_wheels/0", false, 1);
        d.tap("widget_dialog_ok");
        return d.waitFor(1000);
    }

    /** Logs the current user out (Me, settings, log out) and another one in; the device ends on home. */
    static Device switchTo(Device d, TestSession other) {
        d.tap("我").waitFor(800);
        d.tap("rl_setting").waitFor(800);
        d.tap("exit_btn").waitFor(1500);
        d.tap("login_phone");
        d.type("phone_edit", other.phone);
        d.type("phonecode_edit", other.password);
        d.tap("login_btn");
        return d.waitFor(2000);
    }

    static String screen(Device d) {
        return d.current() == null ? "" : d.current().getClass().getSimpleName();
    }

    static void onScreen(Device d, String activity) {
        assertEquals(activity, screen(d));
    }

    static String text(Device d, String key) {
        return ((TextView) d.find(key)).getText().toString();
    }

    /** True when a shown text view of the current screen contains this text. */
    static boolean showsPart(Device d, String part) {
        return contains(d.current().getWindow().getDecorView(), part);
    }

    private static boolean contains(View v, String part) {
        if (!v.isShown()) {
            return false;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (contains(g.getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void assertShows(Device d, String text) {
        assertTrue("'" + text + "' not on " + screen(d), showsPart(d, text));
    }

    /** The votes the stand-in keeps for a team. */
    static List<Map<String, Object>> votes(long teamId) {
        return backend().store.find("vote", "teamid", teamId);
    }

    /** Backs out of every screen, as a person leaving the app would. */
    static void leave(Device d) {
        for (int i = 0; d != null && d.current() != null && i < 30; i++) {
            d.back();
        }
    }
}
