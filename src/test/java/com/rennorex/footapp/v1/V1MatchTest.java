/*
 * Robolectric tests of the first generation's match and cup screens. Data is seeded through
 * TestSession API and admin calls, plus direct store inserts. Screens are then driven through
 * Device, and results are checked by visible text, the current activity class, toasts and backend
 * store rows. The helpers chain together: oldSession logs in and writes the shared-preference keys
 * the old screens read; open starts an intent and waits for its requests; myCup walks from the old
 * cups page to a cup's agenda tab; cup has a fresh organiser create a cup, then enters and passes
 * teams before setting its status. Some tests reset static state (Picasso's singleton, App.city,
 * EditMatchInfoActivity.match_info) before opening a screen, and that state stays in place for
 * later tests in the same JVM.
 */
package com.rennorex.footapp.v1;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennorex.adapter.MatchPicGridAdapter;
import com.rennorex.entity.Match;
import com.rennorex.entity.MatchPic;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.RecordMatchEvent;
import com.rennorex.footapp.App;
import com.rennorex.footapp.AttestationListActivity;
import com.rennorex.footapp.CastListActivity;
import com.rennorex.footapp.CompetitionDetailsActivity;
import com.rennorex.footapp.EditMatchInfoActivity;
import com.rennorex.footapp.EditMatchPropertyActivity;
import com.rennorex.footapp.FindActivity2;
import com.rennorex.footapp.GrassRootsCompetitionActivity;
import com.rennorex.footapp.IssueMatchInfoActivity;
import com.rennorex.footapp.LookLeaveListActivity;
import com.rennorex.footapp.MatchEndAttendanceActivity;
import com.rennorex.footapp.MatchEndMVPSetActivity;
import com.rennorex.footapp.MatchInfoActivity2;
import com.rennorex.footapp.MatchMVPActivity;
import com.rennorex.footapp.MatchVerifyActivity;
import com.rennorex.footapp.NewIssueMatchInfoActivity;
import com.rennorex.footapp.R;
import com.rennorex.footapp.SelectTeamMemberActivity;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.device.PhonePlace;
import com.rennorex.footapp.device.PhoneTabs;
import com.rennorex.footapp.matchdetails.MatchDetailsActivity;
import com.rennorex.view.MyGridView;
import com.squareup.picasso.Picasso;
import com.rennorex.util.SharedUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The first generation's match and cup screens on matches and cups made through the current generation and the
 * organisers' office: the attendance check after a match (MatchEndAttendanceActivity, "matchlineup") and its
 * confirmation (MatchVerifyActivity), the MVP pick (MatchMVPActivity), the recent grounds when publishing, my cups
 * (FragmentMeCompetition) opening a cup's agenda (its groups; a cup under way, its round's matches and a match's
 * line-ups), its intro and its space, the hot cups once the phone has a place, a team entering a cup with chosen members and their real-name check, and the
 * cup match videos (FindActivity2); a match published on the old home (ReleaseMatchActivity) shows in its match tab and
 * opens the old match detail with the day's weather; the old match info's grid of nine photos lays out again.
 */
@RunWith(RobolectricTestRunner.class)
public class V1MatchTest {

    /**
     * Called only so the shared backend exists before the first test; the returned value is not
     * needed here.
     */
    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    @Test
    public void oldAttendanceScreenListsTheMatchsPlayers() {
        // A tail of a new phone number is put into the team name, so this test's names can be told
        // apart from those of other tests on the same backend.
        TestSession s = TestSession.newUserWithTeam("老赛队长", "老赛" + TestSession.newPhone().substring(7) + "队");
        TestSession.call("v2.0/teammanagerplayer/createplayer", s.token, "teamid", "" + s.teamId,
                "remarkname", "请假的", "phone", TestSession.newPhone(), "position", "GK");
        // The start is set 7200000 ms, that is two hours, in the past, so the match is already
        // over when the attendance screen loads it.
        long matchId = TestSession.call("creatematch", s.token, "teamid", "" + s.teamId, "rivalid", "0",
                "rivalname", "Rovers", "groudname", "朝阳公园", "color", "红",
                "starttimems", "" + (System.currentTimeMillis() - 7200000L), "type", "11", "nature", "0",
                "max_ok_num", "0").getLongValue("matchid");
        // The player rows are looked up for their ids, which the line-up call below needs.
        Map<String, Object> me = TestSession.backend().store.first("player", "teamid", s.teamId, "userid", s.userId);
        Map<String, Object> away = TestSession.backend().store.first("player", "teamid", s.teamId, "remarkname", "请假的");
        // Status 1 for the captain and status 2 for the second player, so that the screen has to
        // show one row with each of the two labels checked at the end.
        TestSession.call("updatelineup", s.token, "matchid", "" + matchId, "playerlist",
                "[{\"playerid\":" + me.get("id") + ",\"status\":1},{\"playerid\":" + away.get("id") + ",\"status\":2}]");

        Device d = s.login();
        // What the first generation's login keeps: its screens read these.
        SharedUtil.putString(d.current(), "user_id", String.valueOf(s.userId));
        SharedUtil.putString(d.current(), "login_token", s.token);

        // Started as MatchInfoActivity2 starts it when the match is over: with the match.
        Match match = new Match();
        // Match.matchId is an int, so the long id from the backend is narrowed here; an id past
        // Integer.MAX_VALUE would wrap to a different number.
        match.matchId = (int) matchId;
        d.current().startActivity(new Intent(d.current(), MatchEndAttendanceActivity.class).putExtra("match", match));
        d.settle();
        // The extra wait gives the screen's line-up request time to be answered before the rows
        // are read.
        d.waitFor(1500);
        d.printScreen();
        assertEquals(MatchEndAttendanceActivity.class, d.current().getClass());
        // These finds are the test's only checks on the list: each looks up a name or label on
        // screen.
        d.find("老赛队长");
        d.find("请假的");
        d.find("已参赛");
        d.find("已请假");
    }

    @Test
    public void tappingTheEmptyMvpSlotKeepsTheOtherPicks() {
        TestSession s = TestSession.newUserWithTeam("评选队长", "评选" + TestSession.newPhone().substring(7) + "队");
        // Two more players are added, so the team has three members, the captain included, to fill
        // three MVP picks.
        for (String name : new String[] {"二号", "三号"}) {
            TestSession.call("v2.0/teammanagerplayer/createplayer", s.token, "teamid", "" + s.teamId,
                    "remarkname", name, "phone", TestSession.newPhone(), "position", "GK");
        }
        long matchId = pastMatch(s, "朝阳公园");
        StringBuilder players = new StringBuilder();
        // Builds the line-up array with every player of the team at status 1: the first entry
        // opens with "[" and later ones with ","; the closing "]" is added in the call below. With
        // ids 5, 6 and 7, it gives
        // [{"playerid":5,"status":1},{"playerid":6,...},{"playerid":7,...}].
        for (Map<String, Object> p : store().find("player", "teamid", s.teamId)) {
            players.append(players.length() == 0 ? "[" : ",").append("{\"playerid\":" + p.get("id") + ",\"status\":1}");
        }
        TestSession.call("updatelineup", s.token, "matchid", "" + matchId, "playerlist", players + "]");
        Device d = oldSession(s);
        open(d, new Intent(d.current(), MatchEndAttendanceActivity.class).putExtra("match", match(matchId)));
        // Next on the attendance screen leads on to the MVP picking screen, which is asserted
        // below.
        d.tap("tv_header_next").waitFor(1000);
        assertEquals(MatchEndMVPSetActivity.class, d.current().getClass());
        // Tapping the photo of each of the three listed players puts them into three MVP slots, in
        // order.
        for (int i = 0; i < 3; i++) {
            d.tap("recycler_players/" + i + "/rl_player_pic");
        }
        // the first pick taken back (the other two move up), then a finger on the third slot, empty now
        d.tap("recycler_mvps/0/rl_match_player");
        d.tap("recycler_mvps/2/rl_match_player");
        // "???" is what the check rules out, so both remaining slots must still show a real
        // player's name after the empty slot was tapped.
        assertNotEquals("???", ((TextView) d.find("recycler_mvps/0/tv_player_name")).getText().toString());
        assertNotEquals("???", ((TextView) d.find("recycler_mvps/1/tv_player_name")).getText().toString());
    }

    @Test
    public void nextOnTheAttendanceScreenOfACalledOffMatchStaysThere() {
        TestSession s = TestSession.newUserWithTeam("取消队长", "取消" + TestSession.newPhone().substring(7) + "队");
        long matchId = pastMatch(s, "朝阳公园");
        // the captain calls the match off on another phone: its line-up is no longer served
        TestSession.call("cancelmatch", s.token, "matchid", "" + matchId);
        Device d = oldSession(s);
        open(d, new Intent(d.current(), MatchEndAttendanceActivity.class).putExtra("match", match(matchId)));
        // No wait follows the tap: the screen must still be the attendance screen, because the
        // cancelled match's line-up cannot be loaded.
        d.tap("tv_header_next");
        assertEquals(MatchEndAttendanceActivity.class, d.current().getClass());
    }

    /**
     * The qualifiers fix the screen size and density of a common phone, and the shadows stand in
     * for the tab pages, which the old home needs.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = {PhoneTabs.class, PhoneTabs.Spec.class, PhoneTabs.Screens.class})
    public void matchPublishedOnTheOldHomeOpensTheOldDetailWithItsWeather() throws Exception {
        TestSession s = TestSession.newUserWithTeam("发布队长", "发" + TestSession.newPhone().substring(7) + "队");
        // The district in the team's area is the last segment, which matches the city that the
        // weather row below is filed under.
        TestSession.call("modifyteam", s.token, "teamid", "" + s.teamId, "areaname", "北京市-北京市-朝阳区");
        // 86400000 ms is one day, so this is tomorrow's date; the date picker below steps the day
        // forward once, so the match lands on the same day.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        // Tomorrow's forecast for that district: the daytime text, then min 22 and max 31, which
        // the detail page must render as "雷阵雨 22℃ ~31℃".
        TestSession.call("admin/weather", null, "city", "朝阳区", "date", tomorrow, "txt_d", "雷阵雨", "txt_n", "雷阵雨",
                "max", "31", "min", "22");
        // a new app process: no picture loader made yet
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        Device d = s.oldHome();
        // The team tab of the old home, which holds the publish button.
        d.tap("球队").waitFor(1500);
        d.tap("iv_issue_match_btn").waitFor(1500);
        d.type("etxt_issue_match_rival_team_value", "东城队");
        // Opens the date field, steps the day forward by one, and confirms.
        d.tap("etxt_issue_match_date_value").tap("day/increment").tap("确定");
        d.type("etxt_issue_match_address_value", "朝阳公园");
        // The match property picks: the nature field, then the first kit in the grid, then the
        // first kit in the list, then publish.
        d.tap("etxt_bisaixingzhi_value").waitFor(1000);
        d.pick("addclothes_gridView", 0).tap("btn_newaddclothes_ok").waitFor(1000);
        d.tap("recyclerview_clothes/0").tap("btn_issue_match_ok").waitFor(2000);
        // After publishing, the team tab's match card shows the rival typed in.
        assertEquals("东城队", ((TextView) d.find("tv_away_team_name")).getText().toString());
        d.tap("bt_look_details").waitFor(2500);
        assertEquals(MatchDetailsActivity.class, d.current().getClass());
        String weather = ((TextView) d.find("weatherforecast")).getText().toString();
        // startsWith is used so that any text the page adds after the temperature range does not
        // matter.
        assertTrue(weather, weather.startsWith("雷阵雨 22℃ ~31℃"));
    }

    @Test
    public void mvpIsPickedOnTheOldMvpScreen() {
        TestSession s = TestSession.newUserWithTeam("MVP队长", "MVP" + TestSession.newPhone().substring(7) + "队");
        long matchId = pastMatch(s, "朝阳公园");
        Device d = oldSession(s);
        open(d, new Intent(d.current(), MatchMVPActivity.class).putExtra("match", match(matchId)));
        d.find("MVP队长");
        // The captain is the team's only player, so the first photo picks him; the header's right
        // button saves.
        d.tap("img_popu_img").tap("txt_match_mvp_header_right").waitFor(1000);
        Map<String, Object> me = store().first("player", "teamid", s.teamId, "userid", s.userId);
        // The match row's mvps must hold the captain's player id; both sides are compared as
        // strings, so a number stored as Integer versus Long does not matter.
        assertEquals(String.valueOf(me.get("id")), String.valueOf(store().get("match", matchId).get("mvps")));
        // Saving closes the MVP screen, so any other screen being current counts.
        assertNotEquals(MatchMVPActivity.class, d.current().getClass());
    }

    @Test
    public void attendanceIsConfirmedOnTheOldVerifyScreen() {
        TestSession s = TestSession.newUserWithTeam("核对队长", "核对" + TestSession.newPhone().substring(7) + "队");
        TestSession.call("v2.0/teammanagerplayer/createplayer", s.token, "teamid", "" + s.teamId,
                "remarkname", "没来的", "phone", TestSession.newPhone(), "position", "GK");
        long matchId = pastMatch(s, "朝阳公园");
        Device d = oldSession(s);
        open(d, new Intent(d.current(), MatchVerifyActivity.class).putExtra("match", match(matchId)));
        d.find("没来的");
        // a finger on the second row's "absent" button
        ((ListView) d.find("lv_match_verify_list")).getChildAt(1).findViewById(R.id.rad_queqin).performClick();
        d.tap("txt_match_verify_header_right").waitFor(1000);
        Map<String, Object> absent = store().first("player", "teamid", s.teamId, "remarkname", "没来的");
        // The absent player's attendance row must hold status 2 after the header's right button
        // saves.
        assertEquals("2", String.valueOf(store().first("attend", "matchid", matchId, "playerid", absent.get("id")).get("status")));
    }

    @Test
    public void publishingOffersTheTeamsRecentGrounds() {
        TestSession s = TestSession.newUserWithTeam("场地队长", "场地" + TestSession.newPhone().substring(7) + "队");
        // A past match at this ground makes it one of the team's recent grounds, which the publish
        // screen must offer.
        pastMatch(s, "奥森北园");
        Device d = oldSession(s);
        open(d, new Intent(d.current(), NewIssueMatchInfoActivity.class));
        d.find("奥森北园");
    }

    /** The old publish form (IssueMatchInfoActivity, then IssueMatchPropertyActivity): a rival of two words, the format left as shown. */
    @Test
    public void oldPublishFormSendsATwoWordRivalInTheFormatShown() {
        TestSession s = TestSession.newUserWithTeam("旧表队长", "旧表" + TestSession.newPhone().substring(7) + "队");
        Device d = oldSession(s);
        open(d, new Intent(d.current(), IssueMatchInfoActivity.class));
        d.type("etxt_issue_match_rival_team_value", "FC Rovers");
        // A date in next year is picked by tapping the year header and then next year's entry, so
        // the date is always in the future.
        d.tap("etxt_issue_match_date_value").tap("date_picker_header_year").tap(nextYear()).tap("btn_confirm");
        d.type("etxt_issue_match_address_value", "朝阳公园");
        d.tap("btn_issue_match_next").waitFor(1500);
        d.tap("btn_issue_match_ok").waitFor(1500);
        Map<String, Object> m = store().first("match", "teamid", s.teamId, "rivalname", "FC Rovers");
        // The format screen was left untouched, so the stored type must equal what that screen
        // shows by default.
        assertEquals("11", String.valueOf(m.get("type")));
    }

    /** The old match edit (EditMatchInfoActivity, then EditMatchPropertyActivity): the groups picked on its invitation screen come back to the form. */
    @Test
    public void oldMatchEditKeepsTheInvitationPicked() {
        TestSession s = TestSession.newUserWithTeam("邀约队长", "邀约" + TestSession.newPhone().substring(7) + "队");
        Device d = oldSession(s);
        // as the old team page's 修改比赛信息 hands it the match
        Match m = match(pastMatch(s, "朝阳公园"));
        m.type = "11";
        m.awayName = "Rovers";
        m.ground = "朝阳公园";
        m.startTime = "2026-06-01 15:00";
        // The edit screen takes its match from this static field, not from the intent, so it is
        // set before opening and stays set afterwards.
        EditMatchInfoActivity.match_info = m;
        open(d, new Intent(d.current(), EditMatchInfoActivity.class));
        d.tap("btn_edit_match_next").waitFor(1000);
        d.tap("rel_edit_match_format_inform").waitFor(1500);
        // Picks a group on the invitation screen and confirms with its header's right button,
        // which returns to the property form.
        d.tap("所有球员").tap("txt_option_group_header_right").waitFor(500);
        assertEquals(EditMatchPropertyActivity.class, d.current().getClass());
        assertEquals("所有球员", ((TextView) d.find("etxt_edit_match_format_inform_value")).getText().toString());
    }

    /** On the old publish form a rival picked from the teams found, then its name typed over, is no longer that team. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void oldPublishFormForgetsAPickedRivalOnceItsNameIsRetyped() {
        String n = TestSession.newPhone().substring(7);
        // A second team whose name shares the prefix, so the rival search has a team to find.
        TestSession.newUserWithTeam("海淀队长", "海淀" + n + "队");
        TestSession s = TestSession.newUserWithTeam("改名队长", "改名" + n + "队");
        Device d = oldSession(s);
        open(d, new Intent(d.current(), IssueMatchInfoActivity.class));
        // The name is typed in growing prefixes, each followed by a wait so the search can answer;
        // for n "1234" that is "海淀12" and then "海淀123", which needs n to have at least three
        // characters.
        d.type("etxt_issue_match_rival_team_value", "海淀" + n.substring(0, 2)).waitFor(1000);
        d.type("etxt_issue_match_rival_team_value", "海淀" + n.substring(0, 3)).waitFor(1000);
        d.tap("海淀" + n + "队").waitFor(1000);
        // Typing over the picked team's name must unlink it from that team.
        d.type("etxt_issue_match_rival_team_value", "东城" + n + "队").waitFor(1000);
        d.tap("etxt_issue_match_date_value").tap("date_picker_header_year").tap(nextYear()).tap("btn_confirm");
        d.type("etxt_issue_match_address_value", "朝阳公园");
        d.tap("btn_issue_match_next").waitFor(1500);
        d.tap("btn_issue_match_ok").waitFor(1500);
        Map<String, Object> m = store().first("match", "teamid", s.teamId, "rivalname", "东城" + n + "队");
        // Rival id 0 marks a rival known only by name, as pastMatch's free-text rival also uses;
        // Backend.num turns the stored number into a long for the comparison.
        assertEquals(0L, Backend.num(m.get("rivalid")));
    }

    /** On the old publish form a match whose date was left out goes no further: 下一步 asks for the date and the form stays. */
    @Test
    public void oldPublishFormAsksForADateLeftOut() {
        TestSession s = TestSession.newUserWithTeam("无期队长", "无期" + TestSession.newPhone().substring(7) + "队");
        Device d = oldSession(s);
        open(d, new Intent(d.current(), IssueMatchInfoActivity.class));
        d.type("etxt_issue_match_rival_team_value", "FC Rovers");
        d.type("etxt_issue_match_address_value", "朝阳公园");
        d.tap("btn_issue_match_next").waitFor(1500);
        // The toast is the only sign of the refusal, so its text is checked along with the form
        // still being current.
        assertEquals("请输入比赛时间", ShadowToast.getTextOfLatestToast());
        assertEquals(IssueMatchInfoActivity.class, d.current().getClass());
    }

    @Test
    public void myCupOpensItsAgendaWithTheGroups() {
        String n = TestSession.newPhone().substring(7);
        TestSession home = TestSession.newUserWithTeam("杯赛队长", "杯甲" + n + "队");
        TestSession away = TestSession.newUserWithTeam("杯赛对手", "杯乙" + n + "队");
        // cup puts the first team into group A and the rest into B, so with two teams both group
        // headers must appear.
        cup("老版杯" + n, 0, home, away);
        Device d = myCup(home, "老版杯" + n);
        d.find("A组");
        d.find("B组");
    }

    @Test
    @Config(shadows = PhonePlace.class)
    public void hotCupsLoadOnceThePhoneKnowsWhereItIs() {
        String n = TestSession.newPhone().substring(7);
        TestSession s = TestSession.newUserWithTeam("热杯队长", "热杯" + n + "队");
        cup("热门杯" + n, 0);
        Device d = oldSession(s);
        // a new app process: no place heard yet
        App.city = null;
        PhonePlace.set(39.9219, 116.4436, "北京市", "北京市", "朝阳区");
        open(d, new Intent(d.current(), GrassRootsCompetitionActivity.class));
        // The district name from the location set above must have been copied into App.area once
        // the page opened.
        assertEquals("朝阳区", App.area);
        d.find("热门杯" + n);
    }

    @Test
    public void cupUnderWayListsTheRoundsMatches() {
        String n = TestSession.newPhone().substring(7);
        TestSession home = TestSession.newUserWithTeam("联赛队长", "联甲" + n + "队");
        TestSession away = TestSession.newUserWithTeam("联赛对手", "联乙" + n + "队");
        // Status 1 is the status for which the agenda lists a round's matches, unlike the groups
        // shown under status 0.
        long cupId = cup("进行杯" + n, 1, home, away);
        // A group-stage match of round 1 between the two teams, which the agenda must show as a
        // "VS" row.
        TestSession.call("admin/cup/match/add", null, "cupid", "" + cupId, "teamid", "" + home.teamId,
                "rivalid", "" + away.teamId, "stage", "group", "groupname", "A", "round_order", "1");
        Device d = myCup(home, "进行杯" + n);
        d.find("联甲" + n + "队");
        d.find("联乙" + n + "队");
        d.find("VS");
        // The first row of the agenda's list opens the match's line-ups screen, on which the rival
        // is shown on the right.
        d.pick("list", 0).waitFor(1500);
        assertEquals(CastListActivity.class, d.current().getClass());
        assertEquals("联乙" + n + "队", ((TextView) d.find("txt_match_info_duibi_team_right_name")).getText().toString());
    }

    @Test
    public void agendaRefreshKeepsTheRoundShown() throws Exception {
        String n = TestSession.newPhone().substring(7);
        TestSession home = TestSession.newUserWithTeam("轮次队长", "轮甲" + n + "队");
        TestSession away = TestSession.newUserWithTeam("轮次对手", "轮乙" + n + "队");
        TestSession third = TestSession.newUserWithTeam("轮次三队", "轮丙" + n + "队");
        // Three teams, so that two round matches can be made for the home team: round 1 against
        // away and round 2 against third.
        long cupId = cup("轮次杯" + n, 1, home, away, third);
        TestSession.call("admin/cup/match/add", null, "cupid", "" + cupId, "teamid", "" + home.teamId,
                "rivalid", "" + away.teamId, "stage", "group", "groupname", "A", "round_order", "1");
        TestSession.call("admin/cup/match/add", null, "cupid", "" + cupId, "teamid", "" + home.teamId,
                "rivalid", "" + third.teamId, "stage", "group", "groupname", "A", "round_order", "2");
        Device d = myCup(home, "轮次杯" + n);
        d.find("轮乙" + n + "队");
        // Steps the agenda forward to round 2, where the third team plays.
        d.tap("iv_next_down").waitFor(1500);
        d.find("轮丙" + n + "队");
        // A refresh after moving on must keep round 2, not jump back to round 1.
        pullToRefresh(d, "swipeRefreshLayout");
        assertEquals("第2轮", ((TextView) d.find("tv_round")).getText().toString());
        d.find("轮丙" + n + "队");
    }

    @Test
    public void finishedCupMatchOpensFromTheAgendaWithItsScoreAndGoal() {
        String n = TestSession.newPhone().substring(7);
        TestSession home = TestSession.newUserWithTeam("终场队长", "终甲" + n + "队");
        TestSession away = TestSession.newUserWithTeam("终场对手", "终乙" + n + "队");
        long cupId = cup("终场杯" + n, 1, home, away);
        // A match with a start time but no stage or round order, so the agenda lists it without a
        // round.
        long matchId = TestSession.call("admin/cup/match/add", null, "cupid", "" + cupId, "teamid", "" + home.teamId,
                "rivalid", "" + away.teamId, "groupname", "A", "starttime", "2026-06-01 15:00:00").getLongValue("matchid");
        // 2 goals for and 1 against, shown on the match page as "2:1".
        TestSession.call("admin/cup/match/result", null, "matchid", "" + matchId, "goals", "2", "loses", "1");
        // A goal by the home captain in minute 23, which makes him the first name on the left side
        // of the page.
        TestSession.call("admin/cup/match/event", null, "matchid", "" + matchId, "userid", "" + home.userId,
                "event", "goal", "time", "23");
        Device d = myCup(home, "终场杯" + n);
        d.pick("list", 0).waitFor(1500);
        assertEquals(MatchInfoActivity2.class, d.current().getClass());
        assertTrue(((TextView) d.find("tv_start_date")).getText().toString().startsWith("2026-06-01"));
        assertEquals("终甲" + n + "队", ((TextView) d.find("txt_match_info_duibi_team_left_name")).getText().toString());
        assertEquals("终乙" + n + "队", ((TextView) d.find("txt_match_info_duibi_team_right_name")).getText().toString());
        assertEquals("2:1", ((TextView) d.find("txt_match_info_duibi_date")).getText().toString());
        assertEquals("终场队长", ((TextView) d.find("txt_left_name_one")).getText().toString());
        // The page must load without showing the network-error toast.
        assertFalse(ShadowToast.showedToast("网络故障，请检查网络"));
    }

    /** The goal popup open on the old match page when the phone is turned: the page comes back, without the popup. */
    @Test
    @SuppressWarnings("unchecked")
    public void matchPageWithTheGoalPopupOpenSurvivesTurningThePhone() throws Exception {
        TestSession s = TestSession.newUserWithTeam("转屏队长", "转屏" + TestSession.newPhone().substring(7) + "队");
        long matchId = pastMatch(s, "朝阳公园");
        // under way, so the page opens on the match's events
        TestSession.call("startmatch", s.token, "matchid", "" + matchId);
        Device d = oldSession(s);
        open(d, new Intent(d.current(), MatchInfoActivity2.class).putExtra("match", match(matchId)));
        // what 进球 on the record popup posts (that popup's own layout is still a placeholder)
        EventBus.INSTANCE.post(new RecordMatchEvent("进球"));
        d.waitFor(1000);
        // The fragment is found by its class name in the fragment list's string form.
        assertTrue(((FragmentActivity) d.current()).getSupportFragmentManager().getFragments().toString().contains("GoalPopupFragment"));
        // Device keeps its screens as ActivityControllers in a private list; the last entry is the
        // one on top, which is recreated below.
        Field stack = Device.class.getDeclaredField("stack");
        stack.setAccessible(true);
        List<ActivityController<?>> screens = (List<ActivityController<?>>) stack.get(d);
        // the phone turned: the page is made again from its saved state
        screens.get(screens.size() - 1).recreate();
        d.settle();
        assertEquals(MatchInfoActivity2.class, d.current().getClass());
        // The search is for "PopupFragment", so it also catches GoalPopupFragment and any other
        // popup brought back from the saved state.
        assertFalse(((FragmentActivity) d.current()).getSupportFragmentManager().getFragments().toString().contains("PopupFragment"));
    }

    /** The match's lists (LookLeaveListActivity) when the phone is turned: they come back, on the same match. */
    @Test
    @SuppressWarnings("unchecked")
    public void matchListsSurviveTurningThePhone() throws Exception {
        TestSession s = TestSession.newUserWithTeam("名单队长", "名单" + TestSession.newPhone().substring(7) + "队");
        TestSession.call("v2.0/teammanagerplayer/createplayer", s.token, "teamid", "" + s.teamId,
                "remarkname", "请假的", "phone", TestSession.newPhone(), "position", "GK");
        long matchId = pastMatch(s, "朝阳公园");
        // Only the second player is in the line-up, at status 2, so he alone should fill the leave
        // list.
        TestSession.call("updatelineup", s.token, "matchid", "" + matchId, "playerlist",
                "[{\"playerid\":" + store().first("player", "teamid", s.teamId, "remarkname", "请假的").get("id") + ",\"status\":2}]");
        Device d = oldSession(s);
        // This screen takes the match id as an int extra rather than a Match object.
        open(d, new Intent(d.current(), LookLeaveListActivity.class).putExtra("matchid", (int) matchId));
        Field stack = Device.class.getDeclaredField("stack");
        stack.setAccessible(true);
        List<ActivityController<?>> screens = (List<ActivityController<?>>) stack.get(d);
        screens.get(screens.size() - 1).recreate();
        d.settle();
        d.waitFor(1500);
        assertEquals("请假的", ((TextView) d.find("lv_leave_ok/0/txt_leave_person_name")).getText().toString());
        // Switches the screen to its apply list, where the first row must be the captain.
        d.tap("txt_option_apply").waitFor(1500);
        assertEquals("名单队长", ((TextView) d.find("lv_apply_ok/0/txt_apply_person_name")).getText().toString());
    }

    @Test
    public void cupIntroShowsItsGroundAndAward() {
        String n = TestSession.newPhone().substring(7);
        TestSession org = TestSession.newUser("简介组委");
        // An invite code is fetched from the admin API and used up at once to create the cup; the
        // award JSON gives one award, whose prize the intro must show.
        TestSession.call("v1.5/cup/create", org.token, "code", TestSession.call("admin/cup/code", null).getString("invitecode"),
                "name", "简介杯" + n, "type", "C", "host", "市足协", "areaname", "北京市-北京市", "grounds", "奥体中心",
                "awardjson", "[{\"name\":\"冠军\",\"prize\":\"奖杯\"}]");
        Device d = myCup(org, "简介杯" + n);
        // The intro tab of the cup page, which shows the grounds and the first award.
        d.tap("简介").waitFor(1000);
        assertEquals("奥体中心", ((TextView) d.find("tv_intro_competition_site_value")).getText().toString());
        assertEquals("奖杯", ((TextView) d.find("txt_team_intro_info_awards_name1_value")).getText().toString());
    }

    @Test
    public void cupSpaceShowsTheCupsPhotos() {
        String n = TestSession.newPhone().substring(7);
        TestSession home = TestSession.newUserWithTeam("空间队长", "空甲" + n + "队");
        long cupId = cup("空间杯" + n, 1, home);
        // A photo uploaded by the captain, so the space tab shows the album and the uploader's
        // name.
        TestSession.call("v1.5/cup/album/photo/upload", home.token, "cupid", "" + cupId, "photos", "http://img.example/" + n + ".png");
        Device d = myCup(home, "空间杯" + n);
        d.tap("空间").waitFor(1500);
        d.find("赛事相册");
        d.find("空间队长");
    }

    @Test
    public void captainEntersACupWithChosenMembers() {
        String n = TestSession.newPhone().substring(7);
        TestSession captain = TestSession.newUserWithTeam("报名队长", "报" + n + "队");
        // a cup the captain organises too, so that it is among his cups
        long cupId = TestSession.call("v1.5/cup/create", captain.token, "code",
                TestSession.call("admin/cup/code", null).getString("invitecode"), "name", "报名杯" + n, "type", "C",
                "host", "市足协", "areaname", "北京市-北京市").getLongValue("cupid");
        Device d = myCup(captain, "报名杯" + n);
        // the cup page's 报名 button floats in a window of its own; its team dialog opens the members' screen
        d.tap("bt_apply_suspension_competition").waitFor(1500);
        d.tap("报" + n + "队").waitFor(1500);
        assertEquals(SelectTeamMemberActivity.class, d.current().getClass());
        d.find("报名队长");
        // Tapping the member's icon selects him; the wait gives the selection time to be applied
        // before confirming.
        d.tap("civ_member_icon").waitFor(1100);
        d.tap("tv_confirm").waitFor(1500);
        // Exactly one cupplayer row for the captain, so confirming entered him once.
        assertEquals(1, store().find("cupplayer", "cupid", cupId, "userid", captain.userId).size());
    }

    @Test
    public void captainEntersACupWithAllMembers() {
        String n = TestSession.newPhone().substring(7);
        TestSession captain = TestSession.newUserWithTeam("全员队长", "全" + n + "队");
        // more members than the screen shows at once
        for (int i = 1; i <= 14; i++) {
            TestSession p = TestSession.newUser("全员" + i);
            store().insert("player", Backend.row("teamid", captain.teamId, "userid", p.userId, "name", "全员" + i,
                    "no", String.valueOf(i), "position", "", "status", 1, "isadmin", 0, "iscreater", 0, "createtime", Backend.now()));
        }
        long cupId = TestSession.call("v1.5/cup/create", captain.token, "code",
                TestSession.call("admin/cup/code", null).getString("invitecode"), "name", "全员杯" + n, "type", "C",
                "host", "市足协", "areaname", "北京市-北京市").getLongValue("cupid");
        Device d = myCup(captain, "全员杯" + n);
        d.tap("bt_apply_suspension_competition").waitFor(1500);
        d.tap("全" + n + "队").waitFor(1500);
        assertEquals(SelectTeamMemberActivity.class, d.current().getClass());
        d.tap("bt_select_all").waitFor(500);
        d.tap("tv_confirm").waitFor(1500);
        // 14 inserted players plus the captain make the 15 rows expected.
        assertEquals(15, store().find("cupplayer", "cupid", cupId).size());
    }

    @Test
    public void enteredPlayersRealNameCheckIsListed() {
        String n = TestSession.newPhone().substring(7);
        TestSession captain = TestSession.newUserWithTeam("认证队长", "认" + n + "队");
        long cupId = cup("认证杯" + n, 0);
        // The team applies to the cup, with the captain as the applying user, so the real-name
        // check list has an entry to show.
        TestSession.call("cup/checkteam", captain.token, "cupid", "" + cupId, "teamid", "" + captain.teamId,
                "applyuserid", "" + captain.userId);
        Device d = myCup(captain, "认证杯" + n);
        // no menu leads to it any more: started by its class, on the cup just opened
        open(d, new Intent(d.current(), AttestationListActivity.class));
        d.find("认证队长");
    }

    @Test
    public void matchVideosListTheRecordedCupMatches() {
        String n = TestSession.newPhone().substring(7);
        TestSession home = TestSession.newUserWithTeam("录像队长", "录甲" + n + "队");
        TestSession away = TestSession.newUserWithTeam("录像对手", "录乙" + n + "队");
        long cupId = cup("录像杯" + n, 1, home, away);
        // 60000 ms, that is one minute, before now, so the match has already started when its
        // result and video are added.
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 60000));
        long matchId = TestSession.call("admin/cup/match/add", null, "cupid", "" + cupId, "teamid", "" + home.teamId,
                "rivalid", "" + away.teamId, "starttime", start).getLongValue("matchid");
        TestSession.call("admin/cup/match/result", null, "matchid", "" + matchId, "goals", "3", "loses", "1");
        // A recorded video, not a live one (live 0), which the videos list should show.
        TestSession.call("admin/cup/match/video", null, "matchid", "" + matchId, "live", "0", "name", "全场录像",
                "url", "http://video.example/" + n + ".mp4");
        // The videos screen is opened directly from the old session, not through myCup.
        Device d = oldSession(home);
        open(d, new Intent(d.current(), FindActivity2.class));
        d.find("录甲" + n + "队");
        d.find("录乙" + n + "队");
    }

    /** The old match info's photo grid of nine photos (the ninth tile its "more" tile) is laid out again after a change. */
    @Test
    public void oldMatchPhotoGridOfNinePhotosLaysOutAgain() {
        // A bare activity supplies the context for the grid and its adapter; no app screen is
        // needed.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder json = new StringBuilder("[");
        // Nine photo entries with URLs ending 0.jpg to 8.jpg and empty descriptions, joined by
        // commas after the first.
        for (int i = 0; i < 9; i++) {
            json.append(i > 0 ? "," : "").append("{\"url\":\"http://img.example/").append(i).append(".jpg\",\"desc\":\"\"}");
        }
        // The anonymous TypeToken subclass keeps the List<MatchPic> type at runtime, so Gson
        // builds MatchPic objects rather than maps.
        List<MatchPic> pics = new Gson().fromJson(json.append("]").toString(), new TypeToken<List<MatchPic>>() { }.getType());
        MyGridView grid = new MyGridView(a);
        // Three columns, so nine tiles make three rows.
        grid.setNumColumns(3);
        MatchPicGridAdapter adapter = new MatchPicGridAdapter(pics, a);
        grid.setAdapter(adapter);
        layOut(grid);
        // Marks the data as changed, so the next layout rebuilds the tiles from the adapter.
        adapter.notifyDataSetChanged();
        // laid out again, the grid hands its tiles back to its recycler
        layOut(grid);
        // All nine tiles must be present after the second layout.
        assertEquals(9, grid.getChildCount());
    }

    private static Backend.Store store() {
        return TestSession.backend().store;
    }

    /** Logs in and keeps what the first generation's login and team pages keep: its screens read these. */
    private static Device oldSession(TestSession s) {
        // Writes the three keys the first generation's screens read, the created team's id among
        // them, after a normal login.
        Device d = s.login();
        SharedUtil.putString(d.current(), "user_id", String.valueOf(s.userId));
        SharedUtil.putString(d.current(), "login_token", s.token);
        SharedUtil.putString(d.current(), "create_team_id", String.valueOf(s.teamId));
        return d;
    }

    /** From the old cups page, "my cups": opens the cup and its agenda tab. */
    private static Device myCup(TestSession s, String cup) {
        Device d = oldSession(s);
        open(d, new Intent(d.current(), GrassRootsCompetitionActivity.class));
        d.tap("rb_me_competition").waitFor(1500);
        // Waits until the cup's name is shown, so the list has loaded before its first row is
        // picked.
        d.find(cup);
        // The first row is taken as the cup just named, which holds when the user has only that
        // one cup.
        d.pick("lv_me_competition", 0).waitFor(2000);
        assertEquals(CompetitionDetailsActivity.class, d.current().getClass());
        // The cup page opens on another tab, so the agenda tab is tapped to reach the groups or
        // rounds.
        d.tap("赛程").waitFor(1000);
        return d;
    }

    /** The list's pull-to-refresh, as a finger pulling it down sets it off. */
    private static void pullToRefresh(Device d, String key) throws Exception {
        // The listener is read by reflection and called directly, because setting the layout to
        // refreshing does not call its listener, whereas a real pull does.
        java.lang.reflect.Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(d.find(key))).onRefresh();
        d.waitFor(1500);
    }

    private static void layOut(View grid) {
        // An exact width of 1080 px and an unspecified height, so the grid measures to the full
        // height its content asks for; the layout below then uses that height.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
    }

    private static void open(Device d, Intent intent) {
        // Started from the current activity; settle lets the new screen finish starting, and the
        // wait gives its first requests time to be answered.
        d.current().startActivity(intent);
        d.settle();
        d.waitFor(1500);
    }

    private static Match match(long matchId) {
        Match m = new Match();
        // Only the id is set, narrowed to the int field; the screens given this Match load the
        // rest themselves.
        m.matchId = (int) matchId;
        return m;
    }

    /** Next year, as the date picker's year list shows it. */
    private static String nextYear() {
        // The current year plus one, as plain digits, which is how the tests name the picker's
        // year entry to tap.
        return String.valueOf(Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) + 1);
    }

    /** A match of the team two hours ago, at this ground. */
    private static long pastMatch(TestSession s, String ground) {
        // Starts 7200000 ms, that is two hours, ago, against a rival named only by text (rival id
        // 0).
        return TestSession.call("creatematch", s.token, "teamid", "" + s.teamId, "rivalid", "0",
                "rivalname", "Rovers", "groudname", ground, "color", "红",
                "starttimems", "" + (System.currentTimeMillis() - 7200000L), "type", "11", "nature", "0",
                "max_ok_num", "0").getLongValue("matchid");
    }

    /** A cup the organisers' office opened, with these teams entered and passed, the first into group A, the rest B. */
    private static long cup(String name, int status, TestSession... teams) {
        // Each cup gets a new organiser user, so cups made by different tests have different
        // owners.
        TestSession org = TestSession.newUser("组委会");
        long cupId = TestSession.call("v1.5/cup/create", org.token, "code",
                TestSession.call("admin/cup/code", null).getString("invitecode"), "name", name, "type", "C",
                "host", "市足协", "areaname", "北京市-北京市").getLongValue("cupid");
        for (TestSession t : teams) {
            // Each team applies with an empty member list and is then passed by the admin; the
            // reference comparison with teams[0] sends the first team to group A and every other
            // team to B. With no teams, the loop is skipped and the cup has none.
            TestSession.call("v1.5/cup/team/apply", t.token, "cupid", "" + cupId, "teamid", "" + t.teamId, "users", "[]");
            TestSession.call("admin/cup/team/pass", null, "cupid", "" + cupId, "teamid", "" + t.teamId,
                    "groupname", t == teams[0] ? "A" : "B");
        }
        // The status is set last, after all teams are passed, and takes the value the test asks
        // for.
        TestSession.call("admin/cup/status", null, "cupid", "" + cupId, "status", "" + status);
        return cupId;
    }
}
