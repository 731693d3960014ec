package com.rennorex.footapp.v1;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.rennorex.footapp.AttestationListActivity;
import com.rennorex.footapp.AutonymAttestationActivity;
import com.rennorex.footapp.MeActivity;
import com.rennorex.footapp.MessageActivity;
import com.rennorex.footapp.MyTeamActivity;
import com.rennorex.footapp.NewFinishdataActivity;
import com.rennorex.footapp.NewLikePositionActivity;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.device.Gallery;
import com.rennorex.footapp.device.PhoneTabs;
import com.rennorex.util.SharedUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The first generation's "me" page (MeActivity) and "my teams" page (MyTeamActivity) show the profile and the teams
 * of a user who signed up and made a team through the current generation: the same user and team, read from the same
 * backend data; the "me" page also shows a user who left out height and weight; its real-name check asks a new user
 * for the details and two photos (taken and cropped on the phone, kept out of its gallery), sends them, and shows the
 * user as waiting, then and on coming back; the old messages screen lists the user's messages; the register's avatar,
 * picked from the gallery, is uploaded as its square crop and leaves the gallery's picture as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class V1MeTest {

    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    @Test
    public void meShowsProfileAndTeams() {
        String team = "V1队" + TestSession.newPhone();
        TestSession s = TestSession.newUserWithTeam("老版我", team);
        Device d = s.login();
        // What the first generation's login keeps (ForgetPwdActivity, LoginActivity): its screens read these.
        SharedUtil.putString(d.current(), "user_id", String.valueOf(s.userId));
        SharedUtil.putString(d.current(), "login_token", s.token);

        // No current screen leads here; it is started as its callers start it (the player's own avatar).
        d.current().startActivity(new Intent(d.current(), MeActivity.class)
                .putExtra("targetuserid", s.userId).putExtra("isOther", true));
        d.settle();
        d.waitFor(1500);
        assertEquals("MeActivity", d.current().getClass().getSimpleName());

        assertEquals("老版我", ((TextView) d.find("txt_me_head_team_name")).getText().toString());
        assertEquals(" 175cm |", ((TextView) d.find("txt_me_height_value")).getText().toString());
        d.find(team);
    }

    @Test
    public void meShowsAUserWhoLeftOutHeightAndWeight() {
        TestSession s = TestSession.newUser("没填身高");
        // as the register screen's 以后再说 leaves them
        TestSession.call("v2.0/saveuserinfo", s.token, "height", "", "weight", "");
        Device d = s.login();
        SharedUtil.putString(d.current(), "user_id", String.valueOf(s.userId));
        SharedUtil.putString(d.current(), "login_token", s.token);
        d.current().startActivity(new Intent(d.current(), MeActivity.class)
                .putExtra("targetuserid", s.userId).putExtra("isOther", true));
        d.settle();
        d.waitFor(1500);
        assertEquals("没填身高", ((TextView) d.find("txt_me_head_team_name")).getText().toString());
        assertEquals(" 0cm |", ((TextView) d.find("txt_me_height_value")).getText().toString());
    }

    @Test
    @Config(shadows = {PhoneTabs.class, PhoneTabs.Spec.class, PhoneTabs.Screens.class})
    public void meDropsATeamTheUserLeftOnItsNextLoad() {
        String team = "离队" + TestSession.newPhone().substring(7) + "队";
        TestSession admin = TestSession.newUserWithTeam("留队队长", team);
        TestSession s = TestSession.newUser("离队的");
        TestSession.call("v2.0/teammanagerplayer/beinvitedjointeam", s.token, "jionteamtype", "invitecode",
                "teaminvitecode", (String) TestSession.backend().store.get("team", admin.teamId).get("invitecode"));
        Device d = s.oldHome();
        d.tap("我").waitFor(1500);
        d.find(team);
        TestSession.call("leaveteam", s.token, "teamid", "" + admin.teamId);
        // picking the team shows home and has the page load the profile again: no team is left to tap
        d.tap(team).waitFor(1500);
        d.tap("我").waitFor(500);
        assertEquals(0, ((ListView) d.find("lv_me_teams")).getCount());
    }

    @Test
    @Config(shadows = {PhoneTabs.class, PhoneTabs.Spec.class, PhoneTabs.Screens.class})
    public void realNameCheckAsksANewUserForTheDetailsAndThenWaits() {
        TestSession s = TestSession.newUser("没认证的");
        Device d = s.oldHome();
        d.tap("我").waitFor(1500);
        d.tap("rel_attestation_status").waitFor(1500);
        assertEquals(AutonymAttestationActivity.class, d.current().getClass());
        d.type("et_autonym_attestation_name", "张三");
        d.type("et_autonym_attestation_id_number", "110101199001011234");
        // each photo: 拍照, then the phone's crop answers and the form shows it
        d.tap("fl_image_idcard").tap("tv_select_to_camera");
        d.tap("fl_image_attestation").tap("tv_select_to_camera");
        d.tap("bt_commit").waitFor(2000);
        assertEquals("您已提交审核，请耐心等待", ((TextView) d.find("tv_status_hint")).getText().toString());
        Map<String, Object> u = TestSession.backend().store.get("user", s.userId);
        assertEquals("110101199001011234", u.get("idnum"));
        String uploads = TestSession.backend().baseUrl() + "files/";
        assertTrue(u.get("certphoto").toString().startsWith(uploads));
        assertTrue(u.get("certphoto2").toString().startsWith(uploads));
        assertNotEquals(u.get("certphoto"), u.get("certphoto2"));
        // the ID card photos are the app's own: the phone's gallery does not list them
        try (Cursor c = d.current().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }

        // the user comes back later
        d.open(".LauncherActivity").waitFor(3500);
        d.tap("我").waitFor(1500);
        d.tap("rel_attestation_status").waitFor(1500);
        assertEquals("您已提交审核，请耐心等待", ((TextView) d.find("tv_status_hint")).getText().toString());
    }

    @Test
    public void realNameCheckLeftBeforeTheProfileComesBack() {
        TestSession s = TestSession.newUser("先走的");
        Device d = s.login();
        SharedUtil.putString(d.current(), "user_id", String.valueOf(s.userId));
        SharedUtil.putString(d.current(), "login_token", s.token);
        d.current().startActivity(new Intent(d.current(), AttestationListActivity.class));
        d.waitFor(1000);
        // the server is slow: the user opens the form, looks at another screen before the profile is back, returns
        synchronized (TestSession.backend().store) {
            d.tap("rel_me_attestation");
            d.open(".mine.activity.AboutAppActivity");
        }
        d.waitFor(1500).back().waitFor(500);
        assertEquals(AutonymAttestationActivity.class, d.current().getClass());
        d.find("et_autonym_attestation_name");
        // and once more, leaving the form for good
        d.back();
        synchronized (TestSession.backend().store) {
            d.tap("rel_me_attestation").back();
        }
        d.waitFor(1500);
        assertEquals(AttestationListActivity.class, d.current().getClass());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void registerAvatarFromTheGalleryCroppedAndUploaded() throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(0, 120, 60));
        File picture = new File(Gallery.addPicture("avatar", photo));
        byte[] before = Files.readAllBytes(picture.toPath());
        String phone = TestSession.newPhone();
        Device d = new Device(System.out).launch().waitFor(500);
        d.open(".NewRegisterActivity");
        d.type("edit_newregister_edittextname", phone);
        d.type("edit_newregister_edittextpassword", "abc123");
        d.tap("btn_newregister_button").waitFor(1500);
        d.type("etxtnewsms_verify_value", TestSession.backend().smsCodeFromLog(phone));
        d.tap("btn_newbtnverify_next").waitFor(1500);
        d.type("edit_newwritdata_edittextname", "王五");
        d.tap("circle_rel_newwritdata_icon").tap("从相册选择");
        d.pick("list", 0).waitFor(500);
        d.tap("选择").waitFor(1000);
        d.tap("下一步").waitFor(3000);

        String logo = String.valueOf(TestSession.backend().store.first("user", "phone", phone).get("logo"));
        assertTrue(logo, logo.startsWith(TestSession.backend().baseUrl()));
        // the stored avatar, fetched back, is the square crop of the photo
        Bitmap avatar;
        try (InputStream in = new URL(logo).openStream()) {
            avatar = BitmapFactory.decodeStream(in);
        }
        assertEquals(avatar.getWidth(), avatar.getHeight());
        assertTrue(avatar.getWidth() > 1);
        int c = avatar.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2);
        assertTrue(Integer.toHexString(c), Color.red(c) < 20 && Math.abs(Color.green(c) - 120) < 20 && Math.abs(Color.blue(c) - 60) < 20);
        // the gallery's picture is as it was
        assertArrayEquals(before, Files.readAllBytes(picture.toPath()));
    }

    @Test
    public void registerProfileOfANameWithASpaceIsSavedOnSkip() {
        TestSession s = TestSession.newUser("新来的");
        Device d = s.login();
        SharedUtil.putString(d.current(), "user_id", String.valueOf(s.userId));
        SharedUtil.putString(d.current(), "login_token", s.token);
        // started as the register's name page starts it, with the name typed there
        d.current().startActivity(new Intent(d.current(), NewFinishdataActivity.class).putExtra("name", "Li Lei"));
        d.settle();
        d.waitFor(1500);
        d.tap("txt_newfinishdata_skip").waitFor(1500);
        assertEquals(NewLikePositionActivity.class, d.current().getClass());
        assertEquals("Li Lei", TestSession.backend().store.get("user", s.userId).get("name"));
    }

    @Test
    public void registerProfileSavesTheBirthdayConfirmedAsShown() {
        TestSession s = TestSession.newUser("生日的");
        Device d = s.login();
        SharedUtil.putString(d.current(), "user_id", String.valueOf(s.userId));
        SharedUtil.putString(d.current(), "login_token", s.token);
        d.current().startActivity(new Intent(d.current(), NewFinishdataActivity.class).putExtra("name", "生日的"));
        d.settle();
        d.type("edit_newwritdata_edittextheight", "180");
        d.type("edit_newwritdata_edittextweight", "70");
        // the birthday dialog confirmed as it opens, on its first day
        d.tap("edit_newwritdata_edittextbirthday").waitFor(500);
        d.tap("txt_dialogbrithday_text_success").waitFor(300);
        d.tap("btn_newfinishdata_mybutton").waitFor(1500);
        assertEquals("1990-01-01", TestSession.backend().store.get("user", s.userId).get("birthday"));
    }

    @Test
    public void oldMessagesScreenListsTheUsersMessages() {
        TestSession s = TestSession.newUser("收消息的");
        TestSession.call("admin/notice/send", null, "receiveid", "" + s.userId, "firsttype", "S", "type", "SYS",
                "title", "系统通知", "subtitle", "欢迎来踢球");
        Device d = s.oldHome();
        // no menu leads to it: started by its class name
        d.open(".MessageActivity").waitFor(1500);
        assertEquals(MessageActivity.class, d.current().getClass());
        d.find("系统通知");
    }

    @Test
    public void oldMessagesScreenKeepsTheNewestAfterLoadingMoreAndComingBack() {
        TestSession s = TestSession.newUser("消息多的");
        for (int i = 1; i <= 11; i++) {
            TestSession.call("admin/notice/send", null, "receiveid", "" + s.userId, "firsttype", "S", "type", "SYS",
                    "title", "通知" + i, "subtitle", "第" + i + "条");
        }
        TestSession.call("admin/notice/send", null, "receiveid", "" + s.userId, "firsttype", "S", "type", "versionup",
                "title", "版本更新", "subtitle", "新版本", "url", TestSession.backend().baseUrl() + "version");
        Device d = s.oldHome();
        d.open(".MessageActivity").waitFor(1500);
        for (int i = 0; i < 5; i++) {
            d.scroll("lv_message", false);
        }
        d.tap("点击加载更多").waitFor(1500);
        for (int i = 0; i < 6; i++) {
            d.scroll("lv_message", false);
        }
        d.find("通知1");
        for (int i = 0; i < 6; i++) {
            d.scroll("lv_message", true);
        }
        // the newest message opened and left: the list shows its first page again
        d.tap("版本更新").waitFor(1000);
        d.back().waitFor(1500);
        assertEquals(MessageActivity.class, d.current().getClass());
        d.find("版本更新");
    }

    @Test
    public void myTeamsListsTeam() {
        String team = "V1队" + TestSession.newPhone();
        TestSession s = TestSession.newUserWithTeam("老版队长", team);
        Device d = s.login();
        String home = d.current().getClass().getSimpleName();
        SharedUtil.putString(d.current(), "user_id", String.valueOf(s.userId));
        SharedUtil.putString(d.current(), "login_token", s.token);

        d.current().startActivity(new Intent(d.current(), MyTeamActivity.class).putExtra("isOther", false));
        d.settle();
        d.waitFor(1500);
        assertEquals("MyTeamActivity", d.current().getClass().getSimpleName());
        d.find(team);

        // The back button is bound by the checked-in view binder.
        d.tap("bt_message_left").waitFor(500);
        assertNotEquals("MyTeamActivity", d.current().getClass().getSimpleName());
        assertEquals(home, d.current().getClass().getSimpleName());
    }
}
