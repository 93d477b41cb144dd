package com.dorvovan.oaf.apiv2;

/**
 * Description: 外设请求接口 (PIN and amount entry on the terminal's keypad)
 */
public interface RequestPeripheralInterface {
    /**
     * PIN entry with the card number as text; the result comes to onReceiveAppointInputPIN.
     */
    void requestAppointInputPIN(int timeout, int secondTimeout, int flag, int min, int max, String text);

    /**
     * PIN entry with the card number as bytes; the result comes to onReceiveAppointInputPIN.
     */
    void requestAppointInputPIN(int timeout, int secondTimeout, int flag, int min, int max, byte[] pan);

    /**
     * Amount entry; the result comes to onReceiveAppointInputAmount.
     */
    void requestAppointInputAmount(int timeout, int flag, int min, int max, int mode);
}
