/*
 * Overrides print from BaseCommandClient to send an X99 MAC command, choosing between two command
 * types by device model and firmware version. compareVersion reads the platform and version from
 * FirmwareInfo.Current and returns -1, 0 or 1 against a three-part floor. The other Printer2
 * methods are inherited unchanged.
 */
package com.b.c.b.sdk.command;

import com.sdk.core.AbstractDevice;
import com.b.d.error.DeviceModel;
import com.app.pos.printer.MacParams;
import com.app.pos.printer.PrintResult;
import com.app.pos.printer.Printer2;
import com.pos.terminal.command.security.mac.X99MacCommand;
import com.pos.terminal.command.security.mac.X99MacCommand.X99MacResponse;
import com.pos.terminal.command.security.mac.X99MacVariant;
import com.pos.terminal.command.security.mac.X99MacVariant.X99MacVariantResponse;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class SpecialVersionClient extends BaseCommandClient implements Printer2 {
    private final static BigDecimal[] VERSION_LIMIT = new BigDecimal[]{
            new BigDecimal(1),
            new BigDecimal(1),
            new BigDecimal(10),
    };

    private final static BigDecimal[] VERSION_FLOOR = new BigDecimal[]{
            new BigDecimal(1),
            new BigDecimal(1),
            new BigDecimal(0),
    };

    private static volatile boolean enabled = true;

    private int timeoutMillis = 3900;

    public SpecialVersionClient(AbstractDevice device) {
        super(device);
    }

    /**
     * 比较版本大小
     * <p>
     * SA2 固件返回 0，SA1 固件逐段比较版本号，其他固件返回 -1．
     *
     * @param bigDecimals 用于比较的三段版本号
     * @return 比较结果
     */
    private int compareVersion(BigDecimal[] bigDecimals) {
        // The result stays 0 for SA2 platforms, so an SA2 firmware always counts as equal to the
        // floor.
        int outCome = 0;
        String platform = android.vendor.firmware.FirmwareInfo.Current.platform;
        if ("SA2".equals(platform))
            return outCome;
        else if ("SA1".equals(platform)) {
            // The first character of the version string is dropped before splitting on dots. The
            // code expects at least three numeric parts; fewer parts make split[1] or split[2]
            // throw.
            String countVersion = android.vendor.firmware.FirmwareInfo.Current.version.substring(1);
            String[] split = countVersion.split("\\.");
            outCome = new BigDecimal(split[0]).compareTo(bigDecimals[0]);
            int minorResult = new BigDecimal(split[1]).compareTo(bigDecimals[1]);
            int patchResult = new BigDecimal(split[2]).compareTo(bigDecimals[2]);
            // The major part decides unless it is equal; then the minor part decides, then the
            // patch part. Example: "1.0.9" against the floor 1,1,0 gives major 0, minor -1, result
            // -1, which counts as older.
            if (outCome == 0)
                outCome = minorResult != 0 ? minorResult : patchResult;
            return outCome;
        }
        return -1;
    }


    @Override
    public PrintResult print(MacParams mac, byte[] in, long timeout, TimeUnit unit) {
        PrintResult printResult = null;
        // N900 with a firmware older than VERSION_FLOOR uses the variant command
        if (getDevice().getHardwareInfo().getModel() == DeviceModel.N900 && compareVersion(VERSION_FLOOR) == -1) {
            X99MacVariantResponse response = executeWithTimeout(new X99MacVariant((byte) 'J', mac, in), timeout, unit);
            printResult = response.getMac();
        } else {
            X99MacResponse response = executeWithTimeout(new X99MacCommand((byte) 'J', mac, in), timeout, unit);
            printResult = response.getMac();
        }
        return printResult;
    }
}
