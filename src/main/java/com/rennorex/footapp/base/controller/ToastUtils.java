/*
 * Shows toasts from the Application stored by init and keeps at most one on screen. Every show
 * call cancels the toast still tracked, then makes and shows a new one. init must run before any
 * show call; SampleApplication.onCreate does this.
 */
package com.rennorex.footapp.base.controller;

import android.app.Application;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastUtils {
    /**
     * The last toast shown, cancelled and replaced by the next show call.
     */
    private static Toast currentToast = null;
    private static WeakReference<Application> applicationRef;
    private static void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
    }

    public static void showToast(int id) {
        cancelToast();
        currentToast =  Toast.makeText(applicationRef.get(), id, Toast.LENGTH_SHORT);
        currentToast.show();
    }

    /**
     * duration goes straight to Toast.makeText, so it takes Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void showToastWithDuration(int id, int duration) {
        cancelToast();
        currentToast =  Toast.makeText(applicationRef.get(), id, duration);
        currentToast.show();
    }

    public static void init(Application application) {
        applicationRef = new WeakReference<>(application);

    }

    public static void showToast(CharSequence text) {
        cancelToast();
        currentToast = Toast.makeText(applicationRef.get(), text, Toast.LENGTH_SHORT);
        currentToast.show();
    }
}
