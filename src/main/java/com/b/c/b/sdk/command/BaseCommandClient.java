/*
 * Implements the Printer2 operations by sending device commands over the inherited DeviceTask
 * plumbing. Each method builds one command object from its arguments and passes it to execute, or
 * to executeWithTimeout for print. Only print and getStatus read a response object; the other
 * methods discard whatever execute returns. No state is kept between calls, so the methods can be
 * called in any order the device accepts.
 */
package com.b.c.b.sdk.command;

import com.sdk.core.AbstractDevice;
import com.sdk.core.DeviceTask;
import com.app.pos.printer.MacParams;
import com.app.pos.printer.PixelFormat;
import com.app.pos.printer.PrintCharset;
import com.app.pos.printer.PrintDirection;
import com.app.pos.printer.PrintMode;
import com.app.pos.printer.PrintResult;
import com.app.pos.printer.Printer2;
import com.app.pos.printer.PrinterStatus;
import com.pos.terminal.command.printer.ConfigApdu;
import com.pos.terminal.command.printer.CounterApdu;
import com.pos.terminal.command.printer.DensityApdu;
import com.pos.terminal.command.printer.KeyInfoApdu;
import com.pos.terminal.command.printer.MacApduCommand;
import com.pos.terminal.command.printer.MacApduCommand.MacApduResponse;
import com.pos.terminal.command.printer.ModeApdu;
import com.pos.terminal.command.printer.StatusApdu;
import com.pos.terminal.command.printer.StatusApdu.StatusApduResponse;

import java.util.concurrent.TimeUnit;

/**
 * 基于Apdu的统一命令集
 */
public class BaseCommandClient extends DeviceTask implements Printer2 {
    private int maxValue = 0xffffff;
    private int bufferSize = 1024;

    /**
     * Constructor with the device.
     *
     * @param device the base device
     */
    public BaseCommandClient(AbstractDevice device) {
        super(device);
    }

    @Override
    public PrintResult print(MacParams mac, byte[] in, long timeout, TimeUnit unit) {
        // Uses the caller's timeout and unit rather than the default that execute applies, and
        // sends the mac parameters and input bytes under the fixed marker byte 'J'. The result is
        // taken directly from the response's getMac.
        MacApduResponse response = executeWithTimeout(new MacApduCommand((byte) 'J', mac, in), timeout, unit);
        return response.getMac();
    }

    @Override
    public void open() {
        execute(new CounterApdu());
    }

    @Override
    public void setDensity(int level) {
        execute(new DensityApdu(level));
    }

    @Override
    public void printText(PrintCharset charset, PrintDirection direction, PrintMode printMode) {
        execute(new KeyInfoApdu(charset, direction, printMode));
    }

    @Override
    public void setPixelFormat(PixelFormat pixelFormat) {
        execute(new ConfigApdu(pixelFormat));
    }

    @Override
    public PrinterStatus getStatus() {
        // The StatusApdu response is unwrapped here, so callers receive a PrinterStatus instead of
        // the raw response.
        StatusApduResponse response = execute(new StatusApdu());
        return response.getStatus();
    }

    @Override
    public void setSpeed(int speed) {
        execute(new ModeApdu(speed));
    }
}
