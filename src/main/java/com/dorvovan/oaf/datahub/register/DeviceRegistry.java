/*
 * A process-wide registry that keeps devices in six maps by category, each keyed by device name
 * followed by the decimal hashCode of its I/O channel. register asks an MPosDorvovan for its
 * hardware modules and files each supported one by type, then files the MPos itself.
 * removeByChannel drops every entry in every map whose channel hash matches. getDevices picks the
 * map for a type's category and returns the entries of that exact type.
 */
package com.dorvovan.oaf.datahub.register;

import com.dorvovan.oaf.datahub.device.VirtualDevice;
import com.dorvovan.oaf.datahub.device.VirtualDeviceType;
import com.dorvovan.oaf.datahub.device.cashbox.Cashbox;
import com.dorvovan.oaf.datahub.device.display.Display;
import com.dorvovan.oaf.datahub.device.mpos.MPos;
import com.dorvovan.oaf.datahub.device.mpos.MPosDorvovan;
import com.dorvovan.oaf.datahub.device.paymentmedium.PaymentMedium;
import com.dorvovan.oaf.datahub.device.pin.PIN;
import com.dorvovan.oaf.datahub.device.printer.Printer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Describe: 用于设备管理
 */
public class DeviceRegistry {

    /**
     * register fills this map with MAG_CARD and IC_CARD modules; getDevices also searches it for
     * the biometric, barcode, QR and NFC types.
     */
    private HashMap<String, PaymentMedium> paymentMedia = new HashMap<>();  // 所有支付介质设备

    private HashMap<String, PIN> pinPads = new HashMap<>();                 // 所有PIN键盘，包括不同型号不同通道的设备

    private HashMap<String, Display> displays = new HashMap<>();            // 所有显示设备

    private HashMap<String, Printer> printers = new HashMap<>();            // 所有打印机

    /**
     * Holds the MPos devices themselves, not their modules, under the same name-plus-channel-hash
     * keys.
     */
    private HashMap<String, MPos> mposDevices = new HashMap<>();            // 所有MPOS

    private HashMap<String, Cashbox> cashboxes = new HashMap<>();           // 所有钱箱

    private DeviceRegistry() {

    }

    /**
     * The holder class is first initialized when getInstance runs, and JVM class initialization
     * creates the instance only once.
     */
    static class InstanceHolder {
        private static DeviceRegistry instance = new DeviceRegistry();
    }

    public static DeviceRegistry getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * 删除注册
     *
     * @param channel 通道hash码
     */
    public void removeByChannel(int channel) {

        // Matching keys are collected first and removed after the loop, because removing from a
        // HashMap while its entrySet iterator is in use makes the next call to next() throw
        // ConcurrentModificationException.
        Iterator<Map.Entry<String, PaymentMedium>> iterator1 = paymentMedia.entrySet().iterator();
        List<String> key = new ArrayList<>();
        while (iterator1.hasNext()) {
            Map.Entry<String, PaymentMedium> entry = iterator1.next();
            PaymentMedium device = entry.getValue();
            String code = entry.getKey();
            // Matching is by channel hashCode alone. A device named "PIN" on a channel whose hash
            // is 12345 is stored under "PIN12345", and removeByChannel(12345) removes it, along
            // with any device on another channel with the same hash.
            if (device.ioChannel.hashCode() == channel) {
                key.add(code);
            }
        }
        for (String string : key) {
            if (paymentMedia.containsKey(string)) {
                paymentMedia.remove(string);
            }
        }

        // The same collect-then-remove pass, for PIN pads.
        List<String> pinKey = new ArrayList<>();
        Iterator<Map.Entry<String, PIN>> iterator2 = pinPads.entrySet().iterator();
        while (iterator2.hasNext()) {
            Map.Entry<String, PIN> entry = iterator2.next();
            PIN device = entry.getValue();
            String code = entry.getKey();
            if (device.ioChannel.hashCode() == channel) {
                pinKey.add(code);
            }
        }
        for (String string : pinKey) {
            if (pinPads.containsKey(string)) {
                pinPads.remove(string);
            }
        }

        // The same pass for displays.
        List<String> displayKey = new ArrayList<>();
        Iterator<Map.Entry<String, Display>> iterator3 = displays.entrySet().iterator();
        while (iterator3.hasNext()) {
            Map.Entry<String, Display> entry = iterator3.next();
            Display device = entry.getValue();
            String code = entry.getKey();
            if (device.ioChannel.hashCode() == channel) {
                displayKey.add(code);
            }
        }
        for (String string : displayKey) {
            if (displays.containsKey(string)) {
                displays.remove(string);
            }
        }

        // The same pass for printers.
        List<String> printerKey = new ArrayList<>();
        Iterator<Map.Entry<String, Printer>> iterator4 = printers.entrySet().iterator();
        while (iterator4.hasNext()) {
            Map.Entry<String, Printer> entry = iterator4.next();
            Printer device = entry.getValue();
            String code = entry.getKey();
            if (device.ioChannel.hashCode() == channel) {
                printerKey.add(code);
            }
        }
        for (String string : printerKey) {
            if (printers.containsKey(string)) {
                printers.remove(string);
            }
        }

        // The same pass for MPos devices, so the parent terminal goes along with its modules on
        // that channel.
        List<String> mPOSKey = new ArrayList<>();
        Iterator<Map.Entry<String, MPos>> iterator5 = mposDevices.entrySet().iterator();
        while (iterator5.hasNext()) {
            Map.Entry<String, MPos> entry = iterator5.next();
            MPos device = entry.getValue();
            String code = entry.getKey();
            if (device.ioChannel.hashCode() == channel) {
                mPOSKey.add(code);
            }
        }
        for (String string : mPOSKey) {
            if (mposDevices.containsKey(string)) {
                mposDevices.remove(string);
            }
        }

        // The same pass for cash boxes; maps with no matching entries are left unchanged.
        List<String> cashBoxKey = new ArrayList<>();
        Iterator<Map.Entry<String, Cashbox>> iterator6 = cashboxes.entrySet().iterator();
        while (iterator6.hasNext()) {
            Map.Entry<String, Cashbox> entry = iterator6.next();
            Cashbox device = entry.getValue();
            String code = entry.getKey();
            if (device.ioChannel.hashCode() == channel) {
                cashBoxKey.add(code);
            }
        }
        for (String string : cashBoxKey) {
            if (cashboxes.containsKey(string)) {
                cashboxes.remove(string);
            }
        }
    }

    /**
     * 查询当前可用的MPos中模块
     *
     * @param deviceType 设备类型
     * @return 该类型的已注册设备
     */
    @SuppressWarnings("unchecked")
    public List<VirtualDevice> getDevices(VirtualDeviceType deviceType) {

        final List<VirtualDevice> result = new ArrayList<>();
        Iterator iterator = null;
        // Several types share one map, so the switch only picks where to look; the exact-type
        // filter below narrows the result.
        switch (deviceType) {

            case MAG_CARD:
            case IC_CARD:
            case FINGERPRINT:
            case IRIS:
            case FACIAL:
            case SPEECH:
            case BARCODE:
            case QRCODE:
            case NFC:
                iterator = paymentMedia.entrySet().iterator();
                break;
            case CASHBOX:
                iterator = cashboxes.entrySet().iterator();
                break;
            case PINPAD:
                iterator = pinPads.entrySet().iterator();
                break;
            case POS_PRINTER:
                iterator = printers.entrySet().iterator();
                break;
            case POS_LCD:
            case PAD_LCD:
                iterator = displays.entrySet().iterator();
                break;
            case MPOS_XGD:
                iterator = mposDevices.entrySet().iterator();
                break;
            default:
                break;
        }
        // The raw iterator is cast so every value is read as a VirtualDevice, whichever typed map
        // it came from.
        while (iterator.hasNext()) {
            Map.Entry<String, VirtualDevice> entry = (Map.Entry<String, VirtualDevice>) iterator
                    .next();
            VirtualDevice device = entry.getValue();
            // Asking for IC_CARD, for example, walks paymentMedia and keeps only IC_CARD entries,
            // leaving out MAG_CARD ones; the returned list is new and empty when nothing matches.
            if (device.type.equals(deviceType)) {
                result.add(device);
            }
        }

        return result;
    }

    /**
     * 设备注册
     */
    public void register(MPosDorvovan device) {
        // The modules come from the device's own hardware query, so what gets registered depends
        // on what that query returns.
        List<VirtualDevice> devices = device.hwModuleQuery();
        for (VirtualDevice virtualDevice : devices) {
            // Only the display, cash box, card, PIN pad and printer types are stored; any other
            // module type falls to default and is not registered.
            switch (virtualDevice.type) {

                case POS_LCD:
                case PAD_LCD:
                    // Because put replaces on an equal key, registering a module with the same
                    // name on the same channel again overwrites the earlier entry rather than
                    // adding a second one.
                    displays.put(virtualDevice.devName + virtualDevice.ioChannel.hashCode(), (Display) virtualDevice);
                    break;
                case CASHBOX:
                    cashboxes.put(virtualDevice.devName + virtualDevice.ioChannel.hashCode(), (Cashbox) virtualDevice);
                    break;
                case MAG_CARD:
                    paymentMedia.put(virtualDevice.devName + virtualDevice.ioChannel.hashCode(), (PaymentMedium) virtualDevice);
                    break;
                case PINPAD:
                    pinPads.put(virtualDevice.devName + virtualDevice.ioChannel.hashCode(), (PIN) virtualDevice);
                    break;
                case POS_PRINTER:
                    printers.put(virtualDevice.devName + virtualDevice.ioChannel.hashCode(), (Printer) virtualDevice);
                    break;
                case IC_CARD:
                    paymentMedia.put(virtualDevice.devName + virtualDevice.ioChannel.hashCode(), (PaymentMedium) virtualDevice);
                    break;
                default:
                    break;
            }
        }
        // The MPos is filed last under the same key scheme, so removeByChannel on its channel
        // clears it together with its modules.
        mposDevices.put(device.devName + device.ioChannel.hashCode(), device);
    }

}
