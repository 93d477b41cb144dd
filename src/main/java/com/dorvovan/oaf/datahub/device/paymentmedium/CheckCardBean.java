/*
 * Parses the raw byte reply of a card check into card type, card number and three track strings,
 * then serialises itself with Gson. toJson runs init on the given bytes before serialising, so the
 * getters return the empty defaults until toJson has been called. init walks one offset through
 * the layout in the block comment and stops early when the type byte is not accepted or a length
 * field is missing.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.google.gson.Gson;
import com.dorvovan.oaf.datahub.io.message.JsonConvertible;
import com.dorvovan.oaf.datahub.util.ByteUtils;

public class CheckCardBean implements JsonConvertible {
    private int cardType;
    private String cardNumber = "";
    private String track1 = "";
    private String track2 = "";
    private String track3 = "";
    private int track2len = 0;
    /*
     * -----------------------------------------------
     * |CardType|CardNo|Trk1Len|Trk1|Trk2Len|Trk2|Trk3Len|Trk3|
     * |---------------------------------------------|
     * | 1Byte  |19Bytes|2Bytes|nByte|2Bytes|nByte|2Bytes|nByte|
     * ----------------------------------------------
     */

    private void init(byte[] rawData) {
        // loc is the read offset: 1 after the type byte, 20 after the card number, then past each
        // two-byte length and its data.
        byte[] cardNumberData;
        int track1Len;
        byte[] track1Data;
        byte[] track2Data;
        byte[] track3Data;
        int loc = 0;
        cardNumberData = new byte[19];
        // cardType is stored before the check, so an unaccepted first byte still appears in the
        // JSON with the other fields unchanged.
        cardType = rawData[loc];
        if (rawData[loc] == 1 || rawData[loc] == 33 || rawData[loc] == 4) {
            loc = 1;
        } else {
            return;
        }
        System.arraycopy(rawData, loc, cardNumberData, 0, 19);
        cardNumber = ByteUtils.asciiByteArray2String(cardNumberData);
        loc += 19;//20
        if (rawData.length < 22) {
            return;
        }
        track1Len = ByteUtils.bcdByteArray2Int(rawData[loc], rawData[loc + 1]);
        loc += 2;//22
        track1Data = new byte[track1Len];
        System.arraycopy(rawData, loc, track1Data, 0, track1Len);
        track1 = ByteUtils.byteArray2HexString(track1Data);
        loc += track1Len;
        // With track1Len 10, loc is 32 here, so track 2 is read only if rawData holds at least 34
        // bytes. The check covers the length bytes, and the copy that follows takes the declared
        // length as given.
        if (rawData.length < loc + 2) {
            return;
        }
        track2len = ByteUtils.bcdByteArray2Int(rawData[loc], rawData[loc + 1]);
        loc += 2;
        track2Data = new byte[track2len];
        System.arraycopy(rawData, loc, track2Data, 0, track2len);
        track2 = ByteUtils.byteArray2HexString(track2Data);
        loc += track2len;
        if (rawData.length < loc + 2) {
            return;
        }
        int track3Len = ByteUtils.bcdByteArray2Int(rawData[loc], rawData[loc + 1]);
        loc += 2;
        track3Data = new byte[track3Len];
        System.arraycopy(rawData, loc, track3Data, 0, track3Len);
        track3 = ByteUtils.byteArray2HexString(track3Data);

    }

    @Override
    public String toJson(byte[] rawData) {
        //从检卡返回字符串中取出各项数据
        init(rawData);
        // Gson writes private fields by name, so the track-2 length appears as track2len although
        // its getter is getLen2.
        return new Gson().toJson(this);
    }

    public int getCardType() {
        return cardType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getTrack1() {
        return track1;
    }

    public String getTrack2() {
        return track2;
    }

    public String getTrack3() {
        return track3;
    }

    public int getLen2() {
        return track2len;
    }
}
