/*
 * Checks the training and event detail screens a player opens, and the attendance each one stores.
 * Plans are created straight through the "v1.4.1/plan/save" API, then opened on a device. A
 * training sign-up leaves attend status 1, and leave from an event leaves status 2. One test swaps
 * the lineup-update handler for one that fails, and restores it in finally. It checks that the
 * confirm screen and its edit survive the refusal and that a retry then saves.
 */
package com.rennorex.footapp.match;

import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A training's and an event's details: a player signs up for the training and asks for leave from the event. */
@RunWith(RobolectricTestRunner.class)
public class TrainingEventTest {

    @BeforeClass
    public static void backendFirst() {
        Device.backend();
    }

    @Before
    public void freshProcess() {
        MatchSupport.freshProcess();
    }

    /**
     * Saves a plan starting one day from now, with planType "1" for a training or "2" for an
     * event, and returns its id.
     */
    private static long plan(TestSession c, String planType, String ground, String title) {
        // 86400000 ms is one day, formatted as "yyyy-MM-dd HH:mm" in the default time zone.
        String when = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L));
        // The fixed remark "带水" is what the detail's train_mark shows.
        JSONObject o = TestSession.call("v1.4.1/plan/save", c.token, "teamid", String.valueOf(c.teamId), "plantype", planType,
                "groudid", "0", "groudname", ground, "title", title, "type", "11", "remark", "带水", "starttime", when);
        // The id is read from data.matchid; a reply without a "data" object makes getJSONObject
        // return null and this line throw.
        return o.getJSONObject("data").getLongValue("matchid");
    }

    @Test
    public void trainingDetail() {
        List<TestSession> t = MatchSupport.team("Rovers", "老王", 7, "小李", 9);
        long m = plan(t.get(0), "1", "朝阳公园", "");
        // The detail is opened by the player 小李, not by the captain.
        Device d = MatchSupport.openFirstMatch(t.get(1));
        assertEquals("com.rennorex.footapp.team.match.activity.TrainDetailActivity", d.current().getClass().getName());
        assertEquals("朝阳公园", MatchSupport.texts(d, "train_ground_value").get(0));
        assertEquals("带水", MatchSupport.texts(d, "train_mark").get(0));
        // Only the presence of the degree sign is checked, not a temperature.
        assertTrue(MatchSupport.texts(d, "weather_text").get(0).contains("℃"));
        // Signing up should store attend status 1 for 小李 and list him in enter_gridview.
        d.tap("enter_train");
        MatchSupport.pass(d, 1500);

        assertEquals(1L, Backend.num(MatchSupport.backend().store.first("attend", "matchid", m, "playerid",
                MatchSupport.playerId(t.get(1))).get("status")));
        assertTrue(MatchSupport.texts(d, "enter_gridview").contains("小李"));
    }

    /** The captain confirms who came to a training; a save the server refuses keeps the screen and its edit to try again. */
    @Test
    public void trainingAttendanceSurvivesAFailedSave() {
        List<TestSession> t = MatchSupport.team("Rovers", "老王", 7);
        long m = plan(t.get(0), "1", "朝阳公园", "");
        Device d = MatchSupport.openFirstMatch(t.get(0));
        // The captain opens the attendance confirm screen, TrainBeoutActivity.
        d.tap("confirm_beout_btn");
        MatchSupport.pass(d, 1500);
        // 老王 is picked among those not marked as having come, then moved in with enter_button.
        MatchSupport.tapIn(d, "no_enter_gridview", "老王");
        d.tap("enter_button");
        MatchSupport.pass(d, 900);
        Backend b = MatchSupport.backend();
        // The real handler is kept so it can be put back afterwards.
        Backend.Handler update = b.handler("v1.4.1/plan/lineup/update");
        try {
            // While swapped, every lineup update fails with status 500 and the message "服务器繁忙".
            b.on("v1.4.1/plan/lineup/update", r -> {
                throw Backend.fail(500, "服务器繁忙");
            });
            // Leaving with the back arrow sends the save, which meets the failing handler.
            d.tap("left_image_view");
            MatchSupport.pass(d, 1500);
        } finally {
            // Restoring in finally puts the real handler back even if the taps above throw.
            b.on("v1.4.1/plan/lineup/update", update);
        }
        // The server's message shows as a toast, and the screen and 老王's move stay in place.
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        assertEquals("com.rennorex.footapp.team.match.activity.TrainBeoutActivity", d.current().getClass().getName());
        assertTrue(MatchSupport.texts(d, "enter_gridview").contains("老王"));
        // A second back tap, now against the real handler, saves and returns to the training
        // detail.
        d.tap("left_image_view");
        MatchSupport.pass(d, 1500);

        // Status 1 for the captain shows that the retried edit was stored.
        assertEquals(1L, Backend.num(MatchSupport.backend().store.first("attend", "matchid", m, "playerid",
                MatchSupport.playerId(t.get(0))).get("status")));
        assertEquals("com.rennorex.footapp.team.match.activity.TrainDetailActivity", d.current().getClass().getName());
    }

    @Test
    public void eventDetail() {
        List<TestSession> t = MatchSupport.team("Rovers", "老王", 7, "小李", 9);
        long m = plan(t.get(0), "2", "老地方", "赛后聚餐");
        // The event is opened by the player 小李.
        Device d = MatchSupport.openFirstMatch(t.get(1));
        assertEquals("com.rennorex.footapp.team.match.activity.EventDetailActivity", d.current().getClass().getName());
        assertEquals("赛后聚餐", MatchSupport.texts(d, "event_theme_value").get(0));
        assertEquals("老地方", MatchSupport.texts(d, "event_ground_value").get(0));
        // Asking for leave goes through a confirm dialog, then stores status 2 and lists 小李 in
        // leave_gridview.
        d.tap("leave_event");
        d.tap("widget_dialog_ok");
        MatchSupport.pass(d, 1500);

        assertEquals(2L, Backend.num(MatchSupport.backend().store.first("attend", "matchid", m, "playerid",
                MatchSupport.playerId(t.get(1))).get("status")));
        assertTrue(MatchSupport.texts(d, "leave_gridview").contains("小李"));
    }
}
