package com.rennorex.footapp.team;

import android.view.View;
import android.widget.TextView;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Steps the team and players tests share: what a user does on the team screens. */
final class TeamScreens {

    private TeamScreens() {
    }

    static void onScreen(Device d, String activity) {
        assertEquals(activity, d.current().getClass().getSimpleName());
    }

    static String text(Device d, String key) {
        return ((TextView) d.find(key)).getText().toString();
    }

    /** Waits (up to five seconds) until the view shows the text, as a person waits for a screen to fill. */
    static void waitForText(Device d, String key, String expected) {
        for (int i = 0; i < 25; i++) {
            try {
                if (expected.equals(text(d, key))) {
                    return;
                }
            } catch (AssertionError e) {
                // not shown yet
            }
            d.waitFor(200);
        }
        assertEquals(expected, text(d, key));
    }

    static boolean shows(Device d, String key) {
        try {
            return d.find(key).isShown();
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Keypad positions of the shirt-number screens: 1 2 3 clear / 4 5 6 undo / 7 8 9 0. */
    static void typeNumber(Device d, int number) {
        for (char c : String.valueOf(number).toCharArray()) {
            int digit = c - '0';
            int position = digit == 0 ? 11 : digit <= 3 ? digit - 1 : digit <= 6 ? digit : digit + 1;
            d.pick("gridview_goaldate_grid", position);
        }
    }

    /** Logs in through the app's screens and waits until the team tab shows the user's team. */
    static Device loginToTeam(TestSession s, String teamName) {
        Device d = s.login();
        waitForText(d, "team_title", teamName);
        return d;
    }

    /** Logs in a user without a team; the team tab offers to create one. */
    static Device loginWithoutTeam(TestSession s) {
        Device d = s.login();
        waitForText(d, "login_create_team_btn", "创建球队");
        return d;
    }

    /** A tap on a screen whose buttons ignore a second tap within a second (NoDoubleClickListener). */
    static void tapLater(Device d, String key) {
        d.waitFor(1100);
        d.tap(key).waitFor(500);
    }

    /** On the team's player list: adds a player by hand with a number and the role 队员. */
    static void addPlayer(Device d, String name, String phone, int number) {
        tapLater(d, "rl_create_teammate");
        onScreen(d, "CreateTeamMateActivity");
        d.type("et_teammate_name", name);
        d.type("et_link_phone", phone);
        tapLater(d, "tv_polo_shirt_number");
        typeNumber(d, number);
        tapLater(d, "btn_quedingbutton");
        tapLater(d, "tv_team_role");
        d.tap("队员");
        tapLater(d, "保存");
        tapLater(d, "bt_create");
        d.waitFor(500);
    }

    static Map<String, Object> player(TestSession s, String shownName) {
        List<Map<String, Object>> rows = backend().store.find("player", "teamid", s.teamId, "remarkname", shownName);
        assertTrue("no player " + shownName, !rows.isEmpty());
        return rows.get(0);
    }

    static Backend backend() {
        return TestSession.backend();
    }

    static View view(Device d, String key) {
        return d.find(key);
    }

    /** Types the words into a search field and presses the keyboard's search key. */
    static void search(Device d, String field, String words) {
        d.type(field, words);
        ((android.widget.EditText) d.find(field)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        d.waitFor(1200);
    }

    /** Picks the row of a list view that shows the text. */
    static void pickRow(Device d, String list, String rowText) {
        android.widget.AdapterView<?> v = (android.widget.AdapterView<?>) d.find(list);
        for (int i = 0; i < v.getAdapter().getCount(); i++) {
            View row = v.getAdapter().getView(i, null, (android.view.ViewGroup) v);
            if (contains(row, rowText)) {
                d.pick(list, i);
                return;
            }
        }
        throw new AssertionError("no row '" + rowText + "' in " + list);
    }

    private static boolean contains(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (contains(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
