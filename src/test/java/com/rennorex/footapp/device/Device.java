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
    private final PrintStream out;
    private String lastToast;

    public Device(PrintStream out) {
        this.out = out;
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

    /** Starts the app's launcher activity, as the home screen would. */
    public Device launch() {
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
        intent.setComponent(cn);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        requestCodes.add(requestCode);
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
            Object root = decor.getViewRootImpl();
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

    private void finish(int index) {
        ActivityController<? extends Activity> c = stack.remove(index);
        int requestCode = requestCodes.remove(index);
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
                shadowOf(prev.get()).receiveResult(finished.getIntent(), sa.getResultCode(), sa.getResultIntent());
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
                View f = find(g.getChildAt(i), key);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    // ---- what the person does ----

    public Device tap(String key) {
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
        TextView v = (TextView) find(key);
        v.requestFocus();
        v.setText(text);
        settle();
        return this;
    }

    /** Picks item {@code position} of a list, grid, recycler view or tab bar. */
    public Device pick(String key, int position) {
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
