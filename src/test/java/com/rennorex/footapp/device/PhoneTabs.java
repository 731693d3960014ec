package com.rennorex.footapp.device;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Tabs whose content is a screen of its own (TabHost.TabSpec.setContent(Intent), the first generation's
 * APPMainActivity), as a phone shows them. Robolectric's TabHost shadow only keeps the tabs in a list and never shows a
 * tab's screen; with these shadows (given to DeviceRun and the tests by @Config(shadows = {PhoneTabs.class,
 * PhoneTabs.Spec.class, PhoneTabs.Screens.class})) TabHost and TabSpec run as the framework's, and the group's
 * LocalActivityManager starts each tab's activity inside the group (its parent is the group), as the system would:
 * one screen resumed at a time, the same intent again brings the running screen back, another one replaces it, and the
 * screens follow the group's own pause, resume, stop and end.
 */
@Implements(TabHost.class)
public class PhoneTabs extends org.robolectric.shadows.ShadowViewGroup {

    /** A tab's spec, as the framework's. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    /** The screens inside a group, one resumed at a time. */
    @Implements(LocalActivityManager.class)
    public static class Screens {

        private static final int CREATED = 1, PAUSED = 2, RESUMED = 3, STOPPED = 4;

        private static final class Screen {
            ActivityController<? extends Activity> c;
            Intent intent;
            int state;
        }

        private final Map<String, Screen> screens = new LinkedHashMap<>();
        private Screen resumed;
        private int groupState = CREATED;
        @RealObject
        private LocalActivityManager real;

        @Implementation
        @SuppressWarnings("unchecked")
        protected Window startActivity(String id, Intent intent) {
            Screen s = screens.get(id);
            if (s != null && !s.intent.filterEquals(intent)) {
                end(s);
                screens.remove(id);
                s = null;
            }
            if (resumed != null && resumed != s && resumed.state == RESUMED) {
                resumed.c.pause();
                resumed.state = PAUSED;
            }
            if (s == null) {
                s = new Screen();
                s.intent = intent;
                try {
                    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                    s.c = Robolectric.buildActivity(cls, intent);
                    Field group = LocalActivityManager.class.getDeclaredField("mParent");
                    group.setAccessible(true);
                    Field parent = Activity.class.getDeclaredField("mParent");
                    parent.setAccessible(true);
                    parent.set(s.c.get(), group.get(real));
                    shadowOf(s.c.get()).setParent((Activity) group.get(real));
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
                s.c.create();
                s.state = CREATED;
                screens.put(id, s);
            }
            resumed = s;
            if (groupState == RESUMED) {
                resume(s);
            }
            return s.c.get().getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return resumed == null ? null : resumed.c.get();
        }

        @Implementation
        protected Activity getActivity(String id) {
            Screen s = screens.get(id);
            return s == null ? null : s.c.get();
        }

        @Implementation
        protected void dispatchResume() {
            groupState = RESUMED;
            if (resumed != null) {
                resume(resumed);
            }
        }

        @Implementation
        protected void dispatchPause(boolean finishing) {
            groupState = PAUSED;
            if (resumed != null && resumed.state == RESUMED) {
                resumed.c.pause();
                resumed.state = PAUSED;
            }
        }

        @Implementation
        protected void dispatchStop() {
            groupState = STOPPED;
            for (Screen s : screens.values()) {
                if (s.state == RESUMED) {
                    s.c.pause();
                }
                if (s.state == RESUMED || s.state == PAUSED) {
                    s.c.stop();
                    s.state = STOPPED;
                }
            }
        }

        @Implementation
        protected void dispatchDestroy(boolean finishing) {
            for (Screen s : new ArrayList<>(screens.values())) {
                end(s);
            }
            screens.clear();
            resumed = null;
        }

        @Implementation
        protected void removeAllActivities() {
            dispatchDestroy(true);
        }

        private static void resume(Screen s) {
            if (s.state == CREATED) {
                s.c.start().postCreate(null).resume();
            } else if (s.state == STOPPED) {
                s.c.restart().resume();
            } else if (s.state == PAUSED) {
                s.c.resume();
            }
            s.state = RESUMED;
        }

        private void end(Screen s) {
            if (s.state == RESUMED) {
                s.c.pause();
            }
            if (s.state == RESUMED || s.state == PAUSED) {
                s.c.stop();
            }
            s.c.destroy();
            if (resumed == s) {
                resumed = null;
            }
        }
    }
}
