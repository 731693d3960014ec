package com.rennorex.footapp.citywide;

import android.view.View;
import android.widget.TextView;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.device.PhonePlace;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * What the citywide tests do on the device and read off it: where the phone is, the 同城 tab, the screen shown.
 */
final class CityScreens {

    private CityScreens() {
    }

    /**
     * Each test starts the app as a new process would: nothing is left subscribed on the app's event bus by the
     * screens of an earlier test (the JVM, and with it the bus singleton, is shared by the tests).
     */
    static void newProcess() {
        try {
            java.lang.reflect.Field f = com.rennorex.footapp.bus.RxBus.class.getDeclaredField("subscriptions");
            f.setAccessible(true);
            ((java.util.Map<?, ?>) f.get(com.rennorex.footapp.bus.RxBus.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The phone's position (its last GPS fix) and what the system geocoder makes of it. */
    static void phoneIsIn(double lat, double lng, String province, String city) {
        PhonePlace.set(lat, lng, province, city, null);
    }

    /** Shanghai, by the People's Square. */
    static void phoneIsInShanghai() {
        phoneIsIn(31.2304, 121.4737, "上海市", "上海市");
    }

    /** Opens the "同城" tab of the home screen. */
    static Device cityTab(Device d) {
        d.tap("同城");
        return d.waitFor(1500);
    }

    /** The publish button of the 同城 tab, then one entry of its menu (talk_talk_layout, shoot_layout, ...). */
    static Device publish(Device d, String entry) {
        d.tap("iv_publish").waitFor(300);
        d.tap(entry);
        return d.waitFor(800);
    }

    /** The "+" tile of a publish screen's picture grid. */
    static Device addMedia(Device d) {
        android.view.ViewGroup grid = (android.view.ViewGroup) d.find("giv_image");
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        return d.waitFor(300);
    }

    /** Long-press on a field and "paste": the text comes from the clipboard. */
    static Device paste(Device d, String key, String text) {
        return d.copy(text).paste(key);
    }

    /** The date picker: accepts what it shows (now). */
    static Device pickDate(Device d, String field) {
        d.tap(field).waitFor(300);
        d.tap("widget_dialog_ok");
        return d.waitFor(300);
    }

    /** Scrolls a list until its item {@code position} is on screen. */
    static Device scrollTo(Device d, String list, int position) {
        ((android.support.v7.widget.RecyclerView) d.find(list)).scrollToPosition(position);
        return d.waitFor(300);
    }

    /** A text of the app, as the screen shows it. */
    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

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

    /** The posts the stand-in keeps for a user, of one type (1 talk, 2 challenge, 3 pickup game, 9 feedback). */
    static List<Map<String, Object>> posts(TestSession s, int type) {
        return TestSession.backend().store.find("ugc", "userid", s.userId, "type", type);
    }
}
