package com.rennorex.footapp.match;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Set-up shared by the match tests: a team with players, matches made the way the app makes them. */
final class MatchSupport {

    private MatchSupport() {
    }

    /** The captain (creator and admin) of a new team and, joined by its invite code, players wearing the numbers. */
    static List<TestSession> team(String teamName, String captain, int captainNo, Object... nameNo) {
        List<TestSession> all = new ArrayList<>();
        TestSession c = TestSession.newUserWithTeam(captain, teamName);
        all.add(c);
        String code = (String) Backend.str(backend().store.get("team", c.teamId).get("invitecode"));
        setNumber(c, c, captainNo);
        for (int i = 0; i + 1 < nameNo.length; i += 2) {
            TestSession p = TestSession.newUser((String) nameNo[i]);
            TestSession.call("v2.0/teammanagerplayer/beinvitedjointeam", p.token, "jionteamtype", "invitecode",
                    "teaminvitecode", code);
            p.teamId = c.teamId;
            setNumber(c, p, (Integer) nameNo[i + 1]);
            all.add(p);
        }
        return all;
    }

    /**
     * The phone starts each test with a fresh app process: the app's event bus (a static of the process) holds no
     * subscribers of screens left open by an earlier test
     */
    static void freshProcess() {
        try {
            // and the app's own list of its open screens (another static) is empty
            java.lang.reflect.Field stack = com.rennorex.footapp.base.controller.AppContextUtils.class.getDeclaredField("activityStack");
            stack.setAccessible(true);
            ((List<?>) stack.get(null)).clear();
            for (String name : new String[]{"handlersByType", "producersByType"}) {
                java.lang.reflect.Field f = com.squareup.otto.Bus.class.getDeclaredField(name);
                f.setAccessible(true);
                ((Map<?, ?>) f.get(com.rennorex.footapp.bus.BusHelper.bus)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Backend backend() {
        return TestSession.backend();
    }

    static long playerId(TestSession s) {
        return Backend.num(backend().store.first("player", "teamid", s.teamId, "userid", s.userId).get("id"));
    }

    private static void setNumber(TestSession admin, TestSession p, int no) {
        TestSession.call("v2.0/teammanagerplayer/editplayer", admin.token, "playerid", String.valueOf(playerId(p)),
                "no", String.valueOf(no));
    }

    /** A match published by the captain as PublishMatchActivity sends it; returns its id. */
    static long publish(TestSession captain, String rival, String ground, int type, long startMs) {
        JSONObject o = TestSession.call("creatematch", captain.token, "teamid", String.valueOf(captain.teamId),
                "rivalid", "0", "rivalname", rival, "groudname", ground, "color", "红", "starttimems", String.valueOf(startMs),
                "type", String.valueOf(type), "nature", "0", "max_ok_num", "0", "remark", "", "desc", "", "message", "");
        return o.getLongValue("matchid");
    }

    /** Signs a player up (status 1) or asks for leave (2) as MatchDetailActivity does. */
    static void answer(TestSession p, long matchId, int status) {
        TestSession.call("v2/allotposition", p.token, "matchid", String.valueOf(matchId), "status", String.valueOf(status),
                "reason", "", "full", "1");
    }

    static Map<String, Object> match(long id) {
        return backend().store.get("match", id);
    }

    /** The match's stored events. */
    static List<Map<String, Object>> events(long matchId) {
        return backend().store.find("matchevent", "matchid", matchId);
    }

    /** Lets time pass on the phone (delayed work runs, replies arrive; up to 0.9 s of it on the wall clock too, as taps
     *  closer together than that are taken for one). */
    static void pass(Device d, long millis) {
        long end = System.currentTimeMillis() + Math.min(millis, 900);
        for (long t = 0; t < millis; t += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            d.waitFor(60);
        }
        d.waitFor(Math.max(300, end - System.currentTimeMillis()));
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static JSONArray array(JSONObject o, String key) {
        return o.getJSONArray(key);
    }

    /** Taps, inside the view with the id name, the item or cell that shows the text (a name in a grid of players). */
    static void tapIn(Device d, String containerId, String text) {
        View container = d.find(containerId);
        if (container instanceof RecyclerView) {
            container.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
            container.layout(0, 0, 1080, container.getMeasuredHeight());
        }
        View hit = findText(container, text);
        if (hit == null) {
            throw new AssertionError("no '" + text + "' in " + containerId);
        }
        View item = hit;
        while (item.getParent() != container && item.getParent() instanceof View) {
            item = (View) item.getParent();
        }
        if (container instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) container;
            int pos = list.getPositionForView(item);
            list.performItemClick(item, pos, list.getAdapter().getItemId(pos));
        } else if (container instanceof RecyclerView) {
            item.performClick();
        } else {
            hit.performClick();
        }
        d.settle();
    }

    /** Taps, inside the view with the id name, the first shown view with the other id name (a row's delete icon). */
    static void tapIdIn(Device d, String containerId, String id) {
        View hit = findId(d, d.find(containerId), id);
        if (hit == null) {
            throw new AssertionError("no '" + id + "' in " + containerId);
        }
        hit.performClick();
        d.settle();
    }

    private static View findId(Device d, View v, String id) {
        if (!v.isShown()) {
            return null;
        }
        if (id.equals(d.idName(v))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findId(d, ((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** All the texts shown inside the view with the id name, in screen order. */
    static List<String> texts(Device d, String id) {
        List<String> out = new ArrayList<>();
        collect(d.find(id), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Keys a number on the minute / shirt-number keypad (positions: 1-3, clear, 4-6, undo, 7-9, 0). */
    static void key(Device d, String digits) {
        int[] pos = {11, 0, 1, 2, 4, 5, 6, 8, 9, 10};
        for (char c : digits.toCharArray()) {
            d.pick("gridview_goaldate_grid", pos[c - '0']);
        }
    }

    /** The captain's phone on the detail of the first match of the team card. */
    static Device openFirstMatch(TestSession s) {
        Device d = s.login();
        pass(d, 1500);
        d.pick("schedule_listview", 0);
        pass(d, 3000);
        return d;
    }
}
