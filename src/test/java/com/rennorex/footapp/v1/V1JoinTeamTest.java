package com.rennorex.footapp.v1;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.FootballMemberRequestActivity;
import com.rennorex.footapp.FootballMemberRequestListActivity;
import com.rennorex.footapp.LookTeamActivity2;
import com.rennorex.footapp.MeActivity;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.device.PhoneTabs;
import com.rennorex.util.SharedUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * A user applies to join a team on the first generation's team page; the captain passes the application the v1 way
 * (checkplayer, with a shirt number and a group) and the user is then a member in the current generation's lists.
 * The first generation's message list (the "me" page's 消息) shows a captain the applicant, and shows an invited user
 * the invitation, whose screen lists the team's members; accepting it on the old home's 我 → 消息 opens the team's page.
 */
@RunWith(RobolectricTestRunner.class)
public class V1JoinTeamTest {

    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    @Test
    public void applyOnTheOldTeamPageThenPassed() {
        String teamName = "申请" + TestSession.newPhone().substring(7) + "队";
        TestSession captain = TestSession.newUserWithTeam("周队长", teamName);
        // the area as the current team screens' area picker writes it (the old team page shows its parts); the team
        // takes applications
        TestSession.call("modifyteam", captain.token, "teamid", "" + captain.teamId, "areaname", "上海市-上海市-徐汇区",
                "isopenrequest", "1");
        TestSession fan = TestSession.newUser("小吴");

        Device d = fan.login();
        // what the first generation's login keeps: its screens read these
        SharedUtil.putString(d.current(), "user_id", String.valueOf(fan.userId));
        SharedUtil.putString(d.current(), "login_token", fan.token);
        SharedUtil.putString(d.current(), "user_name", fan.name);
        d.current().startActivity(new Intent(d.current(), LookTeamActivity2.class).putExtra("teamid", (int) captain.teamId));
        d.waitFor(1500);
        d.tap("bt_apply_join");
        d.tap("发送");
        d.waitFor(1500);
        d.printScreen();
        assertEquals("审核中", ((TextView) d.find("bt_apply_join")).getText().toString());

        // the application is in the team's new-members list, waiting
        JSONArray joins = TestSession.call("v2.0/teammanagerplayer/getOutTeamPlayer", captain.token,
                "teamid", "" + captain.teamId, "type", "join").getJSONObject("data").getJSONArray("joinTeamPlayerList");
        JSONObject apply = joins.getJSONObject(0);
        assertEquals(0, apply.getIntValue("playerstatus"));

        // the captain's v1 message list has the application
        JSONObject notice = TestSession.call("notice/list", captain.token).getJSONArray("data").getJSONObject(0);
        assertEquals("jointeam", notice.getString("type"));
        assertEquals(apply.getLongValue("playerid"), notice.getJSONObject("data").getLongValue("playerid"));

        // the captain passes it the v1 way, with a number and a group
        TestSession.call("creategroup", captain.token, "teamid", "" + captain.teamId, "groupname", "前锋组");
        TestSession.call("checkplayer", captain.token, "teamid", "" + captain.teamId,
                "joinplayerid", "" + apply.getLongValue("playerid"), "permit", "1", "no", "9", "grouplist", "前锋组");
        JSONArray group = TestSession.call("playergrouplist", captain.token, "teamid", "" + captain.teamId,
                "group", "前锋组").getJSONArray("data");
        assertEquals(1, group.size());
        assertEquals("小吴", group.getJSONObject(0).getString("name"));
        assertEquals(9, group.getJSONObject(0).getIntValue("no"));
        assertEquals(1, TestSession.call("teamdata", fan.token, "teamid", "" + captain.teamId).getIntValue("isjoin"));
    }

    @Test
    public void theCaptainsOldMessagesShowTheApplicant() {
        TestSession captain = TestSession.newUserWithTeam("郑队长", "消" + TestSession.newPhone().substring(7) + "队");
        TestSession.call("modifyteam", captain.token, "teamid", "" + captain.teamId, "isopenrequest", "1");
        TestSession fan = TestSession.newUser("小钱");
        TestSession.call("jointeam", fan.token, "teamid", "" + captain.teamId, "desc", "想踢球");

        Device d = oldMessages(captain);
        assertEquals(FootballMemberRequestListActivity.class, d.current().getClass());
        d.find("小钱");
    }

    @Test
    public void anInvitationShowsTheTeamsMembers() {
        TestSession captain = TestSession.newUserWithTeam("孙队长", "邀" + TestSession.newPhone().substring(7) + "队");
        TestSession fan = TestSession.newUser("小李");
        TestSession.call("v3/addplayer", captain.token, "teamid", "" + captain.teamId, "phone", fan.phone);

        Device d = oldMessages(fan);
        d.tap("txt_footballlist_item_textView_name").waitFor(1500);
        assertEquals(FootballMemberRequestActivity.class, d.current().getClass());
        assertEquals("孙队长", ((TextView) d.find("list_foot_team_listview/0/txt_listview_item_name")).getText().toString());
    }

    @Test
    @Config(shadows = {PhoneTabs.class, PhoneTabs.Spec.class, PhoneTabs.Screens.class})
    public void anInvitationAcceptedOnTheOldHomeOpensTheTeamJoined() {
        String teamName = "接" + TestSession.newPhone().substring(7) + "队";
        TestSession captain = TestSession.newUserWithTeam("冯队长", teamName);
        TestSession.call("modifyteam", captain.token, "teamid", "" + captain.teamId, "areaname", "北京市-北京市-朝阳区");
        TestSession fan = TestSession.newUser("小冯");
        TestSession.call("v3/addplayer", captain.token, "teamid", "" + captain.teamId, "phone", fan.phone);

        Device d = fan.oldHome();
        d.tap("我").waitFor(1500);
        d.tap("rel_me_message").waitFor(1500);
        d.tap("冯队长邀请您加入" + teamName).waitFor(1500);
        assertEquals(FootballMemberRequestActivity.class, d.current().getClass());
        d.tap("申请加入").waitFor(1500);

        assertEquals(LookTeamActivity2.class, d.current().getClass());
        assertEquals(teamName, ((TextView) d.find("tv_teamname")).getText().toString());
        assertEquals("1", String.valueOf(TestSession.backend().store
                .first("player", "teamid", captain.teamId, "userid", fan.userId).get("status")));
    }

    /** Logs in and opens the first generation's message list from its "me" page, as its 消息 row does. */
    private static Device oldMessages(TestSession s) {
        Device d = s.login();
        SharedUtil.putString(d.current(), "user_id", String.valueOf(s.userId));
        SharedUtil.putString(d.current(), "login_token", s.token);
        d.current().startActivity(new Intent(d.current(), MeActivity.class));
        d.settle();
        d.waitFor(1500);
        d.tap("rel_me_message").waitFor(1500);
        return d;
    }
}
