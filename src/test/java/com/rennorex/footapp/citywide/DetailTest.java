/*
 * Walks a user through a post's detail screens and checks the results in the backend's store, not
 * only on screen. The main test comments on a talk, replies to the author's comment, likes and
 * favourites the talk, then favourites a challenge and finds both favourites in 我的收藏 with the
 * newest first. Two tests open link reposts: one deleted by its author while its detail is open,
 * where 赞 and 收藏 must write nothing and keep the screen up, and one whose 转发 must open the share
 * sheet. Each test empties the event bus first and places the phone in Shanghai before opening the
 * 同城 tab.
 */
package com.rennorex.footapp.citywide;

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

import java.util.List;
import java.util.Map;

import static com.rennorex.footapp.citywide.CityScreens.cityTab;
import static com.rennorex.footapp.citywide.CityScreens.str;
import static com.rennorex.footapp.citywide.CityScreens.onScreen;
import static com.rennorex.footapp.citywide.CityScreens.phoneIsInShanghai;
import static com.rennorex.footapp.citywide.CityScreens.scrollTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

/** A post's detail: comment, reply, like, favourite; the favourite shows in the user's collection. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePlace.class)
public class DetailTest {

    /**
     * Obtains the backend once before any test of the class, so it exists before the first
     * request.
     */
    @BeforeClass
    public static void server() {
        TestSession.backend();
    }

    /**
     * Runs before any screen of the test is opened, since it empties the bus's whole subscription
     * map.
     */
    @Before
    public void newProcess() {
        CityScreens.newProcess();
    }

    @Test
    public void commentReplyLikeAndFavourite() {
        TestSession author = TestSession.newUserWithTeam("老孙", "Rovers");
        // The ids under data.id are kept because later store lookups match comments, likes and
        // favourites by zoneid, which is the post's id.
        long talk = TestSession.call("v2.0/ugc/talk/save", author.token, "desc", "Anyone for Sunday?",
                "city", "上海", "place", "上海").getJSONObject("data").getLongValue("id");
        long challenge = TestSession.call("v2.0/ugc/match/save", author.token, "teamid", String.valueOf(author.teamId),
                "time_utc", String.valueOf(System.currentTimeMillis() + 86400000L), "ground", "虹口足球场",
                "city", "上海", "place", "上海").getJSONObject("data").getLongValue("id");
        // The author's own comment gives the reply step a target. Its id is the commentid the
        // reply row is later looked up by.
        long comment = TestSession.call("v2.0/ugc/comment/add", author.token, "zoneid", String.valueOf(talk),
                "content", "我先报个名").getJSONObject("data").getLongValue("id");

        phoneIsInShanghai();
        TestSession s = TestSession.newUser("小何");
        Device d = cityTab(s.login());
        d.tap(str(R.string.speak_speak)).waitFor(1000);
        d.tap("Anyone for Sunday?").waitFor(1500);
        onScreen(d, "TalkDetail");
        assertNull(d.current().findViewById(R.id.video_view));          // a text talk has no player

        // detail_comment opens the input, and publish_btn sends the typed text as a comment on the
        // talk.
        d.tap("detail_comment").waitFor(300);
        d.type("edit_text", "算我一个");
        d.tap("publish_btn").waitFor(1500);
        // The new comment may sit below the visible rows, so the detail list is scrolled to
        // position 3, the fourth row, before looking.
        scrollTo(d, "detail_recylerview", 3);
        assertNotNull(d.find("算我一个"));

        d.tap("我先报个名").waitFor(300);          // the author's comment: reply to it
        // Tapping a comment makes the same input and publish button send a reply to that comment
        // instead of a new comment.
        d.type("edit_text", "几点开始？");
        d.tap("publish_btn").waitFor(1500);

        // Like first, then favourite. Each tap waits so its request is stored before the store is
        // read below.
        d.tap("detail_parise").waitFor(1500);
        d.tap("detail_collection").waitFor(1000);

        // Each store.first lookup is scoped to the viewer's user id together with the talk's id or
        // the comment's id. This way the author's rows cannot satisfy it.
        Map<String, Object> mine = TestSession.backend().store.first("ugccomment", "zoneid", talk, "userid", s.userId);
        assertEquals("算我一个", mine.get("content"));
        Map<String, Object> reply = TestSession.backend().store.first("ugcreply", "commentid", comment, "userid", s.userId);
        assertEquals("几点开始？", reply.get("content"));
        assertNotNull(TestSession.backend().store.first("ugclike", "zoneid", talk, "userid", s.userId));
        assertNotNull(TestSession.backend().store.first("ugcfavorite", "zoneid", talk, "userid", s.userId));

        // the challenge: favourite it from its detail, then find it in 我 > 我的收藏
        d.back().waitFor(500);
        // Back on the list, the 约战 page shows the challenge under its team name, which is the text
        // tapped next.
        d.tap(str(R.string.challenge)).waitFor(1000);
        d.tap("Rovers").waitFor(1500);
        onScreen(d, "ChallengeDetail");
        ((android.support.v7.widget.RecyclerView) d.find("detail_recylerview")).scrollBy(0, 2000);
        assertFalse(d.current().findViewById(R.id.cancel_enter).isShown()); // no pickup game to leave
        // The challenge's favourite is checked in the store right away, before the collection
        // screen is opened.
        d.tap("detail_collection").waitFor(1000);
        assertNotNull(TestSession.backend().store.first("ugcfavorite", "zoneid", challenge, "userid", s.userId));
        d.back().waitFor(500);
        d.tap("我").waitFor(1000);
        d.tap("my_collection").waitFor(1500);
        onScreen(d, "MyCollectionActivity");
        // Exactly two favourite rows exist for the user, one for the talk and one for the
        // challenge.
        List<Map<String, Object>> favs = TestSession.backend().store.find("ugcfavorite", "userid", s.userId);
        assertEquals(2, favs.size());
        assertNotNull(d.find("Rovers"));                 // the challenge, favourited last
        // The talk was favourited first, so it is the second row, at position 1, and is scrolled
        // into view.
        scrollTo(d, "collection_list", 1);
        assertNotNull(d.find("Anyone for Sunday?"));
    }

    /** The author deletes a link repost while its page is open: the link page's 赞 and 收藏 do nothing, the app stays up. */
    @Test
    public void likeALinkWhosePostWasJustDeleted() {
        TestSession author = TestSession.newUser("老钱");
        // The first talk is only the link's target. The repost links to its h5 detail page, and
        // the repost is the post deleted later.
        long first = TestSession.call("v2.0/ugc/talk/save", author.token, "desc", "周六世纪公园有场",
                "city", "上海", "place", "上海").getJSONObject("data").getLongValue("id");
        long repost = TestSession.call("v2.0/ugc/talk/save", author.token, "desc", "这场还缺人",
                "link", TestSession.backend().baseUrl() + "h5/ugc/detail?id=" + first, "title", "世纪公园约球",
                "city", "上海", "place", "上海").getJSONObject("data").getLongValue("id");

        phoneIsInShanghai();
        TestSession s = TestSession.newUser("小冯");
        Device d = cityTab(s.login());
        d.tap(str(R.string.speak_speak)).waitFor(1000);
        d.tap("这场还缺人").waitFor(1500);
        onScreen(d, "TalkDetail");
        // The delete goes through the API while TalkDetail is open, so the screen still holds the
        // repost as loaded.
        TestSession.call("v2.0/ugc/del", author.token, "id", String.valueOf(repost));
        d.tap("世纪公园约球").waitFor(1500);             // the link card: its page, whose detail is gone now
        onScreen(d, "TransDetailActivity");
        // Both taps act on a post that no longer exists. The screen must stay on
        // TransDetailActivity, and the store must have no like or favourite row for the repost's
        // id.
        d.tap("detail_parise").waitFor(1000);
        d.tap("detail_collection").waitFor(1000);
        onScreen(d, "TransDetailActivity");
        assertNull(TestSession.backend().store.first("ugclike", "zoneid", repost, "userid", s.userId));
        assertNull(TestSession.backend().store.first("ugcfavorite", "zoneid", repost, "userid", s.userId));
    }

    /** A link repost whose page has no picture: its detail's 转发 opens the share menu. */
    @Test
    public void shareALinkWithoutAPicture() {
        TestSession author = TestSession.newUser("老蒋");
        // The linked talk has text only, so the repost's link card has no picture.
        long first = TestSession.call("v2.0/ugc/talk/save", author.token, "desc", "周五晚上五人制",
                "city", "上海", "place", "上海").getJSONObject("data").getLongValue("id");
        TestSession.call("v2.0/ugc/talk/save", author.token, "desc", "转给大家看看",
                "link", TestSession.backend().baseUrl() + "h5/ugc/detail?id=" + first, "title", "五人制约球",
                "city", "上海", "place", "上海");

        phoneIsInShanghai();
        TestSession s = TestSession.newUser("小沈");
        Device d = cityTab(s.login());
        d.tap(str(R.string.speak_speak)).waitFor(1000);
        d.tap("转给大家看看").waitFor(1500);
        onScreen(d, "TalkDetail");
        // detail_trans is the detail screen's 转发 control; the share menu is recognized by its
        // weixin_share view.
        d.tap("detail_trans").waitFor(1500);
        assertNotNull(d.find("weixin_share"));
    }
}
