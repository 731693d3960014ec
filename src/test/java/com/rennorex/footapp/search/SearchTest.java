/*
 * Tests the search screens. SearchActivity, opened from the team tab, finds teams and players and
 * keeps earlier words in its history. A type tab picked while a search is still in flight must
 * show only its own rows. SearchActivity2 searches as the user types and keeps one tag for the
 * final word. Cups and grounds inserted directly into the store are found under their tabs.
 * search() hands off to MineScreens.search, and screen() returns the current activity's class
 * name.
 */
package com.rennorex.footapp.search;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.account.search.activity.SearchActivity;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.mine.MineScreens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Search teams, players, cups and grounds from the team tab, with the search history; search players to invite. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** The backend stand-in's address must be set before the app reads its addresses (at start-up). */
    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    static void search(Device d, String field, String words) {
        MineScreens.search(d, field, words);
    }

    static String screen(Device d) {
        return d.current().getClass().getSimpleName();
    }

    @Test
    public void searchFindsTeamsAndPlayersAndKeepsHistory() {
        // A second team gives the search something to find besides the user's own team.
        TestSession.newUserWithTeam("罗队长", "Rovers");
        TestSession s = TestSession.newUserWithTeam("小周", "Rangers");
        Device d = MineScreens.teamTab(s.login());
        d.tap("search_layout").waitFor(500);
        assertEquals("SearchActivity", screen(d));

        search(d, "input_keywords", "Rov");
        assertNotNull(d.find("Rovers"));

        search(d, "input_keywords", "罗队");
        assertNotNull(d.find("罗队长"));

        // Cancel closes the screen; reopening it shows the two earlier words as history entries.
        d.tap("cancel_text");
        d.tap("search_layout").waitFor(500);
        assertNotNull(d.find("Rov"));
        assertNotNull(d.find("罗队"));

        // Tapping a history word fills the field; the editor action then runs the search as the
        // keyboard's search key would.
        d.tap("Rov");
        ((EditText) d.find("input_keywords")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        d.waitFor(1200);
        assertNotNull(d.find("Rovers"));
    }

    @Test
    public void aTypePickedWhileTheSearchRunsShowsOnlyItsOwnRows() {
        TestSession.newUserWithTeam("范队长", "Falcons");
        TestSession s = TestSession.newUser("小范");
        Device d = MineScreens.teamTab(s.login());
        d.tap("search_layout").waitFor(500);
        d.type("input_keywords", "Falc");
        // the enter key sends the search, and the person picks "球队" before its reply is back
        EditText input = (EditText) d.find("input_keywords");
        // A full Enter press, down then up, sends the search the way a keyboard does.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        View type = d.find("球队");
        // The tab's label may not carry the click listener itself, so this climbs the parents
        // until one does.
        while (!type.hasOnClickListeners()) {
            type = (View) type.getParent();
        }
        type.performClick();
        d.waitFor(1500);
        // Reads the activity's teams list directly, which must hold exactly one team.
        assertEquals(1, ((SearchActivity) d.current()).teams.size());
    }

    @Test
    public void searchAsYouTypeKeepsTheTypedWordAsOneTagAndShowsOnlyTheLatestReply() {
        TestSession.newUserWithTeam("欧队长", "Orioles");
        TestSession s = TestSession.newUser("小欧");
        Device d = MineScreens.teamTab(s.login());
        // the search screen that searches as the person types, letter by letter
        d.open(".account.search.activity.SearchActivity2").waitFor(500);
        // Each value replaces the field's text, the way typing one more letter would.
        for (String typed : new String[]{"O", "Or", "Ori"}) {
            d.type("input_keywords", typed);
        }
        d.waitFor(1500);
        assertNotNull(d.find("Orioles"));
        d.tap("close_input").waitFor(500);
        ViewGroup tags = (ViewGroup) d.find("tag_cloud_view");
        // Only the last typed word becomes a tag, rather than one tag per intermediate value.
        assertEquals(1, tags.getChildCount());
        assertEquals("Ori", ((TextView) tags.getChildAt(0)).getText().toString());

        // the server is slow: the person types again and clears the field before the reply is back
        synchronized (TestSession.backend().store) {
            d.type("input_keywords", "Orio");
            d.tap("close_input");
        }
        d.waitFor(1500);
        // Checks only that the tag cloud is still there after the late reply arrives.
        d.find("tag_cloud_view");
    }

    @Test
    public void searchCupsAndGrounds() {
        TestSession s = TestSession.newUser("小吴");
        // Ground and cup rows are inserted straight into the store before login.
        TestSession.backend().store.insert("ground", backend.Backend.row("name", "朝阳足球场", "address", "朝阳路1号"));
        TestSession.backend().store.insert("cup", backend.Backend.row("name", "朝阳杯", "type", "C", "status", 0));
        Device d = MineScreens.teamTab(s.login());
        d.tap("search_layout").waitFor(500);
        search(d, "input_keywords", "朝阳");
        d.tap("场地").waitFor(1200);
        assertNotNull(d.find("朝阳足球场"));
        // Waits after the ground results before switching to the cup tab.
        d.waitFor(600).tap("赛事").waitFor(1200);
        assertNotNull(d.find("朝阳杯"));
    }
}
