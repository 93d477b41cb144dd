/*
 * Empty command with no fields, sent by PluginRegistry's cancel.
 */
package com.pos.terminal.command;

import com.pos.driver.core.CommandBase;

public class BaseApdu extends CommandBase {
}
