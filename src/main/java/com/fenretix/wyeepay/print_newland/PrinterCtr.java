package com.fenretix.wyeepay.print_newland;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.app.pos.printer.Printer2;
import com.b.d.error.CompletionResult;
import com.b.d.error.Device2;
import com.b.d.error.DeviceType;
import com.b.d.hardware.BoardSource;
import com.b.d.hardware.ConnectorType;
import com.b.d.result.Listener;
import com.pos.terminal.PluginRegistry;

/**
 * Prints on the Newland terminal's built-in printer. print() opens the terminal through the
 * terminal SDK (PluginRegistry over its K21 connector) on a worker thread and hands the terminal's
 * Printer2 to the callback there, so the callback may block on a print.
 */
public class PrinterCtr {

    private static final String TAG = "PrinterCtr";

    /**
     * Serial settings of the link to the K21 security chip that drives the printer.
     */
    static final String K21_BAUDRATE = "115200";
    static final String K21_CONFIG = "8N1NN";

    private final Context context;

    public PrinterCtr(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public interface CallPrint {
        void print(Printer2 printer);
    }

    public void print(final CallPrint callPrint) {
        final HandlerThread worker = new HandlerThread("newland-print");
        worker.start();
        new Handler(worker.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Printer2 printer = openPrinter();
                    if (printer != null) {
                        callPrint.print(printer);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "print failed", e);
                } finally {
                    worker.quitSafely();
                }
            }
        });
    }

    /**
     * The terminal's printer, or null when the terminal has none.
     */
    final Printer2 openPrinter() throws Exception {
        final Handler handler = new Handler(Looper.myLooper());
        Device2 terminal = new PluginRegistry().create(context, new K21Source(), new Listener<CompletionResult>() {
            @Override
            public Handler getUIHandler() {
                return handler;
            }

            @Override
            public void onEvent(CompletionResult result, Handler h) {
                Log.i(TAG, "terminal event: " + result);
            }
        });
        Object handle = terminal.connect(DeviceType.COMMON_PRINTER);
        return handle instanceof Printer2 ? (Printer2) handle : null;
    }

    private static class K21Source implements BoardSource {
        @Override
        public ConnectorType getConnector() {
            return ConnectorType.IM81CONNECTOR_V100;
        }

        @Override
        public String getProperty(String key) {
            if ("PARAM_K21_BAUDRATE".equals(key)) {
                return K21_BAUDRATE;
            }
            if ("PARAM_K21_CONFIG".equals(key)) {
                return K21_CONFIG;
            }
            return null;
        }
    }
}
