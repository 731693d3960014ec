/*
 * Keeps only a weak reference to the most recently resumed activity, so holding it does not keep
 * that activity in memory.
 */
package com.rennorex.footapp.base.controller;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记录当前处于前台的页面：onResume 时记下，onPause 时清除。
 */
public final class ActivityTracker {

    private static WeakReference<Activity> resumedActivity;

    private ActivityTracker() {
    }

    public static void onResume(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
    }

    public static void onPause(Activity activity) {
        // Clears only if the pausing activity is the one recorded, so a late pause from an older
        // page does not erase a newer page.
        if (resumedActivity != null && resumedActivity.get() == activity) {
            resumedActivity = null;
        }
    }
}
