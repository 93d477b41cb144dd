package com.pos.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.a.a_2;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.app.pos.printer.MacParams;
import com.app.pos.printer.PrintResult;
import com.app.pos.printer.Printer2;
import com.b.d.error.CompletionResult;
import com.b.d.error.Device2;
import com.b.d.error.DeviceRuntimeException;
import com.b.d.error.DeviceModel;
import com.b.d.error.DeviceType;
import com.b.d.hardware.BoardSource;
import com.b.d.hardware.ConnectorType;
import com.b.d.result.Listener;
import com.pos.api.DeviceInfo;
import com.velraria.io.channel.exception.ReadTimeoutException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.k21.K21Terminal;

@RunWith(RobolectricTestRunner.class)
public class PluginRegistryTest {
    private final K21Terminal terminal = new K21Terminal("N900000123");
    private final List<CompletionResult> events = new ArrayList<CompletionResult>();
    private Application app;

    private final BoardSource k21 = new BoardSource() {
        @Override
        public ConnectorType getConnector() {
            return ConnectorType.IM81CONNECTOR_V100;
        }

        @Override
        public String getProperty(String key) {
            return "PARAM_K21_BAUDRATE".equals(key) ? "115200" : "PARAM_K21_CONFIG".equals(key) ? "8N1" : null;
        }
    };

    private final Listener<CompletionResult> listener = new Listener<CompletionResult>() {
        @Override
        public Handler getUIHandler() {
            return null;
        }

        @Override
        public void onEvent(CompletionResult result, Handler handler) {
            events.add(result);
        }
    };

    @Before
    public void plugInTerminal() {
        app = RuntimeEnvironment.getApplication();
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService("k21_service", new a_2(terminal));
    }

    private Printer2 openPrinter() throws Exception {
        Device2 device = new PluginRegistry().create(app, k21, listener);
        Printer2 printer = (Printer2) device.connect(DeviceType.COMMON_PRINTER);
        printer.open();
        return printer;
    }

    @Test
    public void printsScriptOnTheTerminalPrinter() throws Exception {
        String script = "*text c 订单 20261215-0001\n*line\n";
        Printer2 printer = openPrinter();

        PrintResult result = printer.print(MacParams.empty(), script.getBytes(Charset.forName("GBK")), 5, TimeUnit.SECONDS);

        assertEquals(PrintResult.SUCCESS, result);
        assertEquals(Collections.singletonList(script), terminal.printedScripts());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertTrue(events.get(0).isSuccess());
    }

    @Test
    public void hardwareInfoIsTheTerminals() throws Exception {
        Device2 device = new PluginRegistry().create(app, k21, listener);

        DeviceInfo info = (DeviceInfo) device.getHardwareInfo();

        assertEquals("N900000123", info.getSn());
        assertEquals(DeviceModel.N900, info.getModel());
    }

    @Test
    public void terminalThatStopsAnsweringTimesOut() throws Exception {
        Printer2 printer = openPrinter();
        terminal.setAnswering(false);

        try {
            printer.print(MacParams.empty(), "*text l x\n".getBytes(Charset.forName("GBK")), 1, TimeUnit.SECONDS);
            fail("print on a silent terminal returned");
        } catch (DeviceRuntimeException e) {
            assertEquals(-100, e.getErrorCode());
            assertTrue(e.getCause() instanceof ReadTimeoutException);
        }
        assertTrue(terminal.printedScripts().isEmpty());
    }

    @Test
    public void densityAndSpeedReachTheirOwnSettings() throws Exception {
        Printer2 printer = openPrinter();

        printer.setDensity(12);
        printer.setSpeed(20);

        assertEquals(12, terminal.density());
        assertEquals(20, terminal.speed());
        try {
            printer.setDensity(16);
            fail("density 16 accepted");
        } catch (IllegalArgumentException e) {
            assertEquals("density should below to 0x0F!", e.getMessage());
        }
    }
}
