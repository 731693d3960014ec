/*
 * Drives the older account and team screens in a simulated Android runtime through a Device, and
 * checks each outcome both on screen and in the rows the shared test backend stored. Each test
 * builds its own user or team through TestSession, then either logs in or launches a fresh Device.
 * It then starts the screen under test with an explicit Intent, or reaches it by taps. Push tests
 * go through tapMidNotice, which wraps a notice in the nested JSON the receiver reads and hands it
 * straight to that receiver. The waits after taps give screens, network calls and timers time to
 * finish before the next check.
 */
package com.rennorex.footapp.account;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.account.activity.BindVerifyActivity;
import com.rennorex.footapp.account.activity.FotgetPasswordActivity;
import com.rennorex.footapp.account.activity.RegisterActivity;
import com.rennorex.footapp.account.activity.SlideHomeActivity;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.device.Gallery;
import com.rennorex.footapp.team.space.activity.ZonePutPhotoActivity;
import com.rennorex.footapp.util.common.MyReceiver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;

import static com.rennorex.footapp.account.AccountScreens.onScreen;
import static com.rennorex.footapp.account.AccountScreens.smsCode;
import static com.rennorex.footapp.account.AccountScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/**
 * The mid generation's screens: its splash, its register and set-password screens, its space photo screen (ZonePutPhotoActivity),
 * its home (SlideHomeActivity) and its push receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class MidGenerationTest {

    /**
     * Runs once before any test of this class, so every test below works against the backend that
     * TestSession.backend() returns.
     */
    @BeforeClass
    public static void server() {
        TestSession.backend();
    }

    @Test
    public void midSplashMovesOnToTheLogin() {
        // The first launch gets 2.5 s to settle; the splash is then reopened by name, so its own
        // timer can be watched from the start.
        Device d = new Device(System.out).launch().waitFor(2500);
        d.open(".account.activity.LoadActivity").waitFor(300);
        onScreen(d, "LoadActivity");
        // Another 2.5 s lets the splash's timer run out, and the next check shows that it moved on
        // to the login screen instead of staying put.
        d.waitFor(2500);
        onScreen(d, "LoginActivity");
    }

    @Test
    public void oldRegisterScreensRegisterAUserAndOpenTheMidHome() {
        // A fresh phone number means no user row exists for it yet, so the row looked up at the
        // end can only come from this registration.
        String phone = TestSession.newPhone();
        Device d = new Device(System.out).launch().waitFor(500);
        d.current().startActivity(new Intent(d.current(), RegisterActivity.class));
        d.waitFor(300);
        onScreen(d, "RegisterActivity");
        d.type("phone_edit", phone);
        d.tap("get_phone_code").waitFor(1000);
        // smsCode supplies the code sent to this phone, so the test types the code the backend
        // issued rather than a fixed value.
        d.type("phonecode_edit", smsCode(d, phone));
        d.tap("next_btn").waitFor(1000);
        onScreen(d, "RegisterUserInfoActivity");
        d.type("name_edit", "赵六");
        d.tap("finish_btn").waitFor(1500);
        onScreen(d, "SlideHomeActivity");

        // The store is read by phone to confirm that the name typed on the info screen reached the
        // user row.
        Map<String, Object> u = TestSession.backend().store.first("user", "phone", phone);
        assertEquals("赵六", u.get("name"));
    }

    @Test
    public void oldForgotPasswordSetsANewPasswordAndLogsIn() {
        TestSession s = TestSession.newUser("钱七");
        Device d = new Device(System.out).launch().waitFor(500);
        // The verify screen is started with flag 1; after the code step the test expects the
        // reset-password screen.
        d.current().startActivity(new Intent(d.current(), BindVerifyActivity.class).putExtra("flag", 1));
        d.waitFor(300);
        d.type("phone_edit", s.phone);
        d.tap("get_phone_code").waitFor(1000);
        d.type("phonecode_edit", smsCode(d, s.phone));
        d.tap("next_btn").waitFor(1000);
        onScreen(d, "ResetPasswordActivity");
        d.type("password_edit", "xyz789");
        d.type("password_again_edit", "xyz789");
        d.tap("finish_btn").waitFor(1500);
        onScreen(d, "SlideHomeActivity");

        // The stored password must equal the one typed twice, which shows the reset reached the
        // backend.
        assertEquals("xyz789", TestSession.backend().store.first("user", "phone", s.phone).get("password"));
    }

    @Test
    public void codeCountdownGoesOnAfterTheUserLeavesAndComesBack() {
        Device d = new Device(System.out).launch().waitFor(500);
        // Each of the three code screens is checked in turn on the same Device; the back at the
        // end of each pass returns to the screen the next pass starts from.
        for (Class<?> screen : new Class<?>[]{FotgetPasswordActivity.class, RegisterActivity.class, BindVerifyActivity.class}) {
            d.current().startActivity(new Intent(d.current(), screen));
            d.waitFor(300);
            d.type("phone_edit", TestSession.newPhone());
            d.tap("get_phone_code").waitFor(1500);
            // the person looks at another app's screen for a moment, then comes back
            d.open(".mine.activity.AboutAppActivity").waitFor(500);
            // Coming back and waiting 1.5 s lets the countdown run while the screen was hidden and
            // after it returns.
            d.back().waitFor(1500);
            onScreen(d, screen.getSimpleName());
            // The label is read now and again 2 s later; the assertion, labelled with the screen
            // name, fails if the label did not change, that is, if the countdown stopped when the
            // screen was left.
            String shown = text(d, "get_phone_code");
            d.waitFor(2000);
            assertNotEquals(screen.getSimpleName(), shown, text(d, "get_phone_code"));
            d.back();
        }
    }

    @Test
    public void midSpacePhotoUploadsAPhotoPickedFromTheAlbum() {
        TestSession s = TestSession.newUserWithTeam("周九", "九龙队");
        Device d = s.login();
        // A 64×48 bitmap is put in the simulated album under zone_1, so the album picker has a
        // picture to offer.
        Gallery.addPicture("zone_1", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // no menu opens it; started as its callers would start it, for a team
        d.current().startActivity(new Intent(d.current(), ZonePutPhotoActivity.class).putExtra("teamid", s.teamId));
        d.waitFor(300);
        // Taps the image in the first cell (index 0) of the photo grid, which brings up the album
        // option tapped next.
        d.tap("gv_photo/0/img_gridview");
        d.tap("tv_from_photo").waitFor(800);
        d.tap("photo_wall_item_photo");
        d.tap("upload_btn").waitFor(500);
        // After upload_btn the photo screen must be in front again; the title-bar text then
        // submits the post, with 2 s allowed for the upload.
        onScreen(d, "ZonePutPhotoActivity");
        d.tap("right_title_text").waitFor(2000);

        // The post is found by team id and must own one image row, the picked picture.
        Map<String, Object> post = TestSession.backend().store.first("zone", "teamid", s.teamId);
        assertEquals(1, TestSession.backend().store.find("zoneimg", "zoneid", post.get("id")).size());
    }

    @Test
    public void midSpacePhotoUploadWithNoPhotoLeavesNoSpinner() {
        TestSession s = TestSession.newUserWithTeam("郑七", "七星队");
        Device d = s.login();
        d.current().startActivity(new Intent(d.current(), ZonePutPhotoActivity.class).putExtra("teamid", s.teamId));
        d.waitFor(300);
        // Submitting with no photo picked must warn with a toast, and the dialog shown last must
        // be dismissed, so no spinner stays on screen.
        d.tap("right_title_text").waitFor(500);

        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPostsPhotoOnTheMidHomeOpensTheViewer() {
        TestSession s = TestSession.newUserWithTeam("吴十", "十全队");
        // A zone post is created through the API and its id is read from data.id; its image row is
        // then inserted straight into the store, so the home feed has a picture without a real
        // upload.
        Object post = TestSession.call("teamzone", s.token, "teamid", "" + s.teamId, "desc", "合影", "filesnum", "1",
                "type", "zone").getJSONObject("data").get("id");
        TestSession.backend().store.insert("zoneimg", Backend.row("zoneid", post, "url", "http://img.example/1.png",
                "size", 1L, "isorigin", 0, "createtime", Backend.now()));
        Device d = s.login();
        d.current().startActivity(new Intent(d.current(), SlideHomeActivity.class));
        d.waitFor(2000);
        onScreen(d, "SlideHomeActivity");
        // Tapping the post's image on the home must open the image viewer.
        d.tap("space_img").waitFor(1000);
        onScreen(d, "SpaceSpeakImageActivity");
    }

    @Test
    public void oldPushOpensTheMidHomeOnTheTeam() throws Exception {
        TestSession s = TestSession.newUserWithTeam("孙八", "八方队");
        Device d = s.login();

        // a tapped "ATP" notification, as the push service hands it to the mid generation's receiver
        JSONObject data = new JSONObject();
        // Only teamid goes into the payload, so the receiver must work out the team from that id
        // alone.
        data.put("teamid", s.teamId);
        tapMidNotice(s, "ATP", data);
        d.waitFor(1500);

        onScreen(d, "SlideHomeActivity");
        // the person looks at the screen: the display draws it (the team header shows once the banner is drawn)
        d.screenshot(java.io.File.createTempFile("mid-home", ".png").getPath());
        // The header must show the pushed team, and each of the four tab labels below must be
        // found on the screen.
        assertEquals("八方队", text(d, "team_title"));
        d.find("球队");
        d.find("赛事");
        d.find("场地");
        d.find("我");
    }

    @Test
    public void oldPushOfATrainingOpensItsDetailOnTheTeam() throws Exception {
        TestSession s = TestSession.newUserWithTeam("周九", "九州队");
        // The training is set one day ahead (86400000 ms is 24 h) and formatted as year-month-day
        // hour:minute for starttime.
        String when = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L));
        // The plan is saved through the API, and its new match id, read from data.matchid, is the
        // one the push names.
        long m = TestSession.call("v1.4.1/plan/save", s.token, "teamid", "" + s.teamId, "plantype", "1", "groudid", "0",
                "groudname", "朝阳公园", "title", "", "type", "11", "remark", "带水", "starttime", when)
                .getJSONObject("data").getLongValue("matchid");
        Device d = s.login();

        JSONObject data = new JSONObject();
        data.put("teamid", s.teamId);
        data.put("matchid", m);
        tapMidNotice(s, "IT", data);
        d.waitFor(1500);
        // The detail screen must show the ground name saved with the plan.
        onScreen(d, "TrainDetailActivity");
        assertEquals("朝阳公园", text(d, "train_ground_value"));
        // its edit screen offers the team's shirt colour (红色), read by the team id the detail was given
        d.tap("right_title_layout").waitFor(500);
        d.tap("modify_train_text").waitFor(1000);
        onScreen(d, "ModifyTrainActivity");
        // The colour list must hold exactly one entry, the team's shirt colour.
        assertEquals(1, ((AdapterView<?>) d.find("clothes_image_layout")).getAdapter().getCount());
    }

    @Test
    public void oldPushOpensTheMidHomeOnTheTeamItNames() throws Exception {
        TestSession s = TestSession.newUserWithTeam("冯二", "一队");
        // A second team is saved for the same user; pushing its id checks that the home opens on
        // the team the push names and not on the first team.
        long second = TestSession.call("saveteam", s.token, "name", "二队", "areaname", "北京市", "homecolor", "蓝色",
                "awaycolor", "白色").getLongValue("teamid");
        Device d = s.login();

        JSONObject data = new JSONObject();
        data.put("teamid", second);
        tapMidNotice(s, "ATP", data);
        d.waitFor(1500);
        onScreen(d, "SlideHomeActivity");
        d.screenshot(java.io.File.createTempFile("mid-home", ".png").getPath());
        assertEquals("二队", text(d, "team_title"));
    }

    @Test
    public void oldPushOpensTheOtherTeamItNames() throws Exception {
        // The team belongs to a different user and the logged-in user never joins it here, so the
        // push names a team that is not the user's own.
        TestSession other = TestSession.newUserWithTeam("卫队长", "Harriers");
        TestSession s = TestSession.newUserWithTeam("蒋三", "三元队");
        Device d = s.login();

        JSONObject data = new JSONObject();
        data.put("teamid", other.teamId);
        tapMidNotice(s, "ATR", data);
        d.waitFor(1500);
        onScreen(d, "OtherTeamActivity");
        assertEquals("Harriers", text(d, "team_name"));
    }

    /** A tapped notice of the type, as the push service hands it to the mid generation's receiver. */
    private static void tapMidNotice(TestSession s, String type, JSONObject data) throws Exception {
        // Three levels of JSON are each serialized to a string: data inside the notice, the notice
        // inside page, and page inside the extra. The receiver therefore has to parse EXTRA_EXTRA,
        // then page, then data to reach teamid. The method throws because getReceiverInfo raises a
        // checked exception for an undeclared component.
        JSONObject notice = new JSONObject();
        notice.put("type", type);
        notice.put("receiveid", s.userId);
        notice.put("data", data.toJSONString());
        JSONObject page = new JSONObject();
        page.put("notice", notice);
        JSONObject extra = new JSONObject();
        extra.put("page", page.toJSONString());
        // The intent carries the opened-notification action, is addressed to the receiver class
        // and holds the serialized extra.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setClass(RuntimeEnvironment.getApplication(), MyReceiver.class)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 8)
                .putExtra(JPushInterface.EXTRA_EXTRA, extra.toJSONString());
        // The receiver is declared without a filter of its own (pushes go to AppMessageReceiver), so it gets only
        // broadcasts addressed to it; the host delivers those to filtered receivers only, so deliver it as the system
        // would: to the declared component.
        ActivityInfo declared = RuntimeEnvironment.getApplication().getPackageManager()
                .getReceiverInfo(opened.getComponent(), 0);
        // The receiver must be declared under this class's name before it is called directly with
        // the intent, as the platform would deliver it to the declared component.
        assertEquals(MyReceiver.class.getName(), declared.name);
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), opened);
    }
}
