/*
 * Wraps a card-payment terminal in one process-wide object. Most public methods first clear the
 * USB buffer when IOFlag is 1, then send a command through one of the device objects taken from
 * DeviceRegistry, and then turn the JSON reply string into a bean, a state code or a byte array.
 * The constructor registers an MPosDorvovan composite on the Bluetooth or USB connection that
 * IOFlag selects, then looks up every device handle once, so getDefaultAdapter must get the right
 * flag before anything else touches the singleton. The exact reply {"result":false} means failure
 * and usually becomes null, -1 or an empty array. Multi-packet firmware and file transfers are
 * built from single-packet calls, and onReceive routes incoming instruction frames to the
 * MposInstructListener set by setListener.
 */
package com.dorvovan.oaf.api;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.apiv2impl.ProgressListener;
import com.dorvovan.oaf.apiv2impl.entity.UpdateProgress;
import com.dorvovan.oaf.datahub.device.VirtualDevice;
import com.dorvovan.oaf.datahub.device.VirtualDeviceType;
import com.dorvovan.oaf.datahub.device.cashbox.Cashbox;
import com.dorvovan.oaf.datahub.device.display.Display;
import com.dorvovan.oaf.datahub.device.display.ImageAttribute;
import com.dorvovan.oaf.datahub.device.display.LCDAttribute;
import com.dorvovan.oaf.datahub.device.display.LineAttributes;
import com.dorvovan.oaf.datahub.device.display.MultiLineAttributes;
import com.dorvovan.oaf.datahub.device.mpos.BaudrateBean;
import com.dorvovan.oaf.datahub.device.mpos.BeepParam;
import com.dorvovan.oaf.datahub.device.mpos.CalculationMAC;
import com.dorvovan.oaf.datahub.device.mpos.CheckMAC;
import com.dorvovan.oaf.datahub.device.mpos.DateTime;
import com.dorvovan.oaf.datahub.device.mpos.DeviceInfo;
import com.dorvovan.oaf.datahub.device.mpos.DeviceParam;
import com.dorvovan.oaf.datahub.device.mpos.DownloadPKSK;
import com.dorvovan.oaf.datahub.device.mpos.EncryptionDecrypt;
import com.dorvovan.oaf.datahub.device.mpos.FileBean;
import com.dorvovan.oaf.datahub.device.mpos.GetRecord;
import com.dorvovan.oaf.datahub.device.mpos.MPos;
import com.dorvovan.oaf.datahub.device.mpos.MPosDorvovan;
import com.dorvovan.oaf.datahub.device.mpos.MasterKey;
import com.dorvovan.oaf.datahub.device.mpos.ResultCalculationMAC;
import com.dorvovan.oaf.datahub.device.mpos.ResultRecord;
import com.dorvovan.oaf.datahub.device.mpos.ResultRecordCount;
import com.dorvovan.oaf.datahub.device.mpos.ResultUpdateAppFirmware;
import com.dorvovan.oaf.datahub.device.mpos.SetLEDBean;
import com.dorvovan.oaf.datahub.device.mpos.UpdateAppFirmwareBean;
import com.dorvovan.oaf.datahub.device.mpos.WorkingKeys;
import com.dorvovan.oaf.datahub.device.mpos.WriteRecord;
import com.dorvovan.oaf.datahub.device.paymentmedium.CardReader;
import com.dorvovan.oaf.datahub.device.paymentmedium.CheckCardBean;
import com.dorvovan.oaf.datahub.device.paymentmedium.M1CardBean;
import com.dorvovan.oaf.datahub.device.paymentmedium.PbocAttribute;
import com.dorvovan.oaf.datahub.device.paymentmedium.PbocQPBOCProcessAttribute;
import com.dorvovan.oaf.datahub.device.paymentmedium.PbocQPBOCProcessAttributeV2;
import com.dorvovan.oaf.datahub.device.paymentmedium.PowerOnICCardBean;
import com.dorvovan.oaf.datahub.device.paymentmedium.PowerOnResult;
import com.dorvovan.oaf.datahub.device.paymentmedium.StartPbocOptionAttribute;
import com.dorvovan.oaf.datahub.device.pin.PIN;
import com.dorvovan.oaf.datahub.device.pin.PinExOrInBean;
import com.dorvovan.oaf.datahub.device.pin.PinPadShowTextBean;
import com.dorvovan.oaf.datahub.device.pin.ResultInputAmount;
import com.dorvovan.oaf.datahub.device.pin.ResultInputPIN;
import com.dorvovan.oaf.datahub.device.printer.Printer;
import com.dorvovan.oaf.datahub.io.ReceiveListener;
import com.dorvovan.oaf.datahub.io.connect.BluetoothConnect;
import com.dorvovan.oaf.datahub.io.connect.USBConnect;
import com.dorvovan.oaf.datahub.io.message.BytePair;
import com.dorvovan.oaf.datahub.io.message.PbocResult;
import com.dorvovan.oaf.datahub.io.message.RawResult;
import com.dorvovan.oaf.datahub.io.message.Result;
import com.dorvovan.oaf.datahub.io.message.Result1LLVar;
import com.dorvovan.oaf.datahub.io.message.Result1Var;
import com.dorvovan.oaf.datahub.register.DeviceRegistry;
import com.dorvovan.oaf.datahub.util.AppLogger;
import com.dorvovan.oaf.datahub.util.ByteUtils;
import com.dorvovan.oaf.datahub.util.FileOperation;
import com.dorvovan.oaf.datahub.util.JsonUtil;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ReceiveListener so that frames handed to onReceive become MposInstructListener
 * callbacks. Every command method is synchronous and returns only after the device object gives
 * back its reply string.
 */
public class MposInstructApi implements ReceiveListener{

    private static final String TAG = "MposInstructApi";
    /**
     * Target of the callbacks that onReceive dispatches. It stays null until setListener is
     * called, and onReceive calls it without a null check, so set it before any frame can arrive.
     */
    private MposInstructListener listener;
    //用于设置当前连接通道类型
    public static int IOFlag = 0;

    /**
     * The constructor resolves these handles once from DeviceRegistry. Each stays null when no
     * device of its type was registered. Nothing here refreshes them after mposUnregistIO or a
     * later change of IOFlag.
     */
    private MPos mPos = null;
    /**
     * icCardReader and magCardReader are both CardReader lookups, keyed by different
     * VirtualDeviceType values. IC, PBOC, M1, TLV and test commands go through the first. Only
     * checkCard and closeCheckCard use the second.
     */
    private CardReader icCardReader = null;
    private CardReader magCardReader = null;
    private Printer printer = null;
    private Cashbox cashbox = null;
    private Display display = null;
    private PIN pin = null;

    private UsbDeviceConnection connection = null;
    private UsbEndpoint inEndpoint = null;
    private UsbEndpoint outEndpoint = null;

    /**
     * Registration must come first, because every getDefault lookup below reads DeviceRegistry and
     * would otherwise find nothing to return. The SingletonHolder runs this constructor exactly
     * once.
     */
    private MposInstructApi() {
        registComposite();
        this.mPos = getDefaultMpos();
        this.icCardReader = getDefaultCardReader(VirtualDeviceType.IC_CARD);
        this.magCardReader = getDefaultCardReader(VirtualDeviceType.MAG_CARD);
        this.printer = getDefaultPrinter();
        this.cashbox = getDefaultCashbox();
        this.display = getDefaultDisplay();
        this.pin = getDefaultPin();
    }


    /**
     * 单例内部类
     */
    static class SingletonHolder {

        /**
         * The JVM initialises this holder once, on first use, so the constructor and its
         * registComposite run exactly once even with concurrent callers. The IOFlag value at that
         * moment fixes which connection the MPosDorvovan device is registered on for the life of the
         * process.
         */
        private static MposInstructApi instance = new MposInstructApi();
    }

    /**
     * 用于初始化该类，并设定当前连接通道
     * @param IOFlag    蓝牙：0，USB：1
     */
    public static MposInstructApi getDefaultAdapter(int IOFlag) {

        // IOFlag is written before SingletonHolder is first touched on the next line. On the very
        // first call this value therefore picks the channel that registComposite uses. Later calls
        // only change which branch the per-call clearbuffer checks take.
        MposInstructApi.IOFlag = IOFlag;
        return SingletonHolder.instance;
    }

    public static MposInstructApi getDefaultAdapter() {
        // Any flag other than 1 is forced back to 0, including out-of-range values stored by the
        // other overload; for example 5 becomes 0. This keeps later buffer checks on the Bluetooth
        // path but cannot change a registration that has already happened.
        if(IOFlag != 1) {
            IOFlag = 0;
        }

        return SingletonHolder.instance;
    }

    /**
     * Registers one MPosDorvovan composite on the channel IOFlag names: 0 Bluetooth, 1 USB. Any other
     * value registers nothing, and every getDefault lookup in the constructor then returns null.
     */
    private void registComposite() {
        if(IOFlag == 0) {
            //注册复合设备中的虚拟设备
            MPosDorvovan dorvovan = new MPosDorvovan(BluetoothConnect.getInstance());
            DeviceRegistry.getInstance().register(dorvovan); // 注册
        } else if(IOFlag == 1) {
            MPosDorvovan dorvovan = new MPosDorvovan(USBConnect.getInstance());
            DeviceRegistry.getInstance().register(dorvovan); // 注册
        }
    }

    private MPos getDefaultMpos() {
        // Takes the first MPOS_XGD device the registry lists and casts it to MPos; an empty list
        // gives null. The sibling lookups below follow the same first-match rule for their own
        // VirtualDeviceType and target class.
        List<VirtualDevice> list = DeviceRegistry.getInstance().getDevices(VirtualDeviceType.MPOS_XGD);
        return list.size() == 0 ? null : (MPos) list.get(0);
    }

    private CardReader getDefaultCardReader(VirtualDeviceType deviceType) {
        // The caller passes the type, so this one method yields both the IC reader and the
        // magnetic-stripe reader used by the constructor.
        List<VirtualDevice> list = DeviceRegistry.getInstance().getDevices(deviceType);
        return list.size() == 0 ? null : (CardReader) list.get(0);
    }

    private Printer getDefaultPrinter() {
        List<VirtualDevice> list = DeviceRegistry.getInstance().getDevices(VirtualDeviceType.POS_PRINTER);
        return list.size() == 0 ? null : (Printer) list.get(0);
    }

    private Cashbox getDefaultCashbox() {
        List<VirtualDevice> list = DeviceRegistry.getInstance().getDevices(VirtualDeviceType.CASHBOX);
        return list.size() == 0 ? null : (Cashbox) list.get(0);
    }

    private Display getDefaultDisplay() {
        List<VirtualDevice> list = DeviceRegistry.getInstance().getDevices(VirtualDeviceType.POS_LCD);
        return list.size() == 0 ? null : (Display) list.get(0);
    }

    private PIN getDefaultPin() {
        List<VirtualDevice> list = DeviceRegistry.getInstance().getDevices(VirtualDeviceType.PINPAD);
        return list.size() == 0 ? null : (PIN) list.get(0);
    }


    public void mposRegistIO(int IoType, InputStream in, OutputStream os) {
        // Only type 1 skips initialisation. Type 0 and any unknown value hand both streams to the
        // Bluetooth connection. For USB the streams passed in are ignored.
        switch (IoType) {
            case 0:
                BluetoothConnect.getInstance().init(in, os);
                break;
            case 1:
                break;
            default:
                BluetoothConnect.getInstance().init(in, os);
                break;
        }
    }

    public void mposUnregistIO(int IoType) {
        // Removes registry entries using the hashCode of the chosen connection singleton; unknown
        // types are treated as Bluetooth. The device fields this instance already holds keep their
        // references, so later command calls still reach those objects.
        switch (IoType) {
            case 0:
                DeviceRegistry.getInstance().removeByChannel(BluetoothConnect.getInstance().hashCode());
                break;
            case 1:
                DeviceRegistry.getInstance().removeByChannel(USBConnect.getInstance().hashCode());
                break;
            default:
                DeviceRegistry.getInstance().removeByChannel(BluetoothConnect.getInstance().hashCode());
                break;
        }
    }

    //获取IC卡状态
    public byte[] getIccState() {
        // Only in USB mode (IOFlag 1) is the connection buffer cleared before the command is sent;
        // Bluetooth mode skips this step. The same guard opens most methods below and is not
        // repeated in every comment.
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        String result = icCardReader.getIccState();
        AppLogger.i(TAG, result);
        byte[] resultState = new byte[0];
        // Only the exact text {"result":false} counts as failure; any other reply is parsed as
        // RawResult and its data returned. Failure returns a fresh zero-length array rather than
        // null, so callers should test the length.
        if(!result.equals("{\"result\":false}")) {
            resultState = ((RawResult) new Gson().fromJson(result, new TypeToken<RawResult>() {}.getType())).getData();
        } else {
            return resultState;
        }

        return resultState;
    }

    //IC卡上电复位
    public PowerOnICCardBean powerOnIcc(int workMode, int vcc, int timeout) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // The timeout is written as decimal digits into a hex string, so the digits become the
        // nibbles of the last byte. For example, 5 gives 00000005, which becomes 00 00 00 05, and
        // 30 gives 00000030, ending in the byte 0x30. This layout holds for timeouts 0 to 99;
        // larger values add digits to the string.
        byte[] temp = ByteUtils.hexString2ByteArray(String.format("000000%02d", timeout));
        String result = icCardReader.powerOnIcc(workMode, vcc, temp);
        AppLogger.i(TAG, result);
        PowerOnICCardBean powerOnICCardBean = null;
        // A failure reply leaves the bean null, so callers must null-check before reading any
        // power-on field.
        if(!result.equals("{\"result\":false}")) {
            powerOnICCardBean = new Gson().fromJson(result, new TypeToken<PowerOnICCardBean>() {}.getType());
        } else {
            return powerOnICCardBean;
        }

        return powerOnICCardBean;
    }

    //IC卡下电
    public void powerOffIcc(int vcc) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // The reply is only logged. The caller learns nothing about whether power-off succeeded,
        // and vcc goes to the reader unchanged.
        String result = icCardReader.powerOffIcc(vcc);
        AppLogger.i(TAG, result);
    }

    //发送APDU指令
    public Result1LLVar sendApdu(int workMode, byte[] command, int length) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // length is passed next to command unchanged; nothing here compares it with
        // command.length. The whole Result1LLVar parsed from the reply is returned, or null on
        // failure.
        String result = icCardReader.sendApdu(workMode, command, length);
        AppLogger.i(TAG, result);
        Result1LLVar resultSendApduBean = null;
        if(!result.equals("{\"result\":false}")) {
            resultSendApduBean = new Gson().fromJson(result, new TypeToken<Result1LLVar>() {}.getType());
        } else {
            return resultSendApduBean;
        }
        return resultSendApduBean;
    }

    //读取pos信息
    public DeviceInfo getDeviceInfo() {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // DEVICE_INFO is sent with an empty-string parameter, whereas the parameterless GET
        // commands further down pass null.
        String result = mPos.exec(MPos.INSTRUCTION.DEVICE_INFO, "");
        AppLogger.d(TAG, result);
        DeviceInfo deviceInfo = null;
        if(!result.equals("{\"result\":false}")) {
            deviceInfo = new Gson().fromJson(result, new TypeToken<DeviceInfo>() {}.getType());
        } else {
            return deviceInfo;
        }

        return deviceInfo;
    }

    //刷卡检测
    public CheckCardBean checkCard(int transType, int workingKeyIndexTDK, int workingKeyIndexMAK, int delayTime) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Lowers the USB connection's cancel flag whatever IOFlag says, before the swipe command
        // is sent to the magnetic-stripe reader.
        USBConnect.getInstance().setToBeCanceled(false);
        Log.d(TAG, "==>>发送刷卡指令");
        String result = magCardReader.checkCard(transType, workingKeyIndexTDK, workingKeyIndexMAK, delayTime);
        CheckCardBean checkCardBean = null;
        if(!result.equals("{\"result\":false}")) {
            AppLogger.d(TAG, "check card true");
            checkCardBean = new Gson().fromJson(result, new TypeToken<CheckCardBean>() {}.getType());
        } else {
            // On the failure reply the same USB cancel flag is raised again and null is returned;
            // on success the flag stays lowered.
            USBConnect.getInstance().setToBeCanceled(true);
            return checkCardBean;
        }

        return checkCardBean;
    }

    //取消刷卡检测
    public int closeCheckCard(int state) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Goes to the magnetic-stripe reader, the same object checkCard used. Returns the state
        // from the parsed Result, or -1 for the failure reply.
        String result = magCardReader.closeCheckCard(state);
        AppLogger.d(TAG, result);
        int closeCheckCardState = -1;
        if(!result.equals("{\"result\":false}")) {
            closeCheckCardState = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return closeCheckCardState;
        }

        return closeCheckCardState;
    }

    //开始两路服务与emv交易流程
    public byte[] pbocStartOption(StartPbocOptionAttribute startPbocOptionAttribute) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // The attribute bean is serialized with Gson and sent as the START_PBOC_OPTION parameter.
        // The RawResult data of the reply comes back as raw bytes, or an empty array on failure.
        String result = icCardReader.exec(CardReader.INSTRUCTION.START_PBOC_OPTION, new Gson().toJson(startPbocOptionAttribute));
        AppLogger.d(TAG, result);
        byte[] resultState = new byte[0];
        if(!result.equals("{\"result\":false}")) {
            resultState = ((RawResult) new Gson().fromJson(result, new TypeToken<RawResult>() {}.getType())).getData();
        } else {
            return resultState;
        }

        return resultState;
    }

    //开始两路服务与emv交易流程2
    public void pbocStartOptionV2(StartPbocOptionAttribute startPbocOptionAttribute) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        //打开键盘回显
        int result = keybroadEcho(1);
        // If echo cannot be switched on (state other than 0), the PBOC start is never sent.
        if(result != 0) {
            AppLogger.i(TAG, "打开回显失败");
            return;
        }

        // Sent only after echo is confirmed on. The reply is only logged, and the method returns
        // nothing to its caller.
        String temp = icCardReader.exec(CardReader.INSTRUCTION.START_PBOC_OPTION_V2, new Gson().toJson(startPbocOptionAttribute));
        Log.d(TAG, temp);
    }

    //二次授权
    public byte[] pbocSecondAuthorize(byte[] data) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // The raw authorisation bytes are wrapped in a PbocAttribute. The reply is read as
        // PbocResult rather than RawResult, and its data is returned, or an empty array on
        // failure.
        PbocAttribute pbocAttribute = new PbocAttribute(data);
        String result = icCardReader.exec(CardReader.INSTRUCTION.SECOND_AUTHORIZE, new Gson().toJson(pbocAttribute));
        AppLogger.d(TAG, result);
        byte[] resultState = new byte[0];
        if(!result.equals("{\"result\":false}")) {
            resultState = ((PbocResult) new Gson().fromJson(result, new TypeToken<PbocResult>() {}.getType())).getData();
        } else {
            return resultState;
        }

        return resultState;
    }

    //结束两路服务与emv交易流程
    public void pbocEndOption(int terminalStatus) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // terminalStatus is narrowed to one byte, keeping only its low 8 bits: 1 stays 1, while
        // 300 becomes 44. The reply is only logged.
        PbocAttribute pbocAttribute = new PbocAttribute((byte) terminalStatus);
        String result = icCardReader.exec(CardReader.INSTRUCTION.END_PBOC_OPTION, new Gson().toJson(pbocAttribute));
        AppLogger.d(TAG, result);
    }

    //Q标准开始PBOC流程
    public byte[] pbocStartQPBOCOption(PbocQPBOCProcessAttribute pbocQPBOCProcessAttribute) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Same flow as pbocStartOption for the Q standard, except that the reply is read as
        // PbocResult. An empty array means the failure reply.
        String result = icCardReader.exec(CardReader.INSTRUCTION.START_QPBOC_OPTION, new Gson().toJson(pbocQPBOCProcessAttribute));
        AppLogger.d(TAG, result);
        byte[] resultData = new byte[0];
        if(!result.equals("{\"result\":false}")) {
            resultData = ((PbocResult) new Gson().fromJson(result, new TypeToken<PbocResult>() {}.getType())).getData();
        } else {
            return resultData;
        }

        return resultData;
    }

    //Q标准开始PBOC流程
    public byte[] pbocStartQPBOCOptionV2(PbocQPBOCProcessAttributeV2 pbocQPBOCProcessAttributeV2) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        //打开键盘回显
        int result = keybroadEcho(1);
        // Same echo precondition as pbocStartOptionV2. A
        // refused echo returns an empty array without sending the QPBOC start.
        if(result != 0) {
            AppLogger.i(TAG, "打开回显失败");
            return new byte[0];
        }

        // Reached only with echo confirmed on. Unlike the other echo-gated calls, this one parses
        // the PbocResult and returns its data.
        String temp = icCardReader.exec(CardReader.INSTRUCTION.START_QPBOC_OPTIONV2, new Gson().toJson(pbocQPBOCProcessAttributeV2));
        AppLogger.d(TAG, temp);
        byte[] resultData = new byte[0];
        if(!temp.equals("{\"result\":false}")) {
            resultData = ((PbocResult) new Gson().fromJson(temp, new TypeToken<PbocResult>() {}.getType())).getData();
        } else {
            return resultData;
        }

        return resultData;
    }

    //设置公钥
    public Result1LLVar pbocSetPublicKey(int publicKeyCount, byte[] data) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // The count is narrowed to a byte: 1 to 127 pass as they are, and larger counts wrap, so
        // 200 is sent as 0xC8 (-56 as a Java byte). data travels beside it in the same
        // PbocAttribute.
        PbocAttribute pbocAttribute = new PbocAttribute((byte) publicKeyCount, data);
        String result = icCardReader.exec(CardReader.INSTRUCTION.SET_PUBLIC_KEY, new Gson().toJson(pbocAttribute));
        AppLogger.d(TAG, result);
        Result1LLVar resultData = null;
        if(!result.equals("{\"result\":false}")) {
            resultData = new Gson().fromJson(result, new TypeToken<Result1LLVar>() {}.getType());
        } else {
            return resultData;
        }

        return resultData;
    }

    //设置AID
    public Result1LLVar pbocSetAID(int AIDCount, byte[] data) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Same packing as pbocSetPublicKey, with the AID count narrowed to one byte, and the same
        // null result on the failure reply.
        PbocAttribute pbocAttribute = new PbocAttribute((byte) AIDCount, data);
        String result = icCardReader.exec(CardReader.INSTRUCTION.SET_AID, new Gson().toJson(pbocAttribute));
        AppLogger.d(TAG, result);
        Result1LLVar resultData = null;
        if(!result.equals("{\"result\":false}")) {
            resultData = new Gson().fromJson(result, new TypeToken<Result1LLVar>() {}.getType());
        } else {
            return resultData;
        }

        return resultData;
    }

    //例：设置pos终端(EMV)
    public int pbocSetPosTerminal(byte[] data) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // data is wrapped through the single-argument PbocAttribute constructor, without a count
        // byte. Returns the device state, or -1 on failure.
        PbocAttribute pbocAttribute = new PbocAttribute(data);
        String result = icCardReader.exec(CardReader.INSTRUCTION.SET_ATTRIBUTE, new Gson().toJson(pbocAttribute));
        AppLogger.d(TAG, result);
        int resultState = -1;
        if(!result.equals("{\"result\":false}")) {
            resultState = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return resultState;
        }

        return resultState;
    }

    //si:算法标志； type：密钥类型
    public Result1LLVar dataEncryptionAndDecrypt(int type, int operation, int keyIndex, int si, byte[] encryptionVector, byte[] encryptionData) {

        // All six arguments go into one EncryptionDecrypt bean, in the order shown, which is sent
        // as JSON under ENCRYPTION_DECRYPT. The parsed Result1LLVar is returned, or null on
        // failure.
        EncryptionDecrypt encryptionDecrypt = new EncryptionDecrypt(type, operation, keyIndex, si, encryptionVector, encryptionData);
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        String result = mPos.exec(MPos.INSTRUCTION.ENCRYPTION_DECRYPT, new Gson().toJson(encryptionDecrypt));
        AppLogger.d(TAG, result);
        Result1LLVar encryptionDecryptResult = null;
        if(!result.equals("{\"result\":false}")) {
            encryptionDecryptResult = new Gson().fromJson(result, new TypeToken<Result1LLVar>() {}.getType());
        } else {
            return encryptionDecryptResult;
        }

        return encryptionDecryptResult;
    }

    //获取pos时间
    public DateTime getPosDataAndTime() {
        DateTime dateTime = null;
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // GET_DATETIME takes no parameter, so null is passed. A failure reply returns null instead
        // of a DateTime.
        String result = mPos.exec(MPos.INSTRUCTION.GET_DATETIME, null);
        AppLogger.d(TAG, result);
        if(!result.equals("{\"result\":false}")) {
            dateTime = new Gson().fromJson(result, new TypeToken<DateTime>() {}.getType());
        } else {
            return dateTime;
        }

        return dateTime;
    }

    //24hr yyyyMMddHHmmss
    //设置pos时间
    public void setPosDataAndTime(String date) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // date must hold at least 14 characters. Characters 0 to 7 become the date part and 8 to
        // 13 the time part; for example, the pattern yyyyMMddHHmmss itself splits into yyyyMMdd
        // and HHmmss. A shorter string throws StringIndexOutOfBoundsException, and anything after
        // the fourteenth character is ignored.
        String yyyyMMdd = date.substring(0, 8);
        String HHmmss = date.substring(8, 14);
        AppLogger.e("MposInstructApi", yyyyMMdd + ":" + HHmmss);
        DateTime dateTime = new DateTime(yyyyMMdd, HHmmss);
        // The reply is only logged, so the caller cannot tell whether the clock was set.
        String result = mPos.exec(MPos.INSTRUCTION.SET_DATETIME, new Gson().toJson(dateTime));
        AppLogger.d(TAG, result);
    }

    //复位mpos
    public void resetMPos() {
        // Works on the Bluetooth connection whatever IOFlag says. It raises the cancel flag,
        // writes an empty frame and leaves the flag raised; no RESET_MPOS command is sent.
        BluetoothConnect.getInstance().setToBeCanceled(true);
        BluetoothConnect.getInstance().write(new byte[0]);
    }

    //复位mpos
    public void resetMPosV2() {
        try {
            // Pulses the USB cancel flag: raised, held for 150 ms, then lowered before RESET_MPOS
            // is sent. This touches the USB connection even when IOFlag is 0; only the buffer
            // clear depends on the flag.
            USBConnect.getInstance().setToBeCanceled(true);
            try {
                Thread.sleep(150);
            } catch(InterruptedException e) {
                e.printStackTrace();
            }
            USBConnect.getInstance().setToBeCanceled(false);
            if(IOFlag == 1) {
                USBConnect.getInstance().clearbuffer();
            }
            String temp = mPos.exec(MPos.INSTRUCTION.RESET_MPOS, null);
            AppLogger.e("MposInstructApi", temp);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            // Lowers the flag again even if exec throws, so no later command starts with it
            // raised.
            USBConnect.getInstance().setToBeCanceled(false);
        }
    }

    //更新Pos app及firmware
    public ResultUpdateAppFirmware updatePosAppAndFirmware(int packageType, byte[] data) {
        // Sends one update packet. The path-based overloads use packageType 1, 2 and 3 for the
        // first, middle and last packets. Returns the parsed reply, or null on the failure reply.
        UpdateAppFirmwareBean updateAppFirmwareBean = new UpdateAppFirmwareBean(packageType, data);
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        String result = mPos.exec(MPos.INSTRUCTION.UPDATE_APP_FIRMWARE, new Gson().toJson(updateAppFirmwareBean));
        AppLogger.d(TAG, result);
        ResultUpdateAppFirmware resultUpdateAppFirmware = null;
        if(!result.equals("{\"result\":false}")) {
            resultUpdateAppFirmware = new Gson().fromJson(result, new TypeToken<ResultUpdateAppFirmware>() {}.getType());
        } else {
            return resultUpdateAppFirmware;
        }

        return resultUpdateAppFirmware;
    }

    //更新Pos app及firmware
    public int updatePosAppAndFirmware(final String path, final ProgressListener progress) {
        // Splits the file into 1024-byte packets and sends them in order through the single-packet
        // overload, reporting each step to progress. Returns 0 only when the last packet is
        // answered with state 3 and code 00; every other outcome returns 1, including a size that
        // cannot be read. Files under 9216 bytes (fewer than 10 packets) and names not ending in
        // .bin are not sent, and no progress call is made for them.
        File file = new File(path);
        final UpdateProgress updateProgress = new UpdateProgress();
        FileBean fileBean = new FileBean();
        try {
            fileBean.setFilePath(path);
            fileBean.setFileName(file.getName());
            fileBean.setFileLength(FileOperation.getFileSizes(file));
        } catch(Exception e) {
            e.printStackTrace();
            return 1;
        }

        //分包
        int packageCount = fileBean.getFileLength() / 1024 + 1;
        //更新结果
        int updateResult = 1;

        //包数判断
        if(packageCount >= 10) {
            //判断后缀名
            if(fileBean.getFileName().endsWith(".bin")) {
                // packageCount is length/1024 + 1. A 10000-byte file gives 10 packets, the last
                // holding 10000 - 9*1024 = 784 bytes. A 20480-byte file gives 21 packets and a
                // last packet of 20480 - 20*1024 = 0 bytes. i is a double so that the progress
                // division is not integer division, and it is cast back to int for the packet
                // index.
                for(double i = 1; i <= packageCount; i++) {
                    // Progress is the share of packets reached: packet 3 of 10 gives 30.0, and
                    // packet 10 gives 100.0. It is rounded to two decimals by formatting with
                    // 00.00 and parsing back, and it is set before the packet is sent.
                    double jd = (i / packageCount) * 100;
                    DecimalFormat df = new DecimalFormat("00.00");
                    updateProgress.setProgress(Double.parseDouble(df.format(jd)));
                    AppLogger.d(TAG, "总包数为：" + packageCount);
                    // The first packet uses type 1 and must be answered with respond state 1. A
                    // null reply or any other state reports state 1 and stops with 1.
                    if(i == 1) {    //首包
                        ResultUpdateAppFirmware update = updatePosAppAndFirmware(1, FileOperation.readFileByRandomAccess(fileBean, (int) (i), 1024, 1024));
                        if(update == null) {
                            updateProgress.setState(1);
                            progress.onProgress(updateProgress);
                            return 1;
                        }
                        AppLogger.d(TAG, "第" + (int) i + "包：" + "---响应状态：" + "响应状态：" + update.getRespondState() + "   响应码:" + update.getRespondCode());

                        if(update.getRespondState() != 1) {
                            updateProgress.setState(1);
                            progress.onProgress(updateProgress);
                            return 1;
                        } else if(update.getRespondCode().equals("00")) {
                            updateProgress.setState(0);
                            progress.onProgress(updateProgress);
                        }
                    } else if(i == packageCount) {  //尾包
                        // The last packet carries the remainder, length - (i-1)*1024 bytes; for
                        // the 10000-byte file that is 784. It must be answered with state 3.
                        ResultUpdateAppFirmware update = updatePosAppAndFirmware(3, FileOperation.readFileByRandomAccess(fileBean, (int) (i), (int) (fileBean.getFileLength() - ((i - 1) * 1024)), 1024));
                        if(update == null) {
                            updateProgress.setState(1);
                            progress.onProgress(updateProgress);
                            return 1;
                        }
                        AppLogger.d(TAG, "第" + (int) i + "包：" + "---响应状态：" + update.getRespondState() + "   响应码:" + update.getRespondCode());
                        if(update.getRespondState() != 3) {
                            updateProgress.setState(1);
                            progress.onProgress(updateProgress);
                            return 1;
                        } else if(update.getRespondCode().equals("00")) {
                            updateProgress.setState(0);
                            progress.onProgress(updateProgress);
                            return 0;
                        }
                    } else {    //中间包
                        // Middle packets use type 2, carry 1024 bytes each and must be answered
                        // with state 2; otherwise state 1 is reported and 1 returned.
                        ResultUpdateAppFirmware update = updatePosAppAndFirmware(2, FileOperation.readFileByRandomAccess(fileBean, (int) (i), 1024, 1024));
                        if(update == null) {
                            updateProgress.setState(1);
                            progress.onProgress(updateProgress);
                            return 1;
                        }
                        AppLogger.d(TAG, "第" + (int) i + "包：" + "---响应状态：" + "响应状态：" + update.getRespondState() + "   响应码:" + update.getRespondCode());
                        if(update.getRespondState() != 2) {
                            updateProgress.setState(1);
                            progress.onProgress(updateProgress);
                            return 1;
                        } else if(update.getRespondCode().equals("00")) {
                            updateProgress.setState(0);
                            progress.onProgress(updateProgress);
                        }
                    }
                }
                // Reached only when the last packet's reply had state 3 but a code other than 00.
                return updateResult;
            }
        }
        // Reached without sending anything when the packet count is under 10 or the name lacks the
        // .bin suffix.
        return updateResult;
    }

    /**
     * 升级
     * @param path          要发送的文件的地址
     */
    public int updatePosAppAndFirmware(final String path) {
        // Same packet protocol as the listener overload, without progress reporting. Returns 0
        // only for a last-packet reply with state 3 and code 00, and 1 otherwise. Nothing is sent
        // for files under 9216 bytes or without the .bin suffix.
        File file = new File(path);
        FileBean fileBean = new FileBean();
        try {
            fileBean.setFilePath(path);
            fileBean.setFileName(file.getName());
            fileBean.setFileLength(FileOperation.getFileSizes(file));
        } catch(Exception e) {
            e.printStackTrace();
            return 1;
        }

        //分包
        int packageCount = fileBean.getFileLength() / 1024 + 1;
        //更新结果
        int updateResult = 1;

        //包数判断
        if(packageCount >= 10) {
            //判断后缀名
            if(fileBean.getFileName().endsWith(".bin")) {
                for(double i = 1; i <= packageCount; i++) {
                    AppLogger.d(TAG, "总包数为：" + packageCount);
                    if(i == 1) {    //首包
                        ResultUpdateAppFirmware update = updatePosAppAndFirmware(1, FileOperation.readFileByRandomAccess(fileBean, (int) (i), 1024, 1024));
                        if(update == null) {
                            return 1;
                        }
                        AppLogger.d(TAG, "第" + (int) i + "包：" + "---响应状态：" + "响应状态：" + update.getRespondState() + "   响应码:" + update.getRespondCode());

                        // A wrong state stops the upload with 1. The empty 00 branch and any other
                        // code both just let the loop continue to the next packet.
                        if(update.getRespondState() != 1) {
                            return 1;
                        } else if(update.getRespondCode().equals("00")) {   //继续发下一包
                        }

                    } else if(i == packageCount) {  //尾包
                        // The final packet holds length - (i-1)*1024 bytes. A 12000-byte file
                        // gives 12 packets, and its last carries 12000 - 11*1024 = 736 bytes.
                        ResultUpdateAppFirmware update = updatePosAppAndFirmware(3, FileOperation.readFileByRandomAccess(fileBean, (int) (i), (int) (fileBean.getFileLength() - ((i - 1) * 1024)), 1024));
                        if(update == null) {
                            return 1;
                        }
                        AppLogger.d(TAG, "第" + (int) i + "包：" + "---响应状态：" + update.getRespondState() + "   响应码:" + update.getRespondCode());
                        if(update.getRespondState() != 3) {
                            return 1;
                        } else if(update.getRespondCode().equals("00")) {   //发送成功，发送非最后一包的时候不会走这
                            return 0;
                        }
                    } else {    //中间包
                        ResultUpdateAppFirmware update = updatePosAppAndFirmware(2, FileOperation.readFileByRandomAccess(fileBean, (int) (i), 1024, 1024));
                        if(update == null) {
                            return 1;
                        }
                        AppLogger.d(TAG, "第" + (int) i + "包：" + "---响应状态：" + "响应状态：" + update.getRespondState() + "   响应码:" + update.getRespondCode());
                        if(update.getRespondState() != 2) {
                            return 1;
                        } else if(update.getRespondCode().equals("00")) {   //继续发送下一包
                        }
                    }
                }
                return updateResult;
            }
        }
        return updateResult;
    }

    //打印初始化
    public void printInit() {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // The reply is only logged; nothing is returned and the failure reply is not
        // distinguished.
        String result = printer.printInit();
        AppLogger.d(TAG, result);
    }

    //打印取状态
    public int printGetState() {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Returns the state field of the parsed Result, or -1 when the printer object gives back
        // the failure reply.
        String result = printer.printGetState();
        AppLogger.d(TAG, result);
        int resultState = -1;
        if(!result.equals("{\"result\":false}")) {
            Result result_ = new Gson().fromJson(result, new TypeToken<Result>() {}.getType());
            resultState = result_.getState();
        } else {
            return resultState;
        }

        return resultState;
    }

    //向后走纸
    public void printMovingPaper(int isBlankCutPaper, int gear) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // isBlankCutPaper and gear go to the printer object unchanged. The reply is only logged.
        String result = printer.printMovingPaper(isBlankCutPaper, gear);
        AppLogger.d(TAG, result);
    }

    //向后走纸
    public void printMovingPaperV2(int gear) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }

    }

    //打印内容
    public int printWriteContent(byte[] data, int isBlankCutPaper) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Sends data with the cut option in one call. Returns the device state, or -1 on the
        // failure reply.
        String result = printer.printWriteContent(data, isBlankCutPaper);
        AppLogger.d(TAG, result);
        int resultState = -1;
        if(!result.equals("{\"result\":false}")) {
            Result result_ = new Gson().fromJson(result, new TypeToken<Result>() {}.getType());
            resultState = result_.getState();
        } else {
            return resultState;
        }

        return resultState;
    }

    //设置行间隔
    public int printSetSpacingOfLine(int spacing) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // The spacing value is passed through unchanged. The result is the parsed state, or -1 on
        // failure.
        String result = printer.printSetSpacingOfLine(spacing);
        AppLogger.d(TAG, result);
        int resultState = -1;
        if(!result.equals("{\"result\":false}")) {
            resultState = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return resultState;
        }

        return resultState;
    }

    //设置浓度
    public int printSetConcentration(int isOnTime) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // isOnTime is handed straight to the printer. The parsed state is returned, or -1 on
        // failure.
        String result = printer.printSetConcentration(isOnTime);
        AppLogger.d(TAG, result);
        int resultState = -1;
        if(!result.equals("{\"result\":false}")) {
            resultState = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return resultState;
        }

        return resultState;
    }

    //读取打印机状态及温度
    public int printInfo() {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Only the state field of the printer info reply is returned, or -1 on failure; any other
        // fields the reply carries are dropped here.
        String result = printer.printInfo();
        AppLogger.d(TAG, result);
        int resultState = -1;
        if(!result.equals("{\"result\":false}")) {
            resultState = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return resultState;
        }

        return resultState;
    }

    //获取交易记录数量
    public ResultRecordCount getRecordCount() {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // GET_RECORD_COUNT has no parameter. The parsed count bean is returned, or null on
        // failure.
        String result = mPos.exec(MPos.INSTRUCTION.GET_RECORD_COUNT, null);
        AppLogger.d(TAG, result);
        ResultRecordCount resultRecordCount = null;
        if(!result.equals("{\"result\":false}")) {
            resultRecordCount = new Gson().fromJson(result, new TypeToken<ResultRecordCount>() {}.getType());
        } else {
            return resultRecordCount;
        }

        return resultRecordCount;
    }

    //获取指定交易记录
    public ResultRecord getRecord(int index, GetRecord getRecord) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        String result = "";
        // Index 4 sends the whole GetRecord bean under GET_RECORD. Any other index is sent alone
        // as a bare JSON number under GET_RECORD_EXT, and getRecord is then ignored.
        if(index == 4) {
            result = mPos.exec(MPos.INSTRUCTION.GET_RECORD, new Gson().toJson(getRecord));
        } else {
            result = mPos.exec(MPos.INSTRUCTION.GET_RECORD_EXT, new Gson().toJson(index));
        }
        AppLogger.d(TAG, result);
        ResultRecord resultRecord = null;
        if(!result.equals("{\"result\":false}")) {
            resultRecord = new Gson().fromJson(result, new TypeToken<ResultRecord>() {}.getType());
        } else {
            return resultRecord;
        }

        return resultRecord;
    }

    //写入交易记录
    public int writeRecord(WriteRecord writeRecord) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // The record bean is serialized whole. Returns the device state, or -1 on failure.
        String result = mPos.exec(MPos.INSTRUCTION.WRITE_RECORD, new Gson().toJson(writeRecord));
        AppLogger.d(TAG, result);
        int resultState = -1;
        if(!result.equals("{\"result\":false}")) {
            resultState = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return resultState;
        }

        return resultState;
    }

    //删除指定交易记录
    public int deleteRecord(int recordIndex) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // recordIndex is serialized as a bare JSON number; for example, 3 becomes the parameter
        // string 3.
        String result = mPos.exec(MPos.INSTRUCTION.DELETE_RECORD, new Gson().toJson(recordIndex));
        AppLogger.d(TAG, result);
        int resultState = -1;
        if(!result.equals("{\"result\":false}")) {
            resultState = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return resultState;
        }

        return resultState;
    }

    //删除指定交易记录
    public int deleteRecord(int index, GetRecord getRecord) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        String result = "";
        // Here the choice is the reverse of getRecord's. Index 4 sends the GetRecord bean under
        // DELETE_RECORD_EXT, and other indexes go alone under DELETE_RECORD, just as the
        // one-argument overload does.
        if(index == 4) {
            result = mPos.exec(MPos.INSTRUCTION.DELETE_RECORD_EXT, new Gson().toJson(getRecord));
        } else {
            result = mPos.exec(MPos.INSTRUCTION.DELETE_RECORD, new Gson().toJson(index));
        }
        AppLogger.d(TAG, result);
        int resultState = -1;
        if(!result.equals("{\"result\":false}")) {
            resultState = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return resultState;
        }

        return resultState;
    }

    //LCD命令
    public void onCleanScreen() {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Clearing the screen only logs the reply; the caller gets no status.
        String result = display.exec(Display.INSTRUCTION.CLEAN_SCREEN, null);
        AppLogger.d(TAG, result);
    }

    //获取LCD属性
    public LCDAttribute getScreenAttribute() {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // GET_ATTRIBUTE needs no parameter. Returns the parsed LCDAttribute, or null on failure.
        String result = display.exec(Display.INSTRUCTION.GET_ATTRIBUTE, null);
        AppLogger.d(TAG, result);
        LCDAttribute lcdAttribute = null;
        if(!result.equals("{\"result\":false}")) {
            lcdAttribute = new Gson().fromJson(result, new TypeToken<LCDAttribute>() {}.getType());
        } else {
            return lcdAttribute;
        }

        return lcdAttribute;
    }

    //彩屏专用:显示图片
    public int onShowImage(ImageAttribute imageAttribute) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        String result = display.exec(Display.INSTRUCTION.SHOW_IMAGE, new Gson().toJson(imageAttribute));
        AppLogger.d(TAG, result);
        // The failure reply yields 4 here, not the -1 that the other state-returning methods use.
        int resultState = 4;
        if(!result.equals("{\"result\":false}")) {
            resultState = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return resultState;
        }

        return resultState;
    }

    //多行显示
    public void onShowMultiLine(MultiLineAttributes multiLineAttributes) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // The attribute bean is sent as JSON, and the reply is only logged.
        String result = display.exec(Display.INSTRUCTION.SHOW_MULTI_LINE, new Gson().toJson(multiLineAttributes));
        AppLogger.d(TAG, result);
    }

    //单行显示
    public void onShowSingleLine(LineAttributes lineAttributes) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Same as the multi-line call, for one line; nothing is returned.
        String result = display.exec(Display.INSTRUCTION.SHOW_SINGLE_LINE, new Gson().toJson(lineAttributes));
        AppLogger.d(TAG, result);
    }

    //字符串输入
    public Result1LLVar onAppointInputString(int minLength, int maxLength, int timeout, int inputType) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Blocks until the pin pad answers the string input. The parsed Result1LLVar is returned,
        // or null on failure.
        String result = pin.inputString(minLength, maxLength, timeout, inputType);
        AppLogger.i("MposInstructApi", "结果:" + result);
        Result1LLVar resultVar = null;
        if(!result.equals("{\"result\":false}")) {
            resultVar = new Gson().fromJson(result, new TypeToken<Result1LLVar>() {}.getType());
        } else {
            return resultVar;
        }
        return resultVar;
    }

    //字符串输入
    public void onAppointInputStringV2(int minLength, int maxLength, int timeout, int inputType) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        //打开键盘回显
        int result = keybroadEcho(1);
        // Same echo precondition as pbocStartOptionV2. The string input
        // reply is only logged, not returned.
        if(result != 0) {
            AppLogger.i(TAG, "打开回显失败");
            return;
        }

        // The inputStringV2 call sits inside the log statement, so the command is sent while the
        // log text is built; removing this line would remove the command.
        AppLogger.i(TAG, "结果:" + pin.inputStringV2(minLength, maxLength, timeout, inputType));
    }

    //密码输入
    public ResultInputPIN onAppointInputPIN(int minLength, int maxLength, int isEnableCancel, int timeout, int inputTime, String cardNo) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // The card number is fitted into exactly 20 bytes. A 16-character number fills bytes 0 to
        // 15 and leaves 16 to 19 at 0x00, while a 22-character number keeps only its first 20
        // bytes.
        byte[] temp = new byte[20];
        byte[] temp2 = ByteUtils.string2ASCIIByteArray(cardNo);
        if(temp2.length < 20) {
            System.arraycopy(temp2, 0, temp, 0, temp2.length);
            for(int i = temp2.length; i < 20; i++) {
                temp[i] = 0x00;
            }
        } else {
            System.arraycopy(temp2, 0, temp, 0, 20);
        }

        // The padded 20-byte array goes first, ahead of the length and timing arguments, in the
        // order PIN.inputPIN takes them. Returns the parsed bean, or null on failure.
        String result = pin.inputPIN(temp, minLength, maxLength, isEnableCancel, timeout, inputTime);
        AppLogger.i("MposInstructApi", result);
        ResultInputPIN resultInputPIN = null;
        if(!result.equals("{\"result\":false}")) {
            resultInputPIN = new Gson().fromJson(result, new TypeToken<ResultInputPIN>() {}.getType());
        } else {
            return resultInputPIN;
        }

        return resultInputPIN;
    }

    //密码输入
    public ResultInputPIN onAppointInputPIN(int minLength, int maxLength, int isEnableCancel, int timeout, int inputTime, byte[] cardNo) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // This byte-array variant sends cardNo exactly as given, with no padding or truncation to
        // 20 bytes.
        String result = pin.inputPIN(cardNo, minLength, maxLength, isEnableCancel, timeout, inputTime);
        AppLogger.i("MposInstructApi", result);
        ResultInputPIN resultInputPIN = null;
        if(!result.equals("{\"result\":false}")) {
            resultInputPIN = new Gson().fromJson(result, new TypeToken<ResultInputPIN>() {}.getType());
        } else {
            return resultInputPIN;
        }

        return resultInputPIN;
    }

    //密码输入
    public void onAppointInputPINV2(int minLength, int maxLength, int isEnableCancel, int timeout, int inputTime, byte[] cardNo) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }

        //打开键盘回显
        int temp = keybroadEcho(1);
        // Same echo precondition. The PIN input reply is only logged, so
        // the caller gets nothing back.
        if(temp != 0) {
            AppLogger.i(TAG, "打开回显失败");
            return;
        }

        // As with the string V2 input, inputPINV2 runs inside the log call, so deleting the log
        // line would stop the command being sent.
        AppLogger.i(TAG, pin.inputPINV2(cardNo, minLength, maxLength, isEnableCancel, timeout, inputTime));
    }

    //交易金额输入
    public ResultInputAmount onAppointInputAmount(int timeout, int isEnableCancel, int currencyUnit, int capsState, int clearScreen) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // The five options go to the pin pad in the order shown. Returns the parsed amount, or
        // null on failure.
        String result = pin.inputAmount(timeout, isEnableCancel, currencyUnit, capsState, clearScreen);
        AppLogger.i("MposInstructApi", result);
        ResultInputAmount resultInputAmount = null;
        if(!result.equals("{\"result\":false}")) {
            resultInputAmount = new Gson().fromJson(result, new TypeToken<ResultInputAmount>() {}.getType());
        } else {
            return resultInputAmount;
        }

        return resultInputAmount;
    }

    //MAC计算
    public ResultCalculationMAC calculationMAC(int keyTypeIndex, int workKeyIndex, int encryptionType, byte[] calData) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // The MAC request bean holds the key type, the work key index, the encryption type and the
        // data. The parsed ResultCalculationMAC is returned, or null on failure.
        CalculationMAC calculationMAC = new CalculationMAC(keyTypeIndex, workKeyIndex, encryptionType, calData);
        String result = mPos.exec(MPos.INSTRUCTION.CALCULATION_MAC, new Gson().toJson(calculationMAC));
        AppLogger.d(TAG, result);
        ResultCalculationMAC resultCalculationMAC = null;
        if(!result.equals("{\"result\":false}")) {
            resultCalculationMAC = new Gson().fromJson(result, new TypeToken<ResultCalculationMAC>() {}.getType());
        } else {
            return resultCalculationMAC;
        }

        return resultCalculationMAC;
    }

    //主密钥更新
    public int updateMasterKey(int keyIndex, int keyLength, byte[] keyData) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // keyIndex, keyLength and keyData are wrapped in one MasterKey bean. Returns the device
        // state, or -1 on failure.
        MasterKey masterKey = new MasterKey(keyIndex, keyLength, keyData);
        String result = mPos.exec(MPos.INSTRUCTION.UPDATE_MASTER_KEY, new Gson().toJson(masterKey));
        AppLogger.d(TAG, result);
        int resultState = -1;
        if(!result.equals("{\"result\":false}")) {
            resultState = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return resultState;
        }

        return resultState;
    }

    //工作秘钥更新
    public int updateWorkingKey(int keyIndex, int count, WorkingKeys.WorkingKey[] workingKey) {
        // keyIndex and the key array form the WorkingKeys request. The device state is returned,
        // or -1 on failure.
        WorkingKeys workingKeys = new WorkingKeys(keyIndex, workingKey);
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        String result = mPos.exec(MPos.INSTRUCTION.UPDATE_WORKING_KEY, new Gson().toJson(workingKeys));
        AppLogger.d(TAG, result);
        int resultState = -1;
        if(!result.equals("{\"result\":false}")) {
            resultState = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return resultState;
        }

        return resultState;
    }

    //校验消息认证码
    public int checkMAC(int keyTypeIndex, int workKeyIndex, int encryptionType, byte[] calData, byte[] oringinalMACL, byte[] oringinalMACR) {
        // Both MAC halves are packed with the key and data arguments into one CheckMAC bean.
        // Returns the verification state, or -1 on failure.
        CheckMAC checkMAC = new CheckMAC(keyTypeIndex, workKeyIndex, encryptionType, calData, oringinalMACL, oringinalMACR);
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        String result = mPos.exec(MPos.INSTRUCTION.CHECK_MAC, new Gson().toJson(checkMAC));
        AppLogger.d(TAG, result);
        int resultState = -1;
        if(!result.equals("{\"result\":false}")) {
            resultState = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return resultState;
        }

        return resultState;
    }

    //设置/获取终端公钥证书
    public Result1LLVar setPKCertificate(int mode, byte[] data) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        Result1LLVar resultSetPKCertificate = null;
        // mode 1 reads the certificate and ignores data. mode 0 sends data as a JSON byte array.
        // Any other mode sends nothing and returns null.
        if(mode == 1) {
            String result = mPos.exec(MPos.INSTRUCTION.GET_PK_CERTIFICATE, null);
            AppLogger.d(TAG, result);
            if(!result.equals("{\"result\":false}")) {
                resultSetPKCertificate = new Gson().fromJson(result, new TypeToken<Result1LLVar>() {}.getType());
            } else {
                return resultSetPKCertificate;
            }
        } else if(mode == 0) {
            String result = mPos.exec(MPos.INSTRUCTION.SET_PK_CERTIFICATE, new Gson().toJson(data));
            AppLogger.d(TAG, result);
            if(!result.equals("{\"result\":false}")) {
                resultSetPKCertificate = new Gson().fromJson(result, new TypeToken<Result1LLVar>() {}.getType());
            } else {
                return resultSetPKCertificate;
            }
        }

        return resultSetPKCertificate;
    }

    //设置终端私钥
    public int updatePrivateKey(int fileType, int targetSystem, FileBean file) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // The file's bytes from FileOperation.readFileByByte are wrapped with fileType and
        // targetSystem into a DownloadPKSK bean. Returns the state, or -1 on failure.
        byte[] data = FileOperation.readFileByByte(file);
        DownloadPKSK downloadPKSK = new DownloadPKSK(fileType, targetSystem, data);
        String result = mPos.exec(MPos.INSTRUCTION.DOWNLOAD_PK_SK, new Gson().toJson(downloadPKSK));
        AppLogger.d(TAG, result);
        int resultState = -1;
        if(!result.equals("{\"result\":false}")) {
            resultState = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return resultState;
        }

        return resultState;
    }

    //读取钱箱状态
    public int getCashboxState() {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Returns the cashbox state from the parsed Result, or -1 on the failure reply.
        String result = cashbox.getCashboxState();
        AppLogger.d(TAG, result);
        int state = -1;
        if(!result.equals("{\"result\":false}")) {
            state = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return state;
        }

        return state;
    }

    //打开钱箱
    public int onOpenCasebox() {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Opening the cashbox returns the device state, or -1 on failure.
        String result = cashbox.onOpenCasebox();
        AppLogger.d(TAG, result);
        int state = -1;
        if(!result.equals("{\"result\":false}")) {
            state = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return state;
        }

        return state;
    }

    //下载文件
    public int onDownloadFile(int fileType, String path) {
        // Downloads a file to the terminal: a 30-byte header first, then the content in packets of
        // at most 1024 bytes. Returns the status byte of the last reply that starts with 0x03.
        // Returns -1 when the size cannot be read, the name is too long, any reply is the failure
        // reply, the header reply is not 24 bytes, or the last reply does not start with 0x03.
        File file = new File(path);
        FileBean fileBean = new FileBean();
        try {
            fileBean.setFilePath(path);
            fileBean.setFileName(file.getName());
            // getFileSizes may throw; any exception returns -1 before anything is sent. The size
            // is read a second time just for the log line.
            fileBean.setFileLength(FileOperation.getFileSizes(file));
            AppLogger.e(TAG, "文件大小:" + FileOperation.getFileSizes(file));
        } catch(Exception e) {
            e.printStackTrace();
            return -1;
        }

        // Header layout as filled below: bytes 0 to 3 are 01 00 00 00, byte 4 is 0x25, bytes 5 to
        // 24 hold the name, bytes 25 to 28 the four bytes of int2ByteArray(length), and byte 29
        // the file type. num ends at 30, the array length.
        byte[] temp = new byte[30];//操作码1byte+扩展方式1byte+命名参数1byte+文件属性1byte+文件名[20byte]+文件大小4byte+文件类型1byte
        byte[] fileNames = new byte[20];
        // The name must fit in 20 ASCII bytes. Shorter names are zero-padded by the fresh
        // fileNames array; a 9-character name fills header bytes 5 to 13 and leaves 14 to 24 at
        // zero.
        byte[] array = ByteUtils.string2ASCIIByteArray(fileBean.getFileName());
        byte[] array1 = ByteUtils.int2ByteArray(fileBean.getFileLength());

        if(array.length > 20) {
            // A name over 20 bytes is only logged. Control then skips to the final return of -1
            // without contacting the device.
            AppLogger.d(TAG, "下载的文件名称过长");
        } else {
            System.arraycopy(array, 0, fileNames, 0, array.length);
            temp[0] = 0x01;
            temp[1] = 0x00;
            temp[2] = 0x00;
            temp[3] = 0x00;

            //文件名
            temp[4] = 0x25;
            int num = 5;
            for(int i = 0; i < 20; i++) {
                temp[num] = fileNames[i];
                num++;
            }
            //文件大小
            for(int i = 0; i < 4; i++) {
                temp[num] = array1[i];
                num++;
            }
            //文件类型
            temp[num++] = (byte) fileType;

            // The header is sent as a Gson byte array. Content follows only if the reply's
            // RawResult data is exactly 24 bytes, starts with 0x01 and has 0x01 at index 2. A
            // reply of another length returns -1. A 24-byte reply that fails the 0x01 test skips
            // the content, and is itself checked at the end, where any first byte other than 0x03
            // gives -1.
            String result = mPos.exec(MPos.INSTRUCTION.DOWNLOAD_FILE, new Gson().toJson(temp));
            if(result.equals("{\"result\":false}")) {
                return -1;
            }
            byte[] arrayData = ((RawResult) new Gson().fromJson(result, new TypeToken<RawResult>() {}.getType())).getData();
            AppLogger.d(TAG, "下载开始...............");
            if(arrayData.length == 24) {
                // Files up to 1024 bytes go as one packet marked 0x03 with the fixed bytes 00 01;
                // for example, a 500-byte file becomes a 505-byte packet of 5 leading bytes and
                // then the content. The two length bytes are the first two of
                // int2BCDByteArray(length).
                if(fileBean.getFileLength() <= 1024) {//如果小于1024就没有数据包
                    if(arrayData[0] == 0x01 && arrayData[2] == 0x01) {
                        //组包
                        byte[] isEnd_fileLength_data = new byte[fileBean.getFileLength() + 5];
                        //获得长度
                        byte[] asc2BCD_fileLength = ByteUtils.int2BCDByteArray(fileBean.getFileLength());
                        //获得文件
                        byte[] data = FileOperation.readFileByByte(fileBean);
                        isEnd_fileLength_data[0] = 0x03;
                        isEnd_fileLength_data[1] = 0x00;
                        isEnd_fileLength_data[2] = 0x01;
                        isEnd_fileLength_data[3] = asc2BCD_fileLength[0];
                        isEnd_fileLength_data[4] = asc2BCD_fileLength[1];

                        System.arraycopy(data, 0, isEnd_fileLength_data, 5, fileBean.getFileLength());
                        int j = 5 + fileBean.getFileLength();
                        String value_ = mPos.exec(MPos.INSTRUCTION.DOWNLOAD_FILE, new Gson().toJson(isEnd_fileLength_data));
                        if(value_.equals("{\"result\":false}")) {
                            return -1;
                        }
                        arrayData = ((RawResult) new Gson().fromJson(value_, new TypeToken<RawResult>() {}.getType())).getData();
                    }

                } else {
                    // Larger files: sumPacket = length/1024 + 1. A 3000-byte file gives 3 packets:
                    // two 1029-byte middle packets marked 0x02 and a last packet marked 0x03 with
                    // 3000 - 2*1024 = 952 content bytes. An exact multiple such as 2048 gives 3
                    // packets, the last with 0 content bytes.
                    int sumPacket = fileBean.getFileLength() / 1024 + 1;
                    if(arrayData[0] == 0x01 && arrayData[2] == 0x01) {
                        // Replies to the middle packets are only stored. Unless a reply is the
                        // failure reply, the loop sends every packet whatever they contain, and
                        // only the reply to the last one is examined.
                        for(int s = 1; s <= sumPacket; s++) {
                            if(s == sumPacket) {
                                AppLogger.d(TAG, "下载结束...............");
                                //最后剩余的字节长度
                                int othetLen = fileBean.getFileLength() - (s - 1) * 1024;
                                AppLogger.d(TAG, "最后剩余的长度为：" + othetLen);
                                //组包
                                byte[] isEnd_fileLength_data = new byte[othetLen + 5];
                                //获得长度
                                byte[] asc2BCD_fileLength = ByteUtils.int2BCDByteArray(othetLen);
                                //获得文件
                                byte[] data = FileOperation.readFileByRandomAccess(fileBean, s, othetLen);
                                // Bytes 1 and 2 of each packet carry the packet number s as split
                                // by short2ByteArrayHigh. s is cast to short, which holds packet
                                // numbers up to 32767.
                                byte[] isEnd = ByteUtils.short2ByteArrayHigh((short) s);

                                isEnd_fileLength_data[0] = 0x03;
                                isEnd_fileLength_data[1] = isEnd[0];
                                isEnd_fileLength_data[2] = isEnd[1];
                                isEnd_fileLength_data[3] = asc2BCD_fileLength[0];
                                isEnd_fileLength_data[4] = asc2BCD_fileLength[1];
                                System.arraycopy(data, 0, isEnd_fileLength_data, 5, othetLen);
                                int j = 5 + othetLen;
                                String value_ = mPos.exec(MPos.INSTRUCTION.DOWNLOAD_FILE, new Gson().toJson(isEnd_fileLength_data));
                                if(value_.equals("{\"result\":false}")) {
                                    return -1;
                                }

                                arrayData = ((RawResult) new Gson().fromJson(value_, new TypeToken<RawResult>() {}.getType())).getData();


                            } else {
                                AppLogger.d(TAG, "下载中...............");

                                // Each middle packet is 1029 bytes: the 0x02 marker, two
                                // packet-number bytes, two length bytes from
                                // int2BCDByteArray(1024), and 1024 content bytes.
                                byte[] isEnd_fileLength_data = new byte[1024 + 5];
                                //获得长度
                                byte[] asc2BCD_fileLength = ByteUtils.int2BCDByteArray(1024);
                                //获得文件
                                byte[] data = FileOperation.readFileByRandomAccess(fileBean, s, 1024);
                                byte[] isEnd = ByteUtils.short2ByteArrayHigh((short) s);

                                isEnd_fileLength_data[0] = 0x02;
                                isEnd_fileLength_data[1] = isEnd[0];
                                isEnd_fileLength_data[2] = isEnd[1];
                                isEnd_fileLength_data[3] = asc2BCD_fileLength[0];
                                isEnd_fileLength_data[4] = asc2BCD_fileLength[1];
                                System.arraycopy(data, 0, isEnd_fileLength_data, 5, 1024);

                                String value_ = mPos.exec(MPos.INSTRUCTION.DOWNLOAD_FILE, new Gson().toJson(isEnd_fileLength_data));
                                if(value_.equals("{\"result\":false}")) {
                                    return -1;
                                }
                                arrayData = ((RawResult) new Gson().fromJson(value_, new TypeToken<RawResult>() {}.getType())).getData();
                            }
                        }
                    }
                }

                // Only a final reply whose first byte is 0x03 gives a result. Its byte 3 is
                // returned as the status; 0x00 to 0x04 each get their own log message, and any
                // other value is returned unlogged. Because a Java byte is signed, a status of
                // 0x80 or more comes back negative.
                if(arrayData[0] == 0x03) {
                    if(arrayData[3] == 0x00) {
                        AppLogger.i(TAG, "下载成功");
                    } else if(arrayData[3] == 0x01) {
                        AppLogger.e(TAG, "参数错误");
                    } else if(arrayData[3] == 0x02) {
                        AppLogger.e(TAG, "命令失败");
                    } else if(arrayData[3] == 0x03) {
                        AppLogger.e(TAG, "空间不足");
                    } else if(arrayData[3] == 0x04) {
                        AppLogger.e(TAG, "非法命令序列");
                    }
                    return arrayData[3];
                }
            }
        }
        // Reached when the name is over 20 bytes, when the header reply is not 24 bytes, or when
        // the final reply does not start with 0x03.
        return -1;
    }

    //下载文件
    public int onDownloadFile(int fileType, String path, final ProgressListener listener) {
        // Same header and packet protocol as the overload above, with progress and state pushed to
        // listener. Failure replies return 1 after a state-1 callback. A size error, a long name,
        // a header reply of the wrong length or a final reply not starting with 0x03 still returns
        // -1.
        File file = new File(path);
        //传输进度，返回给回调函数
        UpdateProgress update = new UpdateProgress();
        //转换小数点
        DecimalFormat df = new DecimalFormat("00.00");
        FileBean fileBean = new FileBean();
        try {
            fileBean.setFilePath(path);
            fileBean.setFileName(file.getName());
            fileBean.setFileLength(FileOperation.getFileSizes(file));
            AppLogger.e(TAG, "文件大小:" + FileOperation.getFileSizes(file));
        } catch(Exception e) {
            e.printStackTrace();
            return -1;
        }

        byte[] temp = new byte[30];//操作码1byte+扩展方式1byte+命名参数1byte+文件属性1byte+文件名[20byte]+文件大小4byte+文件类型1byte
        byte[] fileNames = new byte[20];
        byte[] array = ByteUtils.string2ASCIIByteArray(fileBean.getFileName());
        byte[] array1 = ByteUtils.int2ByteArray(fileBean.getFileLength());

        if(array.length > 20) {
            AppLogger.d(TAG, "下载的文件名称过长");
        } else {
            System.arraycopy(array, 0, fileNames, 0, array.length);
            temp[0] = 0x01;
            temp[1] = 0x00;
            temp[2] = 0x00;
            temp[3] = 0x00;

            //文件名
            temp[4] = 0x25;
            int num = 5;
            for(int i = 0; i < 20; i++) {
                temp[num] = fileNames[i];
                num++;
            }
            //文件大小
            for(int i = 0; i < 4; i++) {
                temp[num] = array1[i];
                num++;
            }
            //文件类型
            temp[num++] = (byte) fileType;
            //打印要下载的文件头
            AppLogger.e("downfile", ByteUtils.byteArray2HexStringWithSpace(temp));
            // The header is logged as spaced hex under the tag downfile before it is sent, so the
            // exact frame appears in the log.
            String result = mPos.exec(MPos.INSTRUCTION.DOWNLOAD_FILE, new Gson().toJson(temp));
            // The failure reply to the header is caught here before it reaches Gson.
            if(result.equals("{\"result\":false}")) {
                //下载失败
                update.setState(1);
                listener.onProgress(update);
                return 1;
            }

            //验证pos返回的数据，24个字节。
            byte[] arrayData = ((RawResult) new Gson().fromJson(result, new TypeToken<RawResult>() {}.getType())).getData();
            AppLogger.d(TAG, "下载开始...............");

            if(arrayData.length == 24) {
                if(fileBean.getFileLength() <= 1024) {//如果小于1024就没有数据包
                    // Single-packet path for files up to 1024 bytes. It is built exactly as in the
                    // overload above and makes no progress callback; the listener hears only the
                    // final status step below.
                    if(arrayData[0] == 0x01 && arrayData[2] == 0x01) {
                        //组包
                        byte[] isEnd_fileLength_data = new byte[fileBean.getFileLength() + 5];
                        //获得长度
                        byte[] asc2BCD_fileLength = ByteUtils.int2BCDByteArray(fileBean.getFileLength());
                        //获得文件
                        byte[] data = FileOperation.readFileByByte(fileBean);
                        isEnd_fileLength_data[0] = 0x03;
                        isEnd_fileLength_data[1] = 0x00;
                        isEnd_fileLength_data[2] = 0x01;
                        isEnd_fileLength_data[3] = asc2BCD_fileLength[0];
                        isEnd_fileLength_data[4] = asc2BCD_fileLength[1];

                        System.arraycopy(data, 0, isEnd_fileLength_data, 5, fileBean.getFileLength());
                        int j = 5 + fileBean.getFileLength();
                        //如果少于1024个字节，发送数据,注意此处的打印
                        AppLogger.e("downfile", ByteUtils.byteArray2HexStringWithSpace(isEnd_fileLength_data));
                        String value_ = mPos.exec(MPos.INSTRUCTION.DOWNLOAD_FILE, new Gson().toJson(isEnd_fileLength_data));
                        RawResult rawResult = new Gson().fromJson(value_, new TypeToken<RawResult>() {}.getType());
                        if(value_.equals("{\"result\":false}")) {
                            //下载失败
                            update.setState(1);
                            listener.onProgress(update);
                            return 1;
                        }

                        arrayData = rawResult.getData();
                    }

                } else {
                    //文件总包数
                    int sumPacket = fileBean.getFileLength() / 1024 + 1;
                    //总包数，用于计算进度百分比
                    final double progress = (double) sumPacket;
                    // State 0 is set once here and stays 0 for every packet callback unless a
                    // failure reply sets it to 1.
                    update.setState(0);

                    if(arrayData[0] == 0x01 && arrayData[2] == 0x01) {
                        for(int s = 1; s <= sumPacket; s++) {
                            if(s == sumPacket) {
                                AppLogger.d(TAG, "下载结束...............");
                                //最后剩余的字节长度
                                int othetLen = fileBean.getFileLength() - (s - 1) * 1024;
                                AppLogger.d(TAG, "最后剩余的长度为：" + othetLen);
                                //组包
                                byte[] isEnd_fileLength_data = new byte[othetLen + 5];
                                //获得长度
                                byte[] asc2BCD_fileLength = ByteUtils.int2BCDByteArray(othetLen);
                                //获得文件
                                byte[] data = FileOperation.readFileByRandomAccess(fileBean, s, othetLen);
                                byte[] isEnd = ByteUtils.short2ByteArrayHigh((short) s);

                                isEnd_fileLength_data[0] = 0x03;
                                isEnd_fileLength_data[1] = isEnd[0];
                                isEnd_fileLength_data[2] = isEnd[1];
                                isEnd_fileLength_data[3] = asc2BCD_fileLength[0];
                                isEnd_fileLength_data[4] = asc2BCD_fileLength[1];
                                System.arraycopy(data, 0, isEnd_fileLength_data, 5, othetLen);
                                int j = 5 + othetLen;
                                AppLogger.e("downfile", ByteUtils.byteArray2HexStringWithSpace(isEnd_fileLength_data));
                                String value_ = mPos.exec(MPos.INSTRUCTION.DOWNLOAD_FILE, new Gson().toJson(isEnd_fileLength_data));
                                // Progress is s/sumPacket as a percentage rounded to two decimals;
                                // with 3 packets the values are 33.33, 66.67 and 100.0. It is set
                                // before the failure check, so a failure callback carries the
                                // share reached so far.
                                update.setProgress(Double.parseDouble(df.format((s / progress) * 100)));
                                if(value_.equals("{\"result\":false}")) {
                                    //下载失败
                                    update.setState(1);
                                    listener.onProgress(update);
                                    return 1;
                                } else {
                                    listener.onProgress(update);
                                }
                                arrayData = ((RawResult) new Gson().fromJson(value_, new TypeToken<RawResult>() {}.getType())).getData();
                            } else {
                                AppLogger.d(TAG, "下载中...............");

                                byte[] isEnd_fileLength_data = new byte[1024 + 5];
                                //获得长度
                                byte[] asc2BCD_fileLength = ByteUtils.int2BCDByteArray(1024);
                                //获得文件
                                byte[] data = FileOperation.readFileByRandomAccess(fileBean, s, 1024);
                                byte[] isEnd = ByteUtils.short2ByteArrayHigh((short) s);

                                isEnd_fileLength_data[0] = 0x02;
                                isEnd_fileLength_data[1] = isEnd[0];
                                isEnd_fileLength_data[2] = isEnd[1];
                                isEnd_fileLength_data[3] = asc2BCD_fileLength[0];
                                isEnd_fileLength_data[4] = asc2BCD_fileLength[1];
                                System.arraycopy(data, 0, isEnd_fileLength_data, 5, 1024);
                                AppLogger.e("downfile", ByteUtils.byteArray2HexStringWithSpace(isEnd_fileLength_data));
                                String value_ = mPos.exec(MPos.INSTRUCTION.DOWNLOAD_FILE, new Gson().toJson(isEnd_fileLength_data));

                                // Each middle packet triggers one callback after its reply, so a
                                // 3-packet file reports 33.33 and 66.67 before the last packet's
                                // 100.0.
                                update.setProgress(Double.parseDouble(df.format((s / progress) * 100)));
                                if(value_.equals("{\"result\":false}")) {
                                    //下载失败
                                    update.setState(1);
                                    listener.onProgress(update);
                                    return 1;
                                } else {
                                    listener.onProgress(update);
                                }
                                arrayData = ((RawResult) new Gson().fromJson(value_, new TypeToken<RawResult>() {}.getType())).getData();
                            }
                        }
                    }
                }

                // A 0x03 final reply sets state 0 for status 0x00 and state 1 for 0x01 to 0x04.
                // Any other status leaves the state as it was, which is 0 after the multi-packet
                // loop. The listener is then notified once more, and byte 3 is returned.
                if(arrayData[0] == 0x03) {
                    if(arrayData[3] == 0x00) {
                        update.setState(0);
                        AppLogger.i(TAG, "下载成功");
                    } else if(arrayData[3] == 0x01) {
                        update.setState(1);
                        AppLogger.e(TAG, "参数错误");
                    } else if(arrayData[3] == 0x02) {
                        update.setState(1);
                        AppLogger.e(TAG, "命令失败");
                    } else if(arrayData[3] == 0x03) {
                        update.setState(1);
                        AppLogger.e(TAG, "空间不足");
                    } else if(arrayData[3] == 0x04) {
                        update.setState(1);
                        AppLogger.e(TAG, "非法命令序列");
                    }
                    listener.onProgress(update);
                    return arrayData[3];
                }
            }
        }
        // Returned with no listener call when the name is too long, the header reply is not 24
        // bytes, or the final reply does not start with 0x03.
        return -1;
    }

    //蜂鸣测试
    public void buzzerTest(int isEnable, int duration, int frequency, int number) {
        // The four beep settings are bundled into a BeepParam. The reply is only logged.
        BeepParam beepParam = new BeepParam(isEnable, duration, frequency, number);
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        String result = mPos.exec(MPos.INSTRUCTION.BEEP, new Gson().toJson(beepParam));
        AppLogger.d(TAG, result);
    }

    //IC卡设备初始化
    public int impowerCard(int driverTime, int workKeyaIndex, int baudRateAdjustSelect, byte[] waitResetTime, byte[] waitCardTime) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Initialises the IC reader with the timing and baud settings. Returns the state, or -1 on
        // failure.
        String result = icCardReader.impowerCard(driverTime, workKeyaIndex, baudRateAdjustSelect, waitResetTime, waitCardTime);
        Log.i(TAG, result);
        int state = -1;
        if(!result.equals("{\"result\":false}")) {
            state = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return state;
        }

        return state;
    }

    //读取数据
    public Result1LLVar readCardData(int workKeyaIndex, int address, int len) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Reads len bytes from address through the IC reader. Returns the Result1LLVar, or null on
        // failure.
        String result = icCardReader.readCardData(workKeyaIndex, address, len);
        Log.i(TAG, result);
        Result1LLVar resultData = null;
        if(!result.equals("{\"result\":false}")) {
            resultData = new Gson().fromJson(result, new TypeToken<Result1LLVar>() {}.getType());
        } else {
            return resultData;
        }

        return resultData;
    }

    //写入数据
    public int writeCardData(int workKeyIndex, int address, byte[] data) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // data is written at address on the IC reader. The device state is returned, or -1 on
        // failure.
        String result = icCardReader.writeCardData(workKeyIndex, address, data);
        Log.i(TAG, result);
        int state = -1;
        if(!result.equals("{\"result\":false}")) {
            state = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return state;
        }

        return state;
    }

    //修改密码
    public int updateCardPassword(int workKeyIndex, byte[] password, byte[] changePassword) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Passes the old and new password arrays unchanged. Returns the state, or -1 on failure.
        String result = icCardReader.updateCardPassword(workKeyIndex, password, changePassword);
        Log.i(TAG, result);
        int state = -1;
        if(!result.equals("{\"result\":false}")) {
            state = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {

            return state;
        }

        return state;
    }

    //LED灯
    public int setLED(SetLEDBean setLEDBean) {
        // Unlike most methods here, this one does not clear the USB buffer before sending. Returns
        // the state, or -1 on failure.
        String result = mPos.exec(MPos.INSTRUCTION.SET_LED, new Gson().toJson(setLEDBean));
        AppLogger.i(TAG, result);
        int state = -1;
        if(!result.equals("{\"result\":false}")) {
            state = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return state;
        }

        return state;
    }

    //专门用于IC$M1卡上电
    public PowerOnResult powerOnV2(int workMode, int vcc, byte[] time) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Sends time as given, without the decimal-to-hex packing powerOnIcc applies. Returns the
        // PowerOnResult, or null on failure.
        String result = icCardReader.powerOnIccV2(workMode, vcc, time);
        Log.e(TAG, result);
        PowerOnResult powerOnResult = null;
        if(!result.equals("{\"result\":false}")) {
            powerOnResult = new Gson().fromJson(result, new TypeToken<PowerOnResult>() {}.getType());
        } else {
            return powerOnResult;
        }

        return powerOnResult;
    }


    //测试
    public byte[] test(byte[] ins, byte[] message) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        //将传入的ins转换成字符串
        String temp = ByteUtils.asciiByteArray2String(ins);
        AppLogger.i(TAG, "ins:" + temp);
        String result = "";
        byte[] resultBytes = new byte[0];
        // For e103 the same command is repeated up to 500 times while the first data byte of the
        // reply is 0x05 or 0x06. A failure reply leaves var unchanged but still uses up one of the
        // 500 tries.
        if(temp.equals("e103")) {
            AppLogger.d(TAG, "e103");
            byte[] var = new byte[0];
            for(int i = 0; i < 500; i++) {
                result = icCardReader.test(ins, message);
                AppLogger.d(TAG, result);
                if(!result.equals("{\"result\":false}")) {
                    var = ((RawResult) new Gson().fromJson(result, new TypeToken<RawResult>() {}.getType())).getData();
                    AppLogger.d(TAG, "state:" + var[0]);
                    // Any first byte other than 0x05 or 0x06 ends the polling at once, and that
                    // reply's data is returned.
                    if(var[0] == 0x05 || var[0] == 0x06) {
                        //继续轮询
                    } else {
                        AppLogger.e(TAG, "break");
                        break;
                    }

                }
            }
            // Returns the last non-failure data. If every try gave the failure reply, this is the
            // empty array.
            resultBytes = var;
        } else {
            result = icCardReader.test(ins, message);
            AppLogger.d(TAG, result);
            if(!result.equals("{\"result\":false}")) {
                resultBytes = ((RawResult) new Gson().fromJson(result, new TypeToken<RawResult>() {}.getType())).getData();
            } else {
                return resultBytes;
            }
        }

        return resultBytes;
    }

    //设置data encrept key
    public int setTDK(String tdkSize) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // tdkSize is passed as the raw parameter string, not serialized through Gson. Returns the
        // state, or -1 on failure.
        String result = mPos.exec(MPos.INSTRUCTION.SET_TDK, tdkSize);
        AppLogger.i(TAG, result);
        int state = -1;
        if(!result.equals("{\"result\":false}")) {
            state = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return state;
        }

        return state;
    }

    //获取data encrept key
    public String getTDK() {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        String result = mPos.exec(MPos.INSTRUCTION.GET_TDK, null);
        String tdk = null;
        if(!result.equals("{\"result\":false}")) {
            // The reply is parsed and re-serialized, then reopened as a map so that var can be
            // read as a list of numbers. DoubleList2ByteArray turns the list back into bytes, and
            // byteArray2HexString renders them. null means the failure reply.
            Result1LLVar resultEncryptor = (new Gson()).fromJson(result, Result1LLVar.class);
            String json = new Gson().toJson(resultEncryptor);
            ArrayList list = (ArrayList) JsonUtil.json2HashMap(json).get("var");
            byte[] bytes = ByteUtils.DoubleList2ByteArray(list);
            tdk = ByteUtils.byteArray2HexString(bytes);
        } else {
            return tdk;
        }

        return tdk;
    }

    /**
     * Replaces the single callback target that onReceive dispatches to; only one listener is held
     * at a time.
     */
    public void setListener(MposInstructListener listener) {
        this.listener = listener;
    }

    @Override
    public String onReceive(String data) {
        AppLogger.d(TAG, "接收到：" + data);
        byte[] ins = new byte[0];
        byte[] message = new byte[0];
        String insAscii = "";
        if(!data.equals("{\"result\":false}")) {
            // The frame is a BytePair: first holds the instruction bytes, whose hex form is logged
            // and returned, and second holds the payload passed to the listener.
            BytePair bytePair = new Gson().fromJson(data, new TypeToken<BytePair>() {}.getType());
            ins = bytePair.getFirst();
            insAscii = ByteUtils.byteArray2HexString(ins);
            AppLogger.d(TAG, "ins:" + insAscii);
            message = bytePair.getSecond();
            // Dispatch uses the first two instruction bytes; any pair not listed is ignored and
            // only its hex is returned. 0xB1, 0xD1, 0xD2 and 0xD0 exceed 127, so they need the
            // (byte) cast to match the signed values. 0x1C and the second bytes under it fit
            // without a cast.
            switch(ins[0]) {
                case (byte) 0xB1:
                    switch(ins[1]) {
                        // Key callback and key echo share onInputData and are told apart by its
                        // second argument, 1 and 0.
                        case (byte) 0xD1:   //按键回调
                            listener.onInputData(message, 1);
                            break;
                        case (byte) 0xD2:   //按键回显
                            listener.onInputData(message, 0);
                            break;
                        case (byte) 0xD0:   //密码输入
                            // Two different pairs, B1 D0 and 1C 0E, both end in onPinPress with
                            // their payload.
                            listener.onPinPress(message);
                            break;
                    }
                    break;
                case 0x1C:
                    switch(ins[1]) {
                        case 0x05:
                            // The PBOC and QPBOC data pairs pass their payload straight through
                            // with no parsing here.
                            listener.onPBOCData(message);
                            break;
                        case 0x08:
                            listener.onQPBOCData(message);
                            break;
                        case 0x0b:  //选择多个应用程序中的一个
                            listener.onSelApp(message);
                            break;
                        case 0x0d:  //确认持卡人帐号
                            listener.onConfirmCardNo(message);
                            break;
                        case 0x0e:  //核对持卡人pin
                            listener.onPinPress(message);
                            break;
                        case 0x0f:  //进行发卡行公钥
                            listener.onCertVerify(message);
                            break;
                    }
                    break;
            }
        }
        // The hex of ins, or an empty string when data was the failure reply.
        return insAscii;
    }

    //M1卡验证
    public int m1Authority(M1CardBean m1CardBean) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // The M1 bean is serialized whole for authentication. Returns the state, or -1 on failure.
        String result = icCardReader.exec(CardReader.INSTRUCTION.M1_AUTHORITY, new Gson().toJson(m1CardBean));
        Log.e(TAG, result);
        int state = -1;
        if(!result.equals("{\"result\":false}")) {
            state = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return state;
        }

        return state;
    }

    //M1卡读块
    public Result1LLVar m1ReadBlock(M1CardBean m1CardBean) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Block reads return the Result1LLVar holding the data, or null on failure.
        String result = icCardReader.exec(CardReader.INSTRUCTION.M1_READBLOCK, new Gson().toJson(m1CardBean));
        Log.e(TAG, result);
        Result1LLVar resultData = null;
        if(!result.equals("{\"result\":false}")) {
            resultData = (new Gson().fromJson(result, new TypeToken<Result1LLVar>() {}.getType()));
        } else {
            return resultData;
        }

        return resultData;
    }

    //M1卡写块
    public int m1WriteBlock(M1CardBean m1CardBean) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Writes use the same bean type as reads. Returns the state, or -1 on failure.
        String result = icCardReader.exec(CardReader.INSTRUCTION.M1_WRITEBLOCK, new Gson().toJson(m1CardBean));
        Log.e(TAG, result);
        int state = -1;
        if(!result.equals("{\"result\":false}")) {
            state = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return state;
        }

        return state;
    }

    //M1卡块操作(增加、减少)
    public int m1OperateBlock(M1CardBean m1CardBean) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Increase or decrease runs as one M1_OPERATION command. Returns the state, or -1 on
        // failure.
        String result = icCardReader.exec(CardReader.INSTRUCTION.M1_OPERATION, new Gson().toJson(m1CardBean));
        Log.e(TAG, result);
        int state = -1;
        if(!result.equals("{\"result\":false}")) {
            state = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return state;
        }

        return state;
    }

    //加载加密秘钥
    public int loadEncryptMKey(MasterKey masterKey) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Unlike updateMasterKey, the caller builds the MasterKey bean here. Returns the state, or
        // -1 on failure.
        String result = mPos.exec(MPos.INSTRUCTION.LOADENCRYPTMKEY, new Gson().toJson(masterKey));
        Log.e(TAG, result);
        int state = -1;
        if(!result.equals("{\"result\":false}")) {
            state = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return state;
        }

        return state;
    }

    //pin输入密文显示
    public int ppDispText(PinPadShowTextBean bean) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Sent through the PIN device, not the display. Returns the state, or -1 on failure.
        String result = pin.exec(PIN.INSTRUCTION.PPDISPTEXT, new Gson().toJson(bean));
        Log.e(TAG, result);
        int state = -1;
        if(!result.equals("{\"result\":false}")) {
            state = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return state;
        }

        return state;
    }

    //清pin屏显
    public int ppScrClr() {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // PPSCRCLR takes no parameter. Returns the state, or -1 on failure.
        String result = pin.exec(PIN.INSTRUCTION.PPSCRCLR, null);
        Log.e(TAG, result);
        int state = -1;
        if(!result.equals("{\"result\":false}")) {
            state = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return state;
        }

        return state;
    }

    //设置支持密码最短与最长位数
    public void setSupportPinLen(byte[] pinLenLimit) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // The length limits go as a JSON byte array. The reply is only logged.
        String result = pin.exec(PIN.INSTRUCTION.SETSUPPORTPINLEN, new Gson().toJson(pinLenLimit));
        Log.e(TAG, result);
    }

    //设置外置密码键盘
    public int ppSetExOrIn(PinExOrInBean bean) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Returns the state from the PIN device, or -1 on failure.
        String result = pin.exec(PIN.INSTRUCTION.PPSETEXORIN, new Gson().toJson(bean));
        Log.e(TAG, result);
        int state = -1;
        if(!result.equals("{\"result\":false}")) {
            state = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return state;
        }

        return state;
    }

    //使用tms加解密
    public byte[] desByTmsKey(EncryptionDecrypt encryptionDecrypt) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Runs through the PIN device, not mPos as dataEncryptionAndDecrypt does.
        String result = pin.exec(PIN.INSTRUCTION.DESBYTMSKEY, new Gson().toJson(encryptionDecrypt));
        Log.e(TAG, result);
        byte[] data = new byte[0];
        if(!result.equals("{\"result\":false}")) {
            Result1LLVar resultVar = (new Gson().fromJson(result, new TypeToken<Result1LLVar>() {}.getType()));
            // Data is returned only when the reply state is 0. A non-zero state and the failure
            // reply both give an empty array.
            if(resultVar.getState() == 0) {
                data = resultVar.getVar();
                return data;
            }
        }
        return data;
    }

    //tlv操作
    public int setTlv(byte[] bytes) {
        String result = "";
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }

        result = icCardReader.exec(CardReader.INSTRUCTION.SETTLV, new Gson().toJson(bytes));
        Log.e(TAG, result);
        int state = -1;
        if(!result.equals("{\"result\":false}")) {
            // The whole reply is parsed as a bare Integer rather than a Result bean, so this works
            // only if the reader answers with a plain number.
            state = (Integer) new Gson().fromJson(result, new TypeToken<Integer>() {}.getType());
        } else {
            return state;
        }
        return state;
    }

    //清除日志
    public void clearLog() {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // CLEARLOG takes no parameter. The reply is only logged.
        String result = icCardReader.exec(CardReader.INSTRUCTION.CLEARLOG, null);
        Log.e(TAG, result);
    }

    //获取PBOC部分记录
    public Result1LLVar getPbocData(byte[] bytes) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // The requested tags go as a JSON byte array. Returns the Result1LLVar, or null on
        // failure.
        String result = icCardReader.exec(CardReader.INSTRUCTION.GETPBOCDATA, new Gson().toJson(bytes));
        Log.e(TAG, result);
        Result1LLVar resultData = null;
        if(!result.equals("{\"result\":false}")) {
            resultData = new Gson().fromJson(result, new TypeToken<Result1LLVar>() {}.getType());
        } else {
            return resultData;
        }

        return resultData;
    }

    //设置确认卡号回送
    public void onConfirmCardNoResponse(int state) {
        // This and the next three responses skip the USB buffer clear and only log the reply. The
        // state is sent as a bare JSON number.
        String result = icCardReader.exec(CardReader.INSTRUCTION.ON_CONFIRM_CARDNO_RESPONSE, new Gson().toJson(state));
        Log.e(TAG, result);
    }

    //选择应用回送
    public void onSelAppResponse(int index) {
        // The chosen application index is sent as a bare JSON number.
        String result = icCardReader.exec(CardReader.INSTRUCTION.ON_SEL_APP_RESPONSE, new Gson().toJson(index));
        Log.e(TAG, result);
    }

    //回送core端是否进行发卡行认证
    public void onSetCertVerifyResponse(int state) {
        // The certificate-verify decision is sent as a bare JSON number, as in
        // onConfirmCardNoResponse.
        String result = icCardReader.exec(CardReader.INSTRUCTION.ON_SET_CERTVERIFY_RESPONSE, new Gson().toJson(state));
        Log.e(TAG, result);
    }

    //确认内置密码键盘输入
    public void onConfirmInputPin() {
        // Sends ON_CONFIRM_INPUT_PIN with no parameter.
        String result = icCardReader.exec(CardReader.INSTRUCTION.ON_CONFIRM_INPUT_PIN, null);
        Log.e(TAG, result);
    }

    //外置密码键盘在位状态检测
    public Result1Var getExternalPPState() {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Returns the external pin-pad state as Result1Var, or null on failure.
        String result = pin.exec(PIN.INSTRUCTION.GETEXTERNALPINPADSTATE, null);
        Log.e(TAG, result);
        Result1Var resultData = null;
        if(!result.equals("{\"result\":false}")) {
            resultData = new Gson().fromJson(result, new TypeToken<Result1Var>() {}.getType());
        } else {
            return resultData;
        }

        return resultData;
    }


    //打开键盘回显
    public int keybroadEcho(int mode) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // The mode is sent as a bare JSON number. The echo-gated V2 methods call this with 1 and
        // treat only a returned 0 as success, so -1 from the failure reply also stops them.
        String result = pin.exec(PIN.INSTRUCTION.KEYBROADECHO, new Gson().toJson(mode));
        Log.e(TAG, result);
        int state = -1;
        if(!result.equals("{\"result\":false}")) {
            Result result_ = new Gson().fromJson(result, new TypeToken<Result>() {}.getType());
            state = result_.getState();
        } else {
            return state;
        }

        return state;
    }


    //设置串口波特率
    public void setBaudrate(BaudrateBean baudrateBean) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // The baud settings bean is serialized whole. The reply is only logged, so the caller
        // cannot tell whether the rate changed.
        String result = mPos.exec(MPos.INSTRUCTION.SETBAUDRATE, new Gson().toJson(baudrateBean));
        Log.e(TAG, result);
    }

    //串口写事件
    public void writeSerialPort(byte[] data) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // The bytes go as a JSON byte array. The reply is only logged.
        String result = mPos.exec(MPos.INSTRUCTION.WRITESERIALPORT, new Gson().toJson(data));
        Log.e(TAG, result);
    }

    //串口读事件
    public Result1LLVar readSerialPort(int timeout, int dataLen) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // Packs the two arguments into a two-element JSON array, timeout first; for example, 3000
        // and 16 become [3000,16]. Returns the data, or null on failure.
        int[] data = {timeout, dataLen};
        String result = mPos.exec(MPos.INSTRUCTION.READSERIALPORT, new Gson().toJson(data));
        Log.e(TAG, result);
        Result1LLVar resultData = null;
        if(!result.equals("{\"result\":false}")) {
            resultData = new Gson().fromJson(result, new TypeToken<Result1LLVar>() {}.getType());
        } else {
            return resultData;
        }

        return resultData;
    }

    //清串口缓存
    public void clearSerialPortBuffer() {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        // CLEARSERIALPORTBUFFER clears the terminal's serial buffer, separate from the USB clear
        // above it. The reply is only logged.
        String result = mPos.exec(MPos.INSTRUCTION.CLEARSERIALPORTBUFFER, null);
        Log.e(TAG, result);
    }

    //设置设备参数
    public int setDeviceParam(byte[] data) {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }

        // The bytes are wrapped in a DeviceParam before sending. Returns the state, or -1 on
        // failure.
        DeviceParam attr = new DeviceParam(data);
        String result = mPos.exec(MPos.INSTRUCTION.SET_DEVICEPARAMETER, new Gson().toJson(attr));
        AppLogger.i(TAG, result);
        int resultState = -1;
        if(!result.equals("{\"result\":false}")) {
            resultState = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return resultState;
        }

        return resultState;
    }

    //读取设备参数
    public byte[] getDeviceParam() {
        if(IOFlag == 1) {
            USBConnect.getInstance().clearbuffer();
        }
        String result = mPos.exec(MPos.INSTRUCTION.GET_DEVICEPARAMETER, null);
        AppLogger.d(TAG, result);
        byte[] resultState = new byte[0];
        if(!result.equals("{\"result\":false}")) {
            // Only the tlv field of the parsed DeviceParam is returned; failure gives an empty
            // array.
            DeviceParam attr = new Gson().fromJson(result, new TypeToken<DeviceParam>() {}.getType());
            resultState = attr.getTlv();
        } else {
            return resultState;
        }

        return resultState;
    }

    //设置默认值显示
    public int setDefaultDisplay(String data) {
        // No USB buffer clear here, and data is passed as the raw parameter string. Returns the
        // state, or -1 on failure.
        String result = mPos.exec(MPos.INSTRUCTION.SET_DEFAULT_DISPLAY, data);
        AppLogger.d(TAG, result);
        int resultState = -1;
        if(!result.equals("{\"result\":false}")) {
            resultState = ((Result) new Gson().fromJson(result, new TypeToken<Result>() {}.getType())).getState();
        } else {
            return resultState;
        }

        return resultState;
    }
}
