/*
 * Covers the Me page header and profile editing end to end. Each test makes a user through
 * TestSession, logs in on a Robolectric device, works the screens, and then reads the user row
 * from the backend store. Name and position edits are checked on screen, in the store and in the
 * team's player list. The avatar and cover tests put a bitmap in Gallery, pick it through the
 * phone's picker, crop it, and check the uploaded url. The avatar test also fetches the file back
 * and checks its shape and colour, which needs native graphics.
 */
package com.rennorex.footapp.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.device.Gallery;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import static com.rennorex.footapp.mine.MineScreens.meTab;
import static com.rennorex.footapp.mine.MineScreens.onScreen;
import static com.rennorex.footapp.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Me page and editing the profile: name and favourite position, seen on the Me page and in the team; the avatar
 * and the Me page's cover picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** The backend stand-in's address must be set before the app reads its addresses (at start-up). */
    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    @Test
    public void mePageShowsTheUser() {
        TestSession s = TestSession.newUser("老王");
        // A paid recharge of 600 is written into the wallet tables, and the Me page must show it
        // as 600.00.
        MineScreens.paidRecharge(s, 600);
        // One coupon is issued through the admin route, and the Me page must show it as 1张.
        TestSession.call("admin/coupon/issue", null, "userid", "" + s.userId, "amount", "20");
        Device d = meTab(s.login());
        assertEquals("老王", text(d, "tv_my_name"));
        assertEquals("600.00", text(d, "account_blance"));
        assertEquals("1张", text(d, "coupon_blance"));
    }

    @Test
    public void editNameAndFavouritePosition() {
        TestSession s = TestSession.newUserWithTeam("老李", "Rovers");
        Device d = meTab(s.login());
        d.tap("tv_edit_data").waitFor(800);
        onScreen(d, "ModifyProfileActivity");

        // Each edit screen returns to ModifyProfileActivity through the title bar's right button,
        // which keeps the value.
        d.tap("edit_name_layout");
        onScreen(d, "EditRealNameActivity");
        d.type("et_remarks_name", "李大脚");
        d.tap("right_title_layout").waitFor(800);
        onScreen(d, "ModifyProfileActivity");
        assertEquals("李大脚", text(d, "edit_name"));

        d.tap("like_position_layout");
        onScreen(d, "LikePositionActivity");
        d.tap("position_fc_btn");
        d.tap("right_title_layout").waitFor(800);
        onScreen(d, "ModifyProfileActivity");

        // Both edits are in the user row once the profile screen is back; the position is stored
        // as FC.
        Map<String, Object> u = TestSession.backend().store.get("user", s.userId);
        assertEquals("李大脚", u.get("name"));
        assertEquals("FC", u.get("position"));

        // Back on the Me page, the header must show the new name.
        d.back().waitFor(1000);
        assertEquals("李大脚", text(d, "tv_my_name"));
        // The team's player list, read through the API with the user's token, must carry the new
        // name and position too.
        JSONObject players = TestSession.call("v2.0/teammanagerplayer/playerlistofteam", s.token, "teamid", "" + s.teamId);
        assertTrue(players.toJSONString(), players.toJSONString().contains("李大脚"));
        assertTrue(players.toJSONString(), players.toJSONString().contains("FC"));
    }

    /** A user still without a name (the login opens the profile to complete) types a first one: it is saved. */
    @Test
    public void firstNameOnTheProfileToComplete() {
        // An empty name, with birthday and position saved next, so the name is what the profile
        // screen still asks for.
        TestSession s = TestSession.newUser("");
        TestSession.call("v2.0/saveuserinfo", s.token, "birthday", "1990-05-01", "position", "FC");
        Device d = s.login();
        onScreen(d, "RegisterProfileActivity");
        d.tap("edit_name_layout");
        onScreen(d, "EditRealNameActivity");
        d.type("et_remarks_name", "赵大脚");
        d.tap("right_title_layout").waitFor(800);
        onScreen(d, "RegisterProfileActivity");
        assertEquals("赵大脚", text(d, "edit_name"));
        // Leaving through gohome_btn must have saved the typed name in the user row.
        d.tap("gohome_btn").waitFor(1500);
        assertEquals("赵大脚", TestSession.backend().store.get("user", s.userId).get("name"));
    }

    /**
     * NATIVE graphics mode gives bitmaps real pixels, which the colour check at the end reads from
     * the decoded file.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarFromThePhoneCroppedAndUploaded() throws Exception {
        TestSession s = TestSession.newUser("老周");
        // A 300x300 photo of one colour, so any crop of it keeps that colour.
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(0, 120, 60));
        Gallery.addPicture("me", photo);

        Device d = meTab(s.login());
        d.tap("tv_edit_data").waitFor(800);
        // The chained taps open the header menu and choose the photo entry.
        d.tap("modify_header_layout").tap("tv_from_photo");
        // the phone's own picture picker lists the gallery; the person picks the photo
        d.pick("list", 0).waitFor(500);
        onScreen(d, "TailorLogoActivity");
        d.tap("tv_select").waitFor(1500);
        onScreen(d, "ModifyProfileActivity");
        String logo = String.valueOf(TestSession.backend().store.get("user", s.userId).get("logo"));
        assertTrue(logo, logo.startsWith(TestSession.backend().baseUrl()));
        // the stored avatar, fetched back, is the square crop of the photo
        Bitmap avatar;
        // Downloads the stored avatar by its url; try-with-resources closes the stream.
        try (InputStream in = new URL(logo).openStream()) {
            avatar = BitmapFactory.decodeStream(in);
        }
        // The result must be a square larger than one pixel, with its centre pixel within 20 of
        // each channel of rgb(0, 120, 60), so it was cut from the photo.
        assertEquals(avatar.getWidth(), avatar.getHeight());
        assertTrue(avatar.getWidth() > 1);
        int c = avatar.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2);
        assertTrue(Integer.toHexString(c), Color.red(c) < 20 && Math.abs(Color.green(c) - 120) < 20 && Math.abs(Color.blue(c) - 60) < 20);
    }

    /** The phone's camera answers with the picture's Uri: the crop screen opens on the photo taken, then it is uploaded. */
    @Test
    public void avatarTakenWithTheCamera() {
        TestSession s = TestSession.newUser("老钱");
        Device d = meTab(s.login());
        d.tap("tv_edit_data").waitFor(800);
        // The camera entry of the header menu must lead straight to TailorLogoActivity, with no
        // picker list in between.
        d.tap("modify_header_layout").tap("tv_from_photograph").waitFor(500);
        onScreen(d, "TailorLogoActivity");
        d.tap("tv_select").waitFor(1500);
        onScreen(d, "ModifyProfileActivity");
        String logo = String.valueOf(TestSession.backend().store.get("user", s.userId).get("logo"));
        assertTrue(logo, logo.startsWith(TestSession.backend().baseUrl()));
    }

    @Test
    public void coverFromThePhoneCroppedAndUploaded() {
        TestSession s = TestSession.newUser("老孙");
        // A 600x300 photo, wider than it is high, for the cover.
        Bitmap photo = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(0, 60, 120));
        Gallery.addPicture("cover", photo);

        Device d = meTab(s.login());
        // Tapping the cover image opens its menu; widget_pick_album takes the picture from the
        // album.
        d.tap("iv_me_head").tap("widget_pick_album");
        d.pick("list", 0).waitFor(500);
        onScreen(d, "ClipImageActivity");
        // Waits 1100 on the clip screen before tapping 完成. The app must then be back on
        // HomeActivity, with coverurl stored under the backend base url.
        d.waitFor(1100).tap("完成").waitFor(1500);
        onScreen(d, "HomeActivity");
        String cover = String.valueOf(TestSession.backend().store.get("user", s.userId).get("coverurl"));
        assertTrue(cover, cover.startsWith(TestSession.backend().baseUrl()));
    }

    @Test
    public void lookAtTheAvatarLarge() {
        TestSession s = TestSession.newUser("老吴");
        // Saves an avatar url through the API, so the Me page has one to open.
        TestSession.call("saveavatar", s.token, "url", TestSession.backend().baseUrl() + "files/avatar.png");
        Device d = meTab(s.login());
        d.tap("iv_my_logo").waitFor(800);
        onScreen(d, "LookImageActivity");
        // The first entry of the viewer's image_urls extra must be the stored avatar url.
        assertEquals(TestSession.backend().baseUrl() + "files/avatar.png",
                d.current().getIntent().getStringArrayListExtra("image_urls").get(0));
    }

    @Test
    public void shareMyDataToWeChatMoments() {
        TestSession s = TestSession.newUser("老郑");
        Device d = meTab(s.login());
        d.tap("ll_share").waitFor(500);
        // Sharing to WeChat Moments from the share menu must end in the 分享成功 toast.
        d.tap("circle_frend_share").waitFor(500);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
