/*
 * Drives the 同城 tab's publish-talk screen through the album flow on a Robolectric device, with
 * PhonePlace shadowing the location and Gallery filled with pictures or a video beforehand.
 * addMedia logs in, sets the place, opens the talk editor and clicks the last tile of its picture
 * grid. Each test then opens the album wall, where tapPicture picks items by adapter position. The
 * photo test checks the grid and preview screens, and the video test checks the upload that the
 * player's finish button makes.
 */
package com.rennorex.footapp.mine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rennorex.footapp.R;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.device.Gallery;
import com.rennorex.footapp.device.PhonePlace;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.rennorex.footapp.mine.MineScreens.onScreen;
import static org.junit.Assert.assertEquals;

/** Pick photos from the phone's gallery (for a 同城 post) and preview them; a video opens its player, 完成 uploads it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePlace.class)
public class MediaTest {

    /**
     * Runs once, before any test, so the backend address is in place before the app starts and
     * reads it.
     */
    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    /** 同城 tab, publish a talk, the "+" tile of its picture grid. */
    private static Device addMedia(TestSession s) {
        // Sets the location that the PhonePlace shadow reports, before login starts the app.
        PhonePlace.set(39.9042, 116.4074, "北京市", "北京市", null);
        Device d = s.login();
        d.tap("同城").waitFor(1500);
        d.tap("iv_publish").waitFor(300);
        d.tap("talk_talk_layout").waitFor(800);
        onScreen(d, "PublishTalkTalkActivity");
        ViewGroup grid = (ViewGroup) d.find("giv_image");
        // The last child of the grid is clicked as the add tile; after two pictures are picked the
        // grid holds three children, so this tile comes after the pictures.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        return d.waitFor(300);
    }

    /** Taps the picture of item i of the album wall. */
    private static Device tapPicture(Device d, int i) {
        RecyclerView wall = (RecyclerView) d.find("photo_wall_list");
        // An unlaid-out RecyclerView has no view holders, so the wall is measured (1080 wide, at
        // most 4000 high) and laid out by hand; only then can findViewHolderForAdapterPosition
        // find item i.
        wall.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        wall.layout(0, 0, 1080, wall.getMeasuredHeight());
        // The click goes to the photo view inside the item, not to the item view itself.
        wall.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.photo_wall_item_photo).performClick();
        return d.waitFor(200);
    }

    @Test
    public void pickPhotosAndPreviewThem() {
        for (int i = 0; i < 2; i++) {
            // Two small pictures of different colours, named pitch0 and pitch1, give the wall two
            // distinct items.
            Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            photo.eraseColor(i == 0 ? Color.GREEN : Color.BLUE);
            Gallery.addPicture("pitch" + i, photo);
        }
        TestSession s = TestSession.newUser("小蔡");
        // select_album, on the tile's menu opened by addMedia, leads to the album wall.
        Device d = addMedia(s).tap("select_album").waitFor(1000);
        onScreen(d, "AlbumWallActivity");
        tapPicture(d, 0);
        tapPicture(d, 1);
        // Previews the two picked pictures; back returns to the wall before the upload button.
        d.tap("preview_btn_lay").waitFor(500);
        onScreen(d, "AlbumPreviewActivity");
        d.back().waitFor(900);
        d.tap("upload_btn").waitFor(500);
        onScreen(d, "PublishTalkTalkActivity");
        ViewGroup grid = (ViewGroup) d.find("giv_image");
        // Three children: the two picked pictures and one more tile.
        assertEquals(3, grid.getChildCount());
        // Clicking the first picture opens its pre-upload preview.
        grid.getChildAt(0).performClick();
        d.waitFor(500);
        onScreen(d, "AlbumPreUploadActivity");
    }

    @Test
    public void pickAVideoAndPreviewIt() {
        // Only one video is added, so position 0 on the wall is that video.
        Gallery.addVideo("goal", 12000);
        TestSession s = TestSession.newUser("小潘");
        Device d = addMedia(s).tap("select_album").waitFor(1000);
        onScreen(d, "AlbumWallActivity");
        tapPicture(d, 0).waitFor(500);
        onScreen(d, "AlbumPlayerActivity");
        // 完成 uploads the video: the backend keeps the file
        d.tap(d.current().getString(R.string.finish)).waitFor(1500);
        // The first video row stored for this user; its url must start with the backend base url
        // followed by files/, so the file reached the backend's storage.
        java.util.Map<String, Object> video = TestSession.backend().store.first("video", "userid", s.userId);
        String url = String.valueOf(video.get("url"));
        org.junit.Assert.assertTrue(url, url.startsWith(TestSession.backend().baseUrl() + "files/"));
    }
}
