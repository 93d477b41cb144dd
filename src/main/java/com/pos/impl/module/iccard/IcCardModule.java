/*
 * An IC card task for the given device, typed as a QueryCommand, with no added state.
 */
package com.pos.impl.module.iccard;

import com.app.pos.cmd.query.QueryCommand;
import com.sdk.core.AbstractDevice;
import com.sdk.core.DeviceTask;

public class IcCardModule extends DeviceTask implements QueryCommand {
    public IcCardModule(AbstractDevice source) {
        super(source);
    }
}
