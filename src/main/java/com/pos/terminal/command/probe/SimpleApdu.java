/*
 * Probe command with no fields; ApduSpec binds it to SimpleApduResponse, whose getValue supplies
 * the number PluginRegistry's scan returns on success.
 */
package com.pos.terminal.command.probe;

import com.pos.driver.core.CommandBase;
import com.pos.driver.packet.ApduSpec;
import com.pos.driver.packet.ResponseBase;
import com.pos.driver.packet.ResponseMarker;

@ApduSpec(codes = { -79, 1 }, responseClass = SimpleApdu.SimpleApduResponse.class)
public class SimpleApdu extends CommandBase {

  @ResponseMarker
  public static class SimpleApduResponse extends ResponseBase {
    private int value;

    public int getValue() {
      return this.value;
    }
  }
}
