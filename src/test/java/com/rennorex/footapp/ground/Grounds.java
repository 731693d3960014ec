package com.rennorex.footapp.ground;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test-side set-up of the ground tests: grounds, places, time slots and services put in through the backend stand-in's
 * back office ("admin/ground/..."), the phone's location, and what the tests read off the device.
 */
final class Grounds {

    /** The phone the ground tests run on: a common 6.3-inch screen. */
    static final String PHONE = "w411dp-h891dp-xxhdpi";

    /** Each test puts its grounds at a place of its own, far from the other tests' grounds. */
    private static final AtomicInteger AREA = new AtomicInteger();

    final double lat;
    final double lng;

    private Grounds() {
        int n = AREA.incrementAndGet();
        lat = 20 + n * 0.5;
        lng = 100 + n * 0.5;
    }

    /** A new area for one test's grounds. */
    static Grounds area() {
        return new Grounds();
    }

    static Backend backend() {
        return TestSession.backend();
    }

    /** A ground {@code metres} north of the area's centre. */
    Map<String, Object> ground(String name, int metres, boolean bookable, boolean selfManaged, Object... more) {
        Map<String, Object> g = Backend.row("name", name, "address", name + "路1号", "city", "北京市",
                "lat", lat + metres / 111000.0, "lng", lng, "bebooked", bookable ? 1 : 0, "isself", selfManaged ? 1 : 0,
                "types", "5,7", "phones", "010-6000" + AREA.get());
        g.putAll(Backend.row(more));
        return office("admin/ground/add", "ground", "groundid", g);
    }

    static Map<String, Object> place(Map<String, Object> ground, String name) {
        return office("admin/ground/place/add", "groundplace", "placeid", Backend.row("groundid", ground.get("id"),
                "name", name, "matchtype", "5", "turftype", 0));
    }

    static Map<String, Object> slot(Map<String, Object> place, String date, String start, String end, double price) {
        return office("admin/ground/slot/add", "groundschedule", "scheduleid", Backend.row("placeid", place.get("id"),
                "date", date, "starttime", start, "endtime", end, "price", price, "status", 0));
    }

    static Map<String, Object> service(Map<String, Object> ground, String name, double price) {
        return office("admin/ground/service/add", "groundservice", "id", Backend.row("groundid", ground.get("id"),
                "name", name, "price", price, "status", 0));
    }

    /** Puts a row in through the grounds' back office and returns it as the stand-in stored it. */
    private static Map<String, Object> office(String path, String table, String idKey, Map<String, Object> fields) {
        List<String> kv = new java.util.ArrayList<>();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            kv.add(e.getKey());
            kv.add(e.getValue() instanceof List
                    ? String.join(",", ((List<?>) e.getValue()).stream().map(String::valueOf).toArray(String[]::new))
                    : String.valueOf(e.getValue()));
        }
        return row(table, TestSession.call(path, null, kv.toArray(new String[0])).get(idKey));
    }

    /** A date some days from today, as the slots carry it. */
    static String day(int fromToday) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    /** The phone is at the area's centre, and the app may read its location. */
    void locate() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /** A photo the backend stand-in keeps (as an upload), by its URL. */
    static String photo(String name, int color) {
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888);
        bm.eraseColor(color);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bm.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        Backend.Upload u = new Backend.Upload();
        u.field = "file";
        u.filename = name + ".jpg";
        u.contentType = "image/jpeg";
        u.data = out.toByteArray();
        return backend().saveUpload(u);
    }

    /** A picture taken with the phone's camera, as a file. */
    static java.io.File picture(String name) throws java.io.IOException {
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name + ".jpg");
        f.getParentFile().mkdirs();
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(80, 60, android.graphics.Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xff33aa55);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            bm.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** A user's wallet balance (a paid recharge) and pay password. */
    static void wallet(TestSession s, long balance, String payPassword) {
        com.rennorex.footapp.mine.MineScreens.paidRecharge(s, balance);
        backend().store.get("user", s.userId).put("paypassword", payPassword);
    }

    static List<Map<String, Object>> orders(TestSession s) {
        return backend().store.find("groundorder", "userid", s.userId);
    }

    static Map<String, Object> row(String table, Object id) {
        return backend().store.get(table, Backend.num(id));
    }

    // ---- what the tests read off the device ----

    static String screen(Device d) {
        return d.current() == null ? "" : d.current().getClass().getSimpleName();
    }

    static void onScreen(Device d, String activity) {
        assertEquals(activity, screen(d));
    }

    static String text(Device d, String key) {
        View v = d.find(key);
        return ((TextView) v).getText().toString();
    }

    /** Taps the row of a list (ListView, GridView) that shows this text, as a finger on that row would. */
    static Device tapRow(Device d, String text) {
        View v = d.find(text);
        View row = v;
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        d.settle();
        return d;
    }

    /** Scrolls the list (a PullToRefreshListView by its id) until the ground of this name is on the screen. */
    static Device scrollTo(Device d, String listId, String ground) {
        android.widget.ListView list = ((com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView) d.find(listId))
                .getRefreshableView();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof com.rennorex.footapp.ground.bean.GroundBean
                    && ground.equals(((com.rennorex.footapp.ground.bean.GroundBean) item).name)) {
                list.setSelection(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                break;
            }
        }
        return d.waitFor(300);
    }

    /** Whether a shown view's text contains this fragment (texts that join a date and a time, say). */
    static boolean shows(Device d, String fragment) {
        return contains(d.current().getWindow().getDecorView(), fragment);
    }

    private static boolean contains(View v, String fragment) {
        if (!v.isShown()) {
            return false;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(fragment)) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (contains(g.getChildAt(i), fragment)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Types a six-digit pay password into the pay password dialog, one digit a box, and confirms it. */
    static void payPassword(Device d, String digits) {
        d.waitFor(400);
        for (int i = 0; i < 6; i++) {
            d.type("edit_" + (i + 1), digits.substring(i, i + 1));
        }
        d.tap("widget_dialog_ok").waitFor(1500);
    }

    /**
     * From the grounds tab: opens a ground, picks the slots showing these times and goes on to the order screen.
     */
    static Device pickSlots(Device d, String ground, String... times) {
        tapRow(groundTab(d), ground).waitFor(1500);
        onScreen(d, "GroundDetailActivity");
        for (String t : times) {
            d.tap(t).waitFor(500);
        }
        d.tap("ok_btn").waitFor(1500);
        onScreen(d, "GroundOrderConfirmActivity");
        return d;
    }

    /** Opens the grounds tab of the home screen. */
    static Device groundTab(Device d) {
        d.tap("场地");
        return d.waitFor(1500);
    }
}
