/*
 * Exposes an mPOS terminal, reached over one IoChannel, as a virtual device. hwModuleQuery hands
 * out the terminal's sub-devices, and all of them share that channel. exec turns an INSTRUCTION
 * plus a parameter string into one command round trip. For each instruction it picks an inner
 * CommandSource task, which supplies the request Body and the response formatter; most tasks that
 * take a parameter parse it as JSON with Gson in their constructor. A fresh InstructionExecutor
 * sends the task and returns the formatted reply string. Each task holds only its own parsed
 * parameter and its status texts.
 */
package com.dorvovan.oaf.datahub.device.mpos;

import com.google.gson.Gson;
import com.dorvovan.oaf.datahub.device.VirtualDevice;
import com.dorvovan.oaf.datahub.device.VirtualDeviceType;
import com.dorvovan.oaf.datahub.device.cashbox.CashboxDorvovan;
import com.dorvovan.oaf.datahub.device.display.LCDMposDorvovan;
import com.dorvovan.oaf.datahub.device.paymentmedium.ICCard;
import com.dorvovan.oaf.datahub.device.paymentmedium.MagCard;
import com.dorvovan.oaf.datahub.device.pin.PINMposDorvovan;
import com.dorvovan.oaf.datahub.device.printer.PrinterMposDorvovan;
import com.dorvovan.oaf.datahub.io.CommandSource;
import com.dorvovan.oaf.datahub.io.InstructionExecutor;
import com.dorvovan.oaf.datahub.io.IoChannel;
import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.FixedBody;
import com.dorvovan.oaf.datahub.io.message.JsonConvertible;
import com.dorvovan.oaf.datahub.io.message.LengthPrefixedBody;
import com.dorvovan.oaf.datahub.io.message.RawBody;
import com.dorvovan.oaf.datahub.io.message.RawResult;
import com.dorvovan.oaf.datahub.io.message.Result;
import com.dorvovan.oaf.datahub.io.message.Result0;
import com.dorvovan.oaf.datahub.io.message.Result1LLVar;
import com.dorvovan.oaf.datahub.io.message.SingleByteBody;
import com.dorvovan.oaf.datahub.io.message.TagBody;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.util.AppLogger;
import com.dorvovan.oaf.datahub.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed to type MPOS_XGD. The ioChannel, type and devName fields it assigns are inherited from
 * MPos, not declared here.
 */
public class MPosDorvovan extends MPos {

    private final static String TAG = "MPosDorvovan";
    private final static String DEVNAME = "MPOS_XGD";

    /**
     * The channel is only stored here. Every sub-device from hwModuleQuery and every exec call
     * reuses this one instance, so they all talk over the same link.
     */
    public MPosDorvovan(IoChannel ioChannel) {
        this.ioChannel = ioChannel;
        this.type = VirtualDeviceType.MPOS_XGD;
        this.devName = DEVNAME;
    }

    @Override
    public List<VirtualDevice> hwModuleQuery() {
        // Each call builds new device objects, so two calls return distinct instances that are all
        // bound to this.ioChannel.
        List<VirtualDevice> vdev_list = new ArrayList<>();

        List<String> names = new ArrayList<>();
        names.add("PIN");
        names.add("Printer");
        names.add("Display");
        names.add("MagCard");
        names.add("ICCard");
        names.add("Cashbox");

        // One device is added per name, in list order: PIN, Printer, Display, MagCard, ICCard,
        // Cashbox. A name matching no branch would be skipped silently.
        for (String name : names) {
            if (name.equals("PIN")) {
                vdev_list.add(new PINMposDorvovan(this.ioChannel));
            } else if (name.equals("Printer")) {
                vdev_list.add(new PrinterMposDorvovan(this.ioChannel));
            } else if (name.equals("Display")) {
                vdev_list.add(new LCDMposDorvovan(this.ioChannel));
            } else if (name.equals("MagCard")) {
                AppLogger.i(TAG, "vdev_list add MagCard");
                vdev_list.add(new MagCard(this.ioChannel));
            } else if (name.equals("ICCard")) {
                vdev_list.add(new ICCard(this.ioChannel));
            } else if (name.equals("Cashbox")) {
                vdev_list.add(new CashboxDorvovan(this.ioChannel));
            }
        }
        return vdev_list;
    }

    @Override
    public String exec(INSTRUCTION instruction, String param) {
        // Both start as null, so an instruction that reaches the default branch makes exec return
        // null without touching the channel.
        InstructionExecutor executor = null;
        String result = null;
        switch (instruction) {
            case SET_DATETIME:
                // Every case builds its own InstructionExecutor on the shared channel; no executor
                // outlives a single exec call. The task is constructed as the argument, so any
                // Gson parse failure in its constructor throws before sendCommand runs.
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new SetDatetimeTask(param));
                break;
            case GET_DATETIME:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new GetDatetimeTask());
                break;
            case RESET_MPOS:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new ResetMposTask());
                break;
            case DEVICE_INFO:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new GetDeviceInfoTask());
                break;
            case UPDATE_MASTER_KEY:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new UpdateMasterKeyTask(param));
                break;
            case UPDATE_WORKING_KEY:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new UpdateWorkingKeyTask(param));
                break;
            case ENCRYPTION_DECRYPT:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new EncryptionDecryptTask(param));
                break;
            case CALCULATION_MAC:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new CalculationMacTask(param));
                break;
            case CHECK_MAC:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new CheckMacTask(param));
                break;
            case DOWNLOAD_PK_SK:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new DownloadPkSkTask(param));
                break;
            case SET_PK_CERTIFICATE:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new SetPkCertificateTask(param));
                break;
            case GET_PK_CERTIFICATE:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new GetPkCertificateTask());
                break;
            case GET_RECORD_COUNT:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new GetRecordCountTask());
                break;
            case GET_RECORD_EXT:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new GetRecordExtTask(param));
                break;
            case GET_RECORD:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new GetRecordTask(param));
                break;
            case WRITE_RECORD:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new WriteRecordTask(param));
                break;
            case DELETE_RECORD:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new DeleteRecordTask(param));
                break;
            case BEEP:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new BeepTask(param));
                break;
            case UPDATE_APP_FIRMWARE:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new UpdateAppFirmwareTask(param));
                break;
            case SET_LED:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new SetLedTask(param));
                break;
            case DOWNLOAD_FILE:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new DownloadFileTask(param));
                break;
            case LOADENCRYPTMKEY:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new LoadMasterKeyTask(param));
                break;
            case CALCULATION_MAC_NEW:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new CalculationMacNewTask(param));
                break;
            case SET_TDK:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new SetTdkTask(param));
                break;
            case GET_TDK:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new GetTdkTask());
                break;
            case SETBAUDRATE:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new SetBaudrateTask(param));
                break;

            // Handled inline rather than through a task: the parameter is a JSON array of numbers,
            // e.g. "[1,2,3]", which becomes a three-byte payload.
            case WRITESERIALPORT:
                Gson gson = new Gson();
                byte[] write = gson.fromJson(param, byte[].class);
                executor = new InstructionExecutor(ioChannel);

                // The payload goes into a length-prefixed body. Result0(true) is the same
                // formatter used by BEEP and SETBAUDRATE.
                result = executor.sendCommand(new LengthPrefixedBody(DorvovanMessage.WRITE_SERIAL_PORT, write),
                        new Result0(true));
                break;

            case READSERIALPORT:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new ReadSerialPortTask(param));
                break;

            case CLEARSERIALPORTBUFFER:
                executor = new InstructionExecutor(ioChannel);

                // Sends the bare message code with no payload.
                result = executor.sendCommand(new RawBody(DorvovanMessage.CLEAR_SERIAL_PORT_BUFFER), new Result0(true));
                break;

            case SET_DEVICEPARAMETER:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new SetDeviceParameterTask(param));
                break;

            case GET_DEVICEPARAMETER:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new GetDeviceParameterTask());
                break;

            case DELETE_RECORD_EXT:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new DeleteRecordExtTask(param));
                break;

            case SET_DEFAULT_DISPLAY:
                executor = new InstructionExecutor(ioChannel);
                result = executor.sendCommand(new SetDefaultDisplayTask(param));
                break;

            default:
                break;
        }
        // This is the reply produced by the task's formatter, or null for an unhandled
        // instruction.
        return result;

    }


    /**
     * Sends the TLV bytes built by DeviceParam from the JSON parameter. The reply is read with
     * Result1LLVar and three status texts: normal, parameter error, failure.
     */
    class SetDeviceParameterTask implements CommandSource {

        private DeviceParam deviceParam;
        private final String[] statusMessages = {"正常", "参数错误", "失败"};

        public SetDeviceParameterTask(String param) {
            Gson gson = new Gson();

            // The parameter is parsed once, at construction; getRequest only serialises the object
            // that results.
            deviceParam = gson.fromJson(param, DeviceParam.class);
        }

        @Override
        public Body getRequest() {
            byte[] bytes = deviceParam.getTlv();

            return new FixedBody(DorvovanMessage.SET_DEVICE_PARAMETER, bytes);

        }

        @Override
        public JsonConvertible getResponseFormatter() {

            return new Result1LLVar(statusMessages);
        }
    }


    /**
     * Sends the message code alone; DeviceParamParser receives this task to decode the reply.
     */
    class GetDeviceParameterTask implements CommandSource {

        private GetDeviceParameterTask() {
        }

        @Override
        public Body getRequest() {

            return new RawBody(DorvovanMessage.GET_DEVICE_PARAMETER);

        }

        @Override
        public JsonConvertible getResponseFormatter() {

            return new DeviceParamParser(GetDeviceParameterTask.this);
        }
    }


    /**
     * Keeps the parameter as a raw coordinate string with no JSON parsing. GbTextRequest receives
     * the task and builds the body from it.
     */
    class SetDefaultDisplayTask implements CommandSource{
        String coordinate;
        private final String[] statusMessages={"正常","坐标不存在","其他错误"};

        public SetDefaultDisplayTask(String param) {
            coordinate=param;
        }

        @Override
        public Body getRequest() {
            return new GbTextRequest(SetDefaultDisplayTask.this);
        }

        @Override
        public JsonConvertible getResponseFormatter() {
            return new Result(statusMessages);
        }
    }

    /**
     * Deletes one record by its text tag. The JSON is read into the same GetRecord type that
     * GetRecordTask uses.
     */
    class DeleteRecordExtTask implements CommandSource {

        private GetRecord deleteRecord;
        private final String[] statusMessages = {"删除成功", "操作码不支持", "其他错误", "未定义错误"};

        public DeleteRecordExtTask(String param) {
            Gson gson = new Gson();

            deleteRecord = gson.fromJson(param, GetRecord.class);
        }

        @Override
        public Body getRequest() {
            // tag is sent as a zero-padded 16-byte field
            byte[] b = new byte[16];

            // getBytes uses the platform default charset, so non-ASCII characters take several
            // bytes each and reach the 16-byte limit sooner.
            byte[] bb = deleteRecord.getTag().getBytes();


            // Shorter tags stay zero-padded and longer ones are cut. For example, "LOG01" fills 5
            // bytes followed by 11 zeros, and a 20-byte tag keeps only its first 16.
            System.arraycopy(bb, 0, b, 0, Math.min(16, bb.length));

            // Shares the DELETE_RECORD code with DeleteRecordTask. The two are told apart by body
            // shape: a tag byte 0x04 plus a 16-byte name here, versus a single byte there.
            return new TagBody(DorvovanMessage.DELETE_RECORD, (byte) 0x04, b);

        }

        @Override
        public JsonConvertible getResponseFormatter() {

            return new Result(statusMessages);
        }
    }


    class GetDatetimeTask implements CommandSource {

        private GetDatetimeTask() {
        }

        @Override
        public Body getRequest() {

            // No payload; DateTimeParser receives this task to decode the reply.
            return new RawBody(DorvovanMessage.GET_DATETIME);
        }

        @Override
        public JsonConvertible getResponseFormatter() {

            return new DateTimeParser(GetDatetimeTask.this);
        }
    }


    class ResetMposTask implements CommandSource {
        /**
         * Status texts handed to Result for the reply: success, undefined error.
         */
        final String[] statusMessages = new String[]{"成功", "未定义错误"};

        private ResetMposTask() {
        }

        @Override
        public Body getRequest() {

            // Sends the reset code with no payload.
            return new RawBody(DorvovanMessage.RESET_MPOS);
        }

        @Override
        public JsonConvertible getResponseFormatter() {

            return new Result(statusMessages);
        }
    }


    class GetDeviceInfoTask implements CommandSource {

        private GetDeviceInfoTask() {
        }

        @Override
        public Body getRequest() {

            // No payload; DeviceInfoParser receives this task to decode the reply.
            return new RawBody(DorvovanMessage.DEVICE_INFO);
        }

        @Override
        public JsonConvertible getResponseFormatter() {

            return new DeviceInfoParser(GetDeviceInfoTask.this);

        }
    }


    class UpdateMasterKeyTask implements CommandSource {

        /**
         * Five status texts for Result: updated, algorithm unsupported, key missing, other error,
         * undefined error. UpdateWorkingKeyTask uses the same set.
         */
        private final String[] statusMessages = new String[]{"成功更新", "算法不支持", "密钥不存在", "其他错误", "未定义错误"};
        MasterKey masterKey;


        public UpdateMasterKeyTask(String param) {
            Gson gosn = new Gson();
            // The JSON param is mapped onto MasterKey. OwnerAlgorithmRequest reads this masterKey when
            // the request is built, not here.
            masterKey = gosn.fromJson(param, MasterKey.class);

        }

        @Override
        public Body getRequest() {
            // OwnerAlgorithmRequest receives the whole task and reads masterKey from it, so
            // masterKey is left package-visible rather than private.
            return new OwnerAlgorithmRequest(this);


        }

        @Override
        public JsonConvertible getResponseFormatter() {

            return new Result(statusMessages);

        }
    }


    class UpdateWorkingKeyTask implements CommandSource {

        private final String[] statusMessages = new String[]{"成功更新", "算法不支持", "密钥不存在", "其他错误", "未定义错误"};
        WorkingKeys workingKeys;

        public UpdateWorkingKeyTask(String param) {
            Gson gosn = new Gson();
            // Parsed into WorkingKeys; WorkingKeysRequest receives this task and builds the body
            // from it.
            workingKeys = gosn.fromJson(param, WorkingKeys.class);

        }

        @Override
        public Body getRequest() {
            return new WorkingKeysRequest(this);

        }

        @Override
        public JsonConvertible getResponseFormatter() {

            return new Result(statusMessages);

        }
    }

    class EncryptionDecryptTask implements CommandSource {
        /**
         * Six texts; unlike the key tasks, this set includes a data-length mismatch. The reply is
         * read with Result1LLVar rather than Result.
         */
        private final String[] statusMessages = new String[]{"成功加密", "算法不支持", "密钥不存在", "数据长度不符合", "其他错误", "未定义错误"};
        EncryptionDecrypt encryptionData;


        public EncryptionDecryptTask(String param) {
            Gson gosn = new Gson();
            encryptionData = gosn.fromJson(param, EncryptionDecrypt.class);

        }

        @Override
        public Body getRequest() {
            return new EncryptDataRequest(this);

        }

        @Override
        public JsonConvertible getResponseFormatter() {
            return new Result1LLVar(statusMessages);

        }
    }


    /**
     * Shares its parsed type, status texts and ResultCalculationMAC formatter with
     * CalculationMacNewTask. Only the request builder differs: CalculationMacRequest here,
     * CalculationMacDesRequest there.
     */
    class CalculationMacTask implements CommandSource {

        private final String[] statusMessages = new String[]{"成功生成", "算法不支持", "密钥不存在", "其他错误", "未定义错误"};
        CalculationMAC macData;


        public CalculationMacTask(String param) {
            Gson gosn = new Gson();
            macData = gosn.fromJson(param, CalculationMAC.class);

        }

        @Override
        public Body getRequest() {
            return new CalculationMacRequest(this);

        }

        @Override
        public JsonConvertible getResponseFormatter() {

            return new ResultCalculationMAC(statusMessages);

        }
    }

    /**
     * Reached through CALCULATION_MAC_NEW. Its request comes from CalculationMacDesRequest.
     */
    class CalculationMacNewTask implements CommandSource {

        private final String[] statusMessages = new String[]{"成功生成", "算法不支持", "密钥不存在", "其他错误", "未定义错误"};
        CalculationMAC macData;


        public CalculationMacNewTask(String param) {
            Gson gosn = new Gson();
            macData = gosn.fromJson(param, CalculationMAC.class);

        }

        @Override
        public Body getRequest() {
            return new CalculationMacDesRequest(this);

        }

        @Override
        public JsonConvertible getResponseFormatter() {

            return new ResultCalculationMAC(statusMessages);

        }
    }

    class CheckMacTask implements CommandSource {
        /**
         * Seven status texts, two more than the other key tasks: MAC mismatch and verification
         * failed.
         */
        private final String[] statusMessages = new String[]{"验证正确", "算法不支持", "密钥不存在", "其他错误", "MAC不匹配", "验证不正确", "未定义错误"};
        CheckMAC macCheckData;

        public CheckMacTask(String param) {
            Gson gosn = new Gson();
            macCheckData = gosn.fromJson(param, CheckMAC.class);

        }

        @Override
        public Body getRequest() {
            // CertificateRequest receives this task and builds the verification body from
            // macCheckData.
            return new CertificateRequest(this);

        }

        @Override
        public JsonConvertible getResponseFormatter() {

            return new Result(statusMessages);

        }
    }


    class DownloadPkSkTask implements CommandSource {
        /**
         * The third text describes a key that is too long; the same set is reused by SetTdkTask
         * and GetTdkTask.
         */
        private final String[] statusMessages = new String[]{"成功更新", "算法不支持", "密钥过长", "其他错误", "未定义错误"};
        DownloadPKSK pkSkData;


        public DownloadPkSkTask(String param) {
            Gson gosn = new Gson();
            pkSkData = gosn.fromJson(param, DownloadPKSK.class);

        }

        @Override
        public Body getRequest() {
            return new AlgorithmKeyRequest(this);

        }

        @Override
        public JsonConvertible getResponseFormatter() {

            return new Result(statusMessages);

        }
    }

    class SetPkCertificateTask implements CommandSource {
        private final int certType;
        private final String[] statusMessages;
        private byte[] certData;


        /**
         * The whole certificate field is built once, here, and getRequest reuses it unchanged on
         * every call.
         */
        public SetPkCertificateTask(String param) {
            certType = 0;
            statusMessages = new String[]{"操作成功", "参数错误", "证书验证错误", "其他错误", "未定义错误"};

            Gson gson = new Gson();

            byte[] bytes = gson.fromJson(param, byte[].class);

            int len = bytes.length;

            // Two extra bytes at the front hold the length. For example, a 300-byte certificate
            // gives a 302-byte field, with the certificate at offsets 2 to 301.
            certData = new byte[len + 2];


            // two-byte BCD length prefix followed by the certificate
            byte[] h = ByteUtils.int2BCDByteArray(len);
            certData[0] = h[0];
            certData[1] = h[1];

            System.arraycopy(bytes, 0, certData, 2, len);
        }

        @Override
        public Body getRequest() {

            // Tag 0x00 precedes the length-prefixed certificate.
            return new TagBody(DorvovanMessage.SET_PK_CERTIFICATE, 0x00, certData);
        }

        @Override
        public JsonConvertible getResponseFormatter() {

            return new Result1LLVar(statusMessages);
        }

    }


    class GetPkCertificateTask implements CommandSource {
        private final int certType;
        private final String[] statusMessages;


        /**
         * The certificate read is selected by the single value 1 sent in getRequest, not by the
         * certType field.
         */
        private GetPkCertificateTask() {
            certType = 1;
            statusMessages = new String[]{"操作成功", "参数错误", "证书验证错误", "其他错误", "未定义错误"};
        }

        @Override
        public Body getRequest() {

            // Sends one byte, 1, as the whole payload.
            return new SingleByteBody(DorvovanMessage.GET_PK_CERTIFICATE, 1);
        }

        @Override
        public JsonConvertible getResponseFormatter() {

            return new Result1LLVar(statusMessages);
        }

    }

    class GetRecordCountTask implements CommandSource {

        private GetRecordCountTask() {
        }

        @Override
        public Body getRequest() {


            // No payload; ResultRecordCount decodes the reply without status texts.
            return new RawBody(DorvovanMessage.GET_RECORD_COUNT);
        }

        @Override
        public JsonConvertible getResponseFormatter() {
            return new ResultRecordCount();

        }
    }


    class GetRecordExtTask implements CommandSource {
        private int i;

        public GetRecordExtTask(String param) {
            Gson gson = new Gson();

            // The parameter is a bare JSON number such as "3", which is sent as a single byte
            // under GET_RECORD.
            i = gson.fromJson(param, int.class);

        }

        @Override
        public Body getRequest() {

            // Same message code as GetRecordTask, which sends a 16-byte tag instead. Both read the
            // reply with ResultRecord.
            return new SingleByteBody(DorvovanMessage.GET_RECORD, i);
        }

        @Override
        public JsonConvertible getResponseFormatter() {
            return new ResultRecord();

        }
    }

    class GetRecordTask implements CommandSource {
        private GetRecord getRecord;

        public GetRecordTask(String param) {
            Gson gson = new Gson();

            getRecord = gson.fromJson(param, GetRecord.class);

        }

        @Override
        public Body getRequest() {
            // Builds the same zero-padded, 16-byte-truncated tag field as DeleteRecordExtTask,
            // under the same tag byte 0x04.
            byte[] b = new byte[16];

            byte[] bb = getRecord.getTag().getBytes();

            System.arraycopy(bb, 0, b, 0, Math.min(16, bb.length));

            return new TagBody(DorvovanMessage.GET_RECORD, (byte) 0x04, b);
        }

        @Override
        public JsonConvertible getResponseFormatter() {
            return new ResultRecord();

        }
    }

    class WriteRecordTask implements CommandSource {
        WriteRecord writeRecord;
        /**
         * The third text describes a log over 512 bytes. Nothing here checks the record length
         * before sending, so that limit shows up only through the terminal's status.
         */
        private final String[] statusMessages = new String[]{"写入成功", "存储空间不足", "日志过长(超过512字节)", "其他错误", "未定义错误"};

        public WriteRecordTask(String param) {
            Gson gson = new Gson();
            writeRecord = gson.fromJson(param, WriteRecord.class);


        }

        @Override
        public Body getRequest() {

            // TaggedRecordRequest receives the task and builds the body from writeRecord.
            return new TaggedRecordRequest(this);
        }

        @Override
        public JsonConvertible getResponseFormatter() {
            return new Result(statusMessages);
        }
    }

    class DeleteRecordTask implements CommandSource {
        private int i;
        private final String[] statusMessages = new String[]{"删除成功", "操作码不支持", "其他错误", "未定义错误"};

        public DeleteRecordTask(String param) {
            Gson gson = new Gson();

            // The parameter is a bare JSON number such as "2", sent as one byte.
            // DeleteRecordExtTask deletes by tag under the same code instead.
            i = gson.fromJson(param, int.class);

        }

        @Override
        public Body getRequest() {


            return new SingleByteBody(DorvovanMessage.DELETE_RECORD, i);
        }

        @Override
        public JsonConvertible getResponseFormatter() {

            return new Result(statusMessages);
        }


    }

    class BeepTask implements CommandSource {
        private BeepParam bean;

        public BeepTask(String param) {
            Gson gson = new Gson();

            bean = gson.fromJson(param, BeepParam.class);
        }

        @Override
        public Body getRequest() {

            // Payload layout: bytes[0] is the low byte of the count, bytes[1] and bytes[2] stay
            // zero, bytes[3..4] hold the time and bytes[5..6] the gap, each high byte first.
            byte[] bytes = new byte[7];


            // high byte of the count goes into the tag, low byte into the data
            byte[] b = ByteUtils.short2ByteArrayHigh((short) bean.getBuzzerCount());
            // For example, a count of 300 is 0x012C, so the tag becomes 0x01 and bytes[0] becomes
            // 0x2C; a count of 3 gives tag 0x00 and bytes[0] 0x03. Casting to short means values
            // above 65535 lose their upper bits.
            byte d = b[0];
            bytes[0] = b[1];


            byte[] c = ByteUtils.short2ByteArrayHigh((short) bean.getBuzzerTime());

            bytes[3] = c[0];
            bytes[4] = c[1];

            byte[] dd = ByteUtils.short2ByteArrayHigh((short) bean.getBuzzerGap());
            bytes[5] = dd[0];
            bytes[6] = dd[1];
            return new TagBody(DorvovanMessage.BEEP, d, bytes);
        }

        @Override
        public JsonConvertible getResponseFormatter() {

            return new Result0(true);

        }
    }


    class UpdateAppFirmwareTask implements CommandSource {
        private UpdateAppFirmwareBean bean;

        public UpdateAppFirmwareTask(String param) {
            Gson gson = new Gson();

            bean = gson.fromJson(param, UpdateAppFirmwareBean.class);

        }

        @Override
        public Body getRequest() {
            // Unlike SetPkCertificateTask, the length prefix is rebuilt on every getRequest call
            // from the bean's current content.
            byte[] bytes = bean.getContent();

            int len = bytes.length;

            // The same two-byte BCD prefix layout as the certificate: a 1024-byte chunk becomes
            // 1026 bytes.
            byte[] temps = new byte[len + 2];

            byte[] h = ByteUtils.int2BCDByteArray(len);

            temps[0] = h[0];
            temps[1] = h[1];

            System.arraycopy(bytes, 0, temps, 2, len);
            // The request state becomes the tag byte; the cast keeps only its low 8 bits.
            return new TagBody(DorvovanMessage.UPDATE_APP_FIRMWARE, (byte) bean.getRequestState(), temps);
        }

        @Override
        public JsonConvertible getResponseFormatter() {

            return new ResultUpdateAppFirmware();

        }
    }

    class SetLedTask implements CommandSource {
        private SetLEDBean bean;

        private final String[] statusMessages = new String[]{"成功", "参数错误", "失败"};

        public SetLedTask(String param) {
            Gson gson = new Gson();

            bean = gson.fromJson(param, SetLEDBean.class);

        }

        @Override
        public Body getRequest() {
            // The positional order the payload uses is red, yellow, blue, green. Each cast keeps
            // only the low 8 bits, so 257 is sent as 1.
            byte[] bytes = new byte[4];

            bytes[0] = (byte) bean.getRed();
            bytes[1] = (byte) bean.getYellow();
            bytes[2] = (byte) bean.getBlue();
            bytes[3] = (byte) bean.getGreen();

            return new FixedBody(DorvovanMessage.SET_LED, bytes);
        }

        @Override
        public JsonConvertible getResponseFormatter() {

            return new Result(statusMessages);

        }
    }


    class DownloadFileTask implements CommandSource {
        private byte[] bytes;

        public DownloadFileTask(String param) {
            Gson gson = new Gson();

            // The parameter is a JSON array of byte values, sent unchanged as a fixed body.
            // RawResult handles the reply in place of a status table.
            bytes = gson.fromJson(param, byte[].class);

        }

        @Override
        public Body getRequest() {

            return new FixedBody(DorvovanMessage.DOWNLOAD_FILE, bytes);
        }

        @Override
        public JsonConvertible getResponseFormatter() {

            return new RawResult();

        }
    }


    /**
     * Reached through LOADENCRYPTMKEY. It parses the same MasterKey type as UpdateMasterKeyTask
     * but builds its body with DecryptKeyRequest and reads the reply with a Result that has no
     * status texts.
     */
    class LoadMasterKeyTask implements CommandSource {
        MasterKey masterKey;


        public LoadMasterKeyTask(String param) {
            Gson gosn = new Gson();
            masterKey = gosn.fromJson(param, MasterKey.class);

        }

        @Override
        public Body getRequest() {
            return new DecryptKeyRequest(this);


        }

        @Override
        public JsonConvertible getResponseFormatter() {

            return new Result();

        }
    }


    class GetTdkTask implements CommandSource {
        private final String[] statusMessages = new String[]{"成功更新", "算法不支持", "密钥过长", "其他错误", "未定义错误"};

        private GetTdkTask() {
        }

        @Override
        public Body getRequest() {
            // FlagRequest receives this task to build the body. The reply is read with
            // Result1LLVar.
            return new FlagRequest(this);
        }

        @Override
        public JsonConvertible getResponseFormatter() {

            return new Result1LLVar(statusMessages);
        }

    }


    class SetTdkTask implements CommandSource {
        private final String[] statusMessages = new String[]{"成功更新", "算法不支持", "密钥过长", "其他错误", "未定义错误"};
        String tdkData;

        public SetTdkTask(String param) {
            // Stored as given, with no Gson parsing, so the caller passes the value itself rather
            // than a JSON-encoded string. HexDataRequest reads it from the task.
            tdkData = param;

        }

        @Override
        public Body getRequest() {
            return new HexDataRequest(this);
        }

        @Override
        public JsonConvertible getResponseFormatter() {

            return new Result(statusMessages);
        }

    }


    class SetBaudrateTask implements CommandSource {
        BaudrateBean baudrate;


        public SetBaudrateTask(String param) {
            Gson gosn = new Gson();
            // Parsed into BaudrateBean; SerialConfigRequest receives this task and builds the body
            // from it.
            baudrate = gosn.fromJson(param, BaudrateBean.class);

        }

        @Override
        public Body getRequest() {

            return new SerialConfigRequest(this);


        }

        @Override
        public JsonConvertible getResponseFormatter() {

            return new Result0(true);

        }
    }


    class ReadSerialPortTask implements CommandSource {
        int[] ports;

        public ReadSerialPortTask(String param) {
            Gson gson = new Gson();

            // The parameter is a JSON array of integers such as "[1,2]". CounterRequest receives
            // the task and reads ports from it.
            ports = gson.fromJson(param, int[].class);

        }

        @Override
        public Body getRequest() {

            return new CounterRequest(this);

        }

        @Override
        public JsonConvertible getResponseFormatter() {

            // Built with no status texts, unlike the other Result1LLVar uses in this class.
            return new Result1LLVar();

        }

    }


    class SetDatetimeTask implements CommandSource {
        DateTime dateTime;

        public SetDatetimeTask(String param) {
            Gson gson = new Gson();
            // Parsed into DateTime; DateTimeRequest receives this task and builds the body from
            // it.
            dateTime = gson.fromJson(param, DateTime.class);
        }


        @Override
        public Body getRequest() {
            return new DateTimeRequest(SetDatetimeTask.this);

        }

        @Override
        public JsonConvertible getResponseFormatter() {
            // Unlike GetDatetimeTask, no formatter object is supplied for the reply.
            return null;
        }
    }

}
