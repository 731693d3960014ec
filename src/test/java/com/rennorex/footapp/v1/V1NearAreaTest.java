package com.rennorex.footapp.v1;

import android.content.Intent;
import android.widget.TextView;

import com.rennorex.footapp.AddSearchActivity;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.util.SharedUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The first generation's "teams near me" screen (AddSearchActivity, "neararea") lists a team made through the current
 * generation in the district where it plays, found in the area tree the app ships. The district is 海淀区, where no
 * other test puts a team, as the list shows a district's first ten.
 */
@RunWith(RobolectricTestRunner.class)
public class V1NearAreaTest {

    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    @Test
    public void nearbyTeamsListTheDistrictsTeam() {
        String teamName = "附近" + TestSession.newPhone().substring(7) + "队";
        TestSession captain = TestSession.newUserWithTeam("周队长", teamName);
        TestSession.call("modifyteam", captain.token, "teamid", "" + captain.teamId, "areaname", "北京市-北京市-海淀区");
        TestSession fan = TestSession.newUser("小周");
        Device d = fan.login();
        SharedUtil.putString(d.current(), "user_id", String.valueOf(fan.userId));
        SharedUtil.putString(d.current(), "login_token", fan.token);

        // as the team intro pages start it with the located city and district
        d.current().startActivity(new Intent(d.current(), AddSearchActivity.class)
                .putExtra("city", "北京市").putExtra("area", "海淀区").putExtra("address", "中关村"));
        d.settle();
        d.waitFor(1500);
        assertEquals(AddSearchActivity.class, d.current().getClass());
        d.find(teamName);
        assertEquals("北京市-北京市-海淀区-中关村", ((TextView) d.find("edit_search_diqu")).getText().toString());
    }

    @Test
    public void typingATeamNameWithASpaceListsTheTeam() {
        String teamName = "北园 " + TestSession.newPhone().substring(7) + "队";
        TestSession.newUserWithTeam("吴队长", teamName);
        TestSession fan = TestSession.newUser("小吴");
        Device d = fan.login();
        SharedUtil.putString(d.current(), "user_id", String.valueOf(fan.userId));
        SharedUtil.putString(d.current(), "login_token", fan.token);

        d.current().startActivity(new Intent(d.current(), AddSearchActivity.class)
                .putExtra("city", "北京市").putExtra("area", "海淀区").putExtra("address", "中关村"));
        d.waitFor(1500);
        d.type("etxt_add_search_input", teamName);
        d.waitFor(1500);
        d.find("lv_add_search_team_list/" + teamName);
    }
}
