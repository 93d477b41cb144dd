package com.dorvovan.oaf.datahub.device.mpos;

/**
 * Terminal date (yyyyMMdd) and time (HHmmss), sent and read as 14 ASCII digits.
 */
public class DateTime {
    private String date;
    private String time;

    public DateTime(String date, String time) {
        this.date = date;
        this.time = time;
    }

    /** A GET_DATETIME reply: 8 date digits then 6 time digits; a shorter reply leaves them null. */
    public DateTime(byte[] reply) {
        if (reply != null && reply.length >= 14) {
            String s = new String(reply, 0, 14, java.nio.charset.StandardCharsets.US_ASCII);
            date = s.substring(0, 8);
            time = s.substring(8, 14);
        }
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
