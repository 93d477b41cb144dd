/*
 * Turns PIN pad calls into Dorvovan protocol commands sent over the IoChannel and returns the
 * executor's String result. exec parses its string parameter with Gson into a task or body for the
 * given instruction, while the input methods build request bodies directly. Each command pairs a
 * Body, which supplies the command code and trailer bytes, with a JsonConvertible that formats the
 * reply; the pair is either passed explicitly or supplied by a CommandSource task.
 */
package com.dorvovan.oaf.datahub.device.pin;

import com.google.gson.Gson;
import com.dorvovan.oaf.datahub.device.VirtualDeviceType;
import com.dorvovan.oaf.datahub.device.mpos.EncryptionDecrypt;
import com.dorvovan.oaf.datahub.io.CommandSource;
import com.dorvovan.oaf.datahub.io.InstructionExecutor;
import com.dorvovan.oaf.datahub.io.IoChannel;
import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.JsonConvertible;
import com.dorvovan.oaf.datahub.io.message.RawBody;
import com.dorvovan.oaf.datahub.io.message.Result;
import com.dorvovan.oaf.datahub.io.message.Result0;
import com.dorvovan.oaf.datahub.io.message.Result1LLVar;
import com.dorvovan.oaf.datahub.io.message.Result1Var;
import com.dorvovan.oaf.datahub.io.message.SingleByteBody;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;

/**
 * PIN pad that speaks the Dorvovan message protocol over the given IoChannel. Each call builds a
 * fresh InstructionExecutor, so no command state is kept between calls.
 */
public class PINMposDorvovan extends PIN {

    private static final String DEVNAME = "PINPAD";

    /**
     * Sets the inherited ioChannel, type and devName fields; every method hands ioChannel to a new
     * InstructionExecutor.
     */
    public PINMposDorvovan(IoChannel ioChannel) {
        this.ioChannel = ioChannel;

        this.type = VirtualDeviceType.PINPAD;
        this.devName = DEVNAME;
    }

    /**
     * param is JSON whose shape depends on the instruction: an object for PPDISPTEXT, DESBYTMSKEY
     * and PPSETEXORIN, a number array for SETSUPPORTPINLEN, and a number for KEYBROADECHO.
     * PPSCRCLR and GETEXTERNALPINPADSTATE ignore it, and an instruction with no case, such as
     * VALUEOFKEYBROADECHO, returns null.
     */
    @Override
    public String exec(INSTRUCTION instruction, String param) {
        String result = null;

        switch (instruction) {
            case PPDISPTEXT:
                result = new InstructionExecutor(ioChannel)
                        .sendCommand(new ShowTextTask(param));
                break;
            case PPSCRCLR:
                result = new InstructionExecutor(ioChannel)
                        .sendCommand(new RawBody(DorvovanMessage.PINPAD_SCREEN_CLEAR), new Result());
                break;
            case SETSUPPORTPINLEN:
                result = new InstructionExecutor(ioChannel)
                        .sendCommand(new SetPinLenTask(param));
                break;
            case DESBYTMSKEY:
                result = new InstructionExecutor(ioChannel)
                        .sendCommand(new EncryptionTask(param));
                break;
            case GETEXTERNALPINPADSTATE:
                result = new InstructionExecutor(ioChannel)
                        .sendCommand(new RawBody(DorvovanMessage.GET_EXTERNAL_PINPAD_STATE), new Result1Var());
                break;
            case PPSETEXORIN:
                result = new InstructionExecutor(ioChannel)
                        .sendCommand(new PinExOrInTask(param));
                break;
            case KEYBROADECHO:
                // Gson parses a param such as "3" into the int 3, which is handed to
                // SingleByteBody together with the KEYBOARD_ECHO code.
                int opcode = new Gson().fromJson(param, int.class).intValue();
                result = new InstructionExecutor(ioChannel)
                        .sendCommand(new SingleByteBody(DorvovanMessage.KEYBOARD_ECHO, opcode), new Result());
                break;
        }

        return result;
    }

    @Override
    public String inputPINV2(byte[] flags, int maxTime, int minLength, int row, int column, int dotPos) {
        // Unlike inputPIN, this sends through sendCommandWithFlag with a null formatter and flag
        // true, rather than with ResultInputPIN.
        return new InstructionExecutor(ioChannel).sendCommandWithFlag(new InputPinV2Request(this, maxTime, minLength, row,
                column, dotPos, flags), null, true);
    }

    @Override
    public String inputString(int maxTime, int minLength, int row, int column) {

        // The reply is formatted by Result1LLVar(1), while inputStringV2 sends the same request
        // layout through sendCommandWithFlag.
        return new InstructionExecutor(ioChannel).sendCommand(new InputStringRequest(this, maxTime,
                minLength, row, column), new Result1LLVar(1));
    }

    @Override
    public String inputStringV2(int maxTime, int minLength, int row, int column) {
        return new InstructionExecutor(ioChannel).sendCommandWithFlag(new InputStringV2Request(this, maxTime,
                minLength, row, column), null, true);
    }

    @Override
    public String inputAmount(int maxTime, int minLength, int row, int column, int dotPos) {

        // ResultInputAmount turns the reply into a result byte and a two-decimal amount string.
        return new InstructionExecutor(ioChannel).sendCommand(new InputAmountRequest(this, maxTime,
                minLength, row, column, dotPos), new ResultInputAmount());
    }


    @Override
    public String inputPIN(byte[] flags, int maxTime, int minLength, int row, int column, int dotPos) {
        // flags becomes the request's 20-byte PIN block, cut or zero-padded to fit, and
        // ResultInputPIN parses the reply.
        return new InstructionExecutor(ioChannel).sendCommand(new InputPinRequest(this, maxTime,
                minLength, row, column, dotPos, flags), new ResultInputPIN());
    }

    /**
     * Task for PPSETEXORIN: the JSON object is read into a PinExOrInBean when the task is built,
     * so malformed JSON throws before anything is sent.
     */
    class PinExOrInTask implements CommandSource {
        PinExOrInBean bean;

        public PinExOrInTask(String str) {
            this.bean = new Gson().fromJson(str, PinExOrInBean.class);
        }

        @Override
        public Body getRequest() {
            return new PinExOrInRequest(this);
        }

        @Override
        public JsonConvertible getResponseFormatter() {
            return new Result();
        }
    }

    /**
     * Task for SETSUPPORTPINLEN: param is a JSON array such as [4,6,12], and each number becomes
     * one byte of the list that SetPinLenRequest sends.
     */
    class SetPinLenTask implements CommandSource {
        byte[] bean;

        public SetPinLenTask(String str) {
            this.bean = new Gson().fromJson(str, byte[].class);
        }

        @Override
        public Body getRequest() {
            return new SetPinLenRequest(this);
        }

        @Override
        public JsonConvertible getResponseFormatter() {
            return new Result0(true);
        }
    }

    /**
     * Task for PPDISPTEXT: parses a PinPadShowTextBean whose content ShowTextRequest encodes as
     * GB2312.
     */
    class ShowTextTask implements CommandSource {
        PinPadShowTextBean bean;

        public ShowTextTask(String str) {
            bean = new Gson().fromJson(str, PinPadShowTextBean.class);
        }

        @Override
        public Body getRequest() {
            return new ShowTextRequest(this);
        }

        @Override
        public JsonConvertible getResponseFormatter() {
            return new Result();
        }

    }

    /**
     * Task for DESBYTMSKEY: parses an EncryptionDecrypt bean whose fields EncryptionRequest writes
     * into the trailer, and formats the reply with Result1LLVar.
     */
    class EncryptionTask implements CommandSource {
        EncryptionDecrypt bean;

        public EncryptionTask(String str) {
            this.bean = new Gson().fromJson(str, EncryptionDecrypt.class);
        }

        @Override
        public Body getRequest() {
            return new EncryptionRequest(this);
        }

        @Override
        public JsonConvertible getResponseFormatter() {
            return new Result1LLVar();
        }
    }

}
