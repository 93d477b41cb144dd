/*
 * Runtime exception with error code -103 that appends a native code to its localized message. The
 * two-argument constructors store the native code separately from the message text.
 */
package com.b.d.error;

/**
 * 扩展出返回码
 */

public class NativeException extends DeviceRuntimeException {
    private String nativeCode;

    public NativeException(String nativeCode) {
        super(-103, nativeCode);
    }

    public NativeException(String nativeCode, String message) {
        super(-103, message);
        this.nativeCode = nativeCode;
    }

    public NativeException(String nativeCode, Throwable throwable) {
        super(-103, nativeCode, throwable);
        this.nativeCode = nativeCode;
    }

    @Override
    public String getLocalizedMessage() {
        // Example: NativeException("E1", "bad") gives "(-103)bad,nativeCode:E1".
        return super.getLocalizedMessage()+",nativeCode:"+nativeCode;
    }
}
