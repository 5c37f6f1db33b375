package com.selnolin.newstar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend replacement once, on a free port that HttpConfig's setting points at, and resets it per test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static Backend backend;

    /** The actions whose requests carried the appsecret header in this test. */
    protected static final List<String> secretSentBy = new java.util.concurrent.CopyOnWriteArrayList<>();

    static {
        try {
            backend = new Backend();
            System.setProperty("newstar.backend", "127.0.0.1:" + backend.start(0));
            java.lang.reflect.Field f = Backend.class.getDeclaredField("actions");
            f.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<String, Backend.Handler> actions = (Map<String, Backend.Handler>) f.get(backend);
            for (Map.Entry<String, Backend.Handler> e : actions.entrySet()) {
                Backend.Handler h = e.getValue();
                e.setValue(r -> {
                    if (!r.header("appsecret").isEmpty()) secretSentBy.add(e.getKey());
                    return h.handle(r);
                });
            }
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    @Before
    public void resetBackend() throws Exception {
        backend.reset();
        secretSentBy.clear();
        // The app caches its preference files and its last toast in static fields; each test starts with the new application's.
        for (Class<?> c : new Class<?>[]{com.selnolin.newstar.utils.SpUtils.class, com.selnolin.newstar.utils.PropertyUtil.class,
                com.selnolin.newstar.nohttp.ToastUtil.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, f.getType() == long.class ? (Object) 0L : null);
                }
            }
        }
        // MyApp.onCreate opens the preferences first in the app; screens rely on it (ReYi, SearchCommunity field initialisers).
        com.selnolin.newstar.utils.SpUtils.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** Destroys what the test opened, so that no screen stays registered with EventBus or on the stack. */
    @org.junit.After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException | AssertionError ignored) {
                // already finished or destroyed by the app itself
            }
        }
        opened.clear();
    }

    /** Runs the main looper (and the network worker's answers) until the condition holds. */
    protected static void until(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Runs the main looper until the network workers are idle and every answer has been handled. */
    protected static void settle() {
        until("the answers", () -> {
            try {
                java.lang.reflect.Field f = com.yolanda.nohttp.rest.RequestQueue.class.getDeclaredField("EXECUTOR");
                f.setAccessible(true);
                java.util.concurrent.ThreadPoolExecutor e = (java.util.concurrent.ThreadPoolExecutor) f.get(null);
                return e.getActiveCount() == 0 && e.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The user tries again once a toast has gone: the app shows no second copy of a toast still on screen. */
    protected static void afterToast() {
        try {
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected static void untilToast(String text) {
        until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    /** The next activity the given one started, opened as the platform would. */
    protected static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) fail("nothing started from " + from.getClass().getSimpleName());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return open(cls, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the app's own login screen (seeded user 1 by default: 13800000000 / 123456). */
    protected static void login(String tel, String pwd) {
        com.selnolin.newstar.ui.activity.login.LoginActivity a = open(com.selnolin.newstar.ui.activity.login.LoginActivity.class);
        type(a, R.id.et_phone, tel);
        type(a, R.id.et_pwd, pwd);
        click(a, R.id.btn_login);
        until("login", a::isFinishing);
    }

    protected static void login() {
        login("13800000000", "123456");
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the view; a toast checked afterwards is one that came after the click. */
    protected static void click(Activity a, int id) {
        ShadowToast.reset();
        View v = a.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every view of the class under v, depth first. */
    protected static <T extends View> List<T> views(View v, Class<T> cls, List<T> out) {
        if (cls.isInstance(v)) out.add(cls.cast(v));
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) views(((ViewGroup) v).getChildAt(k), cls, out);
        return out;
    }

    /** The first text view under v showing exactly this text, or null. */
    protected static TextView findText(View v, String text) {
        for (TextView tv : views(v, TextView.class, new ArrayList<>())) if (text.contentEquals(tv.getText())) return tv;
        return null;
    }

    /** Taps the view showing exactly this text in the dialog on top. */
    protected static void tapInDialog(String text) {
        TextView tv = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (tv == null) throw new AssertionError("no " + text + " in the dialog");
        tv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row that opens a picker, waits for it, sets its wheels to the values and confirms. */
    protected static void choose(Activity a, int id, int... values) {
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, id);
        until("picker", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        List<NumberPicker> wheels = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        tapInDialog("确定");
        until("picker closes", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the screen at the middle of v as a finger would: the touch goes to whatever is on top there. */
    protected static void tapOn(Activity a, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the user sees v: shown, on screen, and not wholly under an opaque view drawn above it. */
    protected static boolean seen(View v) {
        Rect r = new Rect(), o = new Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(r)) return false;
        for (View c = v; c.getParent() instanceof ViewGroup; c = (View) c.getParent()) {
            ViewGroup p = (ViewGroup) c.getParent();
            for (int k = p.indexOfChild(c) + 1; k < p.getChildCount(); k++) {
                View above = p.getChildAt(k);
                if (above.isShown() && above.isOpaque() && above.getGlobalVisibleRect(o) && o.contains(r)) return false;
            }
        }
        return true;
    }

    /** The row's view at the position, scrolled to and laid out. */
    protected static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        until("row " + i, () -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, Math.max(rv.getMeasuredHeight(), 1920));
            return rv.findViewHolderForAdapterPosition(i) != null;
        });
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    protected static String rowText(RecyclerView rv, int i, int id) {
        return ((TextView) row(rv, i).findViewById(id)).getText().toString();
    }

    /** The rows of the list's adapter, -1 before it has one. */
    protected static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    protected static Map<String, Object> user(int id) {
        return backend.db.byId("users", id);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
