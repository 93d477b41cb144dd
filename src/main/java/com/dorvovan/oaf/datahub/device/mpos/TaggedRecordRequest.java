/*
 * Builds the write-record command body: a type byte, a tag in a fixed 16-byte field, a two-byte
 * record length and the record bytes.
 */
package com.dorvovan.oaf.datahub.device.mpos;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.util.ByteUtils;

/**
 * 写记录
 */
class TaggedRecordRequest implements Body {
    final MPosDorvovan.WriteRecordTask request;

    /**
     * Instantiates a new Tagged record request.
     *
     * @param request the request
     */
    TaggedRecordRequest(MPosDorvovan.WriteRecordTask request) {
        this.request = request;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_C1_D4;
    }

    @Override
    public byte[] getTrailer() {
        // One type byte, 16 tag bytes and 2 length bytes precede the record, so a 100-byte record
        // gives a 119-byte body.
        byte[] data = new byte[1 + 16 + 2 + request.writeRecord.getRecord().length];

        int index = 0;
        data[index++] = (byte) request.writeRecord.getType();
        byte[] tagBytes = request.writeRecord.getTag().getBytes();
        //标签固定占16字节，超出部分截断
        int length = Math.min(16, tagBytes.length);
        System.arraycopy(tagBytes, 0, data, index, length);
        // index always skips the full 16 bytes, even for a short tag, whose unused bytes stay zero
        // from array creation; the tag "AB" fills 2 bytes and leaves 14 zeros.
        index += 16;
        byte[] recordLength = ByteUtils.int2BCDByteArray(request.writeRecord.getRecord().length);
        data[index++] = recordLength[0];
        data[index++] = recordLength[1];
        System.arraycopy(request.writeRecord.getRecord(), 0, data, index, request.writeRecord.getRecord().length);

        return data;
    }

}
