package com.rennorex.footapp.space;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.device.Gallery;
import com.rennorex.footapp.net.UploadPicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the team space tests do on the device and read off it, and the set-up they share: a team with a teammate,
 * photos on the phone.
 */
final class Space {

    private Space() {
    }

    static Backend backend() {
        return TestSession.backend();
    }

    /** A user with a team, and a second user who joined it with the team's invite code. */
    static TestSession[] teamWithMate(String name, String mate, String team) {
        TestSession a = TestSession.newUserWithTeam(name, team);
        TestSession b = TestSession.newUser(mate);
        Map<String, Object> t = backend().store.get("team", a.teamId);
        TestSession.call("v2.0/teammanagerplayer/beinvitedjointeam", b.token, "jionteamtype", "invitecode",
                "teaminvitecode", String.valueOf(t.get("invitecode")));
        b.teamId = a.teamId;
        return new TestSession[]{a, b};
    }

    /** A post written by a user through the stand-in's own endpoint (as their phone would have sent it). */
    static long postOf(TestSession s, String text) {
        JSONObject o = TestSession.call("teamzone", s.token, "teamid", String.valueOf(s.teamId), "desc", text,
                "filesnum", "0", "type", "zone");
        return o.getJSONObject("data").getLongValue("id");
    }

    /** Two pictures in the phone's gallery. */
    static void twoPhotosOnPhone() {
        Gallery.addPicture("match_1", picture(Color.RED));
        Gallery.addPicture("match_2", picture(Color.BLUE));
    }

    private static Bitmap picture(int color) {
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** Logs in and opens the team space from the team card of the home screen. */
    static Device feed(TestSession s) {
        return openSpace(s.login(), s);
    }

    /** From the home screen: opens the team space from the team card. */
    static Device openSpace(Device d, TestSession s) {
        d.tap("team_zone").waitFor(1500);
        onScreen(d, "TeamSpaceActivity2");
        return d;
    }

    /** Goes back to home, logs the current user out (Me, settings, log out) and logs another one in; the device ends on home. */
    static Device switchTo(Device d, TestSession other) {
        while (!screen(d).equals("HomeActivity")) {
            d.back();
        }
        d.tap("我").waitFor(800);
        d.tap("rl_setting").waitFor(800);
        d.tap("exit_btn").waitFor(1500);
        d.tap("login_phone");
        d.type("phone_edit", other.phone);
        d.type("phonecode_edit", other.password);
        d.tap("login_btn");
        return d.waitFor(1500);
    }

    /** Taps the "+" cell of an image grid. */
    static Device tapAdd(Device d, String gridKey) {
        View grid = d.find(gridKey);
        try {
            Field f = grid.getClass().getDeclaredField("addView");
            f.setAccessible(true);
            ((View) f.get(grid)).performClick();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        d.settle();
        return d;
    }

    /** Taps image {@code index} of an image grid. */
    static Device tapImage(Device d, String gridKey, int index) {
        ViewGroup grid = (ViewGroup) d.find(gridKey);
        List<View> images = new ArrayList<>();
        View add = null;
        try {
            Field f = grid.getClass().getDeclaredField("addView");
            f.setAccessible(true);
            add = (View) f.get(grid);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) != add && grid.getChildAt(i).getVisibility() == View.VISIBLE) {
                images.add(grid.getChildAt(i));
            }
        }
        images.get(index).performClick();
        d.waitFor(800);
        return d;
    }

    /** On the photo wall: ticks the first {@code n} pictures and confirms. */
    static Device pickPhotos(Device d, int n) {
        onScreen(d, "SpacePhotoWallActivity");
        GridView grid = (GridView) d.find("photo_wall_grid");
        for (int i = 0; i < n; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            cell.findViewById(com.rennorex.footapp.R.id.photo_wall_item_photo).performClick();
        }
        d.tap("upload_btn");
        return d.waitFor(500);
    }

    /** Picks pictures for an image grid: its "+" cell, "from the album", then the first {@code n} photos. */
    static Device addPhotos(Device d, String gridKey, int n) {
        tapAdd(d, gridKey);
        d.tap("tv_from_photo").waitFor(800);
        return pickPhotos(d, n);
    }

    /** Runs what the app started in the background (the photo upload service), as the phone would. */
    static Device runServices(Device d) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent i;
        while ((i = app.getNextStartedService()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(UploadPicService.class.getName())) {
                Robolectric.buildIntentService(UploadPicService.class, i).create().handleIntent();
            }
        }
        return d.waitFor(2000);
    }

    /** Backs out to the home screen, so no team space screen of this test stays open (and listening) later. */
    static void leave(Device d) {
        for (int i = 0; d != null && d.current() != null && !screen(d).equals("HomeActivity") && i < 30; i++) {
            d.back();
        }
    }

    static String screen(Device d) {
        return d.current() == null ? "" : d.current().getClass().getSimpleName();
    }

    static void onScreen(Device d, String activity) {
        assertEquals(activity, screen(d));
    }

    static String text(Device d, String key) {
        return ((TextView) d.find(key)).getText().toString();
    }

    /** True when a shown view has this exact text. */
    static boolean shows(Device d, String text) {
        try {
            d.find(text);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** True when a shown text view contains this text. */
    static boolean showsPart(Device d, String part) {
        for (View root : roots(d)) {
            if (contains(root, part)) {
                return true;
            }
        }
        return false;
    }

    private static List<View> roots(Device d) {
        List<View> l = new ArrayList<>();
        l.add(d.current().getWindow().getDecorView());
        return l;
    }

    private static boolean contains(View v, String part) {
        if (!v.isShown()) {
            return false;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (contains(g.getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void assertShows(Device d, String text) {
        assertTrue("'" + text + "' not on " + screen(d), showsPart(d, text));
    }

    /** The posts the stand-in keeps for a team. */
    static List<Map<String, Object>> posts(long teamId) {
        return backend().store.find("zone", "teamid", teamId);
    }
}
