package com.b.e.g.a.marker;

import com.velraria.io.ext.api.marker.Marker;

/**
 * 模块标记。
 */
public interface Marker2 extends Marker {
}
