package com.h3c.oasis.testing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app's screens under Robolectric the way a user does: opens a screen in the host that
 * the program opens it in, taps and types on views found by id name or text, and lets the main
 * looper and the app's background requests run.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Opens a fragment in OtherStacksActivity as the app does (extras param_fragment_name, param_bundle). */
    public static ActivityController<OtherStacksActivity> openInStacks(Class<?> fragment, Bundle bundle) {
        return open(OtherStacksActivity.class, fragment, bundle);
    }

    /** Opens a fragment in a stacks host (OtherStacksActivity or one of its kind) by its extras. */
    public static <A extends Activity> ActivityController<A> open(Class<A> host, Class<?> fragment, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), host);
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.param_fragment_name), fragment.getName());
        if (bundle != null) {
            intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.param_bundle), bundle);
        }
        ActivityController<A> c = Robolectric.buildActivity(host, intent).setup();
        settle(200);
        return c;
    }

    /** Runs the main looper for about this long, letting background requests answer. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
            sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Runs the main looper for 50 ms of its clock. Frames come with the clock, as on a phone, so an
     * endless animation doesn't hold the wait; the frames that the step asked for (a layout after
     * new data) are drawn before it ends.
     */
    private static void step() {
        ShadowChoreographer.setPaused(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        for (int i = 0; i < 4 && ShadowChoreographer.getNextVsyncTimeNanos() != 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
    }

    /** Runs the main looper until the condition holds; fails after the timeout. */
    public static void waitUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + timeoutMillis + " ms");
            }
            step();
            sleep(10);
        }
    }

    /** The next activity that the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Waits until the app starts this activity (skipping the other screens that it asks for on the
     * way, such as the system's permission dialog) and creates it as Android does.
     */
    public static <A extends Activity> ActivityController<A> started(Class<A> host, long timeoutMillis) {
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            Intent i = nextStarted();
            if (i != null && i.getComponent() != null && host.getName().equals(i.getComponent().getClassName())) {
                next[0] = i;
            }
            return next[0] != null;
        }, timeoutMillis);
        ActivityController<A> c = Robolectric.buildActivity(host, next[0]).setup();
        settle(200);
        return c;
    }

    /**
     * The roots to search, top-most first: the showing windows over the activity (dialogs, popup
     * windows), then the activity's own window.
     */
    public static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View w = windows.get(i);
            if (w.getVisibility() == View.VISIBLE && w.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) w.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                    && ownWindow(activity, ((WindowManager.LayoutParams) w.getLayoutParams()).token)) {
                roots.add(w);
            }
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null && !roots.contains(d.getWindow().getDecorView())
                && ownWindow(activity, d.getWindow().getAttributes().token)) {
            roots.add(0, d.getWindow().getDecorView());
        }
        if (activity != null) {
            roots.add(activity.getWindow().getDecorView());
        }
        return roots;
    }

    /**
     * Whether a window with this token shows over the activity: its own dialogs and popups, or a
     * window of no activity; a dialog of an activity below stays behind the top one, as on a phone.
     */
    private static boolean ownWindow(Activity activity, android.os.IBinder token) {
        return activity == null || token == null || token == activity.getWindow().getAttributes().token
                || token == activity.getWindow().getDecorView().getWindowToken();
    }

    /** Every window's root view that the window manager holds, in the order they were added. */
    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            synchronized (instance) {
                return new ArrayList<>((List<View>) views.get(instance));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A view by "id:NAME" or "text:TEXT" in the top-most window that has it, or null: one that a
     * person sees first (a shown one before a hidden one of the same id; of the shown views with
     * that text, one that a tap reaches, itself or its parent clickable, before a plain label).
     */
    public static View find(Activity activity, String target) {
        for (View root : roots(activity)) {
            View v = null;
            if (target.startsWith("id:")) {
                int id = RuntimeEnvironment.getApplication().getResources()
                        .getIdentifier(target.substring(3), "id", RuntimeEnvironment.getApplication().getPackageName());
                if (id != 0) {
                    List<View> all = new ArrayList<>();
                    collect(root, v2 -> v2.getId() == id, all);
                    for (View c : all) {
                        if (c.isShown()) {
                            return c;
                        }
                    }
                    v = all.isEmpty() ? null : all.get(0);
                }
            } else if (target.startsWith("text:")) {
                String text = target.substring(5);
                List<View> all = new ArrayList<>();
                collect(root, v2 -> v2.isShown() && v2 instanceof TextView && text.contentEquals(((TextView) v2).getText()), all);
                for (View c : all) {
                    if (c.isClickable() || (c.getParent() instanceof View && ((View) c.getParent()).isClickable())) {
                        return c;
                    }
                }
                v = all.isEmpty() ? null : all.get(0);
            }
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static void collect(View v, java.util.function.Predicate<View> wanted, List<View> out) {
        if (wanted.test(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), wanted, out);
            }
        }
    }

    /** Taps the view (or its nearest clickable parent); returns false when there is none. */
    public static boolean tap(Activity activity, String target) {
        if (target.startsWith("span:")) {
            return tapLink(activity, target.substring(5));
        }
        drawn(activity);
        View v = find(activity, target);
        while (v != null && !v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                // a row of a list: the list hears the tap as an item click
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                settle(350);
                return true;
            }
            v = (View) v.getParent();
        }
        if (v == null) {
            return false;
        }
        v.performClick();
        // the app ignores a second tap within 300 ms (ViewUtil.isClickIllegal)
        settle(350);
        return true;
    }

    /**
     * Draws the frames that a layout asked for, as the screen shows a person the rows that they
     * tap: a list's row tapped between new data and its layout has no position and is dropped.
     */
    private static void drawn(Activity activity) {
        for (int i = 0; i < 20 && roots(activity).stream().anyMatch(View::isLayoutRequested); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
    }

    /** Taps a link (a clickable span) inside a shown text; false when there is none. */
    private static boolean tapLink(Activity activity, String text) {
        for (View root : roots(activity)) {
            List<View> all = new ArrayList<>();
            collect(root, v -> v.isShown() && v instanceof TextView && ((TextView) v).getText() instanceof Spanned
                    && ((TextView) v).getText().toString().contains(text), all);
            for (View v : all) {
                Spanned spanned = (Spanned) ((TextView) v).getText();
                int at = spanned.toString().indexOf(text);
                for (ClickableSpan link : spanned.getSpans(at, at + 1, ClickableSpan.class)) {
                    link.onClick(v);
                    settle(350);
                    return true;
                }
            }
        }
        return false;
    }

    /** Types into the field; returns false when there is no such field. */
    public static boolean type(Activity activity, String target, String text) {
        View v = find(activity, target);
        if (!(v instanceof EditText)) {
            return false;
        }
        ((EditText) v).setText(text);
        return true;
    }

    /**
     * Sends the keyboard's action key to the field, as the soft keyboard does: "search", "done",
     * "go" or "next" as an editor action, "enter" as the Enter key. False when there is no field.
     */
    public static boolean key(Activity activity, String target, String action) {
        View v = find(activity, target);
        if (!(v instanceof TextView)) {
            return false;
        }
        TextView field = (TextView) v;
        switch (action) {
            case "search":
                field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                break;
            case "done":
                field.onEditorAction(EditorInfo.IME_ACTION_DONE);
                break;
            case "go":
                field.onEditorAction(EditorInfo.IME_ACTION_GO);
                break;
            case "next":
                field.onEditorAction(EditorInfo.IME_ACTION_NEXT);
                break;
            default:
                field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        }
        settle(350);
        return true;
    }

    /** The visible texts of the showing windows and the activity. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        for (View root : roots(activity)) {
            collectTexts(root, out);
        }
        return out;
    }

    private static void collectTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), out);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
