/*
 * A request task for the given device, typed as a RequestCommand, adding no fields or methods.
 */
package com.pos.impl.module.request;

import com.app.pos.cmd.request.RequestCommand;
import com.sdk.core.AbstractDevice;
import com.sdk.core.DeviceTask;

public class RequestModule
        extends DeviceTask
        implements RequestCommand {

    public RequestModule(AbstractDevice source) {
        super(source);
    }
}
