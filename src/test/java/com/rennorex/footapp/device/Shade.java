package com.rennorex.footapp.device;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The phone's notification shade: what the apps posted (a push's notification, a download's progress), newest first,
 * and a finger's tap on one, which does what it was posted to do (its content intent) and, if it says so, clears it.
 */
public final class Shade {

    private Shade() {
    }

    /** The shown notifications, newest first. */
    static StatusBarNotification[] shown() {
        StatusBarNotification[] all = manager().getActiveNotifications();
        Arrays.sort(all, Comparator.comparingLong((StatusBarNotification s) -> s.getNotification().when)
                .thenComparingInt(StatusBarNotification::getId).reversed());
        return all;
    }

    /** The shown notifications' titles, newest first. */
    public static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (StatusBarNotification s : shown()) {
            titles.add(String.valueOf(s.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)));
        }
        return titles;
    }

    /** Prints the shade: "N: title — text", newest (0) first. */
    static void print(PrintStream out) {
        StatusBarNotification[] all = shown();
        out.println("== notifications: " + all.length);
        for (int i = 0; i < all.length; i++) {
            android.os.Bundle x = all[i].getNotification().extras;
            out.println("  " + i + ": " + x.getCharSequence(Notification.EXTRA_TITLE) + " — " + x.getCharSequence(Notification.EXTRA_TEXT));
        }
        out.println("==");
    }

    /** Taps notification {@code n} of the shade (0 the newest). */
    static void tap(int n) throws PendingIntent.CanceledException {
        StatusBarNotification[] all = shown();
        if (n >= all.length) {
            throw new AssertionError("no notification " + n + " in the shade (" + all.length + " shown)");
        }
        Notification shown = all[n].getNotification();
        if ((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            manager().cancel(all[n].getTag(), all[n].getId());
        }
        if (shown.contentIntent != null) {
            shown.contentIntent.send();
        }
    }

    private static NotificationManager manager() {
        return (NotificationManager) Device.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
