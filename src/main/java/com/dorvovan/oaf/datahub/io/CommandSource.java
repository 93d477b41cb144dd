/*
 * Pairs a request Body with the formatter that turns the reply data into JSON.
 * InstructionExecutor.sendCommand reads both once per call.
 */
package com.dorvovan.oaf.datahub.io;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.JsonConvertible;

public interface CommandSource {
    Body getRequest();
    JsonConvertible getResponseFormatter();
}
