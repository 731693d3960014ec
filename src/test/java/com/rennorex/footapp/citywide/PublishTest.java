/*
 * Publishes each kind of post from the 同城 tab's publish menu as a fresh user placed in Shanghai.
 * Each test reads the stored post back from the backend by user and type, and several also find it
 * on screen or under 我 > my_issue. Media come from the Gallery helper or the phone's recorder.
 * Link text is pasted through Device or the system ClipboardManager. One test wraps the backend's
 * handler for a single endpoint and restores it in a finally block, so the other tests get the
 * usual replies.
 */
package com.rennorex.footapp.citywide;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.device.PhonePlace;
import com.rennorex.footapp.device.Gallery;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import backend.Backend;

import static com.rennorex.footapp.citywide.CityScreens.addMedia;
import static com.rennorex.footapp.citywide.CityScreens.cityTab;
import static com.rennorex.footapp.citywide.CityScreens.str;
import static com.rennorex.footapp.citywide.CityScreens.onScreen;
import static com.rennorex.footapp.citywide.CityScreens.paste;
import static com.rennorex.footapp.citywide.CityScreens.phoneIsInShanghai;
import static com.rennorex.footapp.citywide.CityScreens.pickDate;
import static com.rennorex.footapp.citywide.CityScreens.posts;
import static com.rennorex.footapp.citywide.CityScreens.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Publishing from the 同城 tab's publish menu, as a user in Shanghai. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePlace.class)
public class PublishTest {

    /**
     * Obtains the backend once before any test of the class, so it exists before the first login.
     */
    @BeforeClass
    public static void server() {
        TestSession.backend();
    }

    /**
     * Empties the app's event bus before each test, before any screen is opened.
     */
    @Before
    public void newProcess() {
        CityScreens.newProcess();
    }

    /**
     * Every publishing test starts here. The position is set before the tab opens, so the tab
     * starts on Shanghai's pages and not on the city picker.
     */
    private static Device inShanghai(TestSession s) {
        phoneIsInShanghai();
        return cityTab(s.login());
    }

    @Test
    public void talkWithAnImage() {
        // A 64 by 48 solid green bitmap is put in the gallery under the name pitch, to be chosen
        // on the album wall.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        Gallery.addPicture("pitch", photo);
        TestSession s = TestSession.newUser("小赵");
        Device d = publish(inShanghai(s), "talk_talk_layout");
        onScreen(d, "PublishTalkTalkActivity");
        d.type("et_talktalk", "Anyone for Sunday?");
        // addMedia taps the last tile of the picture grid, the + tile, and select_album then opens
        // the album wall.
        addMedia(d).tap("select_album").waitFor(800);
        onScreen(d, "AlbumWallActivity");
        // One photo is selected and confirmed with upload_btn, which returns to the talk editor.
        d.tap("photo_wall_item_photo").tap("upload_btn").waitFor(500);
        onScreen(d, "PublishTalkTalkActivity");
        // half a minute passes before publishing: the server has closed the connections left idle meanwhile
        d.waitFor(31000);
        // The publish after the idle wait must still succeed and store exactly one talk.
        d.tap(str(R.string.publish_str)).waitFor(2000);
        onScreen(d, "HomeActivity");
        List<Map<String, Object>> talks = posts(s, 1);
        assertEquals(1, talks.size());
        assertEquals("Anyone for Sunday?", talks.get(0).get("desc"));
        // urls holds one entry for the single photo that was uploaded.
        assertEquals(1, ((List<?>) talks.get(0).get("urls")).size());
        // The stored city is the short name 上海, not the geocoder's 上海市.
        assertEquals("上海", talks.get(0).get("city"));
        assertNotNull(d.find("Anyone for Sunday?"));
        d.tap("我").waitFor(1000);
        d.tap("my_issue").waitFor(1500);
        onScreen(d, "MyCityIssueActivity");
        assertNotNull(d.find("Anyone for Sunday?"));
    }

    /** A long press on the capture button records a clip (the phone's recorder writes it); confirmed, it is uploaded and posted as a talk. */
    @Test
    public void shootAVideo() {
        TestSession s = TestSession.newUser("小钱");
        Device d = publish(inShanghai(s), "shoot_layout");
        onScreen(d, "PublishShootActivity");
        // The key path selects a child of jcameraview by index. The press lasts 3000 ms, and
        // jcameraview/1/2 then confirms the clip and hands it to the talk editor.
        d.press("jcameraview/1", 3000);
        d.tap("jcameraview/1/2");
        d.waitFor(1500);
        onScreen(d, "PublishTalkTalkActivity");
        d.type("et_talktalk", "今天的进球");
        d.tap(str(R.string.publish_str)).waitFor(2000);
        List<Map<String, Object>> talks = posts(s, 1);
        assertEquals(1, talks.size());
        // view_mode 2 is the value the video talk is stored with. The repost test expects 3 for a
        // link post.
        assertEquals(2, ((Number) talks.get(0).get("view_mode")).intValue());
        // videoid is turned into a string before parsing, so the lookup works whether the store
        // holds it as a number or as text.
        Map<String, Object> video = TestSession.backend().store.get("video", Long.parseLong(String.valueOf(talks.get(0).get("videoid"))));
        assertTrue(String.valueOf(video.get("filename")).matches("video_\\d+\\.mp4"));
    }

    @Test
    public void challenge() {
        TestSession s = TestSession.newUserWithTeam("小孙", "Rovers");
        Device d = publish(inShanghai(s), "appoint_match_layout");
        onScreen(d, "PublishAppointMatchActivity");
        d.tap("rel_team_name").waitFor(800);       // the teams the user plays in
        // The team list is confirmed without tapping a row, and the user's only team, Rovers, ends
        // up chosen.
        d.tap("btn_confirm");
        assertEquals("Rovers", CityScreens.text(d, "tv_team_name_value"));
        pickDate(d, "tv_match_date_value");
        d.type("et_match_ground_value", "虹口足球场");
        d.type("et_match_explain_value", "11人制，求对手");
        d.tap(str(R.string.publish_str)).waitFor(2000);
        onScreen(d, "HomeActivity");
        List<Map<String, Object>> matches = posts(s, 2);
        assertEquals(1, matches.size());
        // Both sides are compared as strings, so a team id stored as a different numeric type
        // still matches.
        assertEquals(String.valueOf(s.teamId), String.valueOf(matches.get(0).get("teamid")));
        assertEquals("虹口足球场", matches.get(0).get("ground"));
        // The date picker accepts the time it shows, so only a positive time_utc is required here.
        assertTrue(Long.parseLong(String.valueOf(matches.get(0).get("time_utc"))) > 0);
        assertNotNull(d.find("Rovers"));
        d.tap("我").waitFor(1000);
        d.tap("my_issue").waitFor(1500);
        onScreen(d, "MyCityIssueActivity");
        assertNotNull(d.find("Rovers"));
    }

    @Test
    public void pickupGame() {
        TestSession s = TestSession.newUser("小李");
        Device d = publish(inShanghai(s), "kick_scattered_match_layout");
        onScreen(d, "PublishKickScatteredMatchActivity");
        pickDate(d, "matchtime_layout");
        d.type("et_kick_ball_ground_value", "徐家汇体育公园");
        d.type("et_limit_person_value", "12");
        d.type("et_kick_ball_explain_value", "散客局，自带球衣");
        d.tap(str(R.string.publish_str)).waitFor(2000);
        onScreen(d, "HomeActivity");
        List<Map<String, Object>> games = posts(s, 3);
        assertEquals(1, games.size());
        // max_num is stored as the typed text 12, not as a number.
        assertEquals("12", games.get(0).get("max_num"));
        assertEquals("徐家汇体育公园", games.get(0).get("ground"));
    }

    @Test
    public void feedback() {
        TestSession s = TestSession.newUser("小周");
        Device d = publish(inShanghai(s), "feedback_layout");
        onScreen(d, "PublishFeedbackActivity");
        d.type("et_feedback", "城市球队页希望显示球队人数");
        d.tap(str(R.string.publish_str)).waitFor(2000);
        onScreen(d, "HomeActivity");
        // get(0) is safe here because this new user has exactly one feedback post.
        assertEquals("城市球队页希望显示球队人数", posts(s, 9).get(0).get("desc"));
        assertNotNull(d.find("城市球队页希望显示球队人数"));
        d.tap("我").waitFor(1000);
        d.tap("my_issue").waitFor(1500);
        onScreen(d, "MyCityIssueActivity");
        assertNotNull(d.find("城市球队页希望显示球队人数"));
    }

    /** The link of an earlier post: the stand-in reads its page, the repost carries its title. */
    @Test
    public void repostALink() {
        TestSession author = TestSession.newUser("老郑");
        // The author's talk provides an h5 detail link on the backend. The repost screen reads
        // that page and shows 来自 followed by the author's name.
        long id = TestSession.call("v2.0/ugc/talk/save", author.token, "desc", "周日虹口踢球，还差两人",
                "city", "上海", "place", "上海").getJSONObject("data").getLongValue("id");
        String link = TestSession.backend().baseUrl() + "h5/ugc/detail?id=" + id;
        TestSession s = TestSession.newUser("小吴");
        Device d = publish(inShanghai(s), "transpond_layout");
        onScreen(d, "PublishTranspondContentActivity");
        // paste puts the link on the clipboard and pastes it into et_url. The 1.5 s wait gives the
        // page fetch time to fill the abstract.
        paste(d, "et_url", link).waitFor(1500);
        assertEquals("来自 老郑", CityScreens.text(d, "tv_abstract_title"));
        d.type("et_comment", "有空的来");
        d.tap(str(R.string.publish_str)).waitFor(2000);
        onScreen(d, "HomeActivity");                   // the screen closes and 说说 shows the repost
        assertNotNull(d.find("有空的来"));
        List<Map<String, Object>> talks = posts(s, 1);
        assertEquals(1, talks.size());
        assertEquals(link, talks.get(0).get("link"));
        // The stored link equals the pasted one exactly, view_mode is 3 for a link repost, and the
        // typed comment becomes desc.
        assertEquals(3, ((Number) talks.get(0).get("view_mode")).intValue());
        assertEquals("有空的来", talks.get(0).get("desc"));
    }

    /** The nearby places come from the stand-in's POI search: a ground an earlier post was tagged at. */
    @Test
    public void tagTheLocation() {
        TestSession author = TestSession.newUser("老王");
        // The earlier talk is tagged with a place name and coordinates near the phone, so the
        // nearby search returns that ground as row 0.
        TestSession.call("v2.0/ugc/talk/save", author.token, "desc", "人民广场旁边的球场不错", "city", "上海",
                "place", "上海-人民公园球场", "latY", "31.2321", "lngX", "121.4703");
        TestSession s = TestSession.newUser("小郑");
        Device d = publish(inShanghai(s), "talk_talk_layout");
        d.type("et_talktalk", "今晚人民公园踢球");
        d.tap("tv_location_city").waitFor(1500);
        onScreen(d, "PublishLocationActivity");
        d.pick("rv_nearby_location", 0).waitFor(300);
        onScreen(d, "PublishTalkTalkActivity");
        assertEquals("上海-人民公园球场", CityScreens.text(d, "tv_location_city"));
        d.tap(str(R.string.publish_str)).waitFor(2000);
        Map<String, Object> talk = posts(s, 1).get(0);
        assertEquals("上海-人民公园球场", talk.get("place"));
        // latY comes back as the string that was sent, 31.2321, not as a number.
        assertEquals("31.2321", talk.get("latY"));
    }

    /** Typing on in the place search while the reply for the first letter is still on its way: only places for what the field holds show. */
    @Test
    public void searchAPlaceWhileTyping() {
        TestSession author = TestSession.newUser("老冯");
        TestSession.call("v2.0/ugc/talk/save", author.token, "desc", "人民广场踢球", "city", "上海",
                "place", "上海-人民广场五人制球场", "latY", "31.2310", "lngX", "121.4740");
        TestSession.call("v2.0/ugc/talk/save", author.token, "desc", "工人体育馆踢球", "city", "上海",
                "place", "上海-工人体育馆球场", "latY", "31.2280", "lngX", "121.4760");
        TestSession s = TestSession.newUser("小褚");
        Device d = publish(inShanghai(s), "talk_talk_layout");
        d.tap("tv_location_city").waitFor(1500);
        d.tap("tv_search").waitFor(800);
        onScreen(d, "SearchLocationActivity");
        Backend b = TestSession.backend();
        // The current handler for the place-around path is kept, so the wrapper can delegate to it
        // and the finally block can put it back.
        Backend.Handler around = b.handler("amap/v3/place/around");
        try {
            // a slow network: the places for 人 come after 人民 is typed
            b.on("amap/v3/place/around", r -> {
                if ("人".equals(r.p("keywords"))) {
                    Thread.sleep(1000);
                }
                return around.handle(r);
            });
            d.type("et_search_location", "人");
            // The 2.5 s wait outlasts the 1 s delay, so the late reply for 人 has arrived before
            // the list is read.
            d.type("et_search_location", "人民").waitFor(2500);
        } finally {
            // Restored in finally so later tests get the undelayed handler even if typing fails.
            b.on("amap/v3/place/around", around);
        }
        assertNotNull(d.find("人民广场五人制球场"));
        RecyclerView list = (RecyclerView) d.find("rv_search_location");
        // Every visible row's title must be empty or contain 人民. A row for 工人体育馆, which matches 人
        // but not 人民, would fail with its title as the message.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            assertTrue(title.getText().toString(), title.getText().length() == 0 || title.getText().toString().contains("人民"));
        }
    }

    /** Two links pasted at once: the first is checked and published. */
    @Test
    public void repostTheFirstOfTwoLinks() {
        TestSession zheng = TestSession.newUser("老郑");
        long first = TestSession.call("v2.0/ugc/talk/save", zheng.token, "desc", "周日虹口踢球",
                "city", "上海", "place", "上海").getJSONObject("data").getLongValue("id");
        TestSession li = TestSession.newUser("老李");
        long second = TestSession.call("v2.0/ugc/talk/save", li.token, "desc", "周六闵行约战",
                "city", "上海", "place", "上海").getJSONObject("data").getLongValue("id");
        String link = TestSession.backend().baseUrl() + "h5/ugc/detail?id=" + first;
        String other = TestSession.backend().baseUrl() + "h5/ugc/detail?id=" + second;
        TestSession s = TestSession.newUser("小孔");
        Device d = publish(inShanghai(s), "transpond_layout");
        // The two links are pasted as one string separated by a space. Only the first one is read
        // and then stored with the talk.
        paste(d, "et_url", link + " " + other).waitFor(2000);
        assertEquals("来自 老郑", CityScreens.text(d, "tv_abstract_title"));
        d.tap(str(R.string.publish_str)).waitFor(2000);
        List<Map<String, Object>> talks = posts(s, 1);
        assertEquals(1, talks.size());
        assertEquals(link, talks.get(0).get("link"));
    }

    /** A picture copied in another app, pasted into the link field: there is no link in it, the screen stays. */
    @Test
    public void pasteAPictureIntoTheLinkField() {
        TestSession s = TestSession.newUser("小卫");
        Device d = publish(inShanghai(s), "transpond_layout");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds a raw content URI rather than text, so pasting gives the field no
        // link to read.
        clip.setPrimaryClip(ClipData.newRawUri("photo", Uri.parse("content://media/external/images/media/7")));
        d.paste("et_url").waitFor(1000);
        onScreen(d, "PublishTranspondContentActivity");
        // No talk is stored for the user, so nothing was published.
        assertEquals(0, posts(s, 1).size());
    }
}
