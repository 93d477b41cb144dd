/*
 * Builds and splits the framed packets exchanged with the MiniPos device. A frame is three start
 * bytes 0x04, a 2-byte big-endian length, sequence, type, a 2-byte data-field length, a property
 * byte, a 2-byte instruction, variable data, the end byte 0x03 and a 2-byte CRC over the length
 * field through the end byte. To send, the setters fill the fields and CreatePacket (instruction
 * and data kept apart) or CreatePacketByData (instruction already at the front of packetData) lays
 * them into packet. To receive, the constructors or AnalyzePacket copy a buffer back into the
 * fields, and getPacketByte and getPacketByteTotalLen give the frame and its used length.
 */
package com.fenretix.wyeepay.pos.tspos.sdk;

/**
 * MiniPos 与Mo通讯的包协议类
 */
public class MiniPosPacket {

    /**
     * The frame itself: after a create call, an array of at least 2048 bytes of which
     * packetTotalLen are used; after AnalyzePacket, the caller's buffer.
     */
    private byte packet[];
    private boolean isSend = true;
    private boolean isDone = false;

    private boolean isPosParamData = false;

    private byte[] packetBegin = {0x04, 0x04, 0x04};//3个字节
    private byte[] packetLength = new byte[2];//2个字节数据长度(包枝干长度,不包括包头,包尾,crc2位)
    private byte[] packetSequence = new byte[1];//1个字节 number
    private byte[] packetType = new byte[1];//1个字节
    private byte[] packetDataLenght = new byte[2];//2个字节 协议长度
    private byte[] packetDataProperty = new byte[1];//1个字节
    private byte[] packetDataInstruct = new byte[2];//2个字节POS指令
    /**
     * Capacity 2041 for received data; setPacketDataOtherData replaces it with an array of exactly
     * the data length.
     */
    private byte[] packetDataOtherData = new byte[2 * 1024 - 7];//可变长的数据
    private int packetDataOtherDataLen = 0;
    /**
     * Received bytes from offset 10 up to the end byte, so instruction plus data; capacity 2043.
     */
    private byte[] packetData = new byte[1024 * 2 - 5];//为了便于后期处理数据结构,里面包含packetDataInstruct(2个字节),packetDataOtherData,
    /**
     * After AnalyzePacket, the data length without the instruction (packetLen - 15); after
     * setPacketData, the full packetData length including the instruction.
     */
    private int packetDataLen = 0;
    private byte[] packetEnd = {0x03};//1个字节
    private byte[] packetCrc16 = new byte[2];//2个字节,第4个字节到包尾的crc 校验

    private int packetTotalLen = 0;

    private boolean is8583 = false;

    /**
     * Empty packet, to be filled through the setters before a create call.
     */
    public MiniPosPacket(boolean isSend, boolean isPosParamData) {
        this.isSend = isSend;
        isDone = false;
        this.isPosParamData = isPosParamData;
    }

    /**
     * Parses the buffer at once; a null buffer leaves every field at its default.
     */
    public MiniPosPacket(byte[] packet, boolean isSend, boolean isPosParamData) {
        this.isSend = isSend;
        isDone = false;
        this.packet = packet;
        this.isPosParamData = isPosParamData;
        if (packet != null)
            AnalyzePacket(packet, packet.length);//解析包的格式协议
    }

    public MiniPosPacket(byte[] packet, boolean isSend, boolean isPosParamData, boolean is8583) {
        this.isSend = isSend;
        isDone = false;
        this.packet = packet;
        this.isPosParamData = isPosParamData;
        this.is8583 = is8583;
        if (packet != null)
            AnalyzePacket(packet, packet.length);//解析包的格式协议
    }

    public void CreatePacket() {
        // At least 2048 bytes; larger data grows it to exactly data length + 15, which is the
        // frame length.
        packet = new byte[Math.max(2 * 1024, packetDataOtherDataLen + 15)];
        int totalLen = 0;

        // The length field counts data + 7 (sequence, type, two data-length bytes, property, two
        // instruction bytes) and the data-field length counts data + 3 (property and instruction);
        // with 10 data bytes they are 17 (0x00 0x11) and 13 (0x00 0x0D), and the frame is 25
        // bytes.
        packetLength[1] = (byte) (((packetDataOtherDataLen + 7)) & 0xff);
        packetLength[0] = (byte) (((packetDataOtherDataLen + 7) >> 8) & 0xff);

        packetDataLenght[1] = (byte) (((packetDataOtherDataLen + 3)) & 0xff);
        packetDataLenght[0] = (byte) (((packetDataOtherDataLen + 3) >> 8) & 0xff);
        //3包头,2包长度,1序号,1类型,2数据域长度,1数据属性,2指令,1包尾,2crc
        totalLen = packetDataOtherDataLen + 7 + 5 + 1 + 2;

        try {
            // Each index goes to one field by its position; in a 25-byte frame the data sits at
            // 12..21, the end byte at 22 and the CRC at 23..24.
            for (int i = 0; i < totalLen; i++) {
                if (i >= 0 && i <= 2)
                    packet[i] = packetBegin[i];

                if (i >= 3 && i <= 4)
                    packet[i] = packetLength[i - 3];

                if (i == 5)
                    packet[i] = packetSequence[i - 5];

                if (i == 6)
                    packet[i] = packetType[i - 6];

                if (i >= 7 && i <= 8)
                    packet[i] = packetDataLenght[i - 7];

                if (i == 9)
                    packet[i] = packetDataProperty[i - 9];

                if (i >= 10 && i <= totalLen - 3 - 1) {
                    if (i >= 10 && i <= 11)
                        packet[i] = packetDataInstruct[i - 10];

                    if (i >= 12 && i <= totalLen - 3 - 1)
                        packet[i] = packetDataOtherData[i - 12];
                }

                if (i == totalLen - 3)
                    packet[i] = packetEnd[i - (totalLen - 3)];

                // These two bytes still hold the previous CRC; they lie outside the checked range
                // and are overwritten below.
                if (i >= totalLen - 3 + 1)
                    packet[i] = packetCrc16[i - ((totalLen - 3) + 1)];

            }
        } catch (Exception e) {
            // 越界时停止填充,继续计算crc
        }
        CRC16 crc16 = new CRC16();
        crc16.init_all_tab();//初始化查找表
        // The CRC covers indices 3 through totalLen - 3, from the length field up to and including
        // the end byte: 20 bytes for a 25-byte frame.
        int len = totalLen - 3 - 2;//第4个字节到包尾的crc校验
        short crc[] = new short[Math.max(1024 * 2, len)];
        for (int i = 0; i < len; i++) {
            // Each byte is widened with its sign, so bytes 0x80..0xFF become negative shorts
            // before calculate_crc16_Buypass sees them.
            crc[i] = (short) packet[i + 3];
        }
        short result = crc16.calculate_crc16_Buypass(crc, totalLen - 3 - 2); // 计算crc16的数据
        for (int i = 0; i < 2; i++) {
            // High byte first: i = 0 shifts by 8, i = 1 by 0.
            packetCrc16[i] = (byte) ((result >>> (8 * (packetCrc16.length - 1 - i))) & 0xff);//&0xff截取最后8位
        }

        packet[totalLen - 3 + 1] = packetCrc16[0];
        packet[totalLen - 3 + 1 + 1] = packetCrc16[1];

        packetTotalLen = totalLen;
    }

    public boolean AnalyzePacket(byte[] packetBuffer, int packetLen) {
        // Keeps a reference to the caller's array, not a copy, so later changes to that array show
        // through getPacketByte.
        packet = packetBuffer;//解析包,不需要处理数据,copy过来的包

        try {
            // Uses the same layout as CreatePacket, driven by packetLen; the start and end markers
            // are copied rather than checked, and the CRC is neither recomputed nor compared.
            for (int i = 0; i < packetLen; i++) {
                if (i >= 0 && i <= 2)
                    packetBegin[i] = packetBuffer[i];


                if (i >= 3 && i <= 4)
                    packetLength[i - 3] = packetBuffer[i];


                if (i == 5)
                    packetSequence[i - 5] = packetBuffer[i];


                if (i == 6)
                    packetType[i - 6] = packetBuffer[i];


                if (i >= 7 && i <= 8)
                    packetDataLenght[i - 7] = packetBuffer[i];


                if (i == 9)
                    packetDataProperty[i - 9] = packetBuffer[i];


                if (i >= 10 && i <= packetLen - 3 - 1) {
                    // packetData takes instruction and data together, from offset 10 to the byte
                    // before the end byte.
                    packetData[i - 10] = packetBuffer[i];
                    if (i >= 10 && i <= 11)
                        packetDataInstruct[i - 10] = packetBuffer[i];

                    if (i >= 12 && i <= packetLen - 3 - 1)
                        packetDataOtherData[i - 12] = packetBuffer[i];
                }

                if (i == packetLen - 3)
                    packetEnd[i - (packetLen - 3)] = packetBuffer[i];


                // The CRC position uses the array length while the offset uses packetLen; the two
                // agree when packetLen equals packetBuffer.length, as in the constructors.
                if (i >= packetBuffer.length - 3 + 1)
                    packetCrc16[i - ((packetLen - 3) + 1)] = packetBuffer[i];

            }
        } catch (Exception e) {
            // 越界时停止解析
        }
        // Data length without the instruction: for a 25-byte frame, 25 - 3 - 12 = 10; a packetLen
        // below 15 gives a negative value.
        packetDataLen = packetLen - 3 - 12;
        packetTotalLen = packetLen;
        return true;
    }

    public String getPacketData() {
        String alphabet = "";
        String str;
        int temp;

        // Hex-encodes the whole array, two uppercase digits per byte (10 becomes 0A, -1 becomes
        // FF), including any padding past packetTotalLen.
        for (int i = 0; i < packet.length; i++) {
            temp = packet[i] & 0x000000FF;
            str = Integer.toHexString(temp);
            if (str.length() == 1) str = "0" + str;
            alphabet += str.toUpperCase();
        }

        return alphabet;
    }

    /**
     * Pairs with getPacketParamDataLen after AnalyzePacket: the array is the fixed-capacity
     * buffer, and only its first getPacketParamDataLen bytes come from the frame.
     */
    public byte[] getPacketParamData() {
        return packetDataOtherData;
    }

    public byte[] getPacketEndData() {
        return packetEnd;
    }

    public byte[] getPacketCrc16Data() {
        return packetCrc16;
    }

    public int getPacketParamDataLen() {
        return packetDataLen;
    }

    public byte[] getPacketByte() {
        return packet;
    }

    public int getPacketByteTotalLen() {
        return packetTotalLen;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setDone() {
        this.isDone = true;
    }

    public boolean isSend() {
        return isSend;
    }

    public boolean isReceive() {
        return !isSend;
    }

    public boolean is8583() {
        return is8583;
    }

    public boolean isPosParamData() {
        return isPosParamData;
    }

    //几个set方法用于创建新包数据
    //index
    public void setPacketSequence(byte[] packetSequence) {
        // For sequence, type and property, only the first byte of the array goes into the frame;
        // extra bytes are ignored, and an empty array stops the filling early.
        this.packetSequence = packetSequence;
    }

    //类型
    public void setPacketType(byte[] packetType) {
        this.packetType = packetType;
    }

    //数据属性
    public void setPacketDataProperty(byte[] packetDataProperty) {
        this.packetDataProperty = packetDataProperty;
    }


    //POS指令
    public void setPacketDataInstruct(byte[] packetDataInstruct) {
        // The first two bytes of the array form the instruction.
        this.packetDataInstruct = packetDataInstruct;
    }


    //多余的数据
    public void setPacketDataOtherData(byte[] packetDataOtherData) {
        // The data length follows the array, so this call sets the frame size and must come before
        // CreatePacket.
        this.packetDataOtherData = packetDataOtherData;
        packetDataOtherDataLen = packetDataOtherData.length;
    }

    public void setPacketData(byte[] packetData) {
        this.packetData = packetData;
        // Used by CreatePacketByData, whose data must begin with the two instruction bytes.
        packetDataLen = packetData.length;
    }

    public void CreatePacketByData() {
        // Padding as in CreatePacket; packetData already holds the instruction, so the length
        // field is data + 5 and the data-field length data + 1. A 12-byte packetData (2
        // instruction + 10 data) gives 17, 13 and a 25-byte frame, the same as CreatePacket with
        // 10 data bytes.
        packet = new byte[Math.max(2 * 1024, packetDataLen + 13)];
        int totalLen = 0;

        //包枝干长度packetLength 数据域长度packetDataLenght
        packetLength[1] = (byte) (((packetDataLen + 5)) & 0xff);
        packetLength[0] = (byte) (((packetDataLen + 5) >> 8) & 0xff);

        //数据域长度packetDataLenght
        packetDataLenght[1] = (byte) (((packetDataLen + 1)) & 0xff);
        packetDataLenght[0] = (byte) (((packetDataLen + 1) >> 8) & 0xff);
        totalLen = packetDataLen + 5 + 5 + 1 + 2;//3包头,2包长度,1序号,1类型,2数据域长度,1数据属性,1包尾,2crc

        try {
            for (int i = 0; i < totalLen; i++) {
                if (i >= 0 && i <= 2)
                    packet[i] = packetBegin[i];

                if (i >= 3 && i <= 4)
                    packet[i] = packetLength[i - 3];

                if (i == 5)
                    packet[i] = packetSequence[i - 5];

                if (i == 6)
                    packet[i] = packetType[i - 6];

                if (i >= 7 && i <= 8)
                    packet[i] = packetDataLenght[i - 7];

                if (i == 9)
                    packet[i] = packetDataProperty[i - 9];

                if (i >= 10 && i <= totalLen - 3 - 1) {
                    packet[i] = packetData[i - 10];
                }

                if (i == totalLen - 3)
                    packet[i] = packetEnd[i - (totalLen - 3)];

                if (i >= totalLen - 3 + 1)
                    packet[i] = packetCrc16[i - ((totalLen - 3) + 1)];

            }
        } catch (Exception e) {
            // 越界时停止填充,继续计算crc
        }

        CRC16 crc16 = new CRC16();
        crc16.init_all_tab();//初始化查找表
        // Same CRC range as CreatePacket: length field through end byte.
        int len = totalLen - 3 - 2;//第4个字节到包尾的crc校验
        short crc[] = new short[Math.max(1024 * 2, len)];
        for (int i = 0; i < len; i++) {
            crc[i] = (short) packet[i + 3];
        }
        short result = crc16.calculate_crc16_Buypass(crc, totalLen - 3 - 2); // 计算crc16的数据
        for (int i = 0; i < 2; i++) {
            packetCrc16[i] = (byte) ((result >>> (8 * (packetCrc16.length - 1 - i))) & 0xff);//&0xff截取最后8位
        }

        packet[totalLen - 3 + 1] = packetCrc16[0];
        packet[totalLen - 3 + 1 + 1] = packetCrc16[1];

        packetTotalLen = totalLen;
    }

    /**
     * Builds a send packet from ASCII strings and prints its hex: each one-byte field takes the
     * first byte of "03", both bytes of "58" form the instruction, and the data is 30 bytes
     * including the two 0x1C separators, so the frame is 45 bytes.
     */
    public static void main(String[] argv) {
        MiniPosPacket packet = new MiniPosPacket(true, false);
        packet.setPacketSequence("03".getBytes());
        packet.setPacketType("03".getBytes());
        packet.setPacketDataInstruct("58".getBytes());
        packet.setPacketDataOtherData(("12345678startswipe" + "\u001c" + "200" + "\u001c" + "consume").getBytes());
        packet.setPacketDataProperty("03".getBytes());
        packet.CreatePacket();

        System.out.println(packet.getPacketData());
    }
}
