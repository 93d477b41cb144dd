/*
 * Stand-in for the driver of external mPOS readers (ME30/ME31/ME11/ME15 over Bluetooth, USB or
 * audio), whose transports are not on this host. A reader is a K21Terminal stand-in attached with
 * attach(); the SDK's own framing runs over an in-memory link to it.
 */
package com.pos.driver.generic;

import android.content.Context;

import com.b.d.error.DeviceOpenException;
import com.b.d.hardware.BoardSource;
import com.b.d.hardware.ConnectorType;
import com.sdk.core.DefaultExecutorFactory;
import com.velraria.io.channel.exception.ReadTimeoutException;
import com.velraria.io.driver.AbstractChannel;
import com.velraria.io.driver.Connection;
import com.velraria.io.driver.DeviceDriver;

import standin.k21.K21Terminal;

import java.io.IOException;

public class GenericDeviceDriver implements DeviceDriver {
    private static volatile K21Terminal reader;

    /** Plugs a reader in (null unplugs it). */
    public static void attach(K21Terminal terminal) {
        reader = terminal;
    }

    public GenericDeviceDriver() {
    }

    @Override
    public Connection connect(Context context, BoardSource source) throws Exception {
        final K21Terminal terminal = reader;
        if (terminal == null || !terminal.isPowered()) {
            throw new DeviceOpenException(source.getConnector(), "no reader on " + source.getConnector());
        }
        return new AbstractChannel(new DefaultExecutorFactory()) {
            @Override
            public int read(byte[] buffer) throws ReadTimeoutException, IOException {
                int n = terminal.read(buffer, buffer.length, 1);
                if (n != buffer.length) {
                    throw new ReadTimeoutException("expect " + buffer.length + " bytes, got " + n);
                }
                return n;
            }

            @Override
            public void drain(int limit) {
                terminal.read(new byte[limit], limit, 1);
            }

            @Override
            public void write(byte[] data) {
                terminal.receive(data);
            }

            @Override
            protected void onClose() {
            }
        };
    }

    @Override
    public ConnectorType[] supportedTypes() {
        return new ConnectorType[]{ConnectorType.BLUETOOTH_V100, ConnectorType.USB_V100, ConnectorType.AUDIOINOUT_V100};
    }
}
