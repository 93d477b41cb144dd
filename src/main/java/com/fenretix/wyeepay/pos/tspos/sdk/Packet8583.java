/*
 * Parses a received payment message one byte at a time and exposes selected fields as strings.
 * BreakupRecvPack is a state machine driven by gRecvStep: steps 0 to 6 read a fixed 21-byte header
 * (a 5-byte block that must start with byte 96, two single bytes around one skipped byte, three
 * more skipped bytes, a 2-byte message type and an 8-byte bitmap). After the header the step is
 * set to 7 plus the number of the next field whose bitmap bit is set, so GetNextBmpArea steers the
 * walk through the present fields. Fixed fields fill buffers of their own size, while variable
 * ones first read a one- or two-byte BCD length through the shared static lenbuf. Once a packet
 * completes, the getters turn the stored buffers into strings, mostly through HexToStr.
 */
package com.fenretix.wyeepay.pos.tspos.sdk;

import android.util.Log;

public class Packet8583 {
   /**
    * Header buffers: 5 bytes for step 0, then one byte each for steps 1 and 3; their array sizes
    * set how many bytes each step consumes.
    */
   private byte[] gTPDU = new byte[5];
   private byte[] gAppType = new byte[1];
   private byte[] gTerminalStatusReq = new byte[1];
   /**
    * Field presence bitmap of 64 bits: the most significant bit of byte 0 is field 1 and the least
    * significant bit of byte 7 is field 64. Step 6 fills it and GetNextBmpArea reads it.
    */
   private byte[] gBmp = new byte[8];
   /**
    * Public so callers can read the 2-byte message type directly after a parse; gResponCode is
    * read the same way and neither has a getter.
    */
   public byte[] gMsgType = new byte[2];
   private byte[] gPriAccount = new byte[20];
   /**
    * For fixed fields the array length is also the byte count their case consumes, so changing a
    * size changes the layout the parser expects on the wire.
    */
   private byte[] gTransacCode = new byte[3];
   private byte[] gTransacAmount = new byte[6];
   private byte[] gSysTraceAudit = new byte[3];
   private byte[] gLocalTime = new byte[3];
   private byte[] gLocalDate = new byte[2];
   private byte[] gValidity = new byte[2];
   private byte[] gSettleDate = new byte[2];
   private byte[] gSerEntryMode = new byte[2];
   private byte[] gCardSequence = new byte[2];
   private byte[] gSerCondition = new byte[1];
   private byte[] gPinCapMode = new byte[1];
   /**
    * Lengths decoded from the BCD prefixes of variable fields; some count digits and are halved,
    * rounded up, into body bytes, others count bytes, as each case shows. Nothing in this class
    * resets them between packets, so an absent field keeps the value from an earlier packet.
    */
   private short gAcqIdenCodeLen;
   private short gTrack2Len;
   private short gTrack3Len;
   private byte[] gRetrieval = new byte[12];
   private byte[] gAuthIdentiRespon = new byte[6];
   public byte[] gResponCode = new byte[2];
   private byte[] gTerminalCode = new byte[8];
   private byte[] gMerchantCode = new byte[15];
   private byte[] gCurrencyCode = new byte[3];
   private byte[] gPinData = new byte[8];
   private byte[] gSecurityInfo = new byte[8];
   private short gAdditionResponLen;
   /**
    * Holds up to 20 body bytes of field 60; GetBatchNo reads bytes 1 to 3.
    */
   private byte[] gUserArea60 = new byte[20];
   private byte[] gMac = new byte[8];
   private short gPriAccountLen;
   private short gAdditionPrivateLen;
   private short gUserArea62Len;
   private short gOtherTermParamLen;
   private short gICDataLen;
   private short gPBOCDataLen;
   private short gUserArea59Len;
   private short gUserArea60Len;
   private short gBalanceAmountLen;
   private short gUserArea63Len;
   private byte[] gRecvBuf = new byte[1];
   /**
    * Parser state: -1 requests a reset on the next byte, 0 to 6 are header steps, 7 plus n means
    * field n is being read, and 7 alone means no field remains.
    */
   private byte gRecvStep = 0;
   /**
    * Package-visible track buffers of 100 bytes each; a longer track body throws inside
    * BreakupRecvPack and is reported there as -1.
    */
   byte[] gTrack2 = new byte[100];
   byte[] gTrack3 = new byte[100];
   private short gOrgMsgLen;

   /**
    * Zeroes all 8 bitmap bytes so no field is marked present.
    */
   public void ClearBitmap() {
      for(int i = 0; i < this.gBmp.length; ++i) {
         this.gBmp[i] = 0;
      }

   }

   /**
    * Marks field number area (1 to 64) as present; any other value is ignored.
    */
   public void SetBitmap(byte area) {
      if(area >= 1 && area <= 64) {
         --area;
         area = (byte)(area & 255);
         // Field n uses byte (n-1)/8 and mask 128 shifted right by (n-1)%8: field 3 gives byte 0
         // with mask 0x20, field 64 gives byte 7 with mask 0x01.
         this.gBmp[area / 8] = (byte)(this.gBmp[area / 8] | 128 >> area % 8 & 255);
      }

   }

   /**
    * Clears the presence bit of field area (1 to 64); any other value is ignored.
    */
   public void ResetBitmap(byte area) {
      if(area >= 1 && area <= 64) {
         --area;
         area = (byte)(area & 255);
         // XOR with -1 inverts the one-bit mask, so the AND keeps every bit but this field's; for
         // field 3 byte 0 is ANDed with 0xDF.
         this.gBmp[area / 8] = (byte)(this.gBmp[area / 8] & (128 >> area % 8 ^ -1) & 255);
      }

   }

   /**
    * Writes n as packed BCD, two decimal digits per byte, right-aligned in the first len bytes of
    * buf. Writing stops once n reaches zero, so leading bytes are left as they were, not zeroed,
    * and digits beyond 2*len are dropped. Example: n=1234, len=3 gives buf[2]=0x34, buf[1]=0x12
    * and buf[0] unchanged.
    */
   public void IntToBCD(int n, byte[] buf, byte len) {
      byte len1 = 0;

      for(byte i = 0; i < len; ++i) {
         len1 = (byte)(len1 + 1 & 255);
      }

      // The counting loop leaves len1 equal to len, so one less is the index of the last byte,
      // where the lowest digits go.
      --len1;
      len1 = (byte)(len1 & 255);

      while(true) {
         while(len1 >= 0 && n != 0) {
            // The units digit goes into the low nibble and the tens digit into the high nibble of
            // the same byte, then the index moves one byte left.
            buf[len1] = (byte)(n % 10 & 255);
            n /= 10;
            buf[len1] = (byte)(buf[len1] & 15);
            buf[len1] = (byte)(n % 10 << 4 & 255 | buf[len1]);
            n /= 10;
            --len1;
            len1 = (byte)(len1 & 255);
         }

         return;
      }
   }

   /**
    * Renders the first len nibbles of buf as uppercase hex characters, high nibble of each byte
    * first, so len counts characters, not bytes. For BCD data this yields the decimal digits.
    * Example: {0x12, 0x3F} with len 3 gives "123" and with len 4 gives "123F"; len 0 gives an
    * empty string.
    */
   public String HexToStr(byte[] buf, int len) {
      String str = new String();

      for(int i = 0; i < len; ++i) {
         byte nibble;
         if(i % 2 == 0) {
            // The right shift sign-extends negative bytes, but the mask below discards those extra
            // bits.
            nibble = (byte)(buf[i / 2] >> 4);
         } else {
            nibble = buf[i / 2];
         }

         nibble = (byte)(nibble & 15 & 255);
         // Values 10 to 15 become 'A' to 'F' (65 is 'A'), values 0 to 9 become '0' to '9' (48 is
         // '0').
         if(nibble > 9) {
            nibble = (byte)(nibble - 10 & 255);
            nibble = (byte)(nibble + 65 & 255);
         } else {
            nibble = (byte)(nibble + 48 & 255);
         }

         str = str + (char)nibble;
      }

      return str;
   }

   /**
    * Returns the number of the first present field above area, or 0 if none remains. Testing
    * 0-based bit index area means field area itself is skipped and the search starts at field
    * area+1; returning i+1 converts back to a 1-based field number. Example: with bitmap byte 0
    * equal to 0x60, area 0 gives 2 and area 2 gives 3.
    */
   public byte GetNextBmpArea(byte area) {
      byte i;
      for(i = area; i < 64; ++i) {
         // Shifting left by i%8 brings the bit of field i+1 to position 7; masking with 128
         // ignores the sign-extended upper bits.
         if((this.gBmp[i / 8] << i % 8 & 128) != 0) {
            ++i;
            i = (byte)(i & 255);
            return i;
         }
      }

      // Zero marks the end of the field list; callers add 7, which makes gRecvStep 7, the
      // completion step.
      i = 0;
      return i;
   }

   /**
    * Makes the next BreakupRecvPack call reset the shared counters and restart at the header,
    * discarding any partial packet.
    */
   public void ClearRecvFlag() {
      this.gRecvStep = -1;
   }

   /**
    * Reads len packed BCD bytes, high digit first, into an int. Example: {0x01, 0x23} with len 2
    * gives digits 0, 1, 2, 3, that is 123; a one-byte length prefix 0x19 gives 19.
    */
   public int BCDToInt(byte[] buf, byte len) {
      int tenthousand = 0;

      for(int i = 0; i < len; ++i) {
         tenthousand = tenthousand * 10 + (buf[i] >> 4 & 15);
         tenthousand = tenthousand * 10 + (buf[i] & 15);
         i = (byte)(i & 255);
      }

      return tenthousand;
   }
   /**
    * Position inside the current header step or field. It is static and so shared by every
    * instance of this class, which means only one packet can be parsed at a time across all
    * instances.
    */
   static int recvindex = 0;
   /**
    * 0 while a variable field's length prefix is being read, 1 while its body is being read.
    */
   static byte recvlenmark = 0;
   /**
    * Collects the one or two length-prefix bytes before BCDToInt turns them into a length.
    */
   static byte[] lenbuf = new byte[10];

   // Feeds one received byte; returns 1 while more bytes are expected, 0 when the packet is complete, -1 on error.
   public int BreakupRecvPack(byte data) {
      // Each call handles exactly one byte: the first switch covers header steps 0 to 6 and the
      // second covers field n when gRecvStep is 7+n. Each field case from 2 to 64 stores or counts
      // the byte and, once its byte count is reached, resets recvindex and recvlenmark and jumps
      // to the next present field. Any exception, such as a body larger than its buffer, returns
      // -1 and leaves gRecvStep and the counters as they were; ClearRecvFlag restarts the parse.
      try {
         // ClearRecvFlag sets -1; resetting here, on the next byte, keeps the static counters from
         // carrying over from an abandoned packet.
         if(this.gRecvStep == -1) {
            recvindex = 0;
            recvlenmark = 0;
            this.gRecvStep = 0;
         }

         switch(this.gRecvStep) {  //拆包流程  第七域报文结束位置  第六域数据开始位置
         case 0:  //读取前5字节报文状态，60000XXXX02
            // A packet must start with byte 96; any other first byte is rejected with -1 while the
            // step stays 0, so each following byte is tested again as a possible start.
            if(recvindex == 0 && data != 96) {
               recvindex = 0;
               this.gRecvStep = 0;
               return -1;
            }
            this.gTPDU[recvindex] = data;
            ++recvindex;
            if(recvindex >= this.gTPDU.length) {
               recvindex = 0;
               ++this.gRecvStep;
            }
            break;
         case 1:
            this.gAppType[recvindex] = data;
            ++recvindex;
            if(recvindex >= this.gAppType.length) {
               recvindex = 0;
               ++this.gRecvStep;
            }
            break;
         case 2:
            // The byte at this step is consumed and discarded.
            recvindex = 0;
            ++this.gRecvStep;
            break;
         case 3:
            this.gTerminalStatusReq[recvindex] = data;
            ++recvindex;
            if(recvindex >= this.gTerminalStatusReq.length) {
               recvindex = 0;
               ++this.gRecvStep;
            }
            break;
       
         case 4:
              // Three bytes are skipped without being stored.
              ++recvindex;
              if(recvindex >= 3){
                  recvindex = 0;
                  ++this.gRecvStep;
              }
              break;
             
         case 5:
            this.gMsgType[recvindex] = data;  //报文类型
            ++recvindex;
            if(recvindex >= this.gMsgType.length) {
               recvindex = 0;
               ++this.gRecvStep;
            }
            break;
         case 6:
            this.gBmp[recvindex] = data;
            ++recvindex;
            if(recvindex >= this.gBmp.length) {
               recvindex = 0;
               ++this.gRecvStep;
               // This assignment overrides the increment: the step jumps to 7 plus the first
               // present field. With no bit set it becomes 7, and the next byte fed matches no
               // case and is reported as completion (0).
               this.gRecvStep = (byte)(this.GetNextBmpArea((byte)0) + 7);
               recvlenmark = 0;
               // Returning here means the first field byte arrives with the next call, not this
               // one.
               return 1;
            }
         }

         // When the step is 7 or more, the first switch matched nothing and the byte belongs to a
         // field.
         if(this.gRecvStep <= 6) {
            return 1;
         } else {
         switch(this.gRecvStep - 7) {
         // A bitmap whose first present field is 1 is rejected with -1 and the step goes back to
         // the header.
         case 1:
            recvindex = 0;
            this.gRecvStep = 0;
            return -1;
         case 2:
            // Variable fields run in two phases: with recvlenmark 0 the length prefix goes into
            // lenbuf, with recvlenmark 1 the body is read.
            if(recvlenmark == 0) {
               lenbuf[recvindex] = data;
               ++recvindex;
               // Field 2 has a one-byte prefix, so this test passes right after the first byte.
               if(recvindex >= 1) {
                  recvindex = 0;
                  recvlenmark = 1;
                  this.gPriAccountLen = (short)this.BCDToInt(lenbuf, (byte)1);
               }
            } else {
               this.gPriAccount[recvindex] = data;
               ++recvindex;
               // The length counts digits packed two per byte, so the body is (len+1)/2 bytes: a
               // prefix of 0x19 means 19 digits and 10 bytes. gPriAccount holds 20 bytes, that is
               // up to 40 digits.
               if(recvindex >= (this.gPriAccountLen + 1) / 2) {
                  recvindex = 0;
                  // Passing the current field number n makes GetNextBmpArea search from field n+1;
                  // its 0 result sets the step to 7, which the check after the switch reports as
                  // completion. Each field case advances the same way.
                  this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
                  recvlenmark = 0;
               }
            }
            break;
         case 3:
            // Fixed fields consume exactly their buffer's length in bytes, here 3.
            this.gTransacCode[recvindex] = data;  //交易处理码
            ++recvindex;
            if(recvindex >= this.gTransacCode.length) {
               recvindex = 0;
               this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
               recvlenmark = 0;
            }
            break;
         case 4:
            // Six bytes, read back by GetAmount as 12 characters.
            this.gTransacAmount[recvindex] = data;  //交易金额
            ++recvindex;
            if(recvindex >= this.gTransacAmount.length) {
               recvindex = 0;
               this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
               recvlenmark = 0;
            }
            break;
         case 11:
            // Three bytes, read back by GetVoucherNo as 6 characters.
            this.gSysTraceAudit[recvindex] = data;
            ++recvindex;
            if(recvindex >= this.gSysTraceAudit.length) {
               recvindex = 0;
               this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
               recvlenmark = 0;
            }
            break;
         case 12:
            // Bytes 0 to 2 feed GetHour, GetMinute and GetSecond.
            this.gLocalTime[recvindex] = data;
            ++recvindex;
            if(recvindex >= this.gLocalTime.length) {
               recvindex = 0;
               this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
               recvlenmark = 0;
            }
            break;
         case 13:
            // Byte 0 feeds GetMonth and byte 1 feeds GetDay.
            this.gLocalDate[recvindex] = data;
            ++recvindex;
            if(recvindex >= this.gLocalDate.length) {
               recvindex = 0;
               this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
               recvlenmark = 0;
            }
            break;
         case 14:
            this.gValidity[recvindex] = data;
            ++recvindex;
            if(recvindex >= this.gValidity.length) {
               recvindex = 0;
               this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
               recvlenmark = 0;
            }
            break;
         case 15:
            this.gSettleDate[recvindex] = data;
            ++recvindex;
            if(recvindex >= this.gSettleDate.length) {
               recvindex = 0;
               this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
               recvlenmark = 0;
            }
            break;
         case 22:
            this.gSerEntryMode[recvindex] = data;
            ++recvindex;
            if(recvindex >= this.gSerEntryMode.length) {
               recvindex = 0;
               this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
               recvlenmark = 0;
            }
            break;
         case 23:
            this.gCardSequence[recvindex] = data;
            ++recvindex;
            if(recvindex >= this.gCardSequence.length) {
               recvindex = 0;
               this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
               recvlenmark = 0;
            }
            break;
         case 25:
            this.gSerCondition[recvindex] = data;
            ++recvindex;
            if(recvindex >= this.gSerCondition.length) {
               recvindex = 0;
               this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
               recvlenmark = 0;
            }
            break;
         case 26:
            this.gPinCapMode[recvindex] = data;
            ++recvindex;
            if(recvindex >= this.gPinCapMode.length) {
               recvindex = 0;
               this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
               recvlenmark = 0;
            }
            break;
         case 32:
            if(recvlenmark == 0) {
               lenbuf[recvindex] = data;
               ++recvindex;
               if(recvindex >= 1) {
                  recvindex = 0;
                  recvlenmark = 1;
                  this.gAcqIdenCodeLen = (short)this.BCDToInt(lenbuf, (byte)1);
               }
            } else {
               // Field 32 is counted in digits like field 2, but its body bytes are only counted,
               // not stored.
               ++recvindex;
               if(recvindex >= (this.gAcqIdenCodeLen + 1) / 2) {
                  recvindex = 0;
                  this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
                  recvlenmark = 0;
               }
            }
            break;
         case 35:
            if(recvlenmark == 0) {
               lenbuf[recvindex] = data;
               ++recvindex;
               if(recvindex >= 1) {
                  recvindex = 0;
                  recvlenmark = 1;
                  this.gTrack2Len = (short)this.BCDToInt(lenbuf, (byte)1);
               }
            } else {
               // Track 2 body kept for GetCardNo; a length of 37 digits gives (37+1)/2 = 19 bytes.
               this.gTrack2[recvindex] = data;   //二磁道
               ++recvindex;
               if(recvindex >= (this.gTrack2Len + 1) / 2) {
                  recvindex = 0;
                  this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
                  recvlenmark = 0;
               }
            }
            break;
         case 36:
            if(recvlenmark == 0) {
               lenbuf[recvindex] = data;
               ++recvindex;
               // Track 3 uses a two-byte BCD prefix: bytes 0x01 0x04 give 104 digits and 52 body
               // bytes.
               if(recvindex >= 2) { //域36
                  recvindex = 0;
                  recvlenmark = 1;
                  this.gTrack3Len = (short)this.BCDToInt(lenbuf, (byte)2);
               }
            } else {
               this.gTrack3[recvindex] = data;
               ++recvindex;
               if(recvindex >= (this.gTrack3Len + 1) / 2) {
                  recvindex = 0;
                  this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
                  recvlenmark = 0;
               }
            }
            break;
         case 37:
            // Stored as 12 raw bytes and decoded as text by GetReferNo.
            this.gRetrieval[recvindex] = data;
            ++recvindex;
            if(recvindex >= this.gRetrieval.length) {
               recvindex = 0;
               this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
               recvlenmark = 0;
            }
            break;
         case 38:
            // Six bytes are skipped; only this buffer's length is used.
            ++recvindex;
            if(recvindex >= this.gAuthIdentiRespon.length) {
               recvindex = 0;
               this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
               recvlenmark = 0;
            }
            break;
         case 39:  //域39
            // Two-byte response code, read through the public gResponCode.
            this.gResponCode[recvindex] = data;
            ++recvindex;
            if(recvindex >= this.gResponCode.length) {
               recvindex = 0;
               this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
               recvlenmark = 0;
            }
            break;
         case 41:
            // Stored as raw bytes and decoded as text by GetTerminalCode; field 42 works the same
            // way for GetMerchantCode.
            this.gTerminalCode[recvindex] = data;  //终端号
            ++recvindex;
            if(recvindex >= this.gTerminalCode.length) {
               recvindex = 0;
               this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
               recvlenmark = 0;
            }
            break;
         case 42:
            this.gMerchantCode[recvindex] = data;  //商户号
            ++recvindex;
            if(recvindex >= this.gMerchantCode.length) {
               recvindex = 0;
               this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
               recvlenmark = 0;
            }
            break;
         case 44:
            if(recvlenmark == 0) {
               lenbuf[recvindex] = data;
               ++recvindex;
               if(recvindex >= 1) {
                  recvindex = 0;
                  recvlenmark = 1;
                  this.gAdditionResponLen = (short)this.BCDToInt(lenbuf, (byte)1);
               }
            } else {
               ++recvindex;
               // Field 44 counts bytes, not digits, so the body is exactly the prefix value with
               // no halving.
               if(recvindex >= this.gAdditionResponLen) {
                  recvindex = 0;
                  this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
                  recvlenmark = 0;
               }
            }
            break;
         case 48:
            if(recvlenmark == 0) {
               lenbuf[recvindex] = data;
               ++recvindex;
               // Two-byte prefix counting digits; the body is skipped.
               if(recvindex >= 2) {
                  recvindex = 0;
                  recvlenmark = 1;
                  this.gAdditionPrivateLen = (short)this.BCDToInt(lenbuf, (byte)2);
               }
            } else {
               ++recvindex;
               if(recvindex >= (this.gAdditionPrivateLen + 1) / 2) {
                  recvindex = 0;
                  this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
                  recvlenmark = 0;
               }
            }
            break;
         case 49:
            this.gCurrencyCode[recvindex] = data;
            ++recvindex;
            if(recvindex >= this.gCurrencyCode.length) {
               recvindex = 0;
               this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
               recvlenmark = 0;
            }
            break;
         case 52:
            this.gPinData[recvindex] = data;
            ++recvindex;
            if(recvindex >= this.gPinData.length) {
               recvindex = 0;
               this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
               recvlenmark = 0;
            }
            break;
         case 53:
            this.gSecurityInfo[recvindex] = data;
            ++recvindex;
            if(recvindex >= this.gSecurityInfo.length) {
               recvindex = 0;
               this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
               recvlenmark = 0;
            }
            break;
         case 54:
            if(recvlenmark == 0) {
               lenbuf[recvindex] = data;
               ++recvindex;
               if(recvindex >= 2) {
                  recvindex = 0;
                  recvlenmark = 1;
                  this.gBalanceAmountLen = (short)this.BCDToInt(lenbuf, (byte)2);
               }
            } else {
               ++recvindex;
               // Counted in bytes, like fields 55, 58, 59, 62 and 63: the body is the prefix
               // value, so 0x01 0x23 means 123 bytes, all skipped.
               if(recvindex >= this.gBalanceAmountLen) {
                  recvindex = 0;
                  this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
                  recvlenmark = 0;
               }
            }
            break;
         case 55:
            if(recvlenmark == 0) {
               lenbuf[recvindex] = data;
               ++recvindex;
               if(recvindex >= 2) {
                  recvindex = 0;
                  recvlenmark = 1;
                  this.gICDataLen = (short)this.BCDToInt(lenbuf, (byte)2);
               }
            } else {
               ++recvindex;
               if(recvindex >= this.gICDataLen) {
                  recvindex = 0;
                  this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
                  recvlenmark = 0;
               }
            }
            break;
         case 57:
            if(recvlenmark == 0) {
               lenbuf[recvindex] = data;
               ++recvindex;
               if(recvindex >= 2) {
                  recvindex = 0;
                  recvlenmark = 1;
                  this.gOtherTermParamLen = (short)this.BCDToInt(lenbuf, (byte)2);
                  // an empty field ends right after its length prefix
                  if(this.gOtherTermParamLen == 0) {
                     // Setting recvindex to 1 makes the test against a length of 0 pass at once,
                     // so the step moves on in this call; otherwise the body branch would wait for
                     // and take the next byte before advancing.
                     recvindex++;
                     if(recvindex >= this.gOtherTermParamLen) {
                        recvindex = 0;
                        this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
                        recvlenmark = 0;
                     }
                      // This break leaves the switch, so the completion check below still runs
                      // when field 57 is the last field.
                      break;
                  }
               }
            }else
            {
                recvindex++;
                if(recvindex >= this.gOtherTermParamLen) {
                    recvindex = 0;
                    this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
                    recvlenmark = 0;
                 }
            }
            break;
         case 58:
            if(recvlenmark == 0) {
               lenbuf[recvindex] = data;
               ++recvindex;
               if(recvindex >= 2) {
                  recvindex = 0;
                  recvlenmark = 1;
                  this.gPBOCDataLen = (short)this.BCDToInt(lenbuf, (byte)2);
               }
            } else {
               ++recvindex;
               if(recvindex >= this.gPBOCDataLen) {
                  recvindex = 0;
                  this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
                  recvlenmark = 0;
               }
            }
            break;
         case 59:
            if(recvlenmark == 0) {
               lenbuf[recvindex] = data;
               ++recvindex;
               if(recvindex >= 2) {
                  recvindex = 0;
                  recvlenmark = 1;
                  this.gUserArea59Len = (short)this.BCDToInt(lenbuf, (byte)2);
               }
            } else {
               ++recvindex;
               if(recvindex >= this.gUserArea59Len) {
                  recvindex = 0;
                  this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
                  recvlenmark = 0;
               }
            }
            break;
         case 60:
            if(recvlenmark == 0) {
               lenbuf[recvindex] = data;
               ++recvindex;
               if(recvindex >= 2) {
                  recvindex = 0;
                  recvlenmark = 1;
                  this.gUserArea60Len = (short)this.BCDToInt(lenbuf, (byte)2);
               }
            } else {
               // Body kept for GetBatchNo; the 20-byte buffer fits a digit length of up to 40.
               this.gUserArea60[recvindex] = data;
               ++recvindex;
               if(recvindex >= (this.gUserArea60Len + 1) / 2) {
                  recvindex = 0;
                  this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
                  recvlenmark = 0;
               }
            }
            break;
         case 61:  //域61
            if(recvlenmark == 0) {
               lenbuf[recvindex] = data;
               ++recvindex;
               if(recvindex >= 2) {
                  recvindex = 0;
                  recvlenmark = 1;
                  // Field 61's length counts digits; its body is skipped.
                  this.gOrgMsgLen = (short)this.BCDToInt(lenbuf, (byte)2);
               }
            } else {
               ++recvindex;
               if(recvindex >= (this.gOrgMsgLen + 1) / 2) {
                  recvindex = 0;
                  this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
                  recvlenmark = 0;
               }
            }
            break;
         case 62:
            if(recvlenmark == 0) {
               lenbuf[recvindex] = data;
               ++recvindex;
               if(recvindex >= 2) {
                  recvindex = 0;
                  recvlenmark = 1;
                  this.gUserArea62Len = (short)this.BCDToInt(lenbuf, (byte)2);
               }
            } else {
               ++recvindex;
               if(recvindex >= this.gUserArea62Len) {
                  recvindex = 0;
                  this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
                  recvlenmark = 0;
               }
            }
            break;
         case 63:
       	  if(recvlenmark == 0) {
		    	lenbuf[recvindex] = data;
		    	++recvindex;
		    	if(recvindex >= 2) {
		    		recvindex = 0;
		    		recvlenmark = 1;
		    		this.gUserArea63Len = (short)this.BCDToInt(lenbuf, (byte)2);
		    	}
		    } 
		    else 
		    {
		    	++recvindex;
		    	if(recvindex >= this.gUserArea63Len) 
		    	{
		    		recvindex = 0;
		    		this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
		    		recvlenmark = 0;
		    	}
		    }
       	 
            break;
         case 64:
            // Highest field number; after it GetNextBmpArea returns 0 and the packet completes.
            this.gMac[recvindex] = data;
            ++recvindex;
            if(recvindex >= this.gMac.length) {
               recvindex = 0;
               this.gRecvStep = (byte)(this.GetNextBmpArea((byte)(this.gRecvStep - 7)) + 7);
               recvlenmark = 0;
            }
            break;
         // A present field with no case here leaves the step unchanged, so each later byte lands
         // here and the method keeps returning 1; only the listed fields can be parsed.
         default:
            break;
         }

         // Step 7 means the last present field was read in this call; setting 0 readies the header
         // step for the next packet.
         if(this.gRecvStep == 7) {
            this.gRecvStep = 0;
            return 0;
         } else {
            return 1;
         }
         }
      } catch (Exception e) {
         return -1;
      }
   }

   public String GetMerchantCode() {
      // Decodes the 15 stored bytes with the platform default charset, including any padding bytes
      // as they are.
      return new String(this.gMerchantCode);
   }

   public String GetTerminalCode() {
      return new String(this.gTerminalCode);
   }

   public String GetCardNo() {
	      // Field 2 is used first, capped at 20 digits; with a length of 0 HexToStr returns an
	      // empty string, which sends the lookup on to the track fallbacks.
	      byte len = (byte)(this.gPriAccountLen < 20?this.gPriAccountLen:20);
	      
	      String kkk = this.HexToStr(this.gPriAccount, len);
	      
	      Log.i("TAG","--------------------------0"+kkk.length());
	      if (kkk == null || kkk.equals("")) {
	    	 // The track is rendered as hex and cut at the first non-digit, so "1234567890D2512"
	    	 // gives "1234567890".
	    	 kkk = this.HexToStr(this.gTrack2, gTrack2Len);
	    	
	    	 Log.i("TAG","--------------------------1"+kkk.length());
	    	 
		     StringBuffer cardNo = new StringBuffer();
		     for (Character c : kkk.toCharArray()) {
		            if (c < '0'|| c > '9')
		            {
		                break;
		            }
		            cardNo.append(c);
		     }
		     kkk = cardNo.toString();
	    	 
	      }
	      if (kkk == null || kkk.equals(""))
	      {
	    	 // Track 3 drops its first two characters before the same cut at the first non-digit;
	    	 // a string shorter than 2 yields an empty result.
	    	 kkk = this.HexToStr(this.gTrack3, gTrack3Len);
	    	 kkk = kkk.length() >= 2 ? kkk.substring(2) : "";
	    	 
	    	 Log.i("TAG","--------------------------2"+kkk.length());
	    	 StringBuffer cardNo = new StringBuffer();
	         
		     for (Character c : kkk.toCharArray()) {
		            if (c < '0'|| c > '9')
		            {
		                break;
		            }
		            cardNo.append(c);
		     }
		     kkk = cardNo.toString();	 
		  }
	      
	      Log.i("TAG","--------------------------"+kkk.length());
	      
	      return kkk;
	      
   }


   public String GetVoucherNo() {
      // Three BCD bytes rendered as 6 characters, so 0x00 0x01 0x23 gives "000123".
      return this.HexToStr(this.gSysTraceAudit, 6);
   }

   public String GetBatchNo() {
      // Skips byte 0 of field 60 and renders bytes 1 to 3 as 6 characters.
      byte[] buf = new byte[]{this.gUserArea60[1], this.gUserArea60[2], this.gUserArea60[3]};
      return this.HexToStr(buf, 6);
   }

   public String GetReferNo() {
      // Decodes the 12 stored bytes with the platform default charset.
      return new String(this.gRetrieval);
   }

   public String GetMonth() {
      // Renders one byte as two characters, so 0x12 gives "12"; the day, hour, minute and second
      // getters follow the same pattern.
      byte[] buf = new byte[]{this.gLocalDate[0]};
      return this.HexToStr(buf, 2);
   }

   public String GetDay() {
      byte[] buf = new byte[]{this.gLocalDate[1]};
      return this.HexToStr(buf, 2);
   }

   public String GetHour() {
      byte[] buf = new byte[]{this.gLocalTime[0]};
      return this.HexToStr(buf, 2);
   }

   public String GetMinute() {
      byte[] buf = new byte[]{this.gLocalTime[1]};
      return this.HexToStr(buf, 2);
   }

   public String GetSecond() {
      byte[] buf = new byte[]{this.gLocalTime[2]};
      return this.HexToStr(buf, 2);
   }

   public String GetAmount() {
      // Renders all 6 amount bytes as 12 characters with leading zeros kept, so 00 00 00 00 12 34
      // gives "000000001234".
      return this.HexToStr(this.gTransacAmount, 12);
   }
}
