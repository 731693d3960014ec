package com.rennorex.footapp.account;

import android.view.View;
import android.widget.TextView;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** What the account tests read off the device: the screen shown, texts, and the SMS code the stand-in logged. */
final class AccountScreens {

    private AccountScreens() {
    }

    static String screen(Device d) {
        return d.current() == null ? "" : d.current().getClass().getSimpleName();
    }

    static void onScreen(Device d, String activity) {
        if (!activity.equals(screen(d))) {
            d.printScreen();
        }
        assertEquals(activity, screen(d));
    }

    static String text(Device d, String key) {
        View v = d.find(key);
        return ((TextView) v).getText().toString();
    }

    /** The SMS code the stand-in logged for the phone (the text message the person reads). */
    static String smsCode(Device d, String phone) {
        String code = null;
        for (int i = 0; i < 50 && code == null; i++) {
            d.waitFor(100);
            code = TestSession.backend().smsCodeFromLog(phone);
        }
        assertNotNull("no SMS code sent to " + phone, code);
        return code;
    }

    /** True when a shown view carries the text. */
    static boolean shows(Device d, String text) {
        try {
            d.find(text);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }
}
