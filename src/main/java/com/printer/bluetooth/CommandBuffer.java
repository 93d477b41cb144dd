/*
 * Exposes one shared 47-byte array; final fixes the reference, but any code may change its bytes.
 */
package com.printer.bluetooth;

public class CommandBuffer
{
		public static final byte[] buffer=new byte[47];
}
