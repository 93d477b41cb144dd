/*
 * Declares Marker, an empty interface with no members to implement.
 */
package com.velraria.io.ext.api.marker;

public interface Marker {

}
