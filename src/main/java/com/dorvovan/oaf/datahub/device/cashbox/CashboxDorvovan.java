/*
 * Cash box device that turns each call into one request on its IoChannel: a fresh
 * InstructionExecutor sends a fixed-payload request body that holds this device as owner, and the
 * call returns the string sendCommand produces, with a new Result as the response formatter.
 */
package com.dorvovan.oaf.datahub.device.cashbox;

import com.dorvovan.oaf.datahub.device.VirtualDeviceType;
import com.dorvovan.oaf.datahub.io.IoChannel;
import com.dorvovan.oaf.datahub.io.InstructionExecutor;
import com.dorvovan.oaf.datahub.io.message.Result;

/**
 * 收银箱实现
 */

public class CashboxDorvovan extends Cashbox {
    private final static String DEVNAME = "CASHBOX";//定义设备名称

    public CashboxDorvovan(IoChannel ioChannel) {
        this.ioChannel = ioChannel;
        this.type = VirtualDeviceType.CASHBOX;
        this.devName = DEVNAME;
    }

    @Override
    public String onOpenCasebox() {
        // A new executor is built per call and shares only ioChannel, so no state carries over
        // between calls.
        final InstructionExecutor command = new InstructionExecutor(ioChannel);
        final CashboxOpenRequest request = new CashboxOpenRequest(this);
        return command.sendCommand(request, new Result());
    }

    @Override
    public String getCashboxState() {
        final InstructionExecutor command = new InstructionExecutor(ioChannel);
        final CashboxStateRequest callback = new CashboxStateRequest(this);
        return command.sendCommand(callback, new Result());
    }
}
