/*
 * Abstract PIN pad device built on VirtualDevice. It offers a generic exec entry point keyed by
 * INSTRUCTION with a string parameter, plus typed input calls that return the pad's reply as a
 * String.
 */
package com.dorvovan.oaf.datahub.device.pin;

import com.dorvovan.oaf.datahub.device.VirtualDevice;

/**
 * 输入密码接口
 */
public abstract class PIN extends VirtualDevice {

    /**
     * The instruction names that exec dispatches on; each implementation decides which ones it
     * handles and how it reads param.
     */
    public enum INSTRUCTION {
        PPDISPTEXT,
        PPSCRCLR,
        SETSUPPORTPINLEN,
        DESBYTMSKEY,
        GETEXTERNALPINPADSTATE,
        PPSETEXORIN,
        KEYBROADECHO,
        VALUEOFKEYBROADECHO,
    }

    public abstract String exec(INSTRUCTION instruction, String param);

    public abstract String inputString(int maxTime, int minLength, int row, int column);

    public abstract String inputStringV2(int maxTime, int minLength, int row, int column);

    public abstract String inputAmount(int maxTime, int minLength, int row, int column, int dotPos);

    public abstract String inputPIN(byte[] flags, int maxTime, int minLength, int row, int column, int dotPos);

    public abstract String inputPINV2(byte[] flags, int maxTime, int minLength, int row, int column, int dotPos);


}
