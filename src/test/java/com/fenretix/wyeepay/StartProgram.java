package com.fenretix.wyeepay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wyeepay.stub.MallBackend;

/**
 * The program's start command (README): starts the mall backend stand-in on the loopback port
 * config.properties names, lets Robolectric create the manifest's Application, launches the
 * manifest's launcher activity as Android does, follows its splash to the screen it opens, takes
 * the steps wyeepay.steps names (README) on the screen in front, following the screens the app
 * starts and finishes, then prints the last screen's visible texts and saves a PNG of it.
 *
 * <pre>mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false</pre>
 *
 * System properties: wyeepay.backend.port (18080), wyeepay.user / wyeepay.password / wyeepay.shop
 * (the merchant account seeded in the backend), wyeepay.steps and wyeepay.png
 * (target/start-screen.png). Not a
 * test: its name keeps it out of "mvn test".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartProgram {

    private static final long ROUTE_TIMEOUT_MS = 20000;
    private static final long SETTLE_MS = 1500;

    @Test
    public void start() throws Exception {
        String user = System.getProperty("wyeepay.user", "13800000000");
        String password = System.getProperty("wyeepay.password", "12345678");
        MallBackend backend = new MallBackend(
                Integer.getInteger("wyeepay.backend.port", MallBackend.DEFAULT_PORT));
        backend.seedMerchant(user, password, System.getProperty("wyeepay.shop", "Demo Shop"));
        backend.start();
        String png = System.getProperty("wyeepay.png", "target/start-screen.png");
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("backend:     " + backend.baseUrl() + " (merchant " + user + " / " + password + ")");
            System.out.println("application: " + app.getClass().getName());

            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                throw new IllegalStateException("the manifest names no launcher activity");
            }
            open(launch, null);
            Activity splash = top();
            long end = System.currentTimeMillis() + ROUTE_TIMEOUT_MS;
            while (top() == splash && System.currentTimeMillis() < end) {
                settle(20);
            }
            if (top() == splash) {
                System.out.println("(" + splash.getClass().getSimpleName() + " opened no other screen in "
                        + ROUTE_TIMEOUT_MS / 1000 + " s)");
            }
            settle(SETTLE_MS);
            String[] steps = System.getProperty("wyeepay.steps", "").split(";");
            int shown = 0;
            for (String step : steps) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                System.out.println("step:        " + step);
                String failed;
                try {
                    shown += step.startsWith("show") ? 1 : 0;
                    failed = step(step, png.replaceFirst("(\\.png)?$", "-" + shown + ".png"));
                    settle(SETTLE_MS);
                } catch (Throwable e) {
                    e.printStackTrace(System.out);
                    failed = "failed: " + e;
                }
                if (failed != null) {
                    System.out.println("(step \"" + step + "\" not done: " + failed + ")");
                    break;
                }
            }
            show(top(), png);
        } finally {
            backend.stop();
        }
    }

    /** The screens opened, the one in front last; each with the intent that started it for a result. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, Intent> forResult = new HashMap<>();

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Takes one step on the screen in front; returns why it can't be done, or null. */
    private String step(String step, String png) throws Exception {
        String verb = step.split("\\s+", 2)[0];
        String arg = step.substring(verb.length()).trim();
        switch (verb) {
            case "tap":
                View v = find(arg, false);
                if (v == null) {
                    return "nothing shown under \"" + arg + "\"";
                }
                tap(v);
                return null;
            case "type":
                int eq = arg.indexOf('=');
                View field = eq < 0 ? null : find(arg.substring(0, eq).trim(), true);
                if (field == null) {
                    return "no field shown under \"" + (eq < 0 ? arg : arg.substring(0, eq).trim()) + "\"";
                }
                field.requestFocus();
                ((EditText) field).setText(arg.substring(eq + 1));
                return null;
            case "back":
                Dialog d = dialog();
                for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                    if (d != null) {
                        d.dispatchKeyEvent(key);
                    } else {
                        top().dispatchKeyEvent(key);
                    }
                }
                return null;
            case "wait":
                settle((long) (Double.parseDouble(arg) * 1000));
                return null;
            case "show":
                show(top(), png);
                return null;
            default:
                return "no such step";
        }
    }

    /** The dialog shown over the screen in front, if any. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.getWindow() != null
                    && (d.getOwnerActivity() == null || d.getOwnerActivity() == top())) {
                return d;
            }
        }
        return null;
    }

    /** The shown view (a dialog's first) whose text, hint or id name is name; an EditText if field. */
    private View find(String name, boolean field) {
        Dialog d = dialog();
        View v = d == null ? null : find(d.getWindow().getDecorView(), name, field);
        return v != null ? v : find(top().getWindow().getDecorView(), name, field);
    }

    private static View find(View v, String name, boolean field) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && (v instanceof EditText || !field)) {
            TextView t = (TextView) v;
            CharSequence s = field ? t.getHint() : t.getText();
            if ((s != null && name.equals(s.toString().trim())) || name.equals(idName(v))) {
                return v;
            }
        } else if (!field && name.equals(idName(v))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), name, field);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Clicks the view, or the first clickable view around it, or the list row it stands in. */
    @SuppressWarnings("rawtypes")
    private static void tap(View v) {
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.isClickable() || at.hasOnClickListeners()) {
                at.performClick();
                return;
            }
            if (at.getParent() instanceof AdapterView) {
                AdapterView list = (AdapterView) at.getParent();
                int position = list.getPositionForView(at);
                list.performItemClick(at, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        v.performClick();
    }

    /** Creates, starts, resumes and shows the activity an intent names, over the one in front. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent, Intent requestedForResult) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("start:       " + cls.getName());
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        if (requestedForResult != null) {
            forResult.put(c.get(), requestedForResult);
        }
        try {
            c.setup();
        } catch (RuntimeException e) {
            stack.remove(c);
            System.out.println("(" + cls.getName() + " failed to open)");
            throw e;
        }
        if (below != null) {
            below.stop();
        }
    }

    /**
     * Runs the main looper for ms of real time, so the app's background threads and the backend's
     * replies can arrive; opens each screen the app starts, drops each that finishes (handing its
     * result to the one below and resuming that one), and keeps going while things change.
     */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Activity front = top();
            ShadowActivity.IntentForResult next = shadowOf(front).getNextStartedActivityForResult();
            if (next != null) {
                shadowOf(front).getNextStartedActivity();
                Intent intent = next.intent;
                ResolveInfo in = intent.getComponent() != null ? null
                        : front.getPackageManager().resolveActivity(intent, 0);
                if (in != null && front.getPackageName().equals(in.activityInfo.packageName)) {
                    intent = new Intent(intent).setClassName(in.activityInfo.packageName, in.activityInfo.name);
                }
                if (intent.getComponent() != null && front.getPackageName().equals(intent.getComponent().getPackageName())) {
                    open(intent, next.requestCode >= 0 ? next.intent : null);
                } else {
                    System.out.println("started:     " + next.intent + " (outside the app"
                            + (next.requestCode >= 0 ? "; answer it with \"result\")" : ")"));
                    if (next.requestCode >= 0) {
                        pending = next.intent;
                    }
                }
                end = Math.max(end, System.currentTimeMillis() + SETTLE_MS);
                continue;
            }
            if (drop()) {
                end = Math.max(end, System.currentTimeMillis() + SETTLE_MS);
                continue;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last request for a result that went outside the app (camera, album, crop...). */
    private Intent pending;

    /** Drops the finishing screens; the one in front again is resumed. Returns whether any went. */
    private boolean drop() {
        boolean dropped = false;
        for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            Activity a = c.get();
            if (!a.isFinishing()) {
                continue;
            }
            boolean front = i == stack.size() - 1;
            stack.remove(i);
            System.out.println("finish:      " + a.getClass().getName());
            (front ? c.pause().stop() : c).destroy();
            Intent request = forResult.remove(a);
            if (front) {
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                if (request != null) {
                    shadowOf(below.get()).receiveResult(request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
                below.restart().resume();
            }
            dropped = true;
        }
        return dropped;
    }

    /** Prints the screen's visible texts (and a dialog or toast over it) and saves its PNG. */
    private void show(Activity activity, String png) throws Exception {
        System.out.println();
        System.out.println("screen:      " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        for (String line : texts(root)) {
            System.out.println("  " + line);
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("dialog:");
            for (String line : texts(dialog.getWindow().getDecorView())) {
                System.out.println("  " + line);
            }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("toast:       " + toast);
            ShadowToast.reset();
        }
        File file = new File(png);
        boolean saved;
        try {
            saved = save(root, file);
        } catch (RuntimeException e) {
            System.out.println("(no PNG: " + e + ")");
            saved = false;
        }
        if (saved) {
            System.out.println("png:         " + file.getAbsolutePath());
        }
        System.out.println();
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText();
            if (text != null && text.length() > 0) {
                out.add(v instanceof EditText ? "[" + text + "]" : text.toString());
            } else if (t.getHint() != null && t.getHint().length() > 0) {
                out.add("[" + t.getHint() + "]");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    private static boolean save(View root, File file) throws Exception {
        int w = root.getWidth();
        int h = root.getHeight();
        if (w <= 0 || h <= 0) {
            android.util.DisplayMetrics dm = root.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            w = root.getWidth();
            h = root.getHeight();
        }
        if (w <= 0 || h <= 0) {
            System.out.println("(no PNG: the screen has no size)");
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        OutputStream os = new FileOutputStream(file);
        try {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } finally {
            os.close();
        }
    }
}
