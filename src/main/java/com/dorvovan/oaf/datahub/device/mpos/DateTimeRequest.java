/*
 * Builds the set-date-time command body by placing the task's date string and time string, as
 * bytes, back to back in a fixed 14-byte array.
 */
package com.dorvovan.oaf.datahub.device.mpos;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;

/**
 * Date time request.
 */
class DateTimeRequest implements Body {
    final MPosDorvovan.SetDatetimeTask request;

    private final int dateTimeLength;//日期时间长度
    private final int dateLength;//日期长度
    private final int timeLength;//时间长度

    /**
     * Instantiates a new Date time request.
     *
     * @param request the request
     */
    DateTimeRequest(MPosDorvovan.SetDatetimeTask request) {
        this.request = request;
        dateTimeLength = 14;
        dateLength = 8;
        timeLength = 6;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_1D_04;
    }

    @Override
    public byte[] getTrailer() {

        int size = dateTimeLength;

        byte[] data = new byte[size];

        // Exactly 8 date bytes and 6 time bytes are copied, using the platform default charset.
        // Longer strings are cut off, and shorter ones make arraycopy throw.
        System.arraycopy(request.dateTime.getDate().getBytes(), 0, data, 0, dateLength);
        System.arraycopy(request.dateTime.getTime().getBytes(), 0, data, dateLength, timeLength);

        return data;
    }
}
