/*
 * Holds the two-byte tag values as public static arrays in a nested class. Callers refer to them
 * as TlvConstants.TagConstants.TAG_A and so on.
 */
package com.b.d.tag;

/**
 * Tag byte constants.
 */

public class TlvConstants {

      /**
       * Two-byte tag values.
       */
      public static class TagConstants {
            public static final byte TAG_A[] = {0x00, 0x30};
            public static final byte TAG_B[] = {0x00, 0x31};
            public static final byte TAG_C[] = {0x00, 0x11};
            /**
             * The cast is needed because 0x81 is outside byte's range. The value is stored as -127
             * but keeps the bit pattern 0x81.
             */
            public static final byte TAG_D[] = {0x00, (byte) 0x81};
            public static final byte TAG_E[] = {0x01, 0x30};
            public static final byte TAG_F[] = {0x02, 0x30};
            public static final byte TAG_G[] = {0x01, 0x31};
            public static final byte TAG_H[] = {0x00, 0x15};
            public static final byte TAG_I[] = {0x09, 0x00};
      }
}
