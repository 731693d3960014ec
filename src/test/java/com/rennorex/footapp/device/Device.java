package com.rennorex.footapp.device;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device stand-in: it does what a person's fingers and eyes would on a phone, no more.
 * It starts the launcher activity, follows every activity the app starts or finishes (with results),
 * and runs user actions: tap a view by id name or text, type into a field, pick a list item or tab,
 * go back, wait for replies, print the screen, save a screenshot.
 */
public class Device {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<Intent> requested = new ArrayList<>();
    private final PrintStream out;
    private String lastToast;

    private static Device last;

    public Device(PrintStream out) {
        this.out = out;
    }

    /** Closes the app of an earlier device (an earlier test): its screens are destroyed, as leaving the app would. */
    private static synchronized void replace(Device d) {
        if (last != null && last != d) {
            for (int i = last.stack.size() - 1; i >= 0; i--) {
                try {
                    Activity old = last.stack.get(i).get();
                    // the old process's windows go with it, so no frame measures a destroyed screen
                    if (old.getWindow().peekDecorView() != null && old.getWindow().peekDecorView().isAttachedToWindow()) {
                        old.getWindowManager().removeViewImmediate(old.getWindow().getDecorView());
                    }
                    last.stack.get(i).pause().stop().destroy();
                } catch (RuntimeException e) {
                    // the screen was already gone
                }
            }
            last.stack.clear();
        }
        last = d;
        // A new start is a new app process: nothing stays subscribed to the app's event buses.
        try {
            for (String name : new String[]{"handlersByType", "producersByType"}) {
                Field f = com.squareup.otto.Bus.class.getDeclaredField(name);
                f.setAccessible(true);
                ((java.util.Map<?, ?>) f.get(com.rennorex.footapp.bus.BusHelper.bus)).clear();
            }
            Field f = com.rennorex.footapp.bus.RxBus.class.getDeclaredField("subscriptions");
            f.setAccessible(true);
            ((java.util.Map<?, ?>) f.get(com.rennorex.footapp.bus.RxBus.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the backend stand-in once per JVM on a free localhost port and points the app's addresses at it. */
    public static synchronized Backend backend() {
        try {
            Backend b = Backend.shared();
            b.applySettings();
            return b;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the app's launcher activity, as the home screen would; the person allows the permissions the app asks for. */
    public Device launch() {
        replace(this);
        // The phone's clock shows the time of day (the host's wall clock starts at 1970 otherwise).
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        try {
            String[] wanted = app().getPackageManager().getPackageInfo(app().getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (wanted != null) {
                shadowOf(app()).grantPermissions(wanted);
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(),
                    "com.rennorex.footapp.account.load.LoadActivity");
        }
        open(intent, -1);
        settle();
        return this;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            cn = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        }
        if (cn == null) {
            out.println("[device] no activity handles " + intent);
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
        } catch (ClassNotFoundException e) {
            out.println("[device] not in this build: " + cn.getClassName());
            return;
        }
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            if (!top.get().isFinishing()) {
                top.pause().stop();
            }
        }
        Intent asked = intent;
        // Extras reach the new activity as copies, as they would through the system.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        intent.setComponent(cn);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        requestCodes.add(requestCode);
        requested.add(asked);
        c.create().start().postCreate(null).resume();
        // A phone draws the first frame before the replies to what onCreate asked for come back; here they may be
        // queued already and visible() handles them before its layout, so show the window and lay it out first.
        Activity a = c.get();
        View decor = a.getWindow().getDecorView();
        try {
            Field f = Activity.class.getDeclaredField("mDecor");
            f.setAccessible(true);
            f.set(a, decor);
            java.lang.reflect.Method m = Activity.class.getDeclaredMethod("makeVisible");
            m.setAccessible(true);
            m.invoke(a);
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object wmg = g.getMethod("getInstance").invoke(null);
            Field views = g.getDeclaredField("mViews");
            views.setAccessible(true);
            Field roots = g.getDeclaredField("mRoots");
            roots.setAccessible(true);
            int index = ((List<?>) views.get(wmg)).indexOf(decor);
            Object root = index < 0 ? null : ((List<?>) roots.get(wmg)).get(index);
            if (root != null) {
                java.lang.reflect.Method t = root.getClass().getDeclaredMethod("doTraversal");
                t.setAccessible(true);
                t.invoke(root);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        c.visible().topActivityResumed(true);
    }

    /** Follows started and finished activities and runs pending main-thread work until nothing moves. */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean moved = false;
            Intent service;
            while ((service = shadowOf(app()).getNextStartedService()) != null) {
                moved |= runService(service);
            }
            ShadowActivity.IntentForResult next;
            while (current() != null && (next = shadowOf(current()).getNextStartedActivityForResult()) != null) {
                open(next.intent, next.requestCode);
                moved = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    finish(i);
                    moved = true;
                }
            }
            if (!moved) {
                break;
            }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && (lastToast == null || ShadowToast.getLatestToast() != null && !toast.equals(lastToast))) {
            out.println("[toast] " + toast);
        }
        lastToast = toast;
    }

    /** Runs a started IntentService's work, as the phone would (other services keep to themselves here). */
    private boolean runService(Intent intent) {
        try {
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            if (!android.app.IntentService.class.isAssignableFrom(cls)) {
                return false;
            }
            android.app.IntentService s = (android.app.IntentService) Robolectric.buildService(
                    cls.asSubclass(android.app.Service.class), intent).create().get();
            java.lang.reflect.Method m = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            m.setAccessible(true);
            m.invoke(s, intent);
            s.onDestroy();
            return true;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private void finish(int index) {
        ActivityController<? extends Activity> c = stack.remove(index);
        int requestCode = requestCodes.remove(index);
        // the result goes back for the intent as the caller started it (an implicit one had no component)
        Intent asked = requested.remove(index);
        Activity finished = c.get();
        boolean wasTop = index == stack.size();
        if (wasTop) {
            c.pause().stop();
        }
        c.destroy();
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> prev = stack.get(stack.size() - 1);
            if (requestCode >= 0) {
                ShadowActivity sa = shadowOf(finished);
                shadowOf(prev.get()).receiveResult(asked, sa.getResultCode(), sa.getResultIntent());
            }
            prev.restart().resume();
        }
    }

    // ---- what the person sees ----

    @SuppressWarnings("unchecked")
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object inst = g.getMethod("getInstance").invoke(null);
            Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            for (View v : new ArrayList<>((List<View>) f.get(inst))) {
                if (v.isShown()) {
                    roots.add(v);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Activity top = current();
        List<View> shown = new ArrayList<>();
        int from = top == null ? 0 : Math.max(0, roots.indexOf(top.getWindow().getDecorView()));
        for (int i = roots.size() - 1; i >= from; i--) {
            shown.add(roots.get(i));
        }
        return shown;
    }

    public String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    public void printScreen() {
        Activity a = current();
        out.println("== screen: " + (a == null ? "(none)" : a.getClass().getName()));
        for (View root : windows()) {
            print(root, 1);
        }
        out.println("==");
    }

    private void print(View v, int depth) {
        if (!v.isShown()) {
            return;
        }
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (v instanceof EditText && text.isEmpty() && ((EditText) v).getHint() != null) {
            text = "hint: " + ((EditText) v).getHint();
        }
        if (id != null || !text.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                sb.append("  ");
            }
            sb.append(v.getClass().getSimpleName());
            if (id != null) {
                sb.append(" #").append(id);
            }
            if (!text.isEmpty()) {
                sb.append(" \"").append(text.replace("\n", "\\n")).append('"');
            }
            out.println(sb);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), depth + 1);
            }
        }
    }

    /** Finds a shown view by its id name or its exact text, topmost window first. */
    public View find(String key) {
        for (View root : windows()) {
            View v = find(root, key);
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no view '" + key + "' on " + current());
    }

    private View find(View v, String key) {
        if (!v.isShown()) {
            return null;
        }
        if (key.equals(idName(v)) || v instanceof TextView && key.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (offPage(g, g.getChildAt(i))) {
                    continue;
                }
                View f = find(g.getChildAt(i), key);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** A page of a ViewPager other than the one it shows (the pages next to it are kept, off the screen). */
    private static boolean offPage(ViewGroup parent, View child) {
        if (!(parent instanceof android.support.v4.view.ViewPager)) {
            return false;
        }
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) parent;
        Object lp = child.getLayoutParams();
        if (!(lp instanceof android.support.v4.view.ViewPager.LayoutParams)
                || ((android.support.v4.view.ViewPager.LayoutParams) lp).isDecor) {
            return false;
        }
        try {
            // the adapter position the pager keeps for each page it holds
            java.lang.reflect.Field position = android.support.v4.view.ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(lp) != pager.getCurrentItem();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ---- what the person does ----

    /** A person's pace: time passes between two actions. */
    private void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        settle();
    }

    private long lastTap;

    public Device tap(String key) {
        // A person doesn't tap twice within a second (the app ignores such double taps by the wall clock).
        long since = System.currentTimeMillis() - lastTap;
        if (since < 1100) {
            try {
                Thread.sleep(1100 - since);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastTap = System.currentTimeMillis();
        pause();
        View v = find(key);
        if (!v.performClick() && !v.isClickable()) {
            View p = v;
            while (p.getParent() instanceof View && !p.isClickable()) {
                p = (View) p.getParent();
            }
            p.performClick();
        }
        settle();
        return this;
    }

    public Device type(String key, String text) {
        pause();
        TextView v = (TextView) find(key);
        v.requestFocus();
        v.setText(text);
        settle();
        return this;
    }

    /** Picks item {@code position} of a list, grid, recycler view or tab bar. */
    public Device pick(String key, int position) {
        pause();
        View v = find(key);
        if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            View item = list.getAdapter().getView(position, null, list);
            list.performItemClick(item, position, list.getAdapter().getItemId(position));
        } else if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
            if (h == null) {
                throw new AssertionError("no item " + position + " in " + key);
            }
            h.itemView.performClick();
        } else if (v instanceof TabLayout) {
            ((TabLayout) v).getTabAt(position).select();
        } else {
            throw new AssertionError(key + " is no list: " + v);
        }
        settle();
        return this;
    }

    public Device back() {
        pause();
        Activity a = current();
        if (a != null) {
            a.onBackPressed();
        }
        settle();
        return this;
    }

    /** Waits for replies: runs main-thread work while background work (network) completes. */
    public Device waitFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            settle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        settle();
        return this;
    }

    public void screenshot(String file) throws Exception {
        View root = current().getWindow().getDecorView();
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        for (View win : windows()) {
            if (win != root) {
                continue;
            }
            win.draw(canvas);
        }
        for (View win : windows()) {
            if (win != root) {
                win.draw(canvas);
            }
        }
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        out.println("[device] screenshot " + file);
    }

    /** Runs a script: one action a line — screen, tap KEY, type KEY TEXT, pick KEY N, back, wait [MS], shot FILE; # comments. */
    public void run(Reader script) throws Exception {
        BufferedReader r = new BufferedReader(script);
        String line;
        while ((line = r.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            out.println("> " + line);
            String[] p = line.split("\\s+", 3);
            try {
                switch (p[0]) {
                    case "screen": printScreen(); break;
                    case "tap": tap(line.substring(4).trim()); break;
                    case "type": type(p[1], p.length > 2 ? p[2] : ""); break;
                    case "pick": pick(p[1], Integer.parseInt(p[2])); break;
                    case "back": back(); break;
                    case "wait": waitFor(p.length > 1 ? Long.parseLong(p[1]) : 1000); break;
                    case "shot": screenshot(p[1]); break;
                    default: out.println("[device] unknown action: " + p[0]);
                }
            } catch (AssertionError e) {
                out.println("[device] " + e.getMessage());
            }
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
