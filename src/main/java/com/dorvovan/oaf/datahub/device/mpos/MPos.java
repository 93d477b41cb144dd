/*
 * Abstract virtual device driven by named instructions. exec takes an INSTRUCTION and a string of
 * arguments and returns a string, with each subclass deciding how the arguments are read and which
 * instructions it supports.
 */
package com.dorvovan.oaf.datahub.device.mpos;

import com.dorvovan.oaf.datahub.device.VirtualDevice;

import java.util.List;

public abstract class MPos extends VirtualDevice {

    public enum INSTRUCTION {
        SET_DATETIME,
        GET_DATETIME,
        RESET_MPOS,
        DEVICE_INFO,

        UPDATE_MASTER_KEY,
        UPDATE_WORKING_KEY,
        ENCRYPTION_DECRYPT,
        CALCULATION_MAC,
        CHECK_MAC,
        DOWNLOAD_PK_SK,
        SET_PK_CERTIFICATE,
        GET_PK_CERTIFICATE,

        GET_RECORD_COUNT,
        GET_RECORD,
        GET_RECORD_EXT,
        WRITE_RECORD,
        DELETE_RECORD,
        DELETE_RECORD_EXT,

        BEEP,
        UPDATE_APP_FIRMWARE,
        SET_LED,
        DOWNLOAD_FILE,
        LOADENCRYPTMKEY,
        CALCULATION_MAC_NEW,
        SET_TDK,
        GET_TDK,
        SETBAUDRATE,
        WRITESERIALPORT,
        READSERIALPORT,
        CLEARSERIALPORTBUFFER,
        SET_DEVICEPARAMETER,
        GET_DEVICEPARAMETER,
        SET_DEFAULT_DISPLAY

    }

    public abstract String exec(INSTRUCTION instruction, String args);

    /**
     * Returns null rather than a list, so callers must check for null before iterating; subclasses
     * may override.
     */
    public List<VirtualDevice> hwModuleQuery() {
        return null;
    }

}
