/*
 * Builds and parses ISO 8583-style messages inside a fixed 2048-byte buffer, with a per-field
 * FieldSpec table saying how each field's length prefix and data are encoded. On the build side
 * the setters funnel into putField, which appends a field through encodeField or, for a field at
 * or below the highest one present, splices it in through replaceField; markField then sets the
 * field's bitmap bit and inserts a secondary bitmap once a field above 64 appears. On the parse
 * side, unpack copies received bytes into the same buffer and walks the bitmap, calling
 * measureField in field order so each field starts where the previous one ended. Both sides keep
 * the FieldSlot table (offset and length per field), usedLength and maxField consistent, and
 * readField, pack and toString read from that shared state.
 */
package com.dorvovan.oaf.iso8583.cn8583;

import android.annotation.SuppressLint;

import com.dorvovan.oaf.network.utils.HexUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class Iso8583Message {

    /**
     * Slots 0 (message type) and 1 (bitmap) are created up front because isFieldSet, markField,
     * putField and unpack read them without a null check; slots for other fields are created on
     * first use.
     */
    public Iso8583Message() {
        this.buffer.slots[0] = new FieldSlot();
        this.buffer.slots[1] = new FieldSlot();
        /*init whole field properties*/
        initFieldSpecs();
    }

    public boolean isFieldSet(int field) {
        // Fields 0 and 1 have no bitmap bit of their own, so further down they count as set only
        // when their slot holds bytes.
        if (this.buffer == null || field > 128) {
            return false;
        }
        if (field > 128) {
            return false;
        }
        // Fields 65-128 can only be set when the bitmap slot is 16 bytes long, that is when the
        // secondary bitmap exists.
        if (field > 64 && this.buffer.slots[1].length != 16) {
            return false;
        }
        if (field != 0 && field != 1) {

            // The bit for field n is bit (n-1)%8, counted from the top, of bitmap byte (n-1)/8.
            // Example: field 11 gives byte 1 and mask 0x80>>2 = 0x20; field 65 gives byte 8, the
            // first byte of the secondary bitmap, with mask 0x80.
            int offset = this.buffer.slots[1].offset;
            offset += (field - 1) / 8;
            // Bitcount w/ big, left-most endian
            if ((this.buffer.data[offset] & (0x80 >> (field - 1) % 8)) == 0) {
                return false;
            }
        } else {
            if (this.buffer.slots[field].length <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Records that a field has been written: sets its bitmap bit, inserts the secondary bitmap
     * when needed and raises maxField. Callers write the field bytes first. Returns false when the
     * field is out of range, the bitmap does not exist yet or the 8 extra bytes would not fit.
     */
    private boolean markField(int field) {
        if (this.buffer == null || field > 128 || field > 128) {
            return false;
        }
        if (field > 1) {
            if (this.buffer.slots[1].length == 0) {
                return false;
            }
            int bitmapOffset = this.buffer.slots[1].offset;
            // The secondary bitmap is inserted only the first time a field above 64 is marked,
            // detected by maxField still being 64 or less.
            if (field > 64 && this.buffer.maxField <= 64) {
                /*
                 * A secondary bitmap is needed: insert 8 bytes after the
                 * primary bitmap
                 */
                if (this.buffer.usedLength + 8 > 2048) {
                    return false;
                }

                // Example: with a 2-byte MTI the bitmap sits at offset 2, so the new 8 bytes go to
                // offsets 10-17 and every byte previously at 10 or later moves up by 8, including
                // a field putField has just appended.
                int offset = bitmapOffset + 8; // index 8 bitmap spot.
                this.buffer.usedLength += 8; // copying over 8 bytes from below.
                // Shift everything after the primary bitmap up by 8 bytes
                for (int ix = this.buffer.usedLength - 1; ix >= offset; ix--) {
                    this.buffer.data[ix] = this.buffer.data[ix - 8];
                }

                /* Clear the new entry and adjust offsets */
                for (int ix = 0; ix < 8; ix++) {
                    this.buffer.data[offset + ix] = (byte) 0x00;
                }
                this.buffer.slots[1].length = 16;
                // first bit of the primary bitmap flags the secondary bitmap
                this.buffer.data[bitmapOffset] |= (byte) 0x80;

                // Every stored field from 2 up to the one being marked lies after the primary
                // bitmap, so its offset moves by the 8 inserted bytes; slot 1 keeps its offset.
                for (int ix = 2; ix <= field; ix++) {

                    if (this.buffer.slots[ix].length > 0) {
                        this.buffer.slots[ix].offset += 8;
                    }
                }
            }
            /*
             * Set the field's bit, counting from the left-most bit of the
             * bitmap.
             */
            this.buffer.data[bitmapOffset + (field - 1) / 8] |= (0x80 >> (field - 1) % 8);
        }
        // Make note if this is the highest we've set
        if (field > this.buffer.maxField) {
            this.buffer.maxField = field;
        }
        return true;
    }

    /**
     * Writes one field as length prefix followed by padded data into buf at off, using at most len
     * bytes. Returns the number of bytes written, or -3 when the field would not fit. Nothing is
     * written on -3, so callers can encode into a scratch array or straight into the message.
     */
    private int encodeField(FieldSpec spec, byte[] buf, int off, int len,
                            byte[] data, int data_len) {

        if (buf == null || data == null) {
            throw new IllegalArgumentException(new Throwable().getStackTrace()[0]
                    .toString());
        }

        // Apply maxlength to the data
        if (data_len > spec.maxLength) {
            // Over-long input is truncated: for example, 25 bytes given to a field with maxLength
            // 19 keep only the first 19.
            data_len = spec.maxLength;
        }

        // Build the length buffer
        int stored_len;
        int storage_len = 0;
        byte lenbuf[] = new byte[5];
        // storage_len counts data characters before packing, not output bytes; for variable-length
        // fields it is the actual data length.
        if (spec.headerLength != 0) {
            storage_len = data_len;
            switch (spec.lengthType) {
                case 1: // ASCII digits
                    // ASCII prefix: the length zero-padded to headerLength digits, e.g.
                    // headerLength 3 and 45 bytes of data give the three bytes '045'.
                    lenbuf = String.format(
                            String.format("%%0%dd", spec.headerLength), data_len)
                            .getBytes(Charset.forName("gbk"));
                    stored_len = spec.headerLength;
                    break;
                case 2: // packed BCD digits
                    // BCD prefix: the same zero-padded digits are handed to
                    // HexUtils.copyPackedHex, with (headerLength+1)/2 bytes reserved, so a 2-digit
                    // prefix takes 1 byte and a 3-digit one takes 2.
                    stored_len = (spec.headerLength + 1) / 2;
                    HexUtils.copyPackedHex(lenbuf, 0, String.format(
                            String.format("%%0%dd", spec.headerLength), data_len)
                            .getBytes(Charset.forName("gbk")), 0,
                            spec.headerLength, true);
                    break;
                case 3: { // binary, lowest byte first
                    // Example: data_len 300 (0x012C) with headerLength 2 gives 0x2C then 0x01.
                    stored_len = spec.headerLength;
                    int remaining = data_len;
                    for (int ix = 0; ix < spec.headerLength; ix++) {
                        lenbuf[ix] = (byte) (remaining % 256);
                        remaining = remaining / 256;
                    }
                    break;
                }
                case 4: { // binary, filled from the end
                    // Same arithmetic as case 3 but filled from the last byte backwards, so 300
                    // with headerLength 2 gives 0x01 then 0x2C.
                    stored_len = spec.headerLength;
                    int remaining = data_len;
                    for (int ix = spec.headerLength; ix > 0; ix--) {
                        lenbuf[ix - 1] = (byte) (remaining % 256);
                        remaining = remaining / 256;
                    }
                    break;
                }
                default:
                    // Unknown prefix type: no prefix bytes are written, but the data is still
                    // stored at its actual length.
                    stored_len = 0;
                    break;
            }
        } else {
            // Fixed-length field: there is no prefix, and the data is always padded out to
            // maxLength.
            stored_len = 0;
            storage_len = spec.maxLength;
        }

        /*
         * Adjust the data length for packing.
         */
        if (spec.dataEncoding == 2) {
            /* Pad an odd numbered length before packing */
            storage_len = storage_len + storage_len % 2;
        }

        /* Make sure we have room in the target */
        if ((stored_len + storage_len) > len || (stored_len + storage_len) == 0) {
            // The capacity check runs before any write. It adds the prefix bytes to the data
            // character count after an odd BCD count is rounded up to even (19 digits become 20),
            // so for packed data it asks for more room than the packed bytes use. A total of zero,
            // possible only when no prefix bytes are written, is also refused.
            return -3; // we need more room for this. :)
        }

        // Copy the length buffer
        if (stored_len > 0) {
            System.arraycopy(lenbuf, 0, buf, off + 0, stored_len);
        }

        // Field Data
        if (storage_len > 0) {
            // trim is the field's data area, filled with padByte first so that any part the data
            // does not cover stays as padding.
            byte[] trim = new byte[storage_len];
            // Pad the new field data to the whole length
            for (int ix = 0; ix < storage_len; ix++) {
                trim[ix] = spec.padByte; // set data
            }
            // Align as requested
            if (spec.padAlign == 2) {
                // Right alignment puts the padding first. Example: field 4 (12 digits, padAlign 2,
                // pad '0') given '100' yields '000000000100'.
                System
                        .arraycopy(data, 0, trim, storage_len - data_len,
                                data_len);
            } else {
                // Left alignment puts the data first and the padding after it, e.g. a 19-digit
                // field 2 value in a 20-character area ends with one 'F'.
                System.arraycopy(data, 0, trim, 0, data_len);
            }

            if (spec.dataEncoding == 2) {
                // Packs storage_len characters into storage_len/2 bytes through
                // HexUtils.copyPackedHex; storage_len is even here, so no half byte is left over.
                // Example: field 2 with 19 digits writes a 1-byte prefix plus 10 data bytes and
                // returns 11.
                HexUtils.copyPackedHex(buf, off + stored_len, trim, 0,
                        storage_len, false);
                stored_len = stored_len + storage_len / 2;
            } else {
                // Other encodings are copied byte for byte.
                System.arraycopy(trim, 0, buf, off + stored_len, storage_len);
                stored_len = stored_len + storage_len;
            }
        }
        return stored_len;
    }

    /**
     * Parsing counterpart of encodeField. It locates field idx directly after the field recorded
     * in maxField, works out its byte size from the prefix in the buffer, and records offset and
     * length in its slot. Calls must come in increasing field order because each call moves
     * maxField to idx. Returns the field size including the prefix, or 0 when the prefix cannot be
     * read or the field would run past 2048 bytes.
     */
    private int measureField(FieldSpec spec, int idx) {
        int dataLen = 0, tmpVal;
        int headerLen = 0;
        int end;
        int retLen = 0;

        if (spec == null || this.buffer == null || idx > 128) {
            throw new IllegalArgumentException(new Throwable().getStackTrace()[0]
                    .toString());
        }

        if (this.buffer.slots[idx] == null) {
            // Slots are created here for fields first seen while parsing.
            this.buffer.slots[idx] = new FieldSlot();
        }

        // Where we're seeking from (immediately after previous set field)
        int off = this.buffer.slots[this.buffer.maxField].offset
                + this.buffer.slots[this.buffer.maxField].length;

        // What we're seeking
        if (idx == 1) {
            /* Bitmap field, look at first bit of bitmap for length */
            if ((this.buffer.data[off] & 0x80) == 0x80) {
                // The top bit of the first bitmap byte being set means a secondary bitmap follows,
                // so the bitmap field is 16 bytes instead of 8.
                dataLen = 16;
            } else {
                dataLen = 8;
            }
        } else {

            if (spec.headerLength != 0) {
                byte[] dataBytes;
                // Prefix size in bytes: BCD packs two digits per byte, and the other types use
                // headerLength bytes.
                headerLen = spec.lengthType == 2
                        ? (spec.headerLength + 1) / 2 : spec.headerLength;
                if (off + headerLen > 2048) {
                    return 0;
                }
                switch (spec.lengthType) {
                    case 1:
                        headerLen = spec.headerLength;
                        dataBytes = new byte[headerLen];
                        System.arraycopy(this.buffer.data, off, dataBytes, 0,
                                headerLen);
                        try {
                            // A prefix that is not a decimal number makes the field unreadable,
                            // and unpack then fails with 0.
                            tmpVal = Integer.parseInt(new String(dataBytes));
                        } catch (NumberFormatException e) {
                            return 0;
                        }
                        break;
                    case 2:
                        headerLen = (spec.headerLength + 1) / 2;
                        try {
                            // The prefix bytes are turned into text by HexUtils.bytesToHex and
                            // that text is parsed in base 10, so non-decimal characters in it make
                            // the field unreadable.
                            tmpVal = Integer.parseInt(HexUtils.bytesToHex(
                                    this.buffer.data, off, headerLen));
                        } catch (NumberFormatException e) {
                            return 0;
                        }
                        break;
                    case 3:
                        // binary length, lowest byte first
                        headerLen = spec.headerLength;
                        // The first prefix byte is the least significant because the loop starts
                        // from the last byte. Example: bytes 0x2C 0x01 give 0x01*256 + 0x2C = 300.
                        tmpVal = 0;
                        for (int ix = headerLen; ix > 0; ix--) {
                            tmpVal = tmpVal * 256 + (this.buffer.data[off + ix - 1] & 0xFF);
                        }
                        break;
                    case 4:
                        headerLen = spec.headerLength;
                        // Read with the same loop and byte order as case 3.
                        tmpVal = 0;
                        for (int ix = headerLen; ix > 0; ix--) {
                            tmpVal = tmpVal * 256 + (this.buffer.data[off + ix - 1] & 0xFF);
                        }
                        break;
                    default:
                        headerLen = spec.headerLength;
                        // Unknown prefix type: the prefix bytes are skipped and the field is taken
                        // to be maxLength long.
                        tmpVal = spec.maxLength;
                        break;
                }

            } else {
                tmpVal = spec.maxLength;
            }
            // A negative value, such as from a four-byte binary prefix with its top bit set, is
            // treated as unreadable.
            if (tmpVal < 0) {
                return 0;
            }
            /* Cascade to max length */
            if (tmpVal > spec.maxLength) {
                // Lengths above maxLength are clamped, mirroring the truncation in encodeField.
                tmpVal = spec.maxLength;
            }

            dataLen = tmpVal;

            // Account for packed data lengths
            if (spec.dataEncoding == 2) {
                // Converts a digit count to bytes: 37 BCD digits occupy (37+1)/2 = 19 bytes, so a
                // field 35 value with its 1-byte prefix measures 20.
                dataLen = (dataLen + 1) / 2;
            }
        }

        end = off + headerLen + dataLen;
        // When the field would end past 2048, the slot and maxField are left unchanged and 0 is
        // returned.
        if (end <= 2048) {
            this.buffer.slots[idx].offset = off;
            // The slot length includes the prefix; readField relies on this when it re-reads the
            // prefix from the slot's offset.
            this.buffer.slots[idx].length = headerLen + dataLen;
            this.buffer.maxField = idx; // last field we've measured
            retLen = this.buffer.slots[idx].length;
        }
        return retLen;
    }

    /**
     * Rewrites field idx when it already holds data, or places it before later fields, so fields
     * stay in ascending order in the buffer. The new bytes are encoded into a 2048-byte scratch
     * array first, and the buffer changes only if that succeeds: the tail moves down or up and
     * later slot offsets are adjusted. Returns the encoded length, or encodeField's -3 with the
     * message untouched.
     */
    private int replaceField(FieldSpec spec, int idx, byte[] data, int length) {
        byte[] tmp = new byte[2048];
        int tmp_len = 2048;
        int old_off, old_len, new_off;

        if (spec == null || this.buffer == null || data == null || idx > 128) {
            throw new IllegalArgumentException(new Throwable().getStackTrace()[0]
                    .toString());
        }

        /* Find the first set field from idx on; the new data goes there */
        old_off = this.buffer.usedLength;
        old_len = 0;
        int off = idx;
        // The first set field at or after idx marks the insertion point. If idx itself is set, its
        // old bytes are what gets replaced; otherwise old_len stays 0 and the new field goes in
        // front of the next one. If no set field is found, the data goes at usedLength.
        for (; off <= this.buffer.maxField; off++) {
            if (isFieldSet(off)) {
                old_off = this.buffer.slots[off].offset;
                if (off == idx) {
                    old_len = this.buffer.slots[off].length;
                }
                break;
            }
        }
        new_off = old_off;

        /* Calculate space available post-processing, e.g. with old data taken out */
        tmp_len = (2048 - (this.buffer.usedLength - old_len));

        // The room available is 2048 minus the bytes that remain once the old copy is removed.
        // Example: usedLength 300 and old_len 10 leave 2048-290 = 1758 bytes for the new encoding.
        int new_len = encodeField(spec, tmp, 0, tmp_len, data, length);
        // A zero or negative result leaves the message unchanged. When the lengths are equal, the
        // bytes are simply overwritten and no slot changes.
        if (new_len > 0) {
            // We'll do what we can if still in working space
            if (new_len == old_len) {
                /* In Place */
                System.arraycopy(tmp, 0, this.buffer.data, new_off, new_len);
            } else {
                /* Replace */
                this.buffer.slots[idx].offset = new_off;
                this.buffer.slots[idx].length = new_len;

                // If idx was the field found, shifting starts at the next field; if idx is new,
                // the field found at off is pushed along as well.
                if (idx == off) {
                    // we have a new starting point to shift post idx
                    off++;
                }

                if (new_len < old_len) {
                    /*
                     * Data length is less than what we had so move buffer
                     * down
                     */
                    System.arraycopy(tmp, 0, this.buffer.data, new_off, new_len);
                    // Moves everything after the old copy down by the difference. Example: old 10
                    // bytes and new 6 move the tail down 4 bytes, lower usedLength by 4 and move
                    // every set slot from off to maxField 4 lower.
                    System.arraycopy(this.buffer.data, new_off + old_len,
                            this.buffer.data, new_off + new_len,
                            (this.buffer.usedLength - new_off - old_len));
                    /* Adjust data length and offsets */
                    int shift = old_len - new_len;
                    this.buffer.usedLength -= shift;
                    for (int ix = off; ix <= this.buffer.maxField; ix++) {
                        if (this.buffer.slots[ix].length > 0) {
                            this.buffer.slots[ix].offset -= shift;
                        }
                    }
                } else {
                    // Data length is more than what we had so move buffer up
                    // (fill tmp, shift buffer down, replace tmp)
                    System
                            .arraycopy(this.buffer.data, new_off + old_len,
                                    tmp, new_len,
                                    this.buffer.usedLength - new_off - old_len);
                    // The tail is first appended to the new bytes in tmp and then copied back as
                    // one block, so the shift up cannot overwrite bytes it still has to read.
                    System.arraycopy(tmp, 0, this.buffer.data, new_off,
                            this.buffer.usedLength + new_len - new_off
                                    - old_len);
                    /* Adjust data length and offsets */
                    int shift = new_len - old_len;
                    this.buffer.usedLength += shift;
                    for (int ix = off; ix <= this.buffer.maxField; ix++) {
                        if (this.buffer.slots[ix].length > 0) {
                            this.buffer.slots[ix].offset += shift;
                        }
                    }
                    // Only a newly inserted field needs its bitmap bit; markField may then insert
                    // the secondary bitmap and shift all fields up another 8 bytes.
                    if (old_len == 0) {
                        markField(idx);
                    }
                }
            }
        }
        return new_len;
    }

    /**
     * Stores a copy of the first len bytes as the header that pack writes between the length
     * prefix and the payload; the header is not part of the 2048-byte buffer. A len larger than
     * the array makes System.arraycopy throw.
     */
    public void setHeader(byte[] header, int len) {

        if (header == null) {
            throw new IllegalArgumentException(new Throwable().getStackTrace()[0]
                    .toString());
        }
        this.header = new byte[len];
        System.arraycopy(header, 0, this.header, 0, len);
    }

    /**
     * Stores the message type indicator as field 0, always with length 4. The string must give at
     * least 4 bytes in gbk, or System.arraycopy in encodeField throws, and any further bytes are
     * dropped. With the default spec the four digits pack into 2 BCD bytes, and the fallback spec
     * is the same as the one initFieldSpecs registers.
     */
    public int setMti(String mti) {

        int retval;
        if (this.fieldSpecs.get(0) == null) {
            retval = putField(new FieldSpec(0, (byte) 2, 4,
                            (byte) 2,
                            (byte) 1, (byte) '0'), 0,
                    mti.getBytes(Charset.forName("gbk")), 4);
        } else {
            retval = putField(this.fieldSpecs.get(0), 0,
                    mti.getBytes(Charset.forName("gbk")), 4);
        }
        return retval;
    }

    /**
     * Encodes with the spec registered for index. An index with no spec (65 to 128, unless
     * putField has registered one) makes putField throw IllegalArgumentException.
     */
    public int setField(int index, byte[] sourceData, int length) {
        FieldSpec fieldSpec = this.fieldSpecs.get(index);
        return putField(fieldSpec, index, sourceData, length);
    }

    /**
     * Turns text into raw bytes as the field's dataEncoding requires: ASCII for encoding 1,
     * HexUtils.hexToBytes for encoding 3, and gbk for the rest, including BCD fields whose digits
     * encodeField packs later. Null becomes empty data. With non-null text, an index without a
     * spec fails here with NullPointerException.
     */
    public int setFieldText(int index, String inString) {
        byte[] sourceData;
        if (inString == null) {
            sourceData = new byte[0];
        } else if (this.fieldSpecs.get(index).dataEncoding == 1) {
            sourceData = inString.getBytes(Charset.forName("ASCII"));
        } else if (this.fieldSpecs.get(index).dataEncoding == 3) {
            sourceData = HexUtils.hexToBytes(inString);
        } else {
            sourceData = inString.getBytes(Charset.forName("gbk"));
        }
        return setField(index, sourceData, sourceData.length);
    }

    /**
     * Uses the whole array as the field value.
     */
    public int setFieldBytes(int index, byte[] sourceData) {
        return setField(index, sourceData, sourceData.length);
    }

    /**
     * Central write path. It registers spec as field idx's spec, which later getField and unpack
     * calls use, then either appends the field or hands it to replaceField. Returns the encoded
     * byte count, -1 when the buffer is already full, or -3 when the field does not fit. Field 1
     * is refused because the bitmap is built only by putField and markField.
     */
    public int putField(FieldSpec spec, int idx, byte[] data, int inputLength) {

        if (spec == null || this.buffer == null || data == null || idx > 128
                || idx == 1) {
            throw new IllegalArgumentException(new Throwable().getStackTrace()[0]
                    .toString());
        }

        // The spec is stored even if the write then fails.
        this.fieldSpecs.put(idx, spec);

        // usedLength can reach exactly 2048 after a field fills the buffer.
        if (this.buffer.usedLength >= 2048) {
            return -1;
        }

        // Fill it
        if (this.buffer.slots[idx] == null) {
            this.buffer.slots[idx] = new FieldSlot();
        }
        int len = 0;
        // Prepare bitmap slot if necessary
        if (idx > 1) {
            // The bitmap is created with the first data field, as 8 zero bytes at the current end
            // of data. When the MTI was set first, the bitmap therefore sits directly after it,
            // the layout unpack expects.
            if (this.buffer.slots[1].length == 0) {
                // Create our own bitmap
                for (int counter = 0; counter < 8; counter++) {
                    this.buffer.data[this.buffer.usedLength + counter] = 0;
                }
                this.buffer.slots[1].offset = this.buffer.usedLength;
                this.buffer.slots[1].length = 8;
                this.buffer.usedLength += this.buffer.slots[1].length;
            }
        }

        // Encode the field into the private buffer and adjust field data
        if ((idx == this.buffer.maxField && this.buffer.slots[idx].length > 0)
                || (idx < this.buffer.maxField)) {
            // The field lies before the end of the message: re-encode it in
            // place and shift the fields that follow
            len = replaceField(spec, idx, data, inputLength);
        } else {
            // Append path: no field present lies beyond idx, so the field is encoded straight into
            // the buffer at usedLength with whatever space remains. This also covers the first MTI
            // write on a fresh message, where maxField is 0 and slot 0 is empty.
            int off = this.buffer.usedLength;
            int tmp_len = 2048 - this.buffer.usedLength;
            len = encodeField(spec, this.buffer.data, off, tmp_len, data,
                    inputLength);
            if (len > 0) {
                this.buffer.slots[idx].offset = off;
                this.buffer.slots[idx].length = len;
                this.buffer.usedLength += len;
                // markField runs after usedLength is updated, so a secondary-bitmap insertion also
                // shifts this field.
                markField(idx);
            }
        }
        return len;
    }

    /**
     * Returns the decoded value of fieldIndex using its registered spec, or null when there is no
     * spec or the field holds no bytes.
     */
    public byte[] getField(int fieldIndex) {
        FieldSpec fieldSpec = this.fieldSpecs.get(fieldIndex);
        return readField(fieldSpec, fieldIndex);
    }

    /**
     * Decodes a field using its slot and spec: it re-reads the length prefix at the slot's offset,
     * clamps it to maxLength, and copies or unpacks the data after the prefix. Returns null when
     * the spec is missing or the slot was never created or holds no bytes; the bitmap is not
     * consulted.
     */
    public byte[] readField(FieldSpec spec, int idx) {
        byte[] data;
        if (spec == null || idx > 128) {
            return null;
        }

        if (this.buffer.slots[idx] == null) {
            return null;
        }
        int off = this.buffer.slots[idx].offset;
        int len = this.buffer.slots[idx].length;
        if (len == 0) // not set, explicitly fail to get
        {
            return null;
        }

        // Read the length buffer
        int headerLen = spec.headerLength;
        if (spec.headerLength != 0) {
            byte[] dataBytes;
            switch (spec.lengthType) {
                case 1:
                    dataBytes = new byte[headerLen];
                    System.arraycopy(this.buffer.data, off, dataBytes, 0,
                            headerLen);
                    // Unlike measureField, this method does not catch a prefix that is not a
                    // decimal number, so NumberFormatException reaches the caller.
                    len = Integer.parseInt(new String(dataBytes));
                    break;
                case 2:
                    headerLen = (headerLen + 1) / 2;
                    // BCD prefix: (headerLength+1)/2 bytes are converted with HexUtils.bytesToHex
                    // and parsed in base 10. headerLen now counts bytes, so the data offset below
                    // is right.
                    len = Integer.parseInt(HexUtils.bytesToHex(this.buffer.data,
                            off, headerLen));
                    break;
                case 3:
                    // binary length, lowest byte first
                    len = 0;
                    // Reads the least significant byte first, the same loop measureField uses;
                    // case 4 repeats it.
                    for (int ix = headerLen; ix > 0; ix--) {
                        len = len * 256 + (this.buffer.data[off + ix - 1] & 0xFF);
                    }
                    break;
                case 4:
                    len = 0;
                    for (int ix = headerLen; ix > 0; ix--) {
                        len = len * 256 + (this.buffer.data[off + ix - 1] & 0xFF);
                    }
                    break;
                default:
                    // Unknown prefix type: headerLength bytes are skipped and maxLength bytes are
                    // read.
                    len = spec.maxLength;
                    break;
            }
        } else {
            // Fixed-length field: headerLen stays 0 and the whole maxLength is returned.
            len = spec.maxLength;
        }
        // Apply maxlength
        if (len > spec.maxLength) {
            len = spec.maxLength;
        }

        // Interpret
        if (spec.dataEncoding == 2) {
            /*
             * Allocate room for the packed/aligned data before extracting
             */
            byte[] tmp;

            // len counts digits. The packed bytes hold (len+1)/2 of them, which unpack to an even
            // number of characters, one more than len when len is odd.
            if (len % 2 != 0) {
                // The padding after the unpack to be discarded if len is odd
                tmp = new byte[len + 1];
            } else {
                tmp = new byte[len];
            }
            // HexUtils.unpackToHex fills tmp from the (len+1)/2 bytes that follow the prefix.
            HexUtils.unpackToHex(tmp, 0, this.buffer.data, headerLen + off,
                    (len + 1) / 2);
            /*
             * The data size may have been odd originally and if the fill is on
             * the left side of a RIGHT alignment it will have been discarded
             */
            if (spec.padAlign == 2
                    && len % 2 != 0) {
                // we need to remove the left-most digit in the buffer
                data = new byte[tmp.length - 1];
                // encodeField padded right-aligned odd values on the left, so the first character
                // is dropped. Example: field 23 (3 digits, padAlign 2) occupies 2 bytes and
                // unpacks to 4 characters, of which the first is discarded.
                System.arraycopy(tmp, 1, data, 0, tmp.length - 1);
            } else if (len % 2 != 0) {
                // If we have odd bytes
                data = new byte[tmp.length - 1];
                // Left-aligned odd values carry their pad at the end; for example, a 19-digit
                // field 2 value unpacks to 20 characters and the trailing one is dropped.
                System.arraycopy(tmp, 0, data, 0, tmp.length - 1);
            } else {
                data = tmp;
            }
        } else {
            data = new byte[len];
            // Other encodings are returned as stored, including any padding of fixed-length
            // fields.
            System.arraycopy(this.buffer.data, headerLen + off, data, 0, len);
        }
        return data;
    }

    /**
     * Parses a received message. It keeps headerLength header bytes starting at index, copies up
     * to 2048 payload bytes into the buffer, and rebuilds the slots through measureField in field
     * order. Returns the payload length used, header excluded, or 0 on any failure; by then the
     * header and buffer bytes are already overwritten. The 2-byte length that pack writes is not
     * read here, so index must point past it.
     */
    public int unpack(byte[] inData, int index, int headerLength) {
        int newLen = 0;
        int packLen;

        if (this.buffer == null || inData == null || headerLength < 0) {
            throw new IllegalArgumentException(new Throwable().getStackTrace()[0]
                    .toString());
        }

        // Rejects start positions outside the array and input too short to hold the header.
        if (index < 0 || index > inData.length
                || inData.length - index < headerLength) {
            return 0;
        }

        /* Remember the header */
        this.header = new byte[headerLength];
        System.arraycopy(inData, index, this.header, 0, headerLength);

        /* Copy the payload */
        int copyLen = (inData.length - (index + headerLength)) <= 2048 ? inData.length
                - (index + headerLength) : 2048;
        // Payloads longer than 2048 bytes are cut to 2048. Bytes after the last field are ignored,
        // because usedLength is set from the measured fields.
        System.arraycopy(inData, index + headerLength, this.buffer.data, 0,
                copyLen);
        // Setting maxField and slot 0 to zero makes the first measureField call start at offset 0.
        this.buffer.usedLength = 0;
        this.buffer.maxField = 0;
        this.buffer.slots[0].offset = 0;
        this.buffer.slots[0].length = 0;
        packLen = 0; // this is where we have read until so far from buf
        int mtiLen = measureField(this.fieldSpecs.get(0), 0);
        if (mtiLen <= 0) {
            return 0;
        }
        // The bitmap is measured right after the MTI, and its first bit decides between 8 and 16
        // bytes.
        int bitmapLen = measureField(this.fieldSpecs.get(1), 1);
        if (bitmapLen <= 0) {
            return 0;
        }
        newLen = mtiLen + bitmapLen;
        // The fixed parts must lie within the bytes actually received; measureField on its own
        // checks only against 2048.
        if (newLen > copyLen) {
            return 0;
        }
        // Fields 65-128 are scanned only when the secondary-bitmap flag is set. The loop starts at
        // 2 because field 1's bit is that flag.
        int max = (this.buffer.data[this.buffer.slots[1].offset] & 0x80) != 0 ? 128
                : 64;
        packLen += newLen;

        for (int n = 2; n <= max; n++) {
            {
                if (isFieldSet(n)) {
                    FieldSpec spec = this.fieldSpecs.get(n);
                    // A field present in the bitmap but without a registered spec cannot be sized,
                    // so parsing stops; by default this covers every field above 64.
                    if (spec == null) {
                        return 0;
                    }
                    newLen = measureField(spec, n);
                    if (newLen <= 0) {
                        return 0;
                    }
                    packLen = packLen + newLen;
                    // The running total must stay within the received bytes, e.g. a declared
                    // 37-digit track field near the end of a short message fails here.
                    if (packLen > copyLen) {
                        return 0;
                    }
                }
            }
        }
        // usedLength becomes the sum of the MTI, the bitmap and every present field.
        this.buffer.usedLength = packLen;
        return this.buffer.usedLength;
    }

    /**
     * Header plus payload; the 2-byte length that pack adds is not counted.
     */
    public int getPackedLength() {
        int headerLen = (this.header == null) ? 0 : this.header.length;
        return headerLen + this.buffer.usedLength;
    }

    /**
     * Produces the wire form: a 2-byte big-endian length covering header plus payload, then the
     * header if any, then the used payload bytes. Example: a 5-byte header and 300 payload bytes
     * give length 305 = 0x0131, written as 0x01 0x31 and followed by 305 bytes.
     */
    public byte[] pack() {
        byte[] buf;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        /* Calculate the length for the outbound buffer */
        int len = getPackedLength();

        /* We'll write the length in network byte order */
        baos.write((len >> 8) & 0xFF);
        baos.write((len) & 0xFF);

        /* Header then Payload */
        if (this.header != null) {
            baos.write(this.header, 0, this.header.length);
        }

        baos.write(this.buffer.data, 0, this.buffer.usedLength);

        buf = baos.toByteArray();
        return buf;
    }

    /**
     * Hex dump of pack(): each byte becomes two lowercase hex digits. Formatter treats a negative
     * byte as unsigned, so -1 prints as ff.
     */
    @Override
    public String toString() {
        byte[] bytes = pack();
        String string_out = "";
        for (int k = 0; k < bytes.length; k++) {
            string_out += String.format("%02x", bytes[k]);
        }
        return string_out;
    }

    /**
     * Registers the default specs for fields 0 through 64. Nothing is registered above 64, so
     * those fields can be set or parsed only after putField stores a spec. Reading an entry: field
     * 2's (2, 2, 19, 2, 1, 'F') means a 2-digit BCD length prefix and up to 19 digits packed as
     * BCD, left-aligned and padded with 'F'; field 52's (0, 2, 8, 3, 1, 0) is a fixed 8-byte
     * binary value.
     */
    private void initFieldSpecs() {
        /** 0: The Message Type Indicator */
        this.fieldSpecs.put(
                0,
                new FieldSpec(0, (byte) 2, 4,
                        (byte) 2,
                        (byte) 1, (byte) '0'));
        /** 1: The bitmap indicating the field presence as a bitmap */
        this.fieldSpecs.put(
                1,
                new FieldSpec(0, (byte) 2, 8,
                        (byte) 3,
                        (byte) 1, (byte) '0'));
        /** 2: The Primary Account Number (PAN) */
        this.fieldSpecs.put(
                2,
                new FieldSpec(2, (byte) 2, 19,
                        (byte) 2,
                        (byte) 1, (byte) 'F'));
        /** 3: Processing Code */
        this.fieldSpecs.put(
                3,
                new FieldSpec(0, (byte) 2, 6,
                        (byte) 2,
                        (byte) 1, (byte) '0'));
        /** 4: Transaction Amount */
        this.fieldSpecs.put(
                4,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 5: Settlement Amount */
        this.fieldSpecs.put(
                5,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 6: Cardholder Billing Amount */
        this.fieldSpecs.put(
                6,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 7: Transmission Date & Time */
        this.fieldSpecs.put(
                7,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 8: Cardholder Billing Fee Amount */
        this.fieldSpecs.put(
                8,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 9: Settlement Conversion Rate */
        this.fieldSpecs.put(
                9,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 10: Cardholder Billing Conversion Rate */
        this.fieldSpecs.put(
                10,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 11: System Trace Audit Number (STAN) */
        this.fieldSpecs.put(
                11,
                new FieldSpec(0, (byte) 2, 6,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 12: Local Transaction Time */
        this.fieldSpecs.put(
                12,
                new FieldSpec(0, (byte) 2, 6,
                        (byte) 2,
                        (byte) 1, (byte) '0'));
        /** 13: Local Transaction Date */
        this.fieldSpecs.put(
                13,
                new FieldSpec(0, (byte) 2, 4,
                        (byte) 2,
                        (byte) 1, (byte) '0'));
        /** 14: Expiration Date */
        this.fieldSpecs.put(
                14,
                new FieldSpec(0, (byte) 2, 4,
                        (byte) 2,
                        (byte) 1, (byte) '0'));
        /** 15: Settlement Date */
        this.fieldSpecs.put(
                15,
                new FieldSpec(0, (byte) 2, 4,
                        (byte) 2,
                        (byte) 1, (byte) '0'));
        /** 16: Conversion Date */
        this.fieldSpecs.put(
                16,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 17: Capture Date */
        this.fieldSpecs.put(
                17,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 18: Merchant Type */
        this.fieldSpecs.put(
                18,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 19: Country Code */
        this.fieldSpecs.put(
                19,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 20: Primary Account Number Country Code */
        this.fieldSpecs.put(
                20,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 21: Forwarding Institution Country Code */
        this.fieldSpecs.put(
                21,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 22: Point of Service Entry Mode */
        this.fieldSpecs.put(
                22,
                new FieldSpec(0, (byte) 2, 3,
                        (byte) 2,
                        (byte) 1, (byte) '0'));
        /** 23: Card Sequence Number */
        this.fieldSpecs.put(
                23,
                new FieldSpec(0, (byte) 2, 3,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 24: Network International Identifier (NII) */
        this.fieldSpecs.put(
                24,
                new FieldSpec(0, (byte) 2, 3,
                        (byte) 1,
                        (byte) 2, (byte) '0'));
        /** 25: Point of Service Condition Code */
        this.fieldSpecs.put(
                25,
                new FieldSpec(0, (byte) 2, 2,
                        (byte) 2,
                        (byte) 1, (byte) '0'));
        /** 26: Point of Service Capture Code */
        this.fieldSpecs.put(
                26,
                new FieldSpec(0, (byte) 2, 2,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 27: Authentication Identification Response Length */
        this.fieldSpecs.put(
                27,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 28: Transaction Fee Amount */
        this.fieldSpecs.put(
                28,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 29: Settlement Fee Amount */
        this.fieldSpecs.put(
                29,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 30: Transaction Processing Fee Amount */
        this.fieldSpecs.put(
                30,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 31: Settlement Processing Fee Amount */
        this.fieldSpecs.put(
                31,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 32: Acquiring Institution Identification Code */
        this.fieldSpecs.put(
                32,
                new FieldSpec(2, (byte) 2, 11,
                        (byte) 2,
                        (byte) 1, (byte) '0'));
        /** 33: Forwarding Institution Identification Code */
        this.fieldSpecs.put(
                33,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 34: Primary Account Number Extended */
        this.fieldSpecs.put(
                34,
                new FieldSpec(0, (byte) 2, 40,
                        (byte) 2,
                        (byte) 1, (byte) ' '));
        /** 35: Track 2 Data */
        this.fieldSpecs.put(
                35,
                new FieldSpec(2, (byte) 2, 37,
                        (byte) 2,
                        (byte) 1, (byte) 'F'));
        /** 36: Track 3 Data */
        this.fieldSpecs.put(
                36,
                new FieldSpec(3, (byte) 2, 104,
                        (byte) 2,
                        (byte) 1, (byte) 'F'));
        /** 37: Retrieval Reference Number (RRN) */
        this.fieldSpecs.put(
                37,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 1,
                        (byte) 2, (byte) '0'));
        /** 38: Authorization Identification Response */
        this.fieldSpecs.put(
                38,
                new FieldSpec(0, (byte) 2, 6,
                        (byte) 1,
                        (byte) 2, (byte) '0'));
        /** 39: Response Code */
        this.fieldSpecs.put(
                39,
                new FieldSpec(0, (byte) 2, 2,
                        (byte) 1,
                        (byte) 2, (byte) '0'));
        /** 40: Service Restriction Code */
        this.fieldSpecs.put(
                40,
                new FieldSpec(0, (byte) 2, 40,
                        (byte) 1,
                        (byte) 1, (byte) ' '));
        /** 41: Card Acceptor Terminal Identification */
        this.fieldSpecs.put(
                41,
                new FieldSpec(0, (byte) 2, 8,
                        (byte) 1,
                        (byte) 1, (byte) ' '));
        /** 42: Card Acceptor Identification Code */
        this.fieldSpecs.put(
                42,
                new FieldSpec(0, (byte) 2, 15,
                        (byte) 1,
                        (byte) 1, (byte) ' '));
        /** 43: Card Acceptor Name/Location */
        this.fieldSpecs.put(
                43,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 44: Additional Response Data */
        this.fieldSpecs.put(
                44,
                new FieldSpec(2, (byte) 2, 25,
                        (byte) 1,
                        (byte) 1, (byte) ' '));
        /** 45: Track 1 Data */
        this.fieldSpecs.put(
                45,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 46: Amounts/Fees */
        this.fieldSpecs.put(
                46,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 47: Additional Data */
        this.fieldSpecs.put(
                47,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 48: Additional Data */
        this.fieldSpecs.put(
                48,
                new FieldSpec(3, (byte) 2, 322,
                        (byte) 2,
                        (byte) 1, (byte) '0'));
        /** 49: Transaction Currency Code */
        this.fieldSpecs.put(
                49,
                new FieldSpec(0, (byte) 2, 3,
                        (byte) 1,
                        (byte) 1, (byte) ' '));
        /** 50: Settlement Currency Code */
        this.fieldSpecs.put(
                50,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 51: Cardholder Billing Currency Code */
        this.fieldSpecs.put(
                51,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 52: PIN Data */
        this.fieldSpecs.put(
                52,
                new FieldSpec(0, (byte) 2, 8,
                        (byte) 3, (byte) 1,
                        (byte) 0));
        /** 53: Security Related Control Information */
        this.fieldSpecs.put(
                53,
                new FieldSpec(0, (byte) 2, 16,
                        (byte) 2,
                        (byte) 1, (byte) '0'));
        /** 54: Additional Amounts */
        this.fieldSpecs.put(
                54,
                new FieldSpec(3, (byte) 2, 40,
                        (byte) 1,
                        (byte) 1, (byte) ' '));
        /** 55: Integrated Circuit Card (ICC) System Related Data */
        this.fieldSpecs.put(
                55,
                new FieldSpec(3, (byte) 2, 255,
                        (byte) 3,
                        (byte) 1, (byte) 0));
        /** 56: Original Data Elements */
        this.fieldSpecs.put(
                56,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 57: Authorization Life Cycle Code */
        this.fieldSpecs.put(
                57,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 58: Authorizing Agent Institution Identification Code */
        this.fieldSpecs.put(
                58,
                new FieldSpec(3, (byte) 2, 100,
                        (byte) 1,
                        (byte) 1, (byte) ' '));
        /** 59: Transport Data */
        this.fieldSpecs.put(
                59,
                new FieldSpec(0, (byte) 2, 12,
                        (byte) 2,
                        (byte) 2, (byte) '0'));
        /** 60: Reserved for national */
        this.fieldSpecs.put(
                60,
                new FieldSpec(3, (byte) 2, 17,
                        (byte) 2,
                        (byte) 1, (byte) '0'));
        /** 61: Reserved for private */
        this.fieldSpecs.put(
                61,
                new FieldSpec(3, (byte) 2, 29,
                        (byte) 2,
                        (byte) 1, (byte) '0'));
        /** 62: Reserved for private */
        this.fieldSpecs.put(
                62,
                new FieldSpec(3, (byte) 2, 512,
                        (byte) 1,
                        (byte) 1, (byte) ' '));
        /** 63: Reserved for private */
        this.fieldSpecs.put(
                63,
                new FieldSpec(3, (byte) 2, 163,
                        (byte) 1,
                        (byte) 2, (byte) ' '));
        /** 64: Message Authentication Code */
        this.fieldSpecs.put(
                64,
                new FieldSpec(0, (byte) 2, 8,
                        (byte) 3,
                        (byte) 1, (byte) 0));
    }

    /**
     * Holds the message payload (MTI, bitmap and fields, header excluded) in a fixed 2048-byte
     * array with one slot per field index; every size check in the class uses this 2048 limit.
     */
    class MessageBuffer {
        byte[] data;
        /**
         * Indexed by field number 0-128; entries 2-128 start null and are created by putField or
         * measureField.
         */
        FieldSlot[] slots;
        /**
         * Number of bytes of data in use; new fields are appended at this position.
         */
        int usedLength;
        /**
         * Highest field written so far when building, or the last field measured when parsing.
         * measureField starts the next field right after this field's slot, and putField compares
         * against it to choose between append and replace.
         */
        int maxField;

        private MessageBuffer() {
            this.data = new byte[2048];
            this.slots = new FieldSlot[129]; // 0-128
        }
    }

    /**
     * Location of one field inside MessageBuffer.data. length covers the length prefix plus the
     * data, and 0 means the field holds nothing, which readField tests and isFieldSet tests for
     * fields 0 and 1.
     */
    class FieldSlot {
        int offset; // Where bytes start in data[]
        int length; // Defined size of field

        private FieldSlot() {
            super();
        }
    }

    /**
     * Encoding rules for one field, read by encodeField, measureField and readField. Instances are
     * held in fieldSpecs and can also be passed in through putField and readField. Of the
     * dataEncoding values, only 2 changes packing; 1 and 3 matter only to setFieldText.
     */
    public static class FieldSpec {

        /**
         * Length of the field's length prefix: digits for ASCII and BCD
         * prefixes, bytes for binary ones. 0 for fixed-length fields.
         */
        public int headerLength;

        /**
         * How the length prefix is encoded: 1 ASCII digits, 2 packed BCD,
         * 3 and 4 binary.
         */
        public byte lengthType;

        /**
         * The maximum size of the field.
         * Longer data is truncated; fixed-length fields always use this size.
         */
        public int maxLength;

        /**
         * How the field data is encoded: 1 ASCII, 2 packed BCD, 3 binary.
         */
        public byte dataEncoding;

        /**
         * Alignment flag: 2 right-aligns the data (padding on the left),
         * anything else left-aligns it (padding on the right).
         */
        public byte padAlign;

        /**
         * The byte used to pad the data to the field's size.
         */
        public byte padByte;

        /**
         * Arguments follow the field order above: for example, (0, 2, 12, 2, 2, '0') describes a
         * fixed 12-digit BCD field, right-aligned with '0' padding.
         */
        public FieldSpec(int headerLength, byte lengthType, int maxLength, byte dataEncoding, byte padAlign, byte padByte) {
            this.headerLength = headerLength;
            this.lengthType = lengthType;
            this.maxLength = maxLength;
            this.dataEncoding = dataEncoding;
            this.padAlign = padAlign;
            this.padByte = padByte;
        }
    }

    /**
     * Maps field index to spec; initFieldSpecs fills it, and putField overwrites the entry for any
     * index it is called with.
     */
    private Map<Integer, FieldSpec> fieldSpecs = new HashMap<>();
    /**
     * Bytes that pack writes between the length prefix and the payload; null until setHeader or
     * unpack sets them.
     */
    private byte[] header;
    /**
     * Created at declaration, so it exists before the constructor body touches its slots.
     */
    private MessageBuffer buffer = new MessageBuffer();

}
