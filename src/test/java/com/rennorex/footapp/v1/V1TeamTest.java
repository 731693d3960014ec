package com.rennorex.footapp.v1;

import android.content.Intent;
import android.widget.TextView;

import com.rennorex.footapp.FootballMemberList;
import com.rennorex.footapp.LoginActivity;
import com.rennorex.footapp.LookTeamActivity2;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.util.SharedUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The first generation's team screens show a team made through the current generation: a user logs in on the old
 * login screen, looks at the team (its name) and at its member list (its players).
 */
@RunWith(RobolectricTestRunner.class)
public class V1TeamTest {

    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    @Test
    public void oldTeamScreensShowTheTeamsNameAndPlayers() {
        String teamName = "老牌" + TestSession.newPhone().substring(7) + "队";
        TestSession captain = TestSession.newUserWithTeam("罗队长", teamName);
        // the area as the current team screens' area picker writes it: province-city-district
        TestSession.call("modifyteam", captain.token, "teamid", "" + captain.teamId, "areaname", "北京市-北京市-朝阳区");
        TestSession.call("v2.0/teammanagerplayer/createplayer", captain.token, "teamid", "" + captain.teamId,
                "remarkname", "小张", "phone", "13700001111", "position", "GK");
        TestSession fan = TestSession.newUser("小李");

        Device d = new Device(System.out).launch();
        // the old login screen (no menu reaches it any more)
        d.current().startActivity(new Intent(d.current(), LoginActivity.class));
        d.waitFor(500);
        d.type("etxt_login_input_number", fan.phone);
        d.type("etxt_login_input_pwd", fan.password);
        d.tap("btn_login_click");
        d.waitFor(1500);
        assertEquals(String.valueOf(fan.userId), SharedUtil.getString(d.current(), "user_id"));

        // the old team page, as a search result or a player's team list opens it
        d.current().startActivity(new Intent(d.current(), LookTeamActivity2.class).putExtra("teamid", (int) captain.teamId));
        d.waitFor(1500);
        d.printScreen();
        assertEquals(LookTeamActivity2.class, d.current().getClass());
        assertEquals(teamName, ((TextView) d.find("tv_teamname")).getText().toString());
        assertEquals("北京市-朝阳区", ((TextView) d.find("tv_team_address")).getText().toString());

        // the old member list of that team
        d.current().startActivity(new Intent(d.current(), FootballMemberList.class)
                .putExtra("teamId", (int) captain.teamId).putExtra("isAdmin", 0));
        d.waitFor(1500);
        d.printScreen();
        assertEquals(FootballMemberList.class, d.current().getClass());
        d.find("罗队长");
        d.find("小张");
    }
}
