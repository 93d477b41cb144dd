/*
 * Presents a DeviceInfoData through the DeviceInfo interface and reads its fields on every call
 * instead of copying them. Id byte arrays are returned as hex strings. The product id is decoded
 * with the data's ModelParser. Capability queries pass fixed bit indices to hasCapability.
 * Key-loaded flags come from the low bits of the factory-state byte. toString collects every value
 * into one bracketed line.
 */
package com.pos.impl.instruction.info;

import com.pos.api.DeviceInfo;
import com.b.d.error.DeviceModel;
import com.sdk.api.util.HexUtil;

class DeviceInfoView implements DeviceInfo{
    final DeviceInfo2.DeviceInfoData data;

    DeviceInfoView(DeviceInfo2.DeviceInfoData data) {
        this.data = data;
    }

    public String getSn() {
        return data.sn;
    }

    public boolean isFactoryModel() {
        // The cast is needed because a byte is signed: without it, the int 255 could never equal
        // any byte value.
        return data.factoryState == (byte)0xFF;
    }

    public String getUdid() {
        return data.udid;
    }

    public String getFirmwareVer() {
        return data.firmwareVer;
    }

    public String getAppVer() {
        return data.appVer;
    }

    public String getCsn() {
        // A missing CSN stays null instead of being turned into an empty hex string.
        return data.csnBytes == null ? null : HexUtil.toHexString(data.csnBytes);
    }

    public String getKsn() {
        return data.ksnBytes == null ? null : HexUtil.toHexString(data.ksnBytes);
    }

    @Override
    public DeviceModel getModel() {
        if (data.pidBytes == null) {
            return DeviceModel.UNKNOWN;
        } else {
            try {
                // Any decode exception is reported as an unknown model, so this getter does not
                // throw.
                return (DeviceModel) data.parser.decode(data.pidBytes, 0, 2);
            } catch (Exception exc) {
                return DeviceModel.UNKNOWN; // as unknown
            }
        }
    }

    public String getVid() {
        return data.vid;
    }

    public String getCustomSn() {
        return data.customSn;
    }

    public boolean isSupportAudio() {
        // Index 1 tests the top bit (0x80), and the other getters follow in order down to index 8
        // for the LCD.
        return data.hasCapability(1);
    }

    public boolean isSupportBluetooth() {
        return data.hasCapability(2);
    }

    public boolean isSupportUsb() {
        // USB is reported as supported without reading the capability flags, so index 3 is never
        // asked for.
        return true;
    }

    public boolean isSupportMagCard() {
        return data.hasCapability(4);
    }

    public boolean isSupportIcCard() {
        return data.hasCapability(5);
    }

    public boolean isSupportQuickPass() {
        return data.hasCapability(6);
    }

    public boolean isSupportPrint() {
        return data.hasCapability(7);
    }

    public boolean isSupportLcd() {
        return data.hasCapability(8);
    }

    public boolean isMainkeyLoaded() {
        // This uses bit 0 of the state byte. When the state is 0xFF every bit is set, but the
        // factory check forces false; for example, 0x03 means main and working keys are loaded but
        // not DUKPT.
        return (data.factoryState & 1) != 0 && !isFactoryModel();

    }

    public boolean isWorkingkeyLoaded() {
        return (data.factoryState & 2) != 0 && !isFactoryModel();
    }

    @Override
    public String toString() {
        // The capability getters throw UnsupportedOperationException when capabilities is null, so
        // toString throws in that case too.
        String sn = "sn:" + getSn() + ",";
        String factory = "isFactoryModel:" + isFactoryModel() + ",";
        String main = "isMainkeyLoaded:" + isMainkeyLoaded() + ",";
        String work = "isWorkingkeyLoaded:" + isWorkingkeyLoaded() + ",";
        String dukpt = "isDUKPTkeyLoaded" + isDukptKeyLoaded() + ",";
        String udid = "udid:" + getUdid() + ",";
        String appVer = "appVer:" + getAppVer() + ",";
        String csn = "csn:" + getCsn() + ",";
        String ksn = "ksn:" + getKsn() + ",";
        String pid = "pid:" + getModel() + ",";
        String vid = "vid:" + getVid() + ",";
        String customSn = "customSN:" + getCustomSn() + ",";

        String audio = "isSupportAudio:" + isSupportAudio() + ",";
        String bluetooth = "isSupportBlueTooth:" + isSupportBluetooth() + ",";
        String usb = "isSupportUSB:" + isSupportUsb() + ",";
        String magCard = "isSupportMagCard:" + isSupportMagCard() + ",";
        String iccard = "isSupportICCard:" + isSupportIcCard() + ",";
        String qpboc = "isSupportQuickPass:" + isSupportQuickPass() + ",";
        String print = "isSupportPrint:" + isSupportPrint() + ",";
        String lcd = "isSupportLCD:" + isSupportLcd() + ",";

        // Only the last segment closes the bracket opened by the prefix appended below.
        String firmware = "firmwareVer:" + getFirmwareVer() + "]";

        StringBuilder sb = new StringBuilder();

        sb.append("deviceInfo:[").append(sn).append(factory)
                .append(main).append(work).append(dukpt)
                .append(udid).append(appVer).append(csn).append(ksn)
                .append(pid).append(vid).append(customSn)
                .append(audio).append(bluetooth).append(usb)
                .append(magCard).append(iccard).append(qpboc).
                append(print).append(lcd).append(firmware);
        return sb.toString();
    }

    public boolean isDukptKeyLoaded() {
        // This uses bit 2 (value 4) and, like the other key flags, is false on a factory device.
        return (data.factoryState & 4) != 0 && !isFactoryModel();
    }
}
