/*
 * Drives the app's QR scan flow end to end under Robolectric. Each test puts one PNG into the
 * phone gallery with Gallery.addPicture, logs a user in, opens the scanner from the team tab's
 * menu and picks the first gallery photo. It then checks which screen follows and what the backend
 * store recorded. The three cases are a web-login code, a team invite code downloaded from the
 * backend, and an app URL that is neither; the last must leave the scanner showing its failure
 * view. qrPng draws codes locally with ZXing, and readAll copies a downloaded image into memory.
 */
package com.rennorex.footapp.mine;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.device.Gallery;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.rennorex.footapp.mine.MineScreens.onScreen;
import static com.rennorex.footapp.mine.MineScreens.teamTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Scan a QR code (a photo of it from the phone's gallery, picked on the scan screen) to log in on the web site. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    /** The backend stand-in's address must be set before the app reads its addresses (at start-up). */
    @BeforeClass
    public static void startBackend() {
        // Called only for its side effect; the returned backend is not used here.
        TestSession.backend();
    }

    @Test
    public void scanToLogInOnTheWeb() throws Exception {
        TestSession s = TestSession.newUserWithTeam("小杨", "Rovers");
        // Asks the admin endpoint, with no token, for a new web-login session. The reply carries
        // the qrcode text to encode and the sign that later finds this session's row in the
        // weblogin table.
        JSONObject web = TestSession.call("admin/weblogin/new", null);
        // The test later picks grid item 0 on the photo wall, so this picture is expected to be
        // the first one there.
        Gallery.addPicture("weblogin", qrPng(web.getString("qrcode")));

        Device d = teamTab(s.login());
        // menu_btn opens the menu, and its scan_layout entry starts the scanner; the wait gives
        // the activity time to come up.
        d.tap("menu_btn").tap("scan_layout").waitFor(500);
        onScreen(d, "QrcodeScanActivity");
        // Nothing has been scanned yet, so the failure view must be hidden; the third test relies
        // on this contrast.
        assertFalse(d.current().findViewById(com.rennorex.footapp.R.id.scan_fail_view).isShown());
        // On the scan screen, right_title_layout opens the gallery photo wall rather than the
        // camera.
        d.tap("right_title_layout").waitFor(1500);
        onScreen(d, "PhotoCodeWallActivity");
        d.pick("photo_wall_grid", 0).waitFor(1000);
        onScreen(d, "LoginWebActivity");
        d.tap("login_btn").waitFor(1000);
        // Success is judged in the backend: the weblogin row found by the session's sign must now
        // hold this user's id. Both sides go through String.valueOf, so a number and a string
        // compare equal.
        assertEquals(String.valueOf(s.userId), String.valueOf(
                TestSession.backend().store.first("weblogin", "sign", web.getString("sign")).get("userid")));
    }

    @Test
    public void scanATeamsCodeToJoinIt() throws Exception {
        TestSession admin = TestSession.newUserWithTeam("队长小龙", "Rovers");
        // The invite page reply gives, under data.twoDimensionCode, the URL of the team's QR
        // image. That image is downloaded rather than generated, so the code is exactly what the
        // backend hands out.
        JSONObject page = TestSession.call("v2.0/teammanagerplayer/inviteplayerspage", admin.token,
                "teamid", "" + admin.teamId);
        byte[] png;
        // try-with-resources closes the stream even if reading fails.
        try (java.io.InputStream in = new java.net.URL(page.getJSONObject("data").getString("twoDimensionCode")).openStream()) {
            png = readAll(in);
        }
        Gallery.addPicture("teamcode", png);

        // A second user with no team scans the code, so joining applies to them.
        TestSession s = TestSession.newUser("新队员小虎");
        Device d = teamTab(s.login());
        d.tap("menu_btn").tap("scan_layout").waitFor(500);
        d.tap("right_title_layout").waitFor(1500);
        d.pick("photo_wall_grid", 0).waitFor(1500);
        onScreen(d, "JoinTeamActivity");
        assertNotNull(d.find("Rovers"));
        d.tap("join_btn").waitFor(1500);
        // The join is checked in the store: the player row for this team and user must have status
        // 1.
        Map<String, Object> p = TestSession.backend().store.first("player", "teamid", admin.teamId, "userid", s.userId);
        assertEquals("1", String.valueOf(p.get("status")));
    }

    @Test
    public void aCodeOfTheAppThatIsNeitherLoginNorTeamSaysTheScanFailed() throws Exception {
        TestSession s = TestSession.newUserWithTeam("小邓", "Rovers");
        // This is a URL on the backend's base address that is neither a web-login code nor a team
        // code.
        Gallery.addPicture("appcode", qrPng(TestSession.backend().baseUrl() + "weichat/download"));

        Device d = teamTab(s.login());
        d.tap("menu_btn").tap("scan_layout").waitFor(500);
        d.tap("right_title_layout").waitFor(1500);
        d.pick("photo_wall_grid", 0).waitFor(1000);
        // After the pick the app stays on the scan screen, and the failure view is now shown.
        onScreen(d, "QrcodeScanActivity");
        assertTrue(d.current().findViewById(com.rennorex.footapp.R.id.scan_fail_view).isShown());
    }

    /** A photo of a QR code holding the text. */
    private static byte[] qrPng(String text) throws Exception {
        // ZXing encodes the text into a 400 by 400 bit matrix, where get(x, y) true marks a dark
        // module.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Dark bits become black pixels and the rest become white, giving a plain two-tone
                // image.
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // ImageIO writes the image as PNG into memory, and these bytes go straight into the
        // gallery.
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies the stream in 8192-byte chunks until read returns -1 at end of stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
