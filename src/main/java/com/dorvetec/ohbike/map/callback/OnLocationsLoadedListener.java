/*
 * Callback that receives a zoom level, a tab bar height and polyline points.
 */
package com.dorvetec.ohbike.map.callback;

import com.dorvetec.ohbike.config.GeoPoint;

import java.util.List;

public interface OnLocationsLoadedListener {
    void onLocationsLoaded(int zoomLevel, float tabBarHeight, List<GeoPoint> polyline);
}
