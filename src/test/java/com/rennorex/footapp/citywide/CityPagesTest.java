/*
 * Drives the 同城 tab end to end under Robolectric against a local test backend. Each test seeds
 * posts or matches as other users through TestSession.call, fixes the phone's position through the
 * PhonePlace shadow, then logs a fresh user in and taps through the screens. Assertions read the
 * view tree through Device and the CityScreens helpers, and in one case the backend's request log.
 * The backend is obtained once per class, and the app's event bus is emptied before each test.
 * Whether a position is set before the tab opens decides what appears first: that city's 推荐 page,
 * or the city picker.
 */
package com.rennorex.footapp.citywide;

import android.view.KeyEvent;

import com.rennorex.footapp.R;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.device.PhonePlace;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.rennorex.footapp.citywide.CityScreens.cityTab;
import static com.rennorex.footapp.citywide.CityScreens.str;
import static com.rennorex.footapp.citywide.CityScreens.onScreen;
import static com.rennorex.footapp.citywide.CityScreens.phoneIsInShanghai;
import static com.rennorex.footapp.citywide.CityScreens.scrollTo;
import static com.rennorex.footapp.citywide.CityScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The 同城 tab: the city the phone is in, its eight pages, and choosing a city. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePlace.class)
public class CityPagesTest {

    /**
     * Obtains TestSession.backend() once before any test of the class, so the backend exists
     * before the first login; the returned value is not needed here.
     */
    @BeforeClass
    public static void server() {
        TestSession.backend();
    }

    /**
     * Must run before any screen of the test opens, because clearing the bus empties its whole
     * subscription map, including subscriptions the new screens would make.
     */
    @Before
    public void newProcess() {
        CityScreens.newProcess();
    }

    /** What others posted in Shanghai shows on the pages it belongs to. */
    @Test
    public void browseTheEightPages() {
        // The author needs a team because the challenge below is saved with that team's id. All
        // four posts carry city 上海, so they belong on the Shanghai pages.
        TestSession author = TestSession.newUserWithTeam("老周", "Rovers");
        TestSession.call("v2.0/ugc/talk/save", author.token, "desc", "周末有人踢球吗", "city", "上海", "place", "上海");
        // time_utc is now plus 86,400,000 ms, which is 24 hours ahead, so the challenge lies in
        // the future. The pickup game below uses the same offset.
        TestSession.call("v2.0/ugc/match/save", author.token, "teamid", String.valueOf(author.teamId),
                "time_utc", String.valueOf(System.currentTimeMillis() + 86400000L), "ground", "虹口足球场",
                "note", "求一场友谊赛", "city", "上海", "place", "上海");
        TestSession.call("v2.0/ugc/union/save", author.token, "time_utc", String.valueOf(System.currentTimeMillis() + 86400000L),
                "ground", "徐家汇体育公园", "max_num", "10", "note", "散客来踢", "city", "上海", "place", "上海");
        // The feedback post is saved with a city but no place, unlike the other three.
        TestSession.call("v2.0/ugc/feedback/save", author.token, "desc", "约战页希望能按日期筛选", "city", "上海");

        // The position is set before the tab opens, so the tab starts on Shanghai's pages instead
        // of the city picker used in chooseTheCity.
        phoneIsInShanghai();
        TestSession s = TestSession.newUser("小陈");
        Device d = cityTab(s.login());
        // The geocoder reports 上海市, but the tab shows the short name 上海.
        assertEquals("上海", text(d, "tv_area_select"));
        assertNotNull(d.find("老周"));                   // 推荐: the newest first (pickup game, challenge, talk)
        // Positions count from 0. The talk is the oldest of the three recommended posts, so it is
        // item 2 and may sit below the visible rows until scrolled to.
        scrollTo(d, "recomment_list", 2);
        assertNotNull(d.find("周末有人踢球吗"));
        // Each page tap is followed by a 1 s wait, so the page's request can return before find
        // looks for its rows.
        d.tap(str(R.string.speak_speak)).waitFor(1000);
        assertNotNull(d.find("周末有人踢球吗"));
        d.tap(str(R.string.challenge)).waitFor(1000);
        assertNotNull(d.find("Rovers"));
        d.tap(str(R.string.kick_scattered_match)).waitFor(1000);
        assertNotNull(d.find("老周"));
        d.tap(str(R.string.city_match)).waitFor(1000);
        // The result is ignored. find is called only so the test fails if the page has no
        // match_list view, since find reports a missing view by throwing AssertionError.
        d.find("match_list");
        // Counts the match-list requests so far, waits 2 s and counts again. Equal counts, for
        // example 3 and 3, mean the empty page sent no further request.
        int asked = matchListRequests();
        d.waitFor(2000);
        assertEquals(asked, matchListRequests());       // no team matches in Shanghai: the page stops asking
        d.tap(str(R.string.city_team)).waitFor(1000);
        d.find("team_list");
        d.tap(str(R.string.city_player)).waitFor(1000);
        d.find("player_list");
        d.tap(str(R.string.feed_back)).waitFor(1000);
        assertNotNull(d.find("约战页希望能按日期筛选"));
        // Checks that none of the taps above left the home screen for another activity.
        onScreen(d, "HomeActivity");
    }

    /** Nowhere known: the city picker opens; once the phone has a fix, its city is chosen and the pages follow. */
    @Test
    public void chooseTheCity() {
        // This time the phone's position is still unset when the tab opens.
        TestSession author = TestSession.newUser("老吴");
        TestSession.call("v2.0/ugc/talk/save", author.token, "desc", "浦东有场地吗", "city", "上海", "place", "上海");
        TestSession s = TestSession.newUser("小林");
        Device d = cityTab(s.login());
        // With no known position, opening the tab leads to the city picker first.
        onScreen(d, "CityPickerActivity");
        // The position is supplied only now, after the picker is showing. Tapping the retry label
        // makes the picker locate again with it.
        phoneIsInShanghai();
        d.tap("定位失败，点击重试").waitFor(1000);
        // Choosing 上海 closes the picker and returns home, where the talk seeded above must appear
        // on the loaded page.
        d.tap("上海").waitFor(1500);
        onScreen(d, "HomeActivity");
        assertEquals("上海", text(d, "tv_area_select"));
        assertNotNull(d.find("浦东有场地吗"));
    }

    /** A volume key pressed on the city picker once the phone's city is located leaves the picker open. */
    @Test
    public void aVolumeKeyLeavesTheCityPickerOpen() {
        TestSession s = TestSession.newUser("小宋");
        Device d = cityTab(s.login());
        onScreen(d, "CityPickerActivity");
        phoneIsInShanghai();
        d.tap("定位失败，点击重试").waitFor(1000);
        // A full down and up pair of the volume-up key is sent straight to the current activity,
        // after the retry has located the phone.
        d.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        d.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        d.settle();
        onScreen(d, "CityPickerActivity");
        // The picker must still accept a city after the key presses and lead back home.
        d.tap("上海").waitFor(1500);
        onScreen(d, "HomeActivity");
    }

    /** Another city chosen by hand: a page opened afterwards (by publishing a pickup game) shows that city's posts. */
    @Test
    public void pagesFollowTheChosenCity() {
        // Seeds a Shanghai pickup game by a throwaway user. Only its token is used, so the session
        // is not kept.
        TestSession.call("v2.0/ugc/union/save", TestSession.newUser("老冯").token, "time_utc",
                String.valueOf(System.currentTimeMillis() + 86400000L), "ground", "虹口足球场", "max_num", "10",
                "note", "散客来踢", "city", "上海", "place", "上海");
        // The phone is in Shanghai, but the city is switched by hand to 北京 below.
        phoneIsInShanghai();
        Device d = cityTab(TestSession.newUser("小北").login());
        // tv_area_select both shows the current city and opens the city list when tapped.
        d.tap("tv_area_select").waitFor(1000);
        d.tap("北京").waitFor(1500);
        assertEquals("北京", text(d, "tv_area_select"));
        // Publishing a pickup game is the way this test gets a page opened after the city change.
        // The new user's own post must then show, and the Shanghai game must not.
        CityScreens.publish(d, "kick_scattered_match_layout");
        CityScreens.pickDate(d, "matchtime_layout");
        // No explanation is typed here, unlike pickupGame; the return to HomeActivity shows that
        // publishing succeeds without one.
        d.type("et_kick_ball_ground_value", "朝阳公园球场");
        d.type("et_limit_person_value", "10");
        d.tap(str(R.string.publish_str)).waitFor(2000);
        onScreen(d, "HomeActivity");
        assertNotNull(d.find("小北"));
        assertFalse(shows(d, "老冯"));                 // Shanghai's pickup game is not among Beijing's
    }

    /** Located in Beijing, 上海 chosen on 说说: 同城比赛 then shows Shanghai's team matches, none of Beijing's. */
    @Test
    public void cityMatchesFollowTheChosenCity() {
        // One team comes from newUserWithTeam. The other is created by saveteam with areaname 上海市,
        // and the teamid it returns is stored back on the session for creatematch.
        TestSession bj = TestSession.newUserWithTeam("老京", "Beijing Lions");
        TestSession sh = TestSession.newUser("老沪");
        sh.teamId = TestSession.call("saveteam", sh.token, "name", "Shanghai Tigers", "areaname", "上海市").getLongValue("teamid");
        // Both matches start one minute (60,000 ms) from now, so they are still upcoming when the
        // page lists them.
        String soon = String.valueOf(System.currentTimeMillis() + 60000L);
        TestSession.call("creatematch", bj.token, "teamid", "" + bj.teamId, "rivalname", "北京对手", "starttimems", soon);
        TestSession.call("creatematch", sh.token, "teamid", "" + sh.teamId, "rivalname", "上海对手", "starttimems", soon);
        // The phone is placed in Beijing, so only the hand choice of 上海 can bring Shanghai's
        // matches onto the page.
        CityScreens.phoneIsIn(39.9042, 116.4074, "北京市", "北京市");
        Device d = cityTab(TestSession.newUser("小京").login());
        // The city is chosen while 说说 is showing, not 推荐, so the check covers a page opened after
        // the choice.
        d.tap(str(R.string.speak_speak)).waitFor(1000);
        d.tap("tv_area_select").waitFor(1000);
        d.tap("上海").waitFor(1500);
        d.tap(str(R.string.city_match)).waitFor(2000);
        assertNotNull(d.find("Shanghai Tigers"));
        assertFalse(shows(d, "Beijing Lions"));
    }

    /** A link repost with no picture and no image, shared from 说说: the share sheet opens. */
    @Test
    public void shareALinkPostFromTalk() {
        TestSession author = TestSession.newUser("老韩");
        // The talk carries a link into the backend's h5 path and a title, but no picture is sent
        // with it.
        TestSession.call("v2.0/ugc/talk/save", author.token, "desc", "这篇战术分析不错", "link",
                TestSession.backend().baseUrl() + "h5/tactics", "title", "四四二的变化", "city", "上海", "place", "上海");
        phoneIsInShanghai();
        Device d = cityTab(TestSession.newUser("小贺").login());
        d.tap(str(R.string.speak_speak)).waitFor(1000);
        assertNotNull(d.find("这篇战术分析不错"));
        // city_trans_layout is tapped on the first list row, which is this post. The share sheet
        // is recognized by its weixin_share view.
        d.tap("city_trans_layout").waitFor(1000);
        assertNotNull(d.find("weixin_share"));
    }

    /** The same kind of link repost shared from 推荐, where it is the newest post: the share sheet opens. */
    @Test
    public void shareALinkPostFromRecommended() {
        // No page switch is needed here: as the newest post, the talk is on 推荐 as soon as the tab
        // opens.
        TestSession author = TestSession.newUser("老陶");
        TestSession.call("v2.0/ugc/talk/save", author.token, "desc", "门将扑救集锦", "link",
                TestSession.backend().baseUrl() + "h5/keepers", "title", "十大扑救", "city", "上海", "place", "上海");
        phoneIsInShanghai();
        Device d = cityTab(TestSession.newUser("小葛").login());
        assertNotNull(d.find("门将扑救集锦"));
        d.tap("city_trans_layout").waitFor(1000);
        assertNotNull(d.find("weixin_share"));
    }

    /**
     * Turns a failed lookup into false. Device.find reports a missing view by throwing
     * AssertionError, which would otherwise end the test instead of answering no.
     */
    private static boolean shows(Device d, String key) {
        try {
            return d.find(key) != null;
        } catch (AssertionError e) {
            return false;
        }
    }

    /**
     * Counts every backend log line that mentions the city match-list path, query strings
     * included. Only the difference between two calls carries meaning.
     */
    private static int matchListRequests() {
        int n = 0;
        for (String line : TestSession.backend().logLines()) {
            n += line.contains("/v2.0/ugc/city/match/list") ? 1 : 0;
        }
        return n;
    }
}
