/*
 * Drives the captain's phone through the match detail's "more" menu to edit a published match and
 * to cancel one, then checks both the backend store and the screen. Each test makes a new team,
 * publishes a match one day ahead with backend calls, and opens it as the captain. It then taps
 * views by id name or text, letting the main looper run with MatchSupport.pass so replies and
 * delayed work land before the asserts.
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

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Editing a match and cancelling one, from the detail's "更多" menu. */
@RunWith(RobolectricTestRunner.class)
public class EditCancelTest {

    /**
     * Runs once before the first test of the class, not before each test.
     */
    @BeforeClass
    public static void backendFirst() {
        Device.backend();
    }

    @Before
    public void freshProcess() {
        // Clears the app's list of open screens and the event bus's handlers and producers, so
        // screens from an earlier test get no events.
        MatchSupport.freshProcess();
    }

    @Test
    public void editMatch() {
        List<TestSession> t = MatchSupport.team("Rovers", "老王", 7);
        // Published as 11-a-side at "工体"; the edit below changes both the type and the ground.
        long m = MatchSupport.publish(t.get(0), "City FC", "工体", 11, System.currentTimeMillis() + 86400000L);
        Device d = MatchSupport.openFirstMatch(t.get(0));
        d.tap("header_more_layout");
        d.tap("modify_match_text");
        MatchSupport.pass(d, 1500);
        d.type("etxt_issue_match_address_value", "奥体中心");
        // The assert on type "7" below shows that this tap switches the type away from 11.
        d.tap("qirenzhi");
        MatchSupport.pass(d, 900);
        d.tap("保存");
        MatchSupport.pass(d, 2000);

        // match(m) reads the store row again on each call, so it reflects the save.
        assertEquals("奥体中心", MatchSupport.match(m).get("groudname"));
        assertEquals("7", MatchSupport.match(m).get("type"));
        assertEquals("奥体中心", MatchSupport.texts(d, "match_address_text").get(0));
    }

    @Test
    public void cancelMatch() {
        List<TestSession> t = MatchSupport.team("Rovers", "老王", 7);
        long m = MatchSupport.publish(t.get(0), "City FC", "工体", 11, System.currentTimeMillis() + 86400000L);
        Device d = MatchSupport.openFirstMatch(t.get(0));
        d.tap("header_more_layout");
        d.tap("cancel_match_text");
        d.tap("widget_dialog_ok");
        MatchSupport.pass(d, 2000);

        // The match row's cancelled column must read 1 after the dialog is confirmed.
        assertEquals(1L, Backend.num(MatchSupport.match(m).get("cancelled")));
        assertEquals("com.rennorex.footapp.account.home.HomeActivity", d.current().getClass().getName());
        // The rival name must no longer be among the shown texts of the home list.
        assertFalse(MatchSupport.texts(d, "list_view").contains("City FC"));
    }
}
