package com.fenretix.wyeepay;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.a.a_2;
import com.calmeto.standin.PushServer;
import com.dorvovan.oaf.datahub.util.ByteUtils;
import com.fenretix.wyeepay.engine.config.Configure;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.dorvovan.standin.DorvovanReaderStandIn;
import com.ixdevo.stub.CardReaderPad;

import standin.k21.K21Terminal;
import standin.k686.K686Gateway;
import standin.s600.S600Printer;
import standin.ts.PospHost;
import standin.ts.SlipFtpServer;
import standin.ts.TsUpdateServer;
import standin.ts.TsWebService;
import woyou.aidlservice.jiuiv5.WoyouPrinterService;
import wyeepay.stub.MallBackend;

/**
 * The program's start command (README): starts every stand-in server the app reaches on the
 * loopback ports config.properties names (startServers), lets Robolectric create the manifest's
 * Application, makes the devices present (presentDevices), launches the manifest's launcher
 * activity as Android does, follows its splash to the screen it opens, takes the steps
 * wyeepay.steps names (README) on the screen in front, following the screens and services the app
 * starts and the screens it finishes, then prints the last screen's visible texts and saves a PNG
 * of it.
 *
 * <pre>mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false</pre>
 *
 * System properties: wyeepay.backend.port (18080), wyeepay.user / wyeepay.password / wyeepay.shop
 * (the merchant account seeded in the backend), wyeepay.channel, wyeepay.steps and wyeepay.png
 * (target/start-screen.png). Not a test: its name keeps it out of "mvn test".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = {StartProgram.BondedDevice.class, StartProgram.BackCamera.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartProgram {

    private static final long ROUTE_TIMEOUT_MS = 20000;
    private static final long SETTLE_MS = 1500;

    @Test
    public void start() throws Exception {
        String png = System.getProperty("wyeepay.png", "target/start-screen.png");
        try {
            // native graphics sets up its JNI class constants once, on the first call that needs
            // them, from a JNIEnv kept in a global: two threads that make that first call at once
            // race on it and the process aborts ("Class not found: java/nio/FloatBuffer"). The set-up
            // is made here, on the main thread, before any of the app's threads run.
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
            startServers();
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            String channel = System.getProperty("wyeepay.channel");
            if (channel != null) {
                shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                        .applicationInfo.metaData.putString("UMENG_CHANNEL", channel);
            }
            presentDevices(app);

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
                if (top().isFinishing()) {
                    System.out.println("(the app's last screen finished: the app is closed)");
                    break;
                }
            }
            show(top(), png);
        } finally {
            for (Stop stop : stops) {
                try {
                    stop.run();
                } catch (Exception e) {
                    System.out.println("(stopping a stand-in: " + e + ")");
                }
            }
        }
    }

    private interface Start<T> {
        void run(T standIn) throws Exception;
    }

    private interface Stop {
        void run() throws Exception;
    }

    /** What stops the started stand-ins, the last started first. */
    private final List<Stop> stops = new ArrayList<>();

    private <T> T up(T standIn, Start<T> start, Start<T> stop) throws Exception {
        start.run(standIn);
        stops.add(0, () -> stop.run(standIn));
        return standIn;
    }

    private MallBackend backend;
    private PushServer push;

    /**
     * Starts every server stand-in the app reaches, each at the address config.properties names,
     * before the Application is created. One line a host: a new stand-in server adds its start here
     * as up(new Server(...), Server::start, Server::stop), with its port from port("key").
     */
    private void startServers() throws Exception {
        String user = System.getProperty("wyeepay.user", "13800000000");
        String password = System.getProperty("wyeepay.password", "12345678");
        backend = new MallBackend(Integer.getInteger("wyeepay.backend.port", port("user_account_base")));
        backend.seedMerchant(user, password, System.getProperty("wyeepay.shop", "Demo Shop"));
        up(backend, MallBackend::start, MallBackend::stop);
        wyeepay.stub.OrderRoutes.seedGoods(backend, user, System.getProperty("wyeepay.goods", ""));
        System.out.println("backend:     " + backend.baseUrl() + " (merchant " + user + " / " + password + ")");
        push = up(new PushServer(), s -> s.start(port("register_push"), port("push_app_port")), PushServer::stop);
        up(new com.ixdevo.stub.LeposServer(), s -> s.seedStart(user, password), com.ixdevo.stub.LeposServer::stop); // openpos hosts
        System.out.println("push:        " + push.registerUrl() + ", xmpp " + push.host() + ":" + push.xmppPort());
        up(new TsWebService(port("ts_pos_web_server"), CONFIG.getProperty("ts_pos_key_pro")), s -> { }, TsWebService::stop);
        up(new TsUpdateServer(port("ts_pos_web_server_update")), s -> { }, TsUpdateServer::stop);
        up(new PospHost(port("ts_pos_posp_server_port")), s -> { }, PospHost::stop);
        up(new SlipFtpServer(port("ts_pos_ftp_port"), CONFIG.getProperty("ts_pos_ftp_name_pro"),
                CONFIG.getProperty("ts_pos_ftp_password_pro")), s -> { }, SlipFtpServer::stop);
        up(new K686Gateway(port("k_pos_api_url"), port("k_pos_key_url")).register("XGD1234567890", ByteUtils.hexString2ByteArray("0123456789ABCDEFFEDCBA9876543210"), user), K686Gateway::start, K686Gateway::stop);
    }

    private WoyouPrinterService printerService;
    private final K21Terminal k21 = new K21Terminal("N900000001");
    private DorvovanReaderStandIn reader;
    private final List<S600Printer> s600 = new ArrayList<>();
    private final Set<BluetoothDevice> bonded = new HashSet<>();
    /** The reader or pad a Bluetooth connection reached last (card and pin steps go to it). */
    private volatile Object linked;
    /** The card number swiped on the pad, read with the PIN. */
    private String padCard;

    /**
     * Makes the devices present as Android shows them, after the Application is created: the
     * built-in printer service bound by its intent, the K21 terminal behind "k21_service", and the
     * Bluetooth reader, pad and printer as bonded devices, each connection answered by its stand-in.
     * One line a device: a new Bluetooth device adds bond(address, name, socket -> ...) here.
     */
    private void presentDevices(Application app) throws Exception {
        printerService = up(Robolectric.buildService(WoyouPrinterService.class), c -> c.create(), c -> c.destroy()).get();
        Intent bind = new Intent("woyou.aidlservice.jiuiv5.IWoyouService").setPackage("woyou.aidlservice.jiuiv5");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(bind.getPackage(), WoyouPrinterService.class.getName()), printerService.onBind(bind));
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService("k21_service", new a_2(k21));

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        reader = up(new DorvovanReaderStandIn("XGD1234567890", ByteUtils.hexString2ByteArray(
                "0123456789ABCDEFFEDCBA9876543210")), r -> { }, DorvovanReaderStandIn::stop);
        bond(adapter, "00:11:22:33:44:01", "MPOS-XGD1234567890", socket -> { // carries the reader's own link
            ReflectionHelpers.setField(shadowOf(socket), "inputStream", reader.sdkInput());
            ReflectionHelpers.setField(shadowOf(socket), "outputStream", reader.sdkOutput());
            linked = reader;
        });
        bond(adapter, "00:11:22:33:44:02", "LP1070000001", socket -> linked = new CardReaderPad(socket, "LP1070000001", 5));
        CardReaderPad.inRange(app, adapter, adapter.getRemoteDevice("00:11:22:33:44:02"), () -> true);
        // the phone on mobile data (the openpos SDK then goes through its proxy), with a GPS fix
        app.getSystemService(android.net.wifi.WifiManager.class).setWifiEnabled(false);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.45497); // near places the map's search knows
        fix.setLatitude(39.93531);
        shadowOf(app.getSystemService(android.location.LocationManager.class)).simulateLocation(fix);
        bond(adapter, "00:11:22:33:44:03", "S600", socket -> s600.add(S600Printer.attach(socket, 8192)));
        bond(adapter, "00:11:22:33:44:04", "G1-0000000001", socket -> linked = null);   // TS reader: no stand-in (blank protocol)
        shadowOf(adapter).setBondedDevices(bonded);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // the phone's storage
    }

    private void bond(BluetoothAdapter adapter, String address, String name, Start<BluetoothSocket> answer) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        bonded.add(device);
        BondedDevice.ANSWERS.put(address, answer);
    }

    /**
     * A bonded device: each RFCOMM socket the app opens to it is a new one (Robolectric's own hands
     * out one shared socket), answered at its far end by the device's stand-in.
     */
    @Implements(BluetoothDevice.class)
    public static class BondedDevice extends ShadowBluetoothDevice {
        static final Map<String, Start<BluetoothSocket>> ANSWERS = new HashMap<>();
        @RealObject
        private BluetoothDevice device;

        @Implementation
        @Override
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            ReflectionHelpers.setField(socket, "mDevice", device);
            Start<BluetoothSocket> answer = ANSWERS.get(device.getAddress());
            if (answer != null) {
                try {
                    answer.run(socket);
                } catch (Exception e) {
                    throw new IOException(e);
                }
            }
            return socket;
        }
    }

    private static final Properties CONFIG = new Properties();

    /** The port config.properties names under key (its pro value): a URL's port, or the number. */
    static int port(String key) throws IOException {
        synchronized (CONFIG) {
            if (CONFIG.isEmpty()) {
                try (InputStream in = new FileInputStream("src/main/assets/config/config.properties")) {
                    CONFIG.load(in);
                }
            }
        }
        String value = CONFIG.getProperty(key + "_pro");
        return value.matches("\\d+") ? Integer.parseInt(value) : URI.create(value).getPort();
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
                if (v != null) {
                    tap(v);
                    return null;
                }
                for (Notification n : notifications()) {
                    if (n.contentIntent != null && (arg.equals(String.valueOf(n.extras.get(Notification.EXTRA_TITLE)))
                            || arg.equals(String.valueOf(n.extras.get(Notification.EXTRA_TEXT))))) {
                        n.contentIntent.send();
                        return null;
                    }
                }
                return "nothing shown under \"" + arg + "\"" + (dialog() != null ? " in the dialog over the screen" : "");
            case "type":
                int eq = arg.indexOf('=');
                View field = eq < 0 ? null : find(arg.substring(0, eq).trim(), true);
                if (field == null) {
                    return "no field shown under \"" + (eq < 0 ? arg : arg.substring(0, eq).trim()) + "\"";
                }
                field.requestFocus();
                shadowOf(top()).setCurrentFocus(field);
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
            case "result":
                return result(arg.split("\\s+"));
            case "push":
                return push(arg);
            case "pay":
                return pay();
            case "scan":
                return scan(arg);
            case "card":
                String[] card = arg.split("\\s+");
                if (linked == reader && card.length == 2) {
                    reader.present(card[0].equals("insert") ? DorvovanReaderStandIn.Card.chip(card[1], "3012",
                            ByteUtils.hexString2ByteArray("2323232323232323ABABABABABABABAB"))
                            : DorvovanReaderStandIn.Card.magnetic(card[1], "3012", "201"));
                    return null;
                }
                padCard = card.length == 2 && card[0].equals("swipe") ? card[1] : null;
                return linked instanceof CardReaderPad && padCard != null ? null
                        : "no reader or pad connected that takes \"" + arg + "\"";
            case "pin":
                if (linked == reader) {
                    reader.keyIn(arg);
                } else if (linked instanceof CardReaderPad && padCard != null) {
                    // track 2 packed as BCD ('=' as D); the PIN block in ISO format 0, unenciphered
                    byte[] pan = bcd(String.format("0000%12s", padCard.substring(Math.max(0, padCard.length() - 13),
                            padCard.length() - 1)).replace(' ', '0'));
                    byte[] block = bcd(String.format("%02d%-14s", arg.length(), arg).replace(' ', 'F'));
                    for (int i = 0; i < 8; i++) {
                        block[i] ^= pan[i];
                    }
                    ((CardReaderPad) linked).swipe(padCard, bcd(padCard + "D30122010000000"), block);
                } else {
                    return "no reader, or no card on the pad, to take the PIN";
                }
                return null;
            case "sign": // the customer signs on the screen's signature pad, else on the pad
                int padId = top().getResources().getIdentifier("sign_paint_layout", "id", top().getPackageName());
                View pad = padId == 0 ? null : top().findViewById(padId);
                if (pad instanceof ViewGroup && ((ViewGroup) pad).getChildCount() > 0) {
                    View paper = ((ViewGroup) pad).getChildAt(((ViewGroup) pad).getChildCount() - 1);
                    long t = SystemClock.uptimeMillis();
                    for (int i = 0; i <= 41; i++) { // one stroke across the paper
                        paper.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN
                                : i == 41 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 20 + 4 * i, 20 + 2 * i, 0));
                    }
                    return null;
                }
                return linked instanceof CardReaderPad && ((CardReaderPad) linked).sign() ? null : "no pad that asks for a signature";
            default:
                return "no such step";
        }
    }

    /**
     * The customer scans the payment QR code the screen shows (decoded with zxing) and pays it: the
     * scanned text goes to the backend's payer side (POST /payer/pay), as the payment service would,
     * and the backend's payment-complete notice goes to the shop's device through the push server.
     */
    private String pay() throws Exception {
        List<View> images = new ArrayList<>();
        find(top().getWindow().getDecorView(), images, ImageView.class);
        for (View v : images) {
            Drawable d = ((ImageView) v).getDrawable();
            if (!v.isShown() || !(d instanceof BitmapDrawable)) {
                continue;
            }
            Bitmap bm = ((BitmapDrawable) d).getBitmap();
            int[] px = new int[bm.getWidth() * bm.getHeight()];
            bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
            String code;
            try {
                code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px))),
                        Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
            } catch (ReaderException e) {
                continue;
            }
            HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "/payer/pay").openConnection();
            c.setDoOutput(true);
            JsonObject body = new JsonObject();
            body.addProperty("code", code);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            int status = c.getResponseCode();
            System.out.println("paid:        " + code + " (HTTP " + status + ")");
            if (status != 200) {
                return "the backend refused the payment";
            }
            // the backend tells the shop's device through the push server, as the real one does
            String orderId = JsonParser.parseReader(new InputStreamReader(c.getInputStream(),
                    StandardCharsets.UTF_8)).getAsJsonObject().get("orderId").getAsString();
            return push("订单已支付 type=mallPaymentComplete orderId=" + orderId);
        }
        return "no QR code shown";
    }

    /**
     * Shows a code to the back camera: the next preview frame (NV21) it delivers holds text as a
     * QR code, or as an EAN-13 bar code when text is 13 digits, for the screen that waits for it.
     */
    private String scan(String text) throws Exception {
        Camera camera = BackCamera.waiting;
        if (camera == null) {
            return "no camera waits for a frame";
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new MultiFormatWriter().encode(text, text.matches("\\d{13}") ? BarcodeFormat.EAN_13
                : BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128); // no colour
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        BackCamera.waiting = null;
        shadowOf(camera).invokePreviewCallback(frame);
        return null;
    }

    /** The phone's back camera; waiting is the open one that asked for a preview frame. */
    @Implements(Camera.class)
    public static class BackCamera extends ShadowCamera {
        static Camera waiting;
        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
            super.setOneShotPreviewCallback(callback);
            waiting = callback != null ? camera : null;
        }
    }

    private static void find(View v, List<View> out, Class<?> type) {
        if (type.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), out, type);
            }
        }
    }

    private static byte[] bcd(String digits) {
        digits = digits.length() % 2 == 0 ? digits : digits + "F";
        byte[] b = new byte[digits.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /**
     * Answers the screen the app started for a result outside the app (camera, crop, album), as
     * Android would: OK, CANCELED or
     * a number; key=value extras, data=URI the result's data. A camera OK writes its photo where
     * the request's EXTRA_OUTPUT names, a crop with return-data hands back the cropped bitmap.
     */
    private String result(String[] args) throws Exception {
        int code = args[0].equals("OK") ? Activity.RESULT_OK
                : args[0].equals("CANCELED") ? Activity.RESULT_CANCELED : Integer.parseInt(args[0]);
        Intent data = new Intent();
        for (int i = 1; i < args.length; i++) {
            String[] kv = args[i].split("=", 2);
            if (kv[0].equals("data")) {
                data.setData(Uri.parse(kv[1]));
            } else {
                data.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        if (pending == null) {
            return "no screen outside the app waits for a result";
        }
        Intent request = pending;
        pending = null;
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = null;
        if (code == Activity.RESULT_OK && (output != null || request.getBooleanExtra("return-data", false))) {
            File source = request.getData() != null ? new File(request.getData().getPath()) : null;
            byte[] image = source != null && source.isFile() ? Files.readAllBytes(source.toPath()) : new byte[0];
            photo = BitmapFactory.decodeByteArray(image, 0, image.length);
            photo = Bitmap.createScaledBitmap(photo != null ? photo
                    : Bitmap.createBitmap(new int[] {Color.GRAY}, 1, 1, Bitmap.Config.ARGB_8888),
                    request.getIntExtra("outputX", 640), request.getIntExtra("outputY", 480), false);
        }
        if (photo != null && output != null) {
            try (OutputStream os = new FileOutputStream(output.getPath())) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
        } else if (photo != null) {
            data.putExtra("data", photo);
        }
        shadowOf(requester).receiveResult(request, code, data);
        return null;
    }

    /**
     * The push server sends text as a notification to the logged-in device; trailing key=value
     * words become its properties (type=mallPaymentComplete orderId=42).
     */
    private String push(String arg) {
        StringBuilder props = new StringBuilder();
        String text = arg;
        Matcher kv = Pattern.compile("\\s+(\\S+)=(\\S*)$").matcher(text);
        while (kv.find()) {
            props.insert(0, kv.group(1) + "*#=" + kv.group(2) + (props.length() > 0 ? "*#;" : ""));
            text = text.substring(0, kv.start());
            kv = kv.pattern().matcher(text);
        }
        Configure config = Configure.getConfigure();
        List<String> users = push.onlineUsers();
        for (String user : users) {
            push.push(user, config.getPushAppKey(), config.getPushAppName(), text, "", props.toString());
        }
        return users.isEmpty() ? "no device is logged in to the push server" : null;
    }

    /** The notifications the app posted. */
    private static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    /** The dialog shown over the screen in front, if any. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Context owner = d.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (d.isShowing() && d.getWindow() != null && (!(owner instanceof Activity) || owner == top())) {
                return d;
            }
        }
        return null;
    }

    /**
     * The shown view (over the screen first) whose text or id name is name, a clickable one before
     * one that takes a tap (README), before others; an EditText by its hint or id name if field.
     */
    private View find(String name, boolean field) {
        List<View> roots = overlays();
        if (dialog() == null) { // a dialog is modal: the screen under it takes no taps
            roots.add(top().getWindow().getDecorView());
        }
        for (View root : roots) {
            List<View> found = new ArrayList<>();
            rows.clear();
            find(root, name, field, found);
            for (View v : found) {
                if (v.isClickable()) {
                    return v;
                }
            }
            for (View v : found) {
                if (!field && takesTap(v)) {
                    return v;
                }
            }
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        return null;
    }

    /** The windows over the screen in front: a shown dialog's, a shown popup's. */
    private List<View> overlays() {
        List<View> out = new ArrayList<>();
        Dialog d = dialog();
        if (d != null) {
            out.add(d.getWindow().getDecorView());
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) {
            out.add(popup.getContentView());
        }
        return out;
    }

    /** A list's rows outside its view (a user scrolls to them), with what a tap on them does. */
    private final Map<View, Runnable> rows = new HashMap<>();

    /** The views under v shown under name (their text, a line of it, or id name), in order. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void find(View v, String name, boolean field, List<View> out) {
        if (v.getParent() != null ? !v.isShown() : v.getVisibility() != View.VISIBLE) {
            return;
        }
        CharSequence s = !(v instanceof TextView) ? null : field ? ((TextView) v).getHint() : ((TextView) v).getText();
        if ((v instanceof EditText || !field) && (s != null && (name.equals(s.toString().trim())
                || Arrays.asList(s.toString().split("\\s*\n\\s*")).contains(name)) || name.equals(idName(v)))) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                find(g.getChildAt(i), name, field, out);
            }
        }
        if (!field && v instanceof AdapterView && ((AdapterView) v).getAdapter() != null) {
            AdapterView list = (AdapterView) v;
            for (int p = 0; p < list.getCount(); p++) {
                if (p >= list.getFirstVisiblePosition() && p <= list.getLastVisiblePosition()) {
                    continue;
                }
                View row = list.getAdapter().getView(p, null, list);
                int at = out.size();
                find(row, name, false, out);
                if (out.size() > at) {
                    out.subList(at, out.size()).clear();
                    out.add(row);
                    int position = p;
                    rows.put(row, () -> list.performItemClick(row, position, list.getItemIdAtPosition(position)));
                }
            }
        }
    }

    private static String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Whether a tap on the view does something: it or a view around it is clickable, or it is in a list's row. */
    private boolean takesTap(View v) {
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (rows.containsKey(at) || at.isClickable() || at.hasOnClickListeners() || at.getParent() instanceof AdapterView) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the view, or the first clickable view around it, or the list row it stands in. */
    @SuppressWarnings("rawtypes")
    private void tap(View v) {
        if (rows.containsKey(v)) {
            rows.get(v).run();
            return;
        }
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
    private void open(Intent intent, Intent requestedForResult) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("start:       " + cls.getName());
        // as the launch mode and flags say: an instance in the stack takes the intent (clear top,
        // single task, single top in front), the screens above it finish
        int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        boolean singleTop = mode != ActivityInfo.LAUNCH_MULTIPLE || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean clearTop = mode == ActivityInfo.LAUNCH_SINGLE_TASK || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        for (int at = stack.size() - 1; at >= 0; at--) {
            Activity a = stack.get(at).get();
            if (a.getClass() != cls || a.isFinishing() || !clearTop && (!singleTop || at < stack.size() - 1)) {
                continue;
            }
            for (int i = stack.size() - 1; i > at; i--) {
                stack.get(i).get().finish();
            }
            if (singleTop) {
                stack.get(at).newIntent(intent);
                return;
            }
            a.finish();
            break;
        }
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
        // the screen's surfaces are created once it shows (a camera preview opens then)
        List<View> surfaces = new ArrayList<>();
        find(c.get().getWindow().getDecorView(), surfaces, SurfaceView.class);
        for (View v : surfaces) {
            SurfaceHolder holder = ((SurfaceView) v).getHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, PixelFormat.OPAQUE, v.getWidth(), v.getHeight());
            }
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
            tick();
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                toastShown = System.currentTimeMillis();
                System.out.println("toast:       " + ShadowToast.getTextOfLatestToast());
            }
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
                        requester = front;
                    }
                }
                end = Math.max(end, System.currentTimeMillis() + SETTLE_MS);
                continue;
            }
            Intent service = shadowOf(front.getApplication()).getNextStartedService();
            if (service != null) {
                startService(service);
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

    /** The main looper's clock follows real time, so the app's delayed posts come due. */
    private long lastTick = System.currentTimeMillis();

    private void tick() {
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - lastTick)));
        lastTick = now;
    }

    /** The toasts shown so far, and when the last one came (it shows for 3.5 s at most). */
    private int toasts;
    private long toastShown;

    /** The app's services that run, by class name. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    /** Creates the app's service an intent names, if not running, and hands it the start. */
    @SuppressWarnings("unchecked")
    private void startService(Intent intent) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null || !app.getPackageName().equals(info.serviceInfo.packageName)) {
            return;
        }
        ServiceController<? extends Service> c = services.get(info.serviceInfo.name);
        if (c == null) {
            System.out.println("service:     " + info.serviceInfo.name);
            c = Robolectric.buildService((Class<? extends Service>) Class.forName(info.serviceInfo.name), intent).create();
            services.put(info.serviceInfo.name, c);
            stops.add(0, c::destroy);
        }
        c.withIntent(intent).startCommand(0, ++startId);
    }

    /** The last request for a result that went outside the app (camera, album, crop...). */
    private Intent pending;
    private Activity requester;

    /** Drops the finishing screens; the one in front again is resumed. Returns whether any went. */
    private boolean drop() {
        Activity front = top();
        boolean dropped = false;
        for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            Activity a = c.get();
            if (!a.isFinishing()) {
                continue;
            }
            stack.remove(i);
            System.out.println("finish:      " + a.getClass().getName());
            (a == front ? c.pause().stop() : c).destroy();
            Intent request = forResult.remove(a);
            if (request != null && i > 0) {
                shadowOf(stack.get(i - 1).get()).receiveResult(request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            }
            dropped = true;
        }
        if (top() != front) {
            stack.get(stack.size() - 1).restart().resume();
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
        for (View over : overlays()) {
            System.out.println("over it:");
            for (String line : texts(over)) {
                System.out.println("  " + line);
            }
        }
        for (Notification n : notifications()) {
            System.out.println("notice:      " + n.extras.get(Notification.EXTRA_TITLE) + " / "
                    + n.extras.get(Notification.EXTRA_TEXT));
        }
        for (Object line : printerService.getPrinted()) {
            System.out.println("printed:     " + line);
        }
        for (String script : k21.printedScripts()) {
            System.out.println("K21 printed: " + script.replace("\n", " | "));
        }
        for (S600Printer p : s600) {
            System.out.println("S600 printed: " + p.printed().size() + " raster(s)");
        }
        if (System.currentTimeMillis() - toastShown < 3500) {
            System.out.println("toast:       " + ShadowToast.getTextOfLatestToast());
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
