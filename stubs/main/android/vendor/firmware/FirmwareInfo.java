/*
 * Stand-in for the N900 vendor ROM's firmware identity (android.vendor.firmware.FirmwareInfo),
 * which only exists on the terminal's system image. Fields are not final, so tests can set them.
 */
package android.vendor.firmware;

public class FirmwareInfo {
    public static class Current {
        /** "SA1" or "SA2" on the terminal. */
        public static String platform = "SA2";
        /** "V" followed by major.minor.patch. */
        public static String version = "V1.1.0";
    }
}
