package com.calmeto.mobile;

/**
 * Log tags of the push client.
 */
public class LogUtil {

    private static final String PREFIX = "Calmeto_";

    /**
     * Android log tags may be at most 23 characters.
     */
    private static final int MAX_TAG_LENGTH = 23;

    public static String makeLogTag(Class<?> cls) {
        String tag = PREFIX + cls.getSimpleName();
        return tag.length() > MAX_TAG_LENGTH ? tag.substring(0, MAX_TAG_LENGTH) : tag;
    }
}
