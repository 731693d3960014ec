package com.rennorex.footapp.account;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.device.Shade;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static com.rennorex.footapp.account.AccountScreens.onScreen;
import static com.rennorex.footapp.account.AccountScreens.shows;
import static com.rennorex.footapp.account.AccountScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A back-office notice pushed to the phone, whose tapped notification opens its screen (a system notice its web page,
 * loaded), unless that kind's push was off when it was sent; the update check on home.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndUpdateTest {

    @BeforeClass
    public static void server() {
        TestSession.backend();
    }

    @Test
    public void aBackOfficeNoticeArrivesAsANotificationWhoseTapOpensTheNotice() throws Exception {
        TestSession s = TestSession.newUserWithTeam("陈四", "公告队");
        long noticeId = TestSession.call("v1.4.1/notice/save", s.token, "teamid", String.valueOf(s.teamId),
                "title", "周六训练", "desc", "早上九点集合", "voidtime", "").getLongValue("noticeid");
        Device d = s.login().waitFor(1000);
        onScreen(d, "HomeActivity");

        // the back office tells the player of the team's notice; the push service brings it to the phone
        JSONObject data = new JSONObject();
        data.put("teamid", s.teamId);
        data.put("noticeid", noticeId);
        TestSession.call("admin/notice/send", null, "receiveid", String.valueOf(s.userId), "firsttype", "T",
                "type", "EN", "title", "公告队发布了公告", "subtitle", "周六训练", "teamid", String.valueOf(s.teamId),
                "data", data.toJSONString());
        d.waitFor(2500);
        // the person taps it in the notification shade
        d.notification(0).waitFor(1500);

        onScreen(d, "NoticeDetailActivity");
        assertEquals("周六训练", text(d, "notice_title"));
        assertEquals("早上九点集合", text(d, "notice_content"));

        // with system messages' push turned off (消息 → 消息设置) a system notice is not pushed, not even once it is
        // turned on again; one sent after that is
        d.back();
        d.tap("球队").waitFor(1000);
        d.tap("message_btn").waitFor(1000);
        d.tap("right_title_layout").waitFor(1000);
        onScreen(d, "MessageSettingActivity");
        d.tap("tb_system_message").waitFor(1000);
        String url = TestSession.backend().baseUrl() + "h5/notice/2";
        TestSession.call("admin/notice/send", null, "receiveid", String.valueOf(s.userId), "firsttype", "S",
                "type", "S", "title", "停赛通知", "subtitle", "本周暂停", "url", url);
        d.waitFor(2500);
        d.tap("tb_system_message").waitFor(1000);
        d.waitFor(2500);
        assertFalse(Shade.titles().contains("停赛通知"));
        TestSession.call("admin/notice/send", null, "receiveid", String.valueOf(s.userId), "firsttype", "S",
                "type", "S", "title", "场地开放", "subtitle", "周末延长至22点", "url", url);
        d.waitFor(2500);
        assertEquals(Arrays.asList("场地开放"), Shade.titles());
        // its tap opens its web page, which loads (no loading box is left)
        d.notification(0).waitFor(1500);
        onScreen(d, "MessageDetailActivity");
        assertFalse(shows(d, "加载中…"));
        assertEquals(url, ((WebView) d.find("wv_video")).getUrl());
    }

    @Test
    public void aTappedPushNamingAnotherTeamOpensThatTeam() throws Exception {
        TestSession other = TestSession.newUserWithTeam("卫队长", "Harriers");
        TestSession s = TestSession.newUserWithTeam("蒋三", "三元队");
        Device d = s.login().waitFor(1000);

        JSONObject data = new JSONObject();
        data.put("teamid", other.teamId);
        TestSession.call("admin/notice/send", null, "receiveid", String.valueOf(s.userId), "firsttype", "T",
                "type", "ATR", "title", "Harriers同意了约战", "subtitle", "", "teamid", String.valueOf(s.teamId),
                "data", data.toJSONString());
        d.waitFor(2500);
        d.notification(0).waitFor(1500);

        onScreen(d, "OtherTeamActivity");
        assertEquals("Harriers", text(d, "team_name"));

        // an invitation to join that team opens the invitation with its name
        TestSession.call("admin/notice/send", null, "receiveid", String.valueOf(s.userId), "firsttype", "T",
                "type", "IDJT", "title", "Harriers邀请你加入", "subtitle", "", "teamid", String.valueOf(other.teamId),
                "data", data.toJSONString());
        d.waitFor(2500);
        d.notification(0).waitFor(1500);

        onScreen(d, "JoinTeamActivity");
        assertEquals("Harriers", text(d, "team_name"));
    }

    @Test
    public void homeDownloadsANewerReleaseAndOffersToInstallIt() throws Exception {
        Backend b = TestSession.backend();
        // the back office publishes a release with its package
        byte[] apk = ("release 99.0 " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(b.baseUrl() + "admin/release")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("version", "99.0")
                        .addFormDataPart("content", "修复了若干问题")
                        .addFormDataPart("file", "footapp-99.0.apk", RequestBody.create(MediaType.parse("application/vnd.android.package-archive"), apk))
                        .build()).build()).execute()) {
            assertEquals(200, JSONObject.parseObject(r.body().string()).getIntValue("code"));
        }
        try {
            // the phone has its storage mounted (the package is downloaded there)
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
            TestSession s = TestSession.newUserWithTeam("褚五", "更新队");
            Device d = s.login().waitFor(2000);
            onScreen(d, "HomeActivity");
            assertEquals("修复了若干问题", text(d, "widget_dialog_content"));
            File downloaded = new File(com.rennorex.footapp.base.constants.PathConstants.downloadDir, "footApp.apk");
            assertTrue(downloaded.isFile());
            assertEquals(md5, com.rennorex.footapp.util.common.FileMd5Util.getFileMd5(downloaded));
        } finally {
            // other tests' homes see no newer release
            for (Map<String, Object> rel : b.store.find("release", "version", "99.0")) {
                b.store.delete("release", (Long) rel.get("id"));
            }
        }
    }
}
