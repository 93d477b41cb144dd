/*
 * Marker interface with no members, returned by Device2.connect.
 */
package com.b.d.error;

public interface Handle {
}
