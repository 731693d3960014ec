package com.rennorex.footapp.account;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;

import static com.rennorex.footapp.account.AccountScreens.onScreen;
import static com.rennorex.footapp.account.AccountScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The push receiver opening the screen a tapped notification names, and the update check on home. */
@RunWith(RobolectricTestRunner.class)
public class PushAndUpdateTest {

    @BeforeClass
    public static void server() {
        TestSession.backend();
    }

    @Test
    public void aTappedNoticeNotificationOpensTheNotice() {
        TestSession s = TestSession.newUserWithTeam("陈四", "公告队");
        long noticeId = TestSession.call("v1.4.1/notice/save", s.token, "teamid", String.valueOf(s.teamId),
                "title", "周六训练", "desc", "早上九点集合", "voidtime", "").getLongValue("noticeid");
        Device d = s.login().waitFor(1000);
        onScreen(d, "HomeActivity");

        // what the push service hands the app when the person taps the notification
        JSONObject data = new JSONObject();
        data.put("teamid", s.teamId);
        data.put("noticeid", noticeId);
        JSONObject notice = new JSONObject();
        notice.put("type", "EN");
        notice.put("title", "公告队发布了公告");
        notice.put("subtitle", "周六训练");
        notice.put("receiveid", s.userId);
        notice.put("data", data.toJSONString());
        JSONObject page = new JSONObject();
        page.put("notice", notice);
        JSONObject extra = new JSONObject();
        extra.put("page", page.toJSONString());
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        opened.addCategory(RuntimeEnvironment.getApplication().getPackageName());
        opened.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        opened.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        opened.putExtra(JPushInterface.EXTRA_EXTRA, extra.toJSONString());
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        d.waitFor(1500);

        onScreen(d, "NoticeDetailActivity");
        assertEquals("周六训练", text(d, "notice_title"));
        assertEquals("早上九点集合", text(d, "notice_content"));
    }

    @Test
    public void homeDownloadsANewerReleaseAndOffersToInstallIt() throws Exception {
        Backend b = TestSession.backend();
        // the back office publishes a release with its package
        Backend.Upload apk = new Backend.Upload();
        apk.field = "file";
        apk.filename = "footapp-99.0.apk";
        apk.data = ("release 99.0 " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk.data)));
        String url = b.saveUpload(apk);
        b.store.insert("release", Backend.row("version", "99.0", "minAppVersion", "1.0", "content", "修复了若干问题",
                "forceupdate", "0", "url", url, "md5", md5, "title", "新版本", "createtime", Backend.now()));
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
