/*
 * Declares an empty interface with no methods or constants.
 */
package com.printer.bluetooth;

public interface PrinterMarker
{
}
