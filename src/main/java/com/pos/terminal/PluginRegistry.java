/*
 * Serves as the device factory: it registers two drivers, builds a CommonTerminal around a given
 * executor and supplies transport settings through the inner DeviceHandler. DeviceHandler's scan
 * probes a connection with a SimpleApdu and reports the value in the reply. Its cancel sends an
 * empty BaseApdu.
 */
package com.pos.terminal;

import com.b.d.hardware.BoardSource;
import com.sdk.core.AbstractDevice;
import com.sdk.core.DeviceFactory;
import com.pos.driver.core.Connection;
import com.sdk.core.executor.DeviceDriver;
import com.sdk.core.executor.DeviceExecutor;
import com.sdk.core.executor.TransportSettings;
import com.pos.driver.generic.GenericDeviceDriver;
import com.b.e.k21.K21DeviceDriver;
import com.pos.terminal.command.BaseApdu;
import com.pos.terminal.command.probe.SimpleApdu;

import java.util.ArrayList;
import java.util.List;

public class PluginRegistry extends DeviceFactory {
  /**
   * Filled once when the class loads and shared by all instances; describeExecutors hands back
   * this list itself, so a change to it is seen by every caller.
   */
  private static final List<DeviceDriver> plugins = new ArrayList<DeviceDriver>();

  static {
		plugins.add(new K21DeviceDriver(DeviceFactory.createDefaultFactory()));

    plugins.add(new GenericDeviceDriver());
  }

  @Override
  protected TransportSettings createExecutor(BoardSource device) {
    return new DeviceHandler();
  }

  @Override
  public AbstractDevice createDevice(DeviceExecutor executor) {
    return new CommonTerminal(executor);
  }

  @Override
  public List<DeviceDriver> describeExecutors() {
    return plugins;
  }

  private class DeviceHandler implements TransportSettings {
    @Override
    public int scan(Connection connection) throws Exception {
      // The result stays -1 for a null connection, a null response or an unsuccessful one; a
      // successful reply whose value is 3 yields 3.
      int type = -1;
      if (connection != null) {
        // Passes the 300 ms scan timeout rather than getTimeout's 3000 ms; a reply of another type
        // throws ClassCastException at this cast.
        SimpleApdu.SimpleApduResponse res = (SimpleApdu.SimpleApduResponse) connection.send(new SimpleApdu(), getScanTimeout());
        if (res == null)
          type = -1;
        else if (res.isSuccess())
          type = res.getValue();
      }
      return type;
    }

    @Override
    public void cancel(Connection connection) throws Exception {
      if (connection != null)
        connection.send(new BaseApdu(), getTimeout());
    }

    @Override
    public boolean isReusable() {
      return false;
    }

    @Override
    public boolean isExclusive() {
      return false;
    }

    @Override
    public long getPollInterval() {
      return 100L;
    }

    @Override
    public int getRetryCount() {
      return 30;
    }

    @Override
    public long getMinTimeout() {
      return 3000L;
    }

    public long getScanTimeout() {
      return 300L;
    }

    @Override
    public long getTimeout() {
      return 3000L;
    }
  }
}
