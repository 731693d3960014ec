/*
 * Checks that the team fee screen asks the backend for the weex_user bundle and finds nothing
 * unpacked while none is published, then finds dist/App.js in the app's cache after one is. The
 * admin opens the screen once, askedForBundle scans the backend's request log for the channel, and
 * the test backs out to home; publishBundle then posts a zip to the admin release endpoint and a
 * second open must leave the file on disk. Publishing has to come after the first open, or the
 * empty case is never seen.
 */
package com.rennorex.footapp.vote;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static com.rennorex.footapp.vote.Votes.backend;
import static com.rennorex.footapp.vote.Votes.onScreen;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The team fee screen opens from the team card. It asks the server for its Weex bundle: with none published it stays
 * empty; once the back office has published one, the screen downloads and unpacks it and renders it.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamFeeTest {

    @BeforeClass
    public static void server() {
        Device.backend();
    }

    @Test
    public void openFromTeamCard() throws Exception {
        TestSession[] t = Votes.team("金沙队", "老林");
        Device d = t[0].login();
        d.tap("team_fee").waitFor(1500);
        onScreen(d, "TeamfeeActivity");
        // The request log is read after the screen opens, so any GET or POST to /version naming
        // the channel passes.
        assertTrue(askedForBundle());
        // The file is checked under the current activity's cache directory, the same path the
        // published zip's entry names.
        File bundle = new File(d.current().getCacheDir(), "dist/App.js");
        assertFalse(bundle.exists());
        // Going back to home makes the next tap open the screen afresh, so it asks for the bundle
        // again.
        d.back();
        onScreen(d, "HomeActivity");

        // The channel must match the one askedForBundle looks for.
        publishBundle("weex_user", "1.0.0");
        // Waits longer than the first open, giving the download and unpack time before the file
        // check.
        d.tap("team_fee").waitFor(2000);
        onScreen(d, "TeamfeeActivity");
        assertTrue(bundle.exists());
    }

    private static boolean askedForBundle() {
        for (String line : backend().logLines()) {
            if (line.startsWith("POST /version") || line.startsWith("GET /version")) {
                if (line.contains("channel=weex_user")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The back office publishes a bundle: a zip holding dist/App.js. */
    private static void publishBundle(String channel, String version) throws Exception {
        // Closing the ZipOutputStream at the end of the try block writes the archive's central
        // directory, so toByteArray after it yields a complete zip.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("dist/App.js"));
            out.write("// team fee\n".getBytes("UTF-8"));
            out.closeEntry();
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("channel", channel).addFormDataPart("version", version)
                .addFormDataPart("minAppVersion", "0.0.1")
                .addFormDataPart("file", "dist.zip", RequestBody.create(MediaType.parse("application/zip"), zip.toByteArray()))
                .build();
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(backend().baseUrl() + "admin/weexrelease")
                .post(body).build()).execute()) {
            // Success is read from the JSON body containing "code":200, not from the HTTP status;
            // the try closes the response.
            assertTrue(r.body().string().contains("\"code\":200"));
        }
    }
}
