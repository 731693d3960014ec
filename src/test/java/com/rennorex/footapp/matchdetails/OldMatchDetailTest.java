/*
 * Checks the older match detail against matches made through the "creatematch" API: the header,
 * the album's photos with their comments and likes, look-only opening, attendance, the lineup,
 * match events, the timeline and the pre-upload image preview. Album contents are inserted
 * straight into the store's "zone" and "zoneimg" rows, and likes and comments go through the API.
 * No per-test reset runs here, so each test keeps its team name unique with a nanoTime stamp or a
 * phone-number suffix. showDetail writes the shared preferences the older screens read, builds a
 * Match from "matchinfo" and starts the activity.
 */
package com.rennorex.footapp.matchdetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rennorex.entity.Match;
import com.rennorex.footapp.PhotoDetailsActivity;
import com.rennorex.footapp.R;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.util.SharedUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The older match detail (matchdetails/MatchDetailsActivity), opened for a match published through the current
 * generation, the way the older match lists and messages open it: extras "matchId", "isLook" and the match itself
 * ("match", built from the "matchinfo" reply as those screens build it): the match, its album's photo with its
 * comments, and the attendance check during the match.
 */
@RunWith(RobolectricTestRunner.class)
public class OldMatchDetailTest {

    @BeforeClass
    public static void backendFirst() {
        // Runs once, before any test.
        TestSession.backend();
    }

    @Test
    public void showsTheMatch() {
        // nanoTime % 100000 keeps at most five digits, used in both team names.
        String stamp = String.valueOf(System.nanoTime() % 100000);
        TestSession captain = TestSession.newUserWithTeam("老张" + stamp, "Old Boys " + stamp);
        // Kick-off is two days ahead.
        long start = System.currentTimeMillis() + 2 * 86400000L;
        long matchId = TestSession.call("creatematch", captain.token, "teamid", String.valueOf(captain.teamId),
                "rivalid", "0", "rivalname", "Rangers " + stamp, "groudname", "朝阳体育场", "color", "红",
                "starttimems", String.valueOf(start), "type", "11", "nature", "0", "max_ok_num", "0", "remark", "",
                "desc", "", "message", "").getLongValue("matchid");
        Device d = openDetail(captain, matchId);

        // The current activity's text is the failure message.
        assertTrue(String.valueOf(d.current()), d.current() instanceof MatchDetailsActivity);
        assertEquals("Old Boys " + stamp, text(d, "txt_mymatchteam_name"));
        assertEquals("Rangers " + stamp, text(d, "txt_rivalmatchteam_name"));
        assertEquals("朝阳体育场", text(d, "txt_matchdetails_textView_addressValue"));
        // The date shows as MM-dd of the start in the default time zone, so a start on March 5
        // shows "03-05".
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date(start)), text(d, "txt_mymatch_riqi"));
    }

    @Test
    public void albumPhotoShowsItsComments() {
        TestSession captain = TestSession.newUserWithTeam("相册队长", "相" + TestSession.newPhone().substring(7) + "队");
        // Kick-off two hours ago (7200000 ms).
        long matchId = match(captain, System.currentTimeMillis() - 7200000L);
        // a photo the captain put into the match's album, and a comment on it (as the album's upload and comment do)
        Backend.Store store = TestSession.backend().store;
        // One album post for the match, with filesnum 1, and one image whose "zoneid" points at
        // it.
        Map<String, Object> z = store.insert("zone", Backend.row("teamid", captain.teamId, "userid", captain.userId,
                "type", "match", "matchid", matchId, "matchtime", "", "desc", "", "albumid", 0L, "filesnum", 1L,
                "createtime", Backend.now()));
        Map<String, Object> img = store.insert("zoneimg", Backend.row("zoneid", z.get("id"), "url", "http://img.example/1.png",
                "size", 1L, "isorigin", 0, "createtime", Backend.now()));
        // The comment is tied to the photo by passing the image id as "matchphoto".
        TestSession.call("teamzone/" + z.get("id") + "/comment", captain.token, "content", "好球", "matchphoto", "" + img.get("id"));
        Device d = openDetail(captain, matchId);
        d.tap("相册").waitFor(1500);
        // the grid: the "+" tile, then the photo below it
        d.scroll("list", false);
        // Row 1 holds the photo; in the look-only test row 0 already does.
        d.tap("list/1/img_gridview").waitFor(1000);
        d.tap("tv_details").waitFor(1500);
        assertEquals(PhotoDetailsActivity.class, d.current().getClass());
        // The comment appears prefixed by ": ", and finding it is the check.
        d.find(": 好球");
    }

    @Test
    public void albumPhotoLikedBeforeAnotherIsUnliked() {
        TestSession captain = TestSession.newUserWithTeam("点赞队长", "赞" + TestSession.newPhone().substring(7) + "队");
        // The second user is not joined to the team.
        TestSession mate = TestSession.newUser("后赞队员");
        long matchId = match(captain, System.currentTimeMillis() - 7200000L);
        Backend.Store store = TestSession.backend().store;
        Map<String, Object> z = store.insert("zone", Backend.row("teamid", captain.teamId, "userid", captain.userId,
                "type", "match", "matchid", matchId, "matchtime", "", "desc", "", "albumid", 0L, "filesnum", 1L,
                "createtime", Backend.now()));
        Map<String, Object> img = store.insert("zoneimg", Backend.row("zoneid", z.get("id"), "url", "http://img.example/1.png",
                "size", 1L, "isorigin", 0, "createtime", Backend.now()));
        // both have an avatar (as an upload gives); the captain likes the photo, then the other user does
        store.get("user", captain.userId).put("logo", "http://img.example/c.png");
        store.get("user", mate.userId).put("logo", "http://img.example/m.png");
        // Action "1" likes the photo: the captain first, then the mate.
        TestSession.call("teamzone/" + z.get("id") + "/thumbsup", captain.token, "action", "1", "matchphoto", "" + img.get("id"));
        TestSession.call("teamzone/" + z.get("id") + "/thumbsup", mate.token, "action", "1", "matchphoto", "" + img.get("id"));
        Device d = openDetail(captain, matchId);
        d.tap("相册").waitFor(1500);
        d.scroll("list", false);
        d.tap("list/1/img_gridview").waitFor(1000);
        d.tap("tv_details").waitFor(1500);
        assertEquals(PhotoDetailsActivity.class, d.current().getClass());
        // The captain taps the like box on the photo details; only the captain's like may go, and
        // the mate's single like must stay.
        d.tap("cb_extol").waitFor(1000);
        assertNull(store.first("zonelike", "zoneid", z.get("id"), "userid", captain.userId));
        assertEquals(1, store.find("zonelike", "zoneid", z.get("id"), "userid", mate.userId).size());
    }

    @Test
    public void albumOfAnotherTeamOpensItsFirstPhoto() {
        TestSession captain = TestSession.newUserWithTeam("看相队长", "看" + TestSession.newPhone().substring(7) + "队");
        long matchId = match(captain, System.currentTimeMillis() - 7200000L);
        Backend.Store store = TestSession.backend().store;
        Map<String, Object> z = store.insert("zone", Backend.row("teamid", captain.teamId, "userid", captain.userId,
                "type", "match", "matchid", matchId, "matchtime", "", "desc", "", "albumid", 0L, "filesnum", 2L,
                "createtime", Backend.now()));
        // Two images under a post whose filesnum is 2.
        store.insert("zoneimg", Backend.row("zoneid", z.get("id"), "url", "http://img.example/1.png",
                "size", 1L, "isorigin", 0, "createtime", Backend.now()));
        store.insert("zoneimg", Backend.row("zoneid", z.get("id"), "url", "http://img.example/2.png",
                "size", 1L, "isorigin", 0, "createtime", Backend.now()));
        // opened only to look (as the older lists open another team's match): no "+" tile, the first cell is a photo
        Device d = showDetail(captain.login(), captain, matchId, true);
        d.tap("相册").waitFor(1500);
        d.scroll("list", false);
        // Row 0 opens the image viewer on the first of the two photos, hence "1/2".
        d.tap("list/0/img_gridview").waitFor(1000);
        assertEquals(MatchDetailsImageActivity.class, d.current().getClass());
        assertEquals("1/2", text(d, "indicator"));
    }

    @Test
    public void attendanceIsConfirmedDuringTheMatch() {
        TestSession captain = TestSession.newUserWithTeam("出勤队长", "勤" + TestSession.newPhone().substring(7) + "队");
        // Kick-off ten minutes ago (600000 ms), then the match is started over the API.
        long matchId = match(captain, System.currentTimeMillis() - 600000L);
        TestSession.call("startmatch", captain.token, "matchid", "" + matchId);
        Device d = openDetail(captain, matchId);
        d.tap("赛况").waitFor(1000);
        // The attendance button on the "赛况" tab opens the confirm screen, which must list the
        // captain.
        d.tap("button_querenchuqin").waitFor(1500);
        assertEquals(MatchDetailsConfirmAttendanceActivity.class, d.current().getClass());
        d.find("出勤队长");
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void signedUpPlayerIsOnTheBenchThenOnHisSlot() {
        TestSession captain = TestSession.newUserWithTeam("阵容队长", "阵" + TestSession.newPhone().substring(7) + "队");
        long matchId = match(captain, System.currentTimeMillis() + 86400000L);
        for (String name : new String[]{"报名队员", "第二队员"}) {
            TestSession mate = TestSession.newUser(name);
            // Each user joins by the team's invite code read from the store, then signs up for the
            // match with status "1".
            TestSession.call("v2.0/teammanagerplayer/beinvitedjointeam", mate.token, "jionteamtype", "invitecode",
                    "teaminvitecode", Backend.str(TestSession.backend().store.get("team", captain.teamId).get("invitecode")));
            TestSession.call("v2/allotposition", mate.token, "matchid", "" + matchId, "status", "1", "reason", "");
        }
        Device d = openDetail(captain, matchId);
        // Both signed-up players must appear in main_recyclerview.
        d.find("main_recyclerview/报名队员");
        d.find("main_recyclerview/第二队员");
        // the 4-4-2 over the pitch: each line lies below the next one up, all within the screen's width
        Activity detail = d.current();
        int width = detail.getWindow().getDecorView().getWidth();
        // above starts at Integer.MAX_VALUE, so the goalkeeper has no upper bound; each later line
        // must end at or above the top of the line checked before it.
        int above = Integer.MAX_VALUE;
        for (int[] line : new int[][]{{R.id.GK}, {R.id.DL, R.id.DCL, R.id.DCR, R.id.DR},
                {R.id.ML, R.id.MCL, R.id.MCR, R.id.MR}, {R.id.FCL, R.id.FCR}}) {
            int top = Integer.MAX_VALUE;
            for (int id : line) {
                View place = detail.findViewById(id);
                int[] at = new int[2];
                place.getLocationOnScreen(at);
                // For example, if the goalkeeper's top is 1500, every defender's bottom must be at
                // most 1500, and each slot must lie within 0 to the decor width.
                assertTrue(detail.getResources().getResourceEntryName(id), at[1] + place.getHeight() <= above
                        && at[0] >= 0 && at[0] + place.getWidth() <= width);
                top = Math.min(top, at[1]);
            }
            // The next line up is bounded by the smallest top in this line.
            above = top;
        }
        for (int other : new int[]{R.id.FC, R.id.AML, R.id.AMC, R.id.AMR, R.id.MC, R.id.DC}) {
            // Slots outside the 4-4-2 must not be in the layout at all.
            assertNull(detail.findViewById(other));
        }

        // In the lineup editor, row 0 is 报名队员 and row 1 is 第二队员; tapping the GK slot and then row
        // 1 puts 第二队员 in goal before saving.
        d.tap("txt_lineup_textView").waitFor(1000);
        assertEquals(ReviseLineUpShiyiActivity.class, d.current().getClass());
        d.find("linup_recyclerview/0/报名队员");
        d.tap("GK");
        d.tap("linup_recyclerview/1/第二队员").waitFor(500);
        d.tap("rel_modifiedlineupshiyi_savebutton").waitFor(1500);
        d.back();
        // The detail is opened afresh so it reads "matchinfo" again, and the GK slot must then
        // show 第二队员.
        showDetail(d, captain, matchId);
        d.find("GK/第二队员");
    }

    @Test
    public void redCardAfterAYellowPickNamesNoPlayer() {
        TestSession captain = TestSession.newUserWithTeam("犯规队长", "犯" + TestSession.newPhone().substring(7) + "队");
        long matchId = match(captain, System.currentTimeMillis() - 600000L);
        TestSession.call("startmatch", captain.token, "matchid", "" + matchId);
        Device d = openDetail(captain, matchId);
        d.tap("赛况").waitFor(1000);
        d.tap("txt_writerelative").waitFor(1500);
        assertEquals(EntryGameActivity.class, d.current().getClass());
        // The host-foul entry opens with the yellow-card list.
        d.tap("tv_host_foul").waitFor(1500);
        // the captain is picked in the yellow-card list, then the card is switched to red: the red list shows no pick
        d.pick("rv_list", 0);
        d.tap("rb_red_brand").waitFor(1500);
        d.tap("btn_baocunbtn").waitFor(1500);
        Map<String, Object> red = TestSession.backend().store.first("matchevent", "matchid", matchId, "event", "red");
        // The stored red event carries -101, not the captain's id.
        assertEquals(-101L, Backend.num(red.get("playerid")));
    }

    @Test
    public void guestOwnGoalAfterSwitchingBackNamesNoPlayer() {
        TestSession captain = TestSession.newUserWithTeam("乌龙队长", "乌" + TestSession.newPhone().substring(7) + "队");
        long matchId = match(captain, System.currentTimeMillis() - 600000L);
        TestSession.call("startmatch", captain.token, "matchid", "" + matchId);
        Device d = openDetail(captain, matchId);
        d.tap("赛况").waitFor(1000);
        d.tap("txt_writerelative").waitFor(1500);
        // The guest-goal entry is opened.
        d.tap("kedui_jinqiu").waitFor(1500);
        // an own goal by the captain is picked, then the kind is changed and changed back: the list shows no pick
        d.tap("radiobutton_wulongqiu");
        // A player is picked for an own goal, then the kind goes to a normal goal and back before
        // saving.
        d.pick("wulong_recyclerview", 0);
        d.tap("radiobutton_yundongjinqiu");
        d.tap("radiobutton_wulongqiu");
        d.tap("btn_baocuo").waitFor(1500);
        Map<String, Object> goal = TestSession.backend().store.first("matchevent", "matchid", matchId, "event", "goal");
        // The stored goal carries -101, not the captain's id.
        assertEquals(-101L, Backend.num(goal.get("playerid")));
    }

    @Test
    public void timelineStartRowShowsItsOwnScore() {
        TestSession captain = TestSession.newUserWithTeam("时间队长", "时" + TestSession.newPhone().substring(7) + "队");
        long matchId = match(captain, System.currentTimeMillis() - 600000L);
        TestSession.call("startmatch", captain.token, "matchid", "" + matchId);
        Device d = openDetail(captain, matchId);
        d.tap("赛况").waitFor(1000);
        // a guest goal is entered, then the timeline is back: the start row above the goal row
        d.tap("txt_writerelative").waitFor(1500);
        d.tap("kedui_jinqiu").waitFor(1500);
        // A guest goal is saved, and the back tap returns to the timeline.
        d.tap("btn_baocuo").waitFor(1500);
        d.tap("rel_entrygame_fanhui").waitFor(1500);
        // The goal row shows the running score 0 : 1, while the start row above it keeps 0 : 0.
        assertEquals("0 : 1", text(d, "list_mylistview/1/txt_bifenling"));
        assertEquals("比赛开始", text(d, "list_mylistview/0/txt_startend"));
        assertEquals("0 : 0", text(d, "list_mylistview/0/txt_bifenling"));
    }

    @Test
    public void photosPreviewedBeforeUploadSwipeToTheNext() {
        TestSession captain = TestSession.newUserWithTeam("预览队长", "览" + TestSession.newPhone().substring(7) + "队");
        long matchId = match(captain, System.currentTimeMillis() - 7200000L);
        Device d = openDetail(captain, matchId);
        // the preview of two photos picked for upload, as PutPhotoActivity opens it (no photo details)
        Activity from = d.current();
        ArrayList<String> urls = new ArrayList<String>();
        urls.add("file:///sdcard/DCIM/1.jpg");
        urls.add("file:///sdcard/DCIM/2.jpg");
        // The viewer gets two local URLs and start index 0, and no photo details.
        Intent intent = new Intent(from, MatchDetailsImageActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", 0);
        from.startActivity(intent);
        // settle lets the new activity come up before current() is read.
        d.settle();
        assertEquals(MatchDetailsImageActivity.class, d.current().getClass());
        ((ViewPager) d.find("pager")).setCurrentItem(1);
        d.settle();
        assertEquals("2/2", text(d, "indicator"));
    }

    /**
     * Creates a match against "Rovers" at 朝阳公园 kicking off at start, and returns its id from the
     * reply.
     */
    private static long match(TestSession captain, long start) {
        return TestSession.call("creatematch", captain.token, "teamid", "" + captain.teamId, "rivalid", "0",
                "rivalname", "Rovers", "groudname", "朝阳公园", "color", "红", "starttimems", "" + start, "type", "11",
                "nature", "0", "max_ok_num", "0").getLongValue("matchid");
    }

    /** Logs in and opens the older match detail of the match as the older lists open it. */
    private static Device openDetail(TestSession captain, long matchId) {
        return showDetail(captain.login(), captain, matchId);
    }

    /** Opens the older match detail of the match from the screen the device is on, as the older lists open it. */
    private static Device showDetail(Device d, TestSession captain, long matchId) {
        return showDetail(d, captain, matchId, false);
    }

    /** The same, opened only to look at the match when isLook is true. */
    private static Device showDetail(Device d, TestSession captain, long matchId, boolean isLook) {
        // what the older screens keep of the session and of the current team (written by the older login and home)
        Activity home = d.current();
        // Keys the older screens read: the user, the token, the current team with admin flag 1,
        // and its area name.
        SharedUtil.putString(home, "user_id", String.valueOf(captain.userId));
        SharedUtil.putString(home, "login_token", captain.token);
        SharedUtil.putString(home, "create_team_id", String.valueOf(captain.teamId));
        SharedUtil.putInt(home, "create_team_isAdmin", 1);
        SharedUtil.putString(home, "current_team_areaname", "北京市-北京市");

        // Only the fields the older lists pass are copied; missing keys give null strings and 0
        // numbers through fastjson's getters.
        JSONObject m = TestSession.call("matchinfo", captain.token, "matchid", String.valueOf(matchId)).getJSONObject("match");
        Match match = new Match();
        // Ids are narrowed to int here and in the "matchId" extra.
        match.setMatchId(m.getIntValue("matchid"));
        match.setTeamId(m.getIntValue("teamid"));
        match.setHomeName(m.getString("name"));
        match.setLogo(m.getString("logo"));
        match.setAwayName(m.getString("rivalname"));
        match.setAwayLogo(m.getString("rivallogo"));
        match.setGround(m.getString("ground"));
        match.setStartTime(m.getString("starttime"));
        match.setStarttimems(m.getLongValue("starttimems"));
        match.setType(m.getString("type"));
        match.setMatchStatus(m.getIntValue("matchstatus"));
        match.setJoinStatus(m.getIntValue("joinstatus"));
        match.setRemark(m.getString("remark"));

        Intent intent = new Intent(home, MatchDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLook", isLook);
        bundle.putInt("matchId", (int) matchId);
        bundle.putSerializable("match", match);
        intent.putExtras(bundle);
        home.startActivity(intent);
        // settle, then a further 1500, before the device is handed back.
        d.settle();
        d.waitFor(1500);
        return d;
    }

    private static String text(Device d, String id) {
        // The found view must be a TextView, or the cast throws.
        return ((TextView) d.find(id)).getText().toString();
    }
}
