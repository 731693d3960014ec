package com.rennorex.footapp.device;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device stand-in: it does what a person's fingers and eyes would on a phone, no more.
 * It starts the launcher activity, follows every activity the app starts or finishes (with results),
 * and runs user actions: tap a view by id name, text or path, type into a field, press the keyboard's action key,
 * long-press, copy and paste, scroll, pick a list item or tab, go back, wait for replies, print the screen, save a
 * screenshot, open a declared screen by class name, copy a photo onto the phone, set where the phone is.
 * The phone's own parts are on it at every launch: the gallery (media store and picker), the camera app, mounted
 * storage, the location fix with its geocoder ({@link PhonePlace}) and the overlay permission.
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
            Field v1 = com.rennorex.eventbus.EventBus.class.getDeclaredField("mBus");
            v1.setAccessible(true);
            for (Object bus : new Object[]{com.rennorex.footapp.bus.BusHelper.bus, v1.get(com.rennorex.eventbus.EventBus.INSTANCE)}) {
                for (String name : new String[]{"handlersByType", "producersByType"}) {
                    Field f = com.squareup.otto.Bus.class.getDeclaredField(name);
                    f.setAccessible(true);
                    ((java.util.Map<?, ?>) f.get(bus)).clear();
                }
            }
            Field f = com.rennorex.footapp.bus.RxBus.class.getDeclaredField("subscriptions");
            f.setAccessible(true);
            ((java.util.Map<?, ?>) f.get(com.rennorex.footapp.bus.RxBus.getInstance())).clear();
            // nor does the file provider keep the roots of an earlier process's storage
            Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            // nor the gallery scan of an earlier process, whose pictures were on another phone
            Field scanner = com.rennorex.footapp.util.scanphotoalbum.PhotoAlbumScanner.class.getDeclaredField("instance");
            scanner.setAccessible(true);
            scanner.set(null, null);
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
        // the phone's own parts: gallery, picker, cropper, camera app, storage, drawing over other apps
        Gallery.install();
        GalleryPicker.install();
        Crop.install();
        Camera.install();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowSettings.setCanDrawOverlays(true);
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
            // as the system does, a content: address's type is asked of its provider before an activity is looked for
            cn = new Intent(intent).setDataAndType(intent.getData(), intent.resolveType(RuntimeEnvironment.getApplication()))
                    .resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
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
        frame();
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
            moved |= focus();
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

    private View focused;

    /**
     * The window focus, as the phone gives it: to the topmost window that takes keys (a dialog over its screen, a
     * popup that takes focus, else the screen), taken from the one that had it. True when it moved.
     */
    private boolean focus() {
        View top = null;
        for (View w : windows()) {
            if ((params(w).flags & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                top = w;
                break;
            }
        }
        if (top == focused) {
            return false;
        }
        if (focused != null && focused.isAttachedToWindow()) {
            windowFocus(focused, false);
        }
        focused = top;
        if (top != null) {
            windowFocus(top, true);
        }
        return true;
    }

    private static void windowFocus(View window, boolean has) {
        try {
            Object root = View.class.getMethod("getViewRootImpl").invoke(window);
            if (root != null) {
                ((org.robolectric.shadows.ShadowViewRootImpl) org.robolectric.shadow.api.Shadow.extract(root)).callWindowFocusChanged(has);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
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
        android.os.IBinder token = finished.getWindow().getAttributes().token;
        c.destroy();
        if (token != null) {
            // the system closes the windows of a screen that is gone (its dialogs too)
            try {
                Class<?> g = Class.forName("android.view.WindowManagerGlobal");
                Object wmg = g.getMethod("getInstance").invoke(null);
                g.getMethod("closeAll", android.os.IBinder.class, String.class, String.class).invoke(wmg, token, null, null);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> prev = stack.get(stack.size() - 1);
            if (requestCode >= 0) {
                ShadowActivity sa = shadowOf(finished);
                shadowOf(prev.get()).receiveResult(asked, sa.getResultCode(), sa.getResultIntent());
            }
            prev.restart().resume();
        }
    }

    /**
     * A frame of the display: what drawing does to moving views, each shown view's scroll or slide in progress
     * (a drawer opening, a page settling) moves on by the time passed, and ends once its time is up.
     */
    private void frame() {
        for (View root : windows()) {
            computeScroll(root);
        }
    }

    private static void computeScroll(View v) {
        if (!v.isShown()) {
            return;
        }
        v.computeScroll();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                computeScroll(g.getChildAt(i));
            }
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
        // windows as a phone stacks them: one of a system type (an overlay, a toast) above the screens', whenever it was
        // added; then the top screen's windows, its own that came before its window (a dialog shown in onCreate) too
        android.os.IBinder token = top == null ? null : top.getWindow().getAttributes().token;
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (params(roots.get(i)).type >= android.view.WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
                shown.add(roots.get(i));
            }
        }
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (params(roots.get(i)).type < android.view.WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW
                    && (i > from || i < from && token != null && params(roots.get(i)).token == token)) {
                shown.add(roots.get(i));
            }
        }
        if (from < roots.size() && !shown.contains(roots.get(from))) {
            shown.add(roots.get(from));
        }
        return shown;
    }

    private static android.view.WindowManager.LayoutParams params(View window) {
        return (android.view.WindowManager.LayoutParams) window.getLayoutParams();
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
            print(root, 1, null);
        }
        out.println("==");
    }

    /** Prints a shown view and its children; a tappable view with neither id nor text shows its path (KEY/N/...). */
    private void print(View v, int depth, String path) {
        if (!v.isShown()) {
            return;
        }
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (v instanceof EditText && text.isEmpty() && ((EditText) v).getHint() != null) {
            text = "hint: " + ((EditText) v).getHint();
        }
        String key = id != null ? id : !text.isEmpty() && !text.startsWith("hint: ") ? text : null;
        // a web view shows the address of the page it holds
        if (v instanceof android.webkit.WebView && ((android.webkit.WebView) v).getUrl() != null) {
            text = "url: " + ((android.webkit.WebView) v).getUrl();
        }
        if (v.getContentDescription() != null && v.getContentDescription().length() > 0) {
            text = (text.isEmpty() ? "" : text + "\" desc: \"") + v.getContentDescription();
            key = key != null ? key : v.getContentDescription().toString();
        }
        // a view with neither id nor text that takes taps, a list's row, or a view the app draws itself shows its path
        boolean drawn = !(v instanceof ViewGroup) && !v.getClass().getName().startsWith("android.");
        if (id == null && text.isEmpty() && path != null
                && (v.isClickable() || v.isLongClickable() || v.getParent() instanceof AdapterView || drawn)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                sb.append("  ");
            }
            out.println(sb.append(v.getClass().getSimpleName()).append(" @").append(path));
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
                if (!offPage(g, g.getChildAt(i))) {
                    print(g.getChildAt(i), depth + 1, key != null ? key + "/" + i : path == null ? null : path + "/" + i);
                }
            }
        }
    }

    /**
     * Finds a shown view by its id name, its exact text or its content description, topmost window first; or by a
     * path KEY/STEP/...: from the view KEY, each STEP is a child's index (from 0) or an id name or text found inside.
     */
    public View find(String key) {
        for (View root : windows()) {
            View v = find(root, key);
            if (v != null) {
                return v;
            }
        }
        if (key.contains("/")) {
            String[] steps = key.split("/");
            View v = find(steps[0]);
            for (int i = 1; i < steps.length && v != null; i++) {
                if (steps[i].matches("\\d+")) {
                    int n = Integer.parseInt(steps[i]);
                    v = v instanceof ViewGroup && n < ((ViewGroup) v).getChildCount() ? ((ViewGroup) v).getChildAt(n) : null;
                } else {
                    v = find(v, steps[i]);
                }
            }
            if (v != null && v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("no view '" + key + "' on " + current());
    }

    private View find(View v, String key) {
        if (!v.isShown()) {
            return null;
        }
        if (key.equals(idName(v)) || v instanceof TextView && key.equals(((TextView) v).getText().toString())
                || v.getContentDescription() != null && key.equals(v.getContentDescription().toString())) {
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
        // the touch goes to the view, or to the nearest one around it that takes taps (a list takes it as its row's)
        View p = v;
        while (!p.isClickable() && !p.hasOnClickListeners() && p.getParent() instanceof View) {
            if (p.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int position = list.getPositionForView(p);
                list.performItemClick(p, position, list.getItemIdAtPosition(position));
                settle();
                return this;
            }
            p = (View) p.getParent();
        }
        if (p.isEnabled()) {
            p.performClick();
        } else {
            out.println("[device] " + key + " is disabled: the tap does nothing");
        }
        settle();
        return this;
    }

    /** A finger on the view's middle: down, held for {@code millis}, up. */
    private void touch(View v, long millis) {
        touch(v, millis, 0.5f);
    }

    /** As {@link #touch(View, long)}, the finger at {@code across} of the view's width from its left edge. */
    private void touch(View v, long millis, float across) {
        long down = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, v.getWidth() * across, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, v.getWidth() * across, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        settle();
    }

    /** Touches the field, as a finger does before typing, then types TEXT in place of what it held. */
    public Device type(String key, String text) {
        pause();
        TextView v = (TextView) find(key);
        touch(v, 80);
        v.requestFocus();
        v.setText(text);
        settle();
        return this;
    }

    /** The keyboard's action key (search, done, go, send, or enter) in the field KEY. */
    public Device enter(String key) {
        pause();
        TextView v = (TextView) find(key);
        v.requestFocus();
        v.onEditorAction(v.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        settle();
        return this;
    }

    /** A long press: the finger stays on the view for {@code millis} (a press that long is a long click). */
    public Device press(String key, long millis) {
        return press(key, millis, 0.5f);
    }

    /** As {@link #press(String, long)}, the finger at {@code across} of the view's width from its left edge (0 to 1). */
    public Device press(String key, long millis, float across) {
        pause();
        View v = find(key);
        if (v.isEnabled()) {
            touch(v, millis, across);
        } else {
            out.println("[device] " + key + " is disabled: the press does nothing");
        }
        return this;
    }

    /** Puts TEXT on the clipboard, as copying it in another app would. */
    public Device copy(String text) {
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText("text", text));
        return this;
    }

    /** Touches the field and pastes the clipboard into it (the field's paste menu item). */
    public Device paste(String key) {
        pause();
        TextView v = (TextView) find(key);
        touch(v, 80);
        v.requestFocus();
        v.onTextContextMenuItem(android.R.id.paste);
        settle();
        return this;
    }

    /**
     * A swipe on the list or page KEY (or the one that holds the view KEY): its content moves up by two thirds of its
     * height (down: shows what is below the frame), or down when {@code up}.
     */
    public Device scroll(String key, boolean up) {
        return scroll(key, up, 0);
    }

    /**
     * As {@link #scroll(String, boolean)}; where nothing there scrolls either way (a wheel picker), the finger swipes
     * the view KEY itself, and the view's own touch handling moves it: by {@code rows} of its rows (the height of its
     * row under the finger), or when 0 by two thirds of its height.
     */
    public Device scroll(String key, boolean up, int rows) {
        pause();
        int direction = up ? -1 : 1;
        View v = find(key);
        View w = v;
        while (!v.canScrollVertically(direction) && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (!v.canScrollVertically(direction)) {
            for (View p = w; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.canScrollVertically(-direction)) {
                    out.println("[device] " + key + " does not scroll " + (up ? "up" : "down") + " any further");
                    return this;
                }
            }
            View row = w instanceof ViewGroup && ((ViewGroup) w).getChildCount() > 0
                    ? ((ViewGroup) w).getChildAt(((ViewGroup) w).getChildCount() / 2) : w;
            swipe(w, direction * (rows > 0 ? rows * row.getHeight() : w.getHeight() * 2 / 3));
            return this;
        }
        int dy = direction * Math.max(1, v.getHeight() * 2 / 3);
        if (v instanceof AbsListView) {
            ((AbsListView) v).scrollListBy(dy);
        } else {
            v.scrollBy(0, dy);
        }
        settle();
        return this;
    }

    /**
     * A finger on the screen at the view's middle, moving up by {@code dy} pixels (down when negative) over a third of
     * a second, resting, then lifted: the touch goes to the window as the phone's screen hands it on.
     */
    private void swipe(View v, int dy) {
        View window = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        finger(window, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30));
            finger(window, down, MotionEvent.ACTION_MOVE, x, y - dy * i / 10f);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        finger(window, down, MotionEvent.ACTION_UP, x, y - dy);
        settle();
    }

    private static void finger(View window, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        window.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Starts a declared activity by its class name (or .name in the app's package), as the system would, with the
     * extras given each as {@code name=value} (a string), {@code name:string=value}, {@code name:int=N} or
     * {@code name:long=N}.
     */
    public Device open(String className, String... extras) {
        pause();
        String name = className.startsWith(".") ? app().getPackageName() + className : className;
        ComponentName cn = new ComponentName(app().getPackageName(), name);
        try {
            app().getPackageManager().getActivityInfo(cn, 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(name + " is not declared");
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(cn).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (String extra : extras) {
            String[] e = extra.split("=", 2), n = e[0].split(":", 2);
            String type = n.length > 1 ? n[1] : "string";
            if (e.length < 2 || !type.matches("string|int|long") || !type.equals("string") && !e[1].matches("-?\\d+")) {
                throw new IllegalArgumentException("an extra is name=value, name:string=value, name:int=N or name:long=N: " + extra);
            }
            if (type.equals("string")) {
                intent.putExtra(n[0], e[1]);
            } else if (type.equals("int")) {
                intent.putExtra(n[0], Integer.parseInt(e[1]));
            } else {
                intent.putExtra(n[0], Long.parseLong(e[1]));
            }
        }
        open(intent, -1);
        settle();
        return this;
    }

    /** Picks item {@code position} of a list, grid, recycler view or tab bar; in another view group, taps child N. */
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
            if (((TabLayout) v).getTabAt(position) == null) {
                throw new AssertionError("no tab " + position + " in " + key);
            }
            ((TabLayout) v).getTabAt(position).select();
        } else if (v instanceof ViewGroup) {
            return tap(key + "/" + position);
        } else {
            throw new AssertionError(key + " is no list: " + v);
        }
        settle();
        return this;
    }

    /** The back key: pressed and let go in the topmost window that takes keys (a dialog, a popup that does, the screen). */
    public Device back() {
        pause();
        for (View w : windows()) {
            if ((params(w).flags & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                long now = SystemClock.uptimeMillis();
                w.dispatchKeyEvent(new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK, 0));
                w.dispatchKeyEvent(new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK, 0));
                break;
            }
        }
        settle();
        return this;
    }

    /** A tap on notification N of the phone's notification shade (0 the newest; the action "notifications" lists them). */
    public Device notification(int n) throws Exception {
        pause();
        Shade.tap(n);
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

    private static final String END = new String("end of the actions");

    /**
     * Runs actions, one a line (see README), each as soon as it arrives: from a file, or typed by a person through a
     * pipe; while the person reads the screen and types, time passes on the phone (replies arrive, toasts show).
     * Lines starting with # are comments.
     */
    public void run(Reader script) throws Exception {
        final BufferedReader r = new BufferedReader(script);
        final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread keyboard = new Thread(() -> {
            try {
                String l;
                while ((l = r.readLine()) != null) {
                    lines.add(l);
                }
            } catch (IOException e) {
                out.println("[device] " + e);
            } finally {
                lines.add(END);
            }
        }, "device-keyboard");
        keyboard.setDaemon(true);
        keyboard.start();
        String line;
        while ((line = next(lines)) != END) {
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
                    case "enter": enter(p[1]); break;
                    case "press": {
                        String[] q = line.split("\\s+");
                        press(q[1], q.length > 2 ? Long.parseLong(q[2]) : 1000, q.length > 3 ? Float.parseFloat(q[3]) : 0.5f);
                        break;
                    }
                    case "copy": copy(line.substring(5).trim()); break;
                    case "paste": paste(p[1]); break;
                    case "scroll": {
                        String[] q = line.split("\\s+");
                        boolean up = q.length > 2 && q[2].equals("up");
                        scroll(q[1], up, q.length > (up ? 3 : 2) ? Integer.parseInt(q[up ? 3 : 2]) : 0);
                        break;
                    }
                    case "pick": pick(p[1], Integer.parseInt(p[2])); break;
                    case "back": back(); break;
                    case "notifications": Shade.print(out); break;
                    case "notification": notification(p.length > 1 ? Integer.parseInt(p[1]) : 0); break;
                    case "wait": waitFor(p.length > 1 ? Long.parseLong(p[1]) : 1000); break;
                    case "shot": screenshot(p[1]); break;
                    case "open": {
                        String[] q = line.split("\\s+");
                        open(q[1], java.util.Arrays.copyOfRange(q, 2, q.length));
                        break;
                    }
                    case "photo": out.println("[device] in the gallery: " + new File(Gallery.add(new File(line.substring(6).trim()))).getName()); break;
                    case "place": {
                        String[] q = line.split("\\s+");
                        PhonePlace.set(Double.parseDouble(q[1]), Double.parseDouble(q[2]), q.length > 3 ? q[3] : null,
                                q.length > 4 ? q[4] : null, q.length > 5 ? q[5] : null);
                        break;
                    }
                    default: out.println("[device] unknown action: " + p[0]);
                }
            } catch (AssertionError | IndexOutOfBoundsException | IllegalArgumentException | ClassCastException e) {
                out.println("[device] " + e.getMessage());
            }
        }
    }

    /** The next line of actions; until it comes, time passes on the phone as the person reads and types. */
    private String next(BlockingQueue<String> lines) throws InterruptedException {
        String line;
        while ((line = lines.poll(20, TimeUnit.MILLISECONDS)) == null) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            settle();
        }
        return line;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
