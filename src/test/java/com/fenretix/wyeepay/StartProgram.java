package com.fenretix.wyeepay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wyeepay.stub.MallBackend;

/**
 * The program's start command (README): starts the mall backend stand-in on the loopback port
 * config.properties names, lets Robolectric create the manifest's Application, launches the
 * manifest's launcher activity as Android does, follows its splash to the screen it opens, prints
 * that screen's visible texts and saves a PNG of it.
 *
 * <pre>mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false</pre>
 *
 * System properties: wyeepay.backend.port (18080), wyeepay.user / wyeepay.password / wyeepay.shop
 * (the merchant account seeded in the backend) and wyeepay.png (target/start-screen.png). Not a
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
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("backend:     " + backend.baseUrl() + " (merchant " + user + " / " + password + ")");
            System.out.println("application: " + app.getClass().getName());

            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                throw new IllegalStateException("the manifest names no launcher activity");
            }
            Activity splash = open(launch);
            Activity screen = follow(splash);
            String png = System.getProperty("wyeepay.png", "target/start-screen.png");
            show(screen, png);
        } finally {
            backend.stop();
        }
    }

    /** Creates, starts, resumes and shows the activity an intent names. */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("start:       " + cls.getName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Runs the main looper, in real time so the app's background threads and the backend's replies
     * can arrive, until the activity starts another one; returns that one, opened. If none is
     * started in time the activity itself is returned.
     */
    private static Activity follow(Activity from) throws Exception {
        long end = System.currentTimeMillis() + ROUTE_TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Activity opened = open(next);
                settle();
                return opened;
            }
            Thread.sleep(20);
        }
        System.out.println("(" + from.getClass().getSimpleName() + " opened no other screen in "
                + ROUTE_TIMEOUT_MS / 1000 + " s)");
        return from;
    }

    /** Lets a newly opened screen's own requests come back. */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + SETTLE_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the screen's visible texts (and a dialog or toast over it) and saves its PNG. */
    private static void show(Activity activity, String png) throws Exception {
        System.out.println();
        System.out.println("screen:      " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        for (String line : texts(root)) {
            System.out.println("  " + line);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            System.out.println("dialog:");
            for (String line : texts(dialog.getWindow().getDecorView())) {
                System.out.println("  " + line);
            }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("toast:       " + toast);
        }
        File file = new File(png);
        if (save(root, file)) {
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
