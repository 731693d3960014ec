package com.rennorex.footapp.mine;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import java.util.Map;

import backend.Backend;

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

    /**
     * A paid recharge of the user's wallet, as the payment service would report it (the Ping++ stand-in answers
     * unpaid): written into the stand-in's wallet tables ("account", "accountlog").
     */
    public static void paidRecharge(TestSession s, long amount) {
        Backend.Store store = TestSession.backend().store;
        Map<String, Object> acc = store.first("account", "userid", s.userId);
        if (acc == null) {
            acc = store.insert("account", Backend.row("userid", s.userId, "balance", 0L, "allrecharge", 0L,
                    "allconsumption", 0L, "createtime", Backend.now()));
        }
        acc.put("balance", Backend.num(acc.get("balance")) + amount);
        acc.put("allrecharge", Backend.num(acc.get("allrecharge")) + amount);
        acc.put("updatetime", Backend.now());
        store.insert("accountlog", Backend.row("userid", s.userId, "amount", amount, "type", 2,
                "accountreChargeId", 0L, "createtime", Backend.now()));
    }

    /** Opens the "我" tab of the home screen. */
    static Device meTab(Device d) {
        d.tap("我");
        return d.waitFor(1000);
    }
}
