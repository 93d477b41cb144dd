/*
 * Drives a magnetic card reader over an IoChannel. The constructor records the channel, the device
 * type and the device name. checkCard and closeCheckCard each build a request from this device and
 * the caller's arguments, send it through a new InstructionExecutor with a response object, and
 * return the string the executor gives back. exec returns null without touching the device.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.dorvovan.oaf.datahub.device.VirtualDeviceType;
import com.dorvovan.oaf.datahub.io.IoChannel;
import com.dorvovan.oaf.datahub.io.InstructionExecutor;
import com.dorvovan.oaf.datahub.io.message.Result;

public class MagCard extends CardReader {
    private static final String DEVNAME = "MAG_CARD";

    public MagCard(IoChannel ioChannel) {
        this.ioChannel = ioChannel;
        this.type = VirtualDeviceType.MAG_CARD;
        super.devName = DEVNAME;
    }

    @Override
    public String exec(INSTRUCTION instruction, String s) {
        return null;
    }

    @Override
    public String checkCard(int secounds, int flag1, int flag2, int flag3) {
        // The request takes flag1 before the timeout, so the argument order differs from this
        // method's own signature.
        return new InstructionExecutor(ioChannel).sendCommand(new TrackDataRequest(this, flag1, secounds, flag2, flag3),
                new CheckCardBean());
    }

    @Override
    public String closeCheckCard(int flag) {
        // Status texts, in order: normal close; then failure to close the magnetic head, the IC
        // reader, or both; the RF reader; other errors; IC and RF; all three. They are handed to
        // Result to describe the device's reply.
        String[] results = {"正常关闭", "关闭磁头出错", "关闭IC卡读卡器出错", "关闭磁头和IC卡读卡器出错", "关闭RF卡读卡器出错", "其它错误", "关闭IC卡和RF卡读卡器出错", "三种都关闭出错"};
        return new InstructionExecutor(ioChannel).sendCommand(new MagCardFlagRequest(this, flag), new Result(results));
    }
}
