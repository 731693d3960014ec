/*
 * Walks the Me page's other rows on a Robolectric device. Teams made through the backend are
 * listed, feedback is posted, the app is shared to WeChat, and adverts added through the admin
 * route show in the banner. Each test sets its data up with TestSession.call, logs in, and opens a
 * tab through MineScreens. It then checks the screen reached, the latest toast, or the rows in the
 * backend store. The last test adds an advert after the Me page is shown and switches to the team
 * tab and back so the banner is built again.
 */
package com.rennorex.footapp.mine;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.rennorex.footapp.mine.MineScreens.meTab;
import static com.rennorex.footapp.mine.MineScreens.onScreen;
import static com.rennorex.footapp.mine.MineScreens.teamTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The Me page's other rows: my teams, feedback, recommend the app (share), adverts. */
@RunWith(RobolectricTestRunner.class)
public class MinePagesTest {

    /** The backend stand-in's address must be set before the app reads its addresses (at start-up). */
    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    @Test
    public void myTeams() {
        TestSession s = TestSession.newUserWithTeam("小沈", "Rovers");
        // A second team saved with the same user's token, so the list must show two teams.
        TestSession.call("saveteam", s.token, "name", "Wanderers", "areaname", "北京市", "homecolor", "蓝色", "awaycolor", "白色");
        Device d = meTab(s.login());
        d.tap("rl_my_team").waitFor(1000);
        onScreen(d, "MyTeamActivity");
        // both teams at once, and nothing of the older screen in sight
        assertEquals(2, ((ViewGroup) d.find("my_team_list")).getChildCount());
        // getGlobalVisibleRect returns false for a view that cannot be seen, so this asserts that
        // bt_message_left is out of sight.
        assertFalse(d.find("bt_message_left").getGlobalVisibleRect(new android.graphics.Rect()));
        assertNotNull(d.find("Rovers"));
        assertNotNull(d.find("Wanderers"));
        // Picking the first row opens that team's data screen.
        d.pick("my_team_list", 0).waitFor(1000);
        onScreen(d, "TeamDataInfoActivity");
    }

    @Test
    public void feedback() {
        TestSession s = TestSession.newUser("小韩");
        Device d = meTab(s.login());
        d.tap("rl_idea_feedback").waitFor(500);
        onScreen(d, "FeedbackActivity");
        d.type("edit_des", "比赛列表希望能按月份筛选");
        // The phone number has its own field; only the description is checked in the stored row.
        d.type("edit_phone", "13900000000");
        d.tap("submit").waitFor(1000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Exactly one feedback row for this user, holding the typed description, shows the submit
        // reached the backend once.
        List<Map<String, Object>> rows = TestSession.backend().store.find("feedback", "userid", s.userId);
        assertEquals(1, rows.size());
        assertEquals("比赛列表希望能按月份筛选", rows.get(0).get("content"));
    }

    @Test
    public void recommendTheAppToWeChat() {
        TestSession s = TestSession.newUser("小杨");
        Device d = meTab(s.login());
        d.tap("rl_recommend_ikicker").waitFor(500);
        onScreen(d, "RecommendIkickerActivity");
        // The share must end in the 分享成功 toast, read from Robolectric's toast shadow.
        d.tap("weixin_share").waitFor(500);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void advertOpensItsPage() {
        // The advert is added without a token through the admin route before the user logs in; its
        // image url and page url both lie on the backend.
        TestSession.call("admin/advert/add", null, "name", "夏季联赛报名", "subtitle", "五人制",
                "imgurl", TestSession.backend().baseUrl() + "nothing.png", "url", TestSession.backend().baseUrl() + "h5/advert");
        TestSession s = TestSession.newUser("小朱");
        Device d = meTab(s.login());
        // taps the advert the pager shows
        ((ViewGroup) d.find("vp_advert")).getChildAt(0).performClick();
        d.waitFor(500);
        // Clicking the pager's shown item opens the advert page.
        onScreen(d, "AdvertDetailActivity");
    }

    /** An advert published while the Me page was shown: the next visit has one dot per advert and the banner turns. */
    @Test
    public void advertAddedLaterJoinsTheBanner() {
        TestSession.call("admin/advert/add", null, "name", "春季杯", "subtitle", "七人制",
                "imgurl", TestSession.backend().baseUrl() + "nothing.png", "url", TestSession.backend().baseUrl() + "h5/advert");
        TestSession s = TestSession.newUser("小秦");
        Device d = meTab(s.login());
        // This advert is added while the Me page is already shown, so only a later visit can
        // include it.
        TestSession.call("admin/advert/add", null, "name", "秋季杯", "subtitle", "十一人制",
                "imgurl", TestSession.backend().baseUrl() + "nothing.png", "url", TestSession.backend().baseUrl() + "h5/advert");
        // Leaving for the team tab and coming back to Me is that later visit, which must rebuild
        // the dots.
        meTab(teamTab(d));
        // The expected dot count is read from the store rather than fixed at two, so it matches
        // every advert the store holds.
        int adverts = TestSession.backend().store.all("advert").size();
        assertEquals(adverts, ((ViewGroup) d.find("ll_point_super")).getChildCount());
        // the banner turns through every advert, as its auto-scroll does
        ViewPager pager = (ViewPager) d.find("vp_advert");
        // adverts + 1 steps move the pager past the last advert, so turning from the end is
        // exercised too; the app must still be on HomeActivity afterwards.
        for (int i = 0; i <= adverts; i++) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            d.waitFor(100);
        }
        onScreen(d, "HomeActivity");
    }
}
