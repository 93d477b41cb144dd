package com.dorvovan.oaf.iso8583.config;

/**
 * Card data for one transaction. Every String field except field55 starts as "" rather than null,
 * so callers can read lengths or concatenate without a null test.
 */
public class CardInfo {
    /**
     * Stays 0 until setCardType is called.
     */
    private int cardType = 0;
    private String mainAccount = "";
    private String cardTrack1 = "";      //一磁道
    private String cardTrack2 = "";      //二磁道
    private String cardTrack3 = "";      //三磁道
    private String cardPin = "";         //PIN
    private String cardValid = "";       //IC卡有效期
    private String cardSerialNumber = "";       //IC卡序列号
    /**
     * Has no initializer, unlike the other strings, so getField55 returns null until setField55 is
     * called.
     */
    private String field55;

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    /**
     * Get the card number
     * @return
     */
    public String getMainAccount() {
        return mainAccount;
    }

    /**
     * Set the card number
     * @param mainAccount
     */
    public void setMainAccount(String mainAccount) {
        this.mainAccount = mainAccount;
    }

    /**
     * Get track data 1
     * @return
     */
    public String getCardTrack1() {
        return cardTrack1;
    }

    /**
     * Set track data 1
     * @param cardTrack1
     */
    public void setCardTrack1(String cardTrack1) {
        this.cardTrack1 = cardTrack1;
    }

    /**
     * Get track data 2
     * @return
     */
    public String getCardTrack2() {
        return cardTrack2;
    }

    /**
     * Set track data 2
     * @param cardTrack2
     */
    public void setCardTrack2(String cardTrack2) {
        this.cardTrack2 = cardTrack2;
    }

    /**
     * Get track data 3
     * @return
     */
    public String getCardTrack3() {
        return cardTrack3;
    }

    /**
     * Set track data 3
     * @param cardTrack3
     */
    public void setCardTrack3(String cardTrack3) {
        this.cardTrack3 = cardTrack3;
    }

    /**
     * Get the PIN password
     * @return
     */
    public String getCardPin() {
        return cardPin;
    }

    /**
     * Set the PIN password
     * @param cardPin
     */
    public void setCardPin(String cardPin) {
        this.cardPin = cardPin;
    }

    /**
     * Get the IC card expiration time
     * @return
     */
    public String getCardValid() {
        return cardValid;
    }

    /**
     * Set the IC card expiration time
     * @param cardValid
     */
    public void setCardValid(String cardValid) {
        this.cardValid = cardValid;
    }

    /**
     * Get the IC card serial number
     * @return
     */
    public String getCardSerialNumber() {
        return cardSerialNumber;
    }

    /**
     * Set the IC card serial number
     * @param cardSerialNumber
     */
    public void setCardSerialNumber(String cardSerialNumber) {
        this.cardSerialNumber = cardSerialNumber;
    }

    public String getField55() {
        return field55;
    }

    public void setField55(String field55) {
        this.field55 = field55;
    }
}
