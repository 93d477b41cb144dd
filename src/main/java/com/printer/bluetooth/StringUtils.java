/*
 * Null-tolerant emptiness checks: null and zero-length sequences count as empty, but
 * whitespace-only text does not.
 */
package com.printer.bluetooth;

public class StringUtils
{
	public static boolean isNotEmpty(CharSequence sequence)
	{
		return !isEmpty(sequence);
	}

	public static boolean isEmpty(CharSequence sequence)
	{
		return (sequence == null) || (sequence.length() == 0);
	}
}
