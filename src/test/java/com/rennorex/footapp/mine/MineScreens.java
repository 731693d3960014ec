package com.rennorex.footapp.mine;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.rennorex.footapp.device.Device;

import static org.junit.Assert.assertEquals;

/**
 * What the mine tests read off the device: the current screen and the texts a person sees.
 */
public final class MineScreens {

    private MineScreens() {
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

    /** Types the words and presses the keyboard's search key. */
    public static void search(Device d, String field, String words) {
        d.type(field, words);
        ((EditText) d.find(field)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        d.waitFor(1200);
    }

    /** Opens the "球队" tab of the home screen. */
    public static Device teamTab(Device d) {
        d.tap("球队");
        return d.waitFor(1000);
    }

    /** Opens the "我" tab of the home screen. */
    static Device meTab(Device d) {
        d.tap("我");
        return d.waitFor(1000);
    }
}
