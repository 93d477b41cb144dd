/*
 * Drives an IC card reader over the IoChannel given at construction. Each operation builds a fresh
 * InstructionExecutor on that channel. It passes the executor a request built from this reader and
 * the call's arguments, together with a formatter that turns the device reply into the returned
 * String. exec maps INSTRUCTION values to protocol command codes. PBOC steps decode the JSON param
 * with Gson and send TLV bytes, while M1 steps hand over an inner CommandSource that supplies both
 * request and formatter. Calls share no state beyond the fields set in the constructor.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.google.gson.Gson;
import com.dorvovan.oaf.datahub.device.VirtualDeviceType;
import com.dorvovan.oaf.datahub.io.CommandSource;
import com.dorvovan.oaf.datahub.io.InstructionExecutor;
import com.dorvovan.oaf.datahub.io.IoChannel;
import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.JsonConvertible;
import com.dorvovan.oaf.datahub.io.message.LengthPrefixedBody;
import com.dorvovan.oaf.datahub.io.message.LengthPrefixedResult;
import com.dorvovan.oaf.datahub.io.message.RawBody;
import com.dorvovan.oaf.datahub.io.message.RawResult;
import com.dorvovan.oaf.datahub.io.message.Result;
import com.dorvovan.oaf.datahub.io.message.Result0;
import com.dorvovan.oaf.datahub.io.message.Result1LLVar;
import com.dorvovan.oaf.datahub.io.message.SingleByteBody;
import com.dorvovan.oaf.datahub.io.message.TagLengthBody;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;

public class ICCard extends CardReader {
    private final static String TAG = "ICCard";
    private static final String DEVNAME = "IC_CARD";

    /**
     * ioChannel, type and devName are inherited fields. Every operation reads ioChannel when it
     * builds its executor, so the channel passed here carries all traffic of this reader.
     */
    public ICCard(IoChannel ioChannel) {
        this.ioChannel = ioChannel;
        this.type = VirtualDeviceType.IC_CARD;
        this.devName = DEVNAME;
    }

    @Override
    public String powerOnIcc(int slot, int version, byte[] buf) {
        String[] result = {"复位成功", "参数错误", "复位失败或者卡片类型错误", "其他错误"};
        // The reply goes to PowerOnICCardBean, which formats it into JSON text.
        return new InstructionExecutor(ioChannel).sendCommand(new IndexedFourByteCommand(this, slot, version, buf), new PowerOnICCardBean());
    }

    @Override
    public String powerOnIccV2(int timeout, int slot, byte[] voltage) {
        // The V2 formatter gets this reader as well as the reply.
        return new InstructionExecutor(ioChannel).sendCommand(new IndexedArrayCommand(this, timeout, slot, voltage), new PowerOnResultJsonFormatter(this));
    }

    @Override
    public String impowerCard(int mode, int timeoutSeconds, int track2len, byte[] ReqAPDU, byte[] resp) {
        String[] result = {"成功", "其他错误", "参数错误", "超时", "复位失败", "取消操作"};
        // Positions follow the base signature (AtrLen, timeout, len, Atr, Data) under new names.
        // The command takes the two arrays first, then mode, timeout and the third int.
        return new InstructionExecutor(ioChannel).sendCommand(new DualLengthDataCommand(this, ReqAPDU, resp, mode, timeoutSeconds, track2len), new Result(result));
    }

    @Override
    public String readCardData(int filelen, int num, int Data) {
        String[] result = {"成功", "其他错误", "参数错误", "超时", "复位失败", "取消操作"};
        // The base order is (mode, senc, ctimeout), but the command receives the second and third
        // arguments before the first. The extra 2 is passed to Result1LLVar with the status
        // messages.
        return new InstructionExecutor(ioChannel).sendCommand(new TwoValueCommand(this, num, Data, filelen), new Result1LLVar(result, 2));
    }

    @Override
    public String writeCardData(int count, int newDataLen, byte[] newData) {
        String[] result = {"成功", "失败", "相应取消键", "其他错误"};
        // The command is built in reverse order, starting with the data array, then its length,
        // then count.
        return new InstructionExecutor(ioChannel).sendCommand(new LengthDataCommand(this, newData, newDataLen, count), new Result(result));
    }

    @Override
    public String updateCardPassword(int count, byte[] oldData, byte[] newData) {
        String[] result = {"成功", "失败", "相应取消键", "其他错误"};
        // Both the old and new blocks travel in one request, after count.
        return new InstructionExecutor(ioChannel).sendCommand(new TwoBlockCommand(this, count, oldData, newData), new Result1LLVar(result));
    }

    @Override
    public String test(byte[] ReqAPDU, byte[] respData) {
        // The base names these (Atr, ReqAPDU). Here the first array is passed as the request and
        // the second as response data, and the reply comes back unformatted through RawResult.
        return new InstructionExecutor(ioChannel).sendCommand(new PreparedCommand(this, ReqAPDU, respData), new RawResult());
    }

    @Override
    public String powerOffIcc(int Data) {
        // Result0 is given true, and the slot number is sent as the single value of the request.
        return new InstructionExecutor(ioChannel).sendCommand(new SingleByteCommand(this, Data), new Result0(true));
    }

    @Override
    public String sendApdu(int apduLen, byte[] reqApduData, int respApduLen) {
        String[] result = {"通讯正常", "参数错误", "响应取消键", "其他错误"};
        // The response length goes into the command ahead of the request length and data.
        return new InstructionExecutor(ioChannel).sendCommand(new LengthPrefixedCommand(this, respApduLen, apduLen, reqApduData), new Result1LLVar(result));
    }

    @Override
    public String getIccState() {
        // The request carries only this reader, with no caller arguments, and the reply is handed
        // to RawResult.
        return new InstructionExecutor(ioChannel).sendCommand(new ZeroLengthCommand(this), new RawResult());
    }

    @Override
    public String exec(INSTRUCTION instruction, String param) {
        // result stays null for any selector with no case below, such as ON_SET_CAPUBKEY_RESPONSE.
        // Switching on a null instruction throws NullPointerException.
        String result = null;
        switch (instruction) {
            case SET_PUBLIC_KEY:
                PbocAttribute pbocAttribute = new Gson().fromJson(param, PbocAttribute.class);
                String[] map = {"操作成功", "参数错误", "其他错误", "其他错误"};
                // SET_PUBLIC_KEY and SET_AID differ only in command code 1C 01 versus 1C 02. Both
                // send the operation code ahead of the TLV bytes.
                result = new InstructionExecutor(ioChannel).sendCommand(new TagLengthBody(DorvovanMessage.CMD_1C_01, pbocAttribute.getOperationCode(), pbocAttribute.getTlv()), new Result1LLVar(map));
                break;
            case SET_AID:
                PbocAttribute pbocAttribute1 = new Gson().fromJson(param, PbocAttribute.class);
                String[] map1 = {"操作成功", "参数错误", "其他错误", "其他错误"};
                result = new InstructionExecutor(ioChannel).sendCommand(new TagLengthBody(DorvovanMessage.CMD_1C_02, pbocAttribute1.getOperationCode(), pbocAttribute1.getTlv()), new Result1LLVar(map1));
                break;
            case SET_ATTRIBUTE:
                PbocAttribute pbocAttribute2 = new Gson().fromJson(param, PbocAttribute.class);
                String[] map2 = {"操作成功", "参数错误", "其他错误", "其他错误"};
                // Unlike the two cases above, only the TLV bytes are sent, with no operation code.
                result = new InstructionExecutor(ioChannel).sendCommand(new LengthPrefixedBody(DorvovanMessage.CMD_1C_03, pbocAttribute2.getTlv()), new Result1LLVar(map2));
                break;
            case START_PBOC_OPTION:
                StartPbocOptionAttribute pbocStartOption = new Gson().fromJson(param, StartPbocOptionAttribute.class);
                String[] map3 = {"操作成功", "参数错误", "无卡", "其他错误"};
                // The START_PBOC_OPTION reply goes to RawResult, so it is not mapped to status
                // text.
                result = new InstructionExecutor(ioChannel).sendCommand(new LengthPrefixedBody(DorvovanMessage.CMD_1C_05, pbocStartOption.getTlv()), new RawResult());
                break;
            case START_PBOC_OPTION_V2:
                StartPbocOptionAttribute pbocOptionAttribute = new Gson().fromJson(param, StartPbocOptionAttribute.class);
                // Same command code 1C 05 as the first version, but built from getTlvV2 and given
                // a null formatter.
                result = new InstructionExecutor(ioChannel).sendCommand(new LengthPrefixedBody(DorvovanMessage.CMD_1C_05, pbocOptionAttribute.getTlvV2()), null);
                break;
            case SECOND_AUTHORIZE:
                PbocAttribute pbocAttribute3 = new Gson().fromJson(param, PbocAttribute.class);
                // Code 1C 06 replies are read by LengthPrefixedResult, as are both QPBOC cases.
                result = new InstructionExecutor(ioChannel).sendCommand(new LengthPrefixedBody(DorvovanMessage.CMD_1C_06, pbocAttribute3.getTlv()), new LengthPrefixedResult());
                break;
            case END_PBOC_OPTION:
                PbocAttribute pbocAttribute4 = new Gson().fromJson(param, PbocAttribute.class);
                // Only the operation code is sent, as one byte under code 1C 07.
                result = new InstructionExecutor(ioChannel).sendCommand(new SingleByteBody(DorvovanMessage.CMD_1C_07, pbocAttribute4.getOperationCode()), null);
                break;
            case M1_AUTHORITY:
                // The M1 cases use the one-argument sendCommand, because each CommandSource
                // supplies its own request and formatter.
                result = new InstructionExecutor(ioChannel).sendCommand(new M1AuthorityCommand(param));
                break;
            case M1_READBLOCK:
                result = new InstructionExecutor(ioChannel).sendCommand(new M1ReadBlockCommand(param));
                break;
            case M1_WRITEBLOCK:
                result = new InstructionExecutor(ioChannel).sendCommand(new M1WriteBlockCommand(param));
                break;
            case M1_OPERATION:
                result = new InstructionExecutor(ioChannel).sendCommand(new M1OperationCommand(param));
                break;
            case SETTLV:
                // param is a JSON number array, for example "[1,2,3]", decoded straight to bytes
                // and sent under code 1C 09.
                byte[] tag55AndPublicKey = new Gson().fromJson(param, byte[].class);
                result = new InstructionExecutor(ioChannel).sendCommand(new LengthPrefixedBody(DorvovanMessage.CMD_1C_09, tag55AndPublicKey), new Result());
                break;
            case CLEARLOG:
                // CLEARLOG ignores param and sends code 1C 0A with no payload.
                result = new InstructionExecutor(ioChannel).sendCommand(new RawBody(DorvovanMessage.CMD_1C_0A), new Result0(true));
                break;
            case GETPBOCDATA:
                byte[] getBytes = new Gson().fromJson(param, byte[].class);
                // GETPBOCDATA takes a JSON byte array like SETTLV, under code 1C 04.
                result = new InstructionExecutor(ioChannel).sendCommand(new LengthPrefixedBody(DorvovanMessage.CMD_1C_04, getBytes), new Result1LLVar());
                break;
            case ON_SEL_APP_RESPONSE:
                // The three ON_ responses with a value take a JSON number, for example "1", and
                // send it as a single-byte body with no formatter.
                int indexOnSelApp = new Gson().fromJson(param, int.class);
                result = new InstructionExecutor(ioChannel).sendCommand(new SingleByteBody(DorvovanMessage.CMD_1C_0B_COPY, indexOnSelApp), null);
                break;
            case ON_CONFIRM_CARDNO_RESPONSE:
                int indexOnConfirmCardno = new Gson().fromJson(param, int.class);
                result = new InstructionExecutor(ioChannel).sendCommand(new SingleByteBody(DorvovanMessage.CMD_1C_0D_COPY, indexOnConfirmCardno), null);
                break;
            case ON_SET_CERTVERIFY_RESPONSE:
                int indexOnCertVerify = new Gson().fromJson(param, int.class);
                result = new InstructionExecutor(ioChannel).sendCommand(new SingleByteBody(DorvovanMessage.CMD_1C_0F_COPY, indexOnCertVerify), null);
                break;
            case ON_CONFIRM_INPUT_PIN:
                // ON_CONFIRM_INPUT_PIN ignores param and sends a bare command.
                result = new InstructionExecutor(ioChannel).sendCommand(new RawBody(DorvovanMessage.CMD_1C_0E_COPY), null);
                break;
            case START_QPBOC_OPTION:
                PbocQPBOCProcessAttribute pbocQPBOCProcessAttribute = new Gson().fromJson(param, PbocQPBOCProcessAttribute.class);
                result = new InstructionExecutor(ioChannel).sendCommand(new LengthPrefixedBody(DorvovanMessage.CMD_1C_08, pbocQPBOCProcessAttribute.getTlv()), new LengthPrefixedResult());
                break;
            case START_QPBOC_OPTIONV2:
                PbocQPBOCProcessAttributeV2 pbocQPBOCProcessAttributeV2 = new Gson().fromJson(param,PbocQPBOCProcessAttributeV2.class);

                // Shares command code 1C 08 with START_QPBOC_OPTION. It differs in the parsed
                // attribute class and in calling sendCommandWithFlag with true.
                result = new InstructionExecutor(ioChannel).sendCommandWithFlag(new LengthPrefixedBody(DorvovanMessage.CMD_1C_08,pbocQPBOCProcessAttributeV2.getTlv()),new LengthPrefixedResult(),true);
                break;
        }
        return result;
    }

    /**
     * Non-static inner class, so it holds its ICCard. The constructor parses param into
     * M1CardBean, so malformed JSON fails before anything is sent. getRequest passes this object
     * to KeyAuthCommand, which reads cardBean through it.
     */
    class M1AuthorityCommand implements CommandSource {
        M1CardBean cardBean;

        public M1AuthorityCommand(String param) {
            cardBean = new Gson().fromJson(param, M1CardBean.class);
        }

        @Override
        public Body getRequest() {
            return new KeyAuthCommand(this);
        }

        @Override
        public JsonConvertible getResponseFormatter() {
            return new Result();
        }
    }

    /**
     * Of the four M1 sources, only block read formats its reply with Result1LLVar. The others use
     * Result.
     */
    class M1ReadBlockCommand implements CommandSource {
        M1CardBean cardBean;

        public M1ReadBlockCommand(String param) {
            cardBean = new Gson().fromJson(param, M1CardBean.class);
        }

        @Override
        public Body getRequest() {
            // getRequest builds a new request object on every call.
            return new BlockReadCommand(this);
        }

        @Override
        public JsonConvertible getResponseFormatter() {
            return new Result1LLVar();
        }
    }

    class M1WriteBlockCommand implements CommandSource {
        M1CardBean cardBean;

        public M1WriteBlockCommand(String param) {
            cardBean = new Gson().fromJson(param, M1CardBean.class);
        }

        @Override
        public Body getRequest() {
            return new BlockWriteCommand(this);
        }

        @Override
        public JsonConvertible getResponseFormatter() {
            return new Result();
        }
    }

    class M1OperationCommand implements CommandSource {
        M1CardBean cardBean;

        public M1OperationCommand(String param) {
            cardBean = new Gson().fromJson(param, M1CardBean.class);
        }

        @Override
        public Body getRequest() {
            return new BlockUpdateCommand(this);
        }

        @Override
        public JsonConvertible getResponseFormatter() {
            return new Result();
        }
    }
}
