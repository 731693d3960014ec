/*
 * Drives a picture-bearing general vote end to end. Two solid-colour bitmaps go into the device
 * album, the admin fills the launch form, selects both on the photo wall, uploads, previews,
 * publishes with an end date a year ahead, and the stored vote item must list two urls. Then a
 * second team member logs in, opens the vote and pages through its pictures. Each stage starts on
 * the screen the previous one left, checked with onScreen.
 */
package com.rennorex.footapp.vote;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.rennorex.footapp.R;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.device.Gallery;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static com.rennorex.footapp.vote.Votes.backend;
import static com.rennorex.footapp.vote.Votes.onScreen;
import static com.rennorex.footapp.vote.Votes.votes;
import static org.junit.Assert.assertEquals;

/**
 * Pictures on a general vote's option: picked from the phone's album, uploaded, previewed before publishing, and
 * viewed by a player from the vote.
 */
@RunWith(RobolectricTestRunner.class)
public class VotePicturesTest {

    @BeforeClass
    public static void server() {
        Device.backend();
    }

    @Test
    public void uploadPreviewAndView() {
        TestSession[] t = Votes.team("红星队", "老何", "小吕");
        // Two pictures give the photo wall at least the two cells the loop below selects.
        Gallery.addPicture("kit_red", picture(Color.RED));
        Gallery.addPicture("kit_blue", picture(Color.BLUE));

        Device d = Votes.launch(t[0].login());
        d.pick("tab_layout", 3);
        d.type("et_vote_title", "New kit?");
        d.type("et_vote_option", "Red");
        d.type("et_vote_option2", "Blue");

        // upload: the option's "add picture", the album, two pictures, then upload them
        d.tap("iv_add_photo").waitFor(300);
        d.tap("tv_from_photo").waitFor(1000);
        onScreen(d, "VotePhotoWallActivity");
        GridView grid = (GridView) d.find("photo_wall_grid");
        // Each cell is built through the adapter with no view to reuse, and a click on its photo
        // view runs the listener the adapter attached, selecting indices 0 and 1 without touching
        // the screen.
        for (int i = 0; i < 2; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            cell.findViewById(R.id.photo_wall_item_photo).performClick();
        }
        d.tap("upload_btn").waitFor(800);
        onScreen(d, "VotePutPhotoActivity");
        // The long wait covers the upload before the launch screen's picture count is read.
        d.tap("right_title_layout").waitFor(3000);
        onScreen(d, "LaunchVoteActivity");
        assertEquals("2", Votes.text(d, "tv_photos_sum"));

        // preview what was uploaded
        d.tap("iv_option_img").waitFor(800);
        onScreen(d, "VotePreUploadActivity");
        // The title counts position over total, so "1/2" means the first of the two uploaded
        // pictures.
        assertEquals("1/2", Votes.text(d, "center_title_text"));
        d.back();
        onScreen(d, "LaunchVoteActivity");

        d.tap("tv_stop_time_value").waitFor(300);
        Votes.pickNextYear(d);
        d.tap("right_title_layout").waitFor(1500);
        // Reads the items of the team's first stored vote; the first item's content is a JSON
        // object whose urls array must hold both uploads.
        List<Map<String, Object>> items = backend().store.find("voteitem", "voteid", votes(t[0].teamId).get(0).get("id"));
        JSONArray urls = JSON.parseObject(String.valueOf(items.get(0).get("content"))).getJSONArray("urls");
        assertEquals(2, urls.size());
        d.tap("dismiss_text_view");

        // view: a player opens the vote and taps the option's picture
        Votes.switchTo(d, t[1]);
        // The vote is found by its title text on the player's home, so the title typed earlier
        // must match.
        d.tap("投票：New kit?").waitFor(1500);
        onScreen(d, "CommontVoteActivity");
        assertEquals("2", Votes.text(d, "image_num"));
        d.tap("vote_image").waitFor(800);
        onScreen(d, "VotePictureActivity");
        assertEquals("1/2", Votes.text(d, "center_title_text"));
    }

    /**
     * A 64 by 48 ARGB bitmap filled with one colour.
     */
    private static Bitmap picture(int color) {
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }
}
