/*
 * Holds the application Context and a list of weak references to activities in the order they were
 * added. Other code uses it to reach the app context, find the newest activity, or close every
 * tracked activity. init must run before getAppContext. The list changes only through addActivity,
 * removeActivity and finishAllActivities, and the weak references do not keep activities alive.
 */
package com.rennorex.footapp.base.controller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class AppContextUtils {

  private static Context appContext;

  /**
   * Entries whose activity has been collected stay in the list until finishAllActivities clears
   * it.
   */
  private static ArrayList<WeakReference<Activity>> activityStack = new ArrayList<>();

  public static Context getAppContext() {
    if (appContext == null) {
      throw new IllegalStateException("AppContextUtils 's initApp not called!!!");
    }
    return appContext;
  }

  public static void addActivity(Activity activity) {
    activityStack.add(new WeakReference<>(activity));
  }


  public static void init(Application application) {
    appContext = application.getApplicationContext();
  }

  /**
   * Returns the activity of the most recently added entry. It returns null when the list is empty
   * or that activity has been collected, and does not fall back to an older live entry.
   */
  public static Activity getTopActivity() {
    if (activityStack.size() > 0) {
      WeakReference<Activity> weakActivity = activityStack.get(activityStack.size() - 1);
      return weakActivity.get();
    }
    return null;
  }

  /**
   * Every entry pointing at this activity is removed, so an activity added twice leaves none
   * behind; entries already cleared are kept.
   */
  public static void removeActivity(Activity activity) {
    // 使用迭代器删除，避免遍历中修改列表
    Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
    while (iterator.hasNext()) {
      WeakReference<Activity> weakReference = iterator.next();
      if (weakReference.get() != null && weakReference.get() == activity) {
        iterator.remove();
      }
    }
  }

  /**
   * Finishes the live activities in the order they were added, then empties the list, including
   * cleared entries.
   */
  public static void finishAllActivities() {
    for (WeakReference<Activity> ref : activityStack) {
      if (ref != null && ref.get() != null) {
        Activity activity = ref.get();
        activity.finish();
      }
    }
    activityStack.clear();
  }
}
